/*
 * Holds one OtypeWise row: a String otype, a double total and a float cnt. getOTypeWiseSales
 * caches lists of these as JSON, and getOTypeWiseSalesByCall hands them to a listener.
 */
package com.torrovex.devourinlive.utils.models;

public class OtypeWise {
    private String otype;
    private double total;
    private float cnt;

    public String getOtype() {
        return otype;
    }

    public void setOtype(String otype) {
        this.otype = otype;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public float getCnt() {
        return cnt;
    }

    public void setCnt(float cnt) {
        this.cnt = cnt;
    }
}
