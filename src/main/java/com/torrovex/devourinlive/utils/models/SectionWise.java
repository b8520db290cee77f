/*
 * Holds one section name with its double tot. getSectionWiseSales caches a list of these under
 * section_wise.
 */
package com.torrovex.devourinlive.utils.models;

public class SectionWise {
    private String section;
    private double tot;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public double getTot() {
        return tot;
    }

    public void setTot(double tot) {
        this.tot = tot;
    }
}
