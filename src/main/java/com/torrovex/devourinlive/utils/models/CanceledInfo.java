package com.torrovex.devourinlive.utils.models;

/**
 * Cancelled amount and cancelled order count for one order type.
 */
public class CanceledInfo {
    private String otype;
    private double total;
    private float cnt;

    public String getOtype() {
        return otype;
    }

    public double getTotal() {
        return total;
    }

    public float getCnt() {
        return cnt;
    }
}
