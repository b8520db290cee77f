/*
 * Holds one sales summary with double, int and String fields. getCombinedSales caches a single
 * instance, and getBranchWiseSales caches a list, each written as Gson JSON into
 * SharedPreferences. Numeric fields read 0 until set, and the String fields read null.
 */
package com.torrovex.devourinlive.utils.models;

public class SalesInfo {

    /**
     * s : 0.0
     * ncs : 3352.8
     * ncc : 12
     * d : 282.0
     * oc : 70
     * cc : 6
     * spx : 0.0
     * px : 0
     * ncpx : 0
     * c : c16
     * cs : 3266.8
     * br : 2
     */

    private double s;
    /**
     * new Gson().toJson writes each field under its own Java name, so renaming a field changes the
     * keys in the JSON cached by PostAPIRequest.
     */
    private double ncs;
    private int ncc;
    private double d;
    private int oc;
    private int cc;
    private int spx;
    private int px;
    private int ncpx;
    /**
     * b and ar are stored like the other fields. While they are null, a default Gson instance
     * leaves them out of the cached JSON.
     */
    private String b;
    private String ar;
    private String c;
    private double cs;
    private int br;

    public double getS() {
        return s;
    }

    public void setS(double s) {
        this.s = s;
    }

    public double getNcs() {
        return ncs;
    }

    public void setNcs(double ncs) {
        this.ncs = ncs;
    }

    public int getNcc() {
        return ncc;
    }

    public void setNcc(int ncc) {
        this.ncc = ncc;
    }

    public double getD() {
        return d;
    }

    public void setD(double d) {
        this.d = d;
    }

    public int getOc() {
        return oc;
    }

    public void setOc(int oc) {
        this.oc = oc;
    }

    public int getCc() {
        return cc;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public double getSpx() {
        return spx;
    }

    public void setSpx(int spx) {
        this.spx = spx;
    }

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
    }

    public int getNcpx() {
        return ncpx;
    }

    public void setNcpx(int ncpx) {
        this.ncpx = ncpx;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public double getCs() {
        return cs;
    }

    public void setCs(double cs) {
        this.cs = cs;
    }

    public int getBr() {
        return br;
    }

    public void setBr(int br) {
        this.br = br;
    }
}
