/*
 * Section name and discount total, filled from data and read through getters only.
 */
package com.torrovex.devourinlive.utils.models;

/**
 * Discount total for one section.
 */
public class SecDiscount {
    private String section;
    private double discount;

    public String getSection() {
        return section;
    }

    public double getDiscount() {
        return discount;
    }
}
