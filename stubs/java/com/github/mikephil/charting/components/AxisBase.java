// Stand-in for MPAndroidChart's axis base (not served by the registries): the settings both axes share.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    private float textSize = 10f;
    private boolean drawGridLines = true;
    private Float axisMinimum;

    public void setTextSize(float textSize) { this.textSize = textSize; }

    public float getTextSize() { return textSize; }

    public void setDrawGridLines(boolean drawGridLines) { this.drawGridLines = drawGridLines; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public Float getAxisMinimum() { return axisMinimum; }
}
