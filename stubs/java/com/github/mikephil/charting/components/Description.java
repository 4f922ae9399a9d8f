// Stand-in for MPAndroidChart's Description (not served by the registries); the screens only switch it off.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) { }
}
