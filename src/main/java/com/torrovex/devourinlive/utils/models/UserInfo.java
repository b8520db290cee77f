package com.torrovex.devourinlive.utils.models;

import java.util.List;

/**
 * The signed-in user as the common server answers it: the restaurant name and key and one entry
 * per restaurant the user may open.
 */
public class UserInfo {
    private String rest_name;
    private String rest_key;
    private List<UserBranchInfo> rest_cloud_data;

    public String getRest_name() {
        return rest_name;
    }

    public String getRest_key() {
        return rest_key;
    }

    public List<UserBranchInfo> getRest_cloud_data() {
        return rest_cloud_data;
    }
}
