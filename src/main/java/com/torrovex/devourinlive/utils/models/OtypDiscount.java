package com.torrovex.devourinlive.utils.models;

/**
 * Discount total for one order type.
 */
public class OtypDiscount {
    private String otype;
    private double discount;

    public String getOtype() {
        return otype;
    }

    public double getDiscount() {
        return discount;
    }
}
