// Stand-in for MPAndroidChart's BarDataSet (not served by the registries): a labelled, coloured series of bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int color = 0xFF888888;
    private float valueTextSize = 9f;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<BarEntry> getEntries() { return entries; }

    public String getLabel() { return label; }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public float getValueTextSize() { return valueTextSize; }

    /**
     * Empty here, as is setHighlightEnabled; MPAndroidChart stores the Y axis and highlight
     * setting.
     */
    public void setAxisDependency(YAxis.AxisDependency dependency) { }

    public void setHighlightEnabled(boolean enabled) { }
}
