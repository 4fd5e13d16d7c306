// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart: a View that draws its data sets as lines with axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineChart extends View {

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
        axisPaint.setColor(Color.GRAY);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * This stub handles no touch events, so the flag changes nothing, unlike MPAndroidChart, where
     * it turns the chart's gestures on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Takes in changed data: the label digits follow the new value ranges. */
    public void notifyDataSetChanged() {
        if (data == null) return;
        data.notifyDataChanged();
        xAxis.mDecimals = decimalsFor(data.getXMax() - data.getXMin());
        axisLeft.mDecimals = decimalsFor(axisLeft.resolveMaximum(data.getYMax()) - data.getYMin());
        axisRight.mDecimals = axisLeft.mDecimals;
    }

    private static int decimalsFor(float range) {
        if (!(range > 0f) || Float.isInfinite(range)) return 0;
        double step = range / 5.0;
        return step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With null data this stub draws nothing, unlike MPAndroidChart, which draws its no-data
        // text.
        if (data == null || data.getDataSetCount() == 0) return;
        float labelWidth = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? labelPaint.getTextSize() * 3 : 0f;
        float labelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? labelPaint.getTextSize() * 1.5f : 0f;
        float left = getPaddingLeft() + labelWidth;
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom() - labelHeight;
        float xMin = data.getXMin();
        float xMax = data.getXMax();
        float yMin = data.getYMin();
        float yMax = axisLeft.resolveMaximum(data.getYMax());
        float xRange = xMax > xMin ? xMax - xMin : 1f;
        float yRange = yMax > yMin ? yMax - yMin : 1f;

        // This stub always draws both axis lines and never draws grid lines, legend, description
        // or right-axis labels, unlike MPAndroidChart, which follows those settings.
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        if (labelWidth > 0) {
            int count = axisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                // Labels are spread evenly from minimum to maximum as if forced, unlike
                // MPAndroidChart, which rounds the step unless forced.
                float value = yMin + yRange * i / (count - 1);
                float y = bottom - (bottom - top) * i / (count - 1);
                canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(value), getPaddingLeft(), y, labelPaint);
            }
        }
        if (labelHeight > 0) {
            int count = xAxis.getLabelCount();
            for (int i = 0; i < count; i++) {
                float value = xMin + xRange * i / (count - 1);
                float x = left + (right - left) * i / (count - 1);
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(value), x, getHeight() - getPaddingBottom(), labelPaint);
            }
        }
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                Entry entry = values.get(i);
                float x = left + (right - left) * (entry.getX() - xMin) / xRange;
                float y = bottom - (bottom - top) * (entry.getY() - yMin) / yRange;
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, linePaint);
        }
    }
}
