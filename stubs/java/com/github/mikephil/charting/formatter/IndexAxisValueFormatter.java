// Stand-in for MPAndroidChart's IndexAxisValueFormatter (not served by the registries): value i -> label i.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(String[] values) { this.values = values; }

    public String getFormattedValue(float value) {
        int i = Math.round(value);
        return i >= 0 && i < values.length ? values[i] : "";
    }

    public int getCount() { return values.length; }
}
