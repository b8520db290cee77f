/*
 * Holds one row returned in the list from getCanceledInfoItems and handed to IGetCanceledInfoItem.
 * Unset fields stay null, or 0.0 for amt.
 */
package com.torrovex.devourinlive.utils.models;

public class CanceledInfoItem {

    /**
     * inv : Q106
     * c : Full Cancellation
     * amt : 100.0
     */

    private String inv;
    private String c;
    private double amt;

    public String getInv() {
        return inv;
    }

    public void setInv(String inv) {
        this.inv = inv;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }
}
