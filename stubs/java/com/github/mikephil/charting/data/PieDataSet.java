// Stand-in for MPAndroidChart's PieDataSet (not served by the registries): the slices and how they are coloured.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private int[] colors = {0xFF888888};
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 13f;

    /**
     * The label is dropped in this stub, while MPAndroidChart keeps it for the legend.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() { return entries; }

    public void setColors(int... colors) { this.colors = colors; }

    public int[] getColors() { return colors; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public int getValueTextColor() { return valueTextColor; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public float getValueTextSize() { return valueTextSize; }
}
