// Stand-in for MPAndroidChart's PieChart (not served by the registries): a View that draws its slices plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends ChartView {
    private PieData data;
    private CharSequence centerText = "";
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;
    private float centerTextRadiusPercent = 100f;
    private float holeRadius = 50f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setCenterText(CharSequence text) { centerText = text; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    public void setCenterTextRadiusPercent(float percent) { centerTextRadiusPercent = percent; }

    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing at all, not even the legend, whereas MPAndroidChart
        // draws its no-data message in the chart's place.
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        int[] colors = set.getColors();
        String[] names = new String[entries.size()];
        int[] sliceColors = new int[entries.size()];
        float total = 0;
        for (int i = 0; i < entries.size(); i++) {
            total += entries.get(i).getValue();
            names[i] = entries.get(i).getLabel();
            sliceColors[i] = colors[i % colors.length];
        }
        float cx = getWidth() / 2f, cy = (getHeight() - legendHeight()) / 2f;
        float r = Math.min(cx, cy) - dp(8), hole = r * holeRadius / 100;
        if (total > 0 && r > 0) {
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            float start = -90;
            float valueSize = dp(set.getValueTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < entries.size(); i++) {
                float sweep = 360 * entries.get(i).getValue() / total;
                paint.setColor(sliceColors[i]);
                canvas.drawArc(oval, start, sweep, true, paint);
                double mid = Math.toRadians(start + sweep / 2);
                float lr = (r + hole) / 2, lx = cx + (float) Math.cos(mid) * lr, ly = cy + (float) Math.sin(mid) * lr;
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(valueSize);
                canvas.drawText(format(entries.get(i).getValue()), lx, ly, paint);
                if (drawEntryLabels) canvas.drawText(names[i], lx, ly + valueSize, paint);
                start += sweep;
            }
            paint.setColor(0xFFFFFFFF);
            // Only the solid white hole is drawn here; MPAndroidChart by default also draws a
            // half-transparent ring just outside the hole, which this stub leaves out.
            if (hole > 0) canvas.drawCircle(cx, cy, hole, paint);
            if (drawCenterText && centerText.length() > 0) {
                String text = centerText.toString();
                paint.setColor(0xFF000000);
                paint.setTextSize(dp(12));
                float room = 2 * hole * centerTextRadiusPercent / 100, width = paint.measureText(text);
                // This stub shrinks the center text to fit on one line across the hole, where
                // MPAndroidChart wraps it over several lines inside that circle.
                if (width > room && room > 0) paint.setTextSize(dp(12) * room / width);
                canvas.drawText(text, cx, cy + paint.getTextSize() / 3, paint);
            }
        }
        drawLegend(canvas, names, sliceColors);
    }
}
