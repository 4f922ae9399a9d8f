// Stand-in for MPAndroidChart's chart base (not served by the registries): legend, description and shared drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

abstract class ChartView extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    /**
     * Only a redraw here. MPAndroidChart animates the data growing along y over the given
     * milliseconds.
     */
    public void animateY(int durationMillis) { invalidate(); }

    float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    float legendHeight() { return dp(legend.getTextSize()) * 2; }

    void drawLegend(Canvas canvas, String[] labels, int[] colors) {
        float size = dp(legend.getTextSize());
        float x = dp(8), y = getHeight() - size * 0.6f;
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(x + size / 2, y - size / 3, size / 2, paint);
            x += size * 1.5f;
            paint.setColor(legend.getTextColor());
            canvas.drawText(labels[i], x, y, paint);
            x += paint.measureText(labels[i]) + size;
        }
    }
}
