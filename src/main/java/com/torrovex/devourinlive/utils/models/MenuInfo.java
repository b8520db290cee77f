package com.torrovex.devourinlive.utils.models;

/**
 * Quantity and sales total of one menu item in a section.
 */
public class MenuInfo {
    private String name;
    private double qty;
    private double tot;

    public String getName() {
        return name;
    }

    public double getQty() {
        return qty;
    }

    public double getTot() {
        return tot;
    }
}
