package com.torrovex.devourinlive.utils.models;

/**
 * Sales total for one payment type.
 */
public class PaymentWise {
    private String type;
    private double amount;

    public String getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }
}
