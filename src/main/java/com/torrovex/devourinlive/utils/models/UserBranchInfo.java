package com.torrovex.devourinlive.utils.models;

/**
 * One restaurant of a user: its name, its cloud server URL and its outlet ids, comma-separated
 * ("4,7,9").
 */
public class UserBranchInfo {
    private String rest_name;
    private String cust_cloud_url;
    private String outlets;

    public String getRest_name() {
        return rest_name;
    }

    public String getCust_cloud_url() {
        return cust_cloud_url;
    }

    public String getOutlets() {
        return outlets;
    }
}
