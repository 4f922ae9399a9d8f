// Stand-in for MPAndroidChart's BarChart (not served by the registries): a View that draws its bar series plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.List;

public class BarChart extends ChartView {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarData data;
    private boolean drawGridBackground;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getBarData() { return data; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    /**
     * This is ignored here. In MPAndroidChart it caps how many x units are visible and lets the
     * chart scroll; this stub always fits the whole x range into the view.
     */
    public void setVisibleXRangeMaximum(float range) { }

    /**
     * This is ignored here. MPAndroidChart pads the x range by half a bar width when it is on,
     * while this stub's onDraw always widens the range by a full bar width on each side unless the
     * axis limits are set.
     */
    public void setFitBars(boolean fitBars) { }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        List<BarDataSet> sets = data.getDataSets();
        float bar = data.getBarWidth(), group = data.getGroupWidth(groupSpace, barSpace);
        for (int s = 0; s < sets.size(); s++) {
            List<BarEntry> entries = sets.get(s).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                entries.get(i).setX(fromX + i * group + groupSpace / 2 + s * (bar + barSpace) + (bar + barSpace) / 2);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        List<BarDataSet> sets = data.getDataSets();
        float bar = data.getBarWidth();
        float minY = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : 0, maxY = minY + 1;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (BarDataSet set : sets) {
            for (BarEntry e : set.getEntries()) {
                maxY = Math.max(maxY, e.getY());
                minX = Math.min(minX, e.getX() - bar);
                maxX = Math.max(maxX, e.getX() + bar);
            }
        }
        if (xAxis.getAxisMinimum() != null) minX = xAxis.getAxisMinimum();
        if (xAxis.getAxisMaximum() != null) maxX = xAxis.getAxisMaximum();
        if (maxX <= minX) maxX = minX + 1;

        IndexAxisValueFormatter formatter = xAxis.getValueFormatter();
        int labels = formatter == null ? 0 : xAxis.getLabelCount() > 0 ? xAxis.getLabelCount() : formatter.getCount();
        float xText = dp(xAxis.getTextSize()), yText = dp(axisLeft.getTextSize()), pad = dp(6);
        paint.setTextSize(xText);
        float labelWidth = 0;
        for (int i = 0; i < labels; i++) labelWidth = Math.max(labelWidth, paint.measureText(formatter.getFormattedValue(i)));
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float labelArea = (float) (Math.abs(Math.sin(angle)) * labelWidth + Math.abs(Math.cos(angle)) * xText) + pad;
        paint.setTextSize(yText);
        float left = axisLeft.isDrawLabelsEnabled() ? paint.measureText(format(maxY)) + 2 * pad : pad;
        float right = getWidth() - pad, top = pad + dp(12), bottom = getHeight() - legendHeight() - labelArea;
        float sx = (right - left) / (maxX - minX), sy = (bottom - top) / (maxY - minY);

        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setColor(0xFFBBBBBB);
        for (int t = 0; t <= 4; t++) {
            float v = minY + (maxY - minY) * t / 4, y = bottom - (v - minY) * sy;
            if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, paint);
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setColor(0xFF000000);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(Math.round(v)), left - pad, y + yText / 3, paint);
                paint.setColor(0xFFBBBBBB);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, bottom, right, bottom, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        String[] names = new String[sets.size()];
        int[] colors = new int[sets.size()];
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            names[s] = set.getLabel();
            colors[s] = set.getColor();
            paint.setTextSize(dp(set.getValueTextSize()));
            for (BarEntry e : set.getEntries()) {
                float cx = left + (e.getX() - minX) * sx, y = bottom - (e.getY() - minY) * sy;
                paint.setColor(set.getColor());
                canvas.drawRect(cx - bar * sx / 2, y, cx + bar * sx / 2, bottom, paint);
                paint.setColor(0xFF000000);
                canvas.drawText(format(e.getY()), cx, y - dp(2), paint);
            }
        }

        paint.setTextSize(xText);
        paint.setTextAlign(xAxis.getLabelRotationAngle() == 0 ? Paint.Align.CENTER : Paint.Align.RIGHT);
        for (int i = 0; i < labels; i++) {
            float x = left + ((xAxis.isCenterAxisLabelsEnabled() ? i + 0.5f : i) - minX) * sx, y = bottom + pad;
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
            canvas.drawText(formatter.getFormattedValue(i), x, y + xText / 3, paint);
            canvas.restore();
        }
        drawLegend(canvas, names, colors);
    }
}
