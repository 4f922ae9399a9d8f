// Stand-in for MPAndroidChart's YAxis (not served by the registries).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    private boolean drawLabels = true;

    public void setDrawLabels(boolean drawLabels) { this.drawLabels = drawLabels; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }
}
