// Stand-in for MPAndroidChart's XAxis (not served by the registries): labels come from the index formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private IndexAxisValueFormatter valueFormatter;
    private boolean centerAxisLabels;
    private boolean drawAxisLine = true;
    private int labelCount;
    private Float axisMaximum;
    private float labelRotationAngle;

    public void setValueFormatter(IndexAxisValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }

    public IndexAxisValueFormatter getValueFormatter() { return valueFormatter; }

    public void setCenterAxisLabels(boolean center) { centerAxisLabels = center; }

    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }

    /**
     * Ignored here, unlike MPAndroidChart, where it sets the smallest step between labels.
     */
    public void setGranularity(float granularity) { }

    public void setGranularityEnabled(boolean enabled) { }

    public void setDrawAxisLine(boolean drawAxisLine) { this.drawAxisLine = drawAxisLine; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setLabelCount(int labelCount) { this.labelCount = labelCount; }

    public int getLabelCount() { return labelCount; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    public Float getAxisMaximum() { return axisMaximum; }

    /**
     * Ignored: this stub always draws the labels below the chart.
     */
    public void setPosition(XAxisPosition position) { }

    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }

    public float getLabelRotationAngle() { return labelRotationAngle; }
}
