// Stand-in for the MPAndroidChart API, written for this project from the app's calls; not the library's code.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawIcons;
    private float sliceSpace, selectionShift;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    /** Colour for the given entry index; colours are reused cyclically (black if none set). */
    public int getColor(int index) {
        if (colors == null || colors.isEmpty()) return 0xFF000000;
        return colors.get(index % colors.size());
    }

    public int getEntryCount() { return entries.size(); }
    public PieEntry getEntryForIndex(int index) { return entries.get(index); }

    public void setDrawIcons(boolean drawIcons) { this.drawIcons = drawIcons; }
    public void setSliceSpace(float sliceSpace) { this.sliceSpace = sliceSpace; }
    public void setSelectionShift(float selectionShift) { this.selectionShift = selectionShift; }
}
