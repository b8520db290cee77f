package com.torrovex.devourinlive.utils.models;

/**
 * One discounted invoice: invoice number, order amount, discount and remark; discountPrc is worked
 * out on the device and is not part of the JSON.
 */
public class InvoicesDiscount {
    private String inv;
    private double amt;
    private double discount;
    private String remark;
    private transient float discountPrc;

    public String getInv() {
        return inv;
    }

    public double getAmt() {
        return amt;
    }

    public double getDiscount() {
        return discount;
    }

    public String getRemark() {
        return remark;
    }

    public float getDiscountPrc() {
        return discountPrc;
    }

    public void setDiscountPrc(float discountPrc) {
        this.discountPrc = discountPrc;
    }
}
