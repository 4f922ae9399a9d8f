// Stand-in for MPAndroidChart's Legend (not served by the registries): the legend settings the charts draw with.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { CIRCLE }

    private float textSize = 10f;
    private int textColor = 0xFF000000;

    public void setTextSize(float textSize) { this.textSize = textSize; }

    public float getTextSize() { return textSize; }

    public void setTextColor(int textColor) { this.textColor = textColor; }

    public int getTextColor() { return textColor; }

    public void setForm(LegendForm form) { }
}
