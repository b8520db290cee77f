/*
 * Carries the query passed to each PostAPIRequest method: a date range, a staff user id, a
 * section, two boolean flags, order types as one String, and branch ids as an int array. A caller
 * fills only the fields that a query needs. Each unset String stays null, and each flag stays
 * false.
 */
package com.torrovex.devourinlive.utils.models;

public class SalesRequest {

    /**
     * branchIds : 1,2,3
     * fromDate : 2017-01-01
     * toDate : 2017-11-05
     * staffUserId : 14
     * nonCharge : false
     * cancelled : true
     * orderTypes : 1,2,3
     */

    private String fromDate;
    private String toDate;
    private String staffUserId;
    private String section;
    private boolean nonCharge;
    private boolean cancelled;
    private String orderTypes;
    /**
     * The array is held by reference. setBranchIds keeps the caller's array and getBranchIds
     * returns that same array, so later changes to it show up in this request.
     */
    private int[] branchIds;

    public int[] getBranchIds() {
        return branchIds;
    }

    public void setBranchIds(int[] branchIds) {
        this.branchIds = branchIds;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getStaffUserId() {
        return staffUserId;
    }

    public void setStaffUserId(String staffUserId) {
        this.staffUserId = staffUserId;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public boolean isNonCharge() {
        return nonCharge;
    }

    public void setNonCharge(boolean nonCharge) {
        this.nonCharge = nonCharge;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getOrderTypes() {
        return orderTypes;
    }

    public void setOrderTypes(String orderTypes) {
        this.orderTypes = orderTypes;
    }
}
