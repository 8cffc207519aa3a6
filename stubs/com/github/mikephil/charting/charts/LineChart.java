// Stand-in for MPAndroidChart's LineChart (the library is not served here): draws its data plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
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
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private boolean dragEnabled = true, scaleEnabled = true, pinchZoom, touchEnabled = true,
            drawGridBackground, dragDecelerationEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDescription(Description description) {
        // Only stored; the library draws the description text in the lower right corner, while
        // this chart draws nothing for it.
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDragEnabled(boolean enabled) {
        // These flags, like the grid background one, are only stored, and no gestures are handled
        // here; the library's chart drags and zooms on touch when they are enabled.
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    /** Offsets of the drawing area from the view's edges, in pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        // The offsets stay 0 until set, so labels drawn outside them can fall off the view; the
        // library works out offsets from labels and legend unless they are set here.
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text == null ? "" : text;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        // Its range is computed, but nothing of it is drawn, while the library draws the right
        // axis too.
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    /** Recomputes the axis ranges from the data (keeping explicitly set bounds) and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            xAxis.calculate(data.getXMin(), data.getXMax());
            axisLeft.calculate(data.getYMin(), data.getYMax());
            axisRight.calculate(data.getYMin(), data.getYMax());
        }
        // Redraws at once; the library's notifyDataSetChanged leaves the redraw to a later
        // invalidate() call.
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (data == null) {
            if (!noDataText.isEmpty()) {
                textPaint.setColor(0xFFF7BD33);
                textPaint.setTextSize(12f * density);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        float left = offsetLeft, top = offsetTop;
        float right = getWidth() - offsetRight, bottom = getHeight() - offsetBottom;
        float xMin = xAxis.getAxisMinimum(), xRange = range(xMin, xAxis.getAxisMaximum());
        float yMin = axisLeft.getAxisMinimum(), yRange = range(yMin, axisLeft.getAxisMaximum());

        // left axis: evenly spaced grid lines from the minimum (bottom) to the maximum (top)
        int count = Math.max(1, axisLeft.getLabelCount());
        textPaint.setColor(axisLeft.getTextColor());
        textPaint.setTextSize(axisLeft.getTextSize() * density);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        linePaint.setColor(axisLeft.getGridColor());
        linePaint.setPathEffect(axisLeft.getGridDashPathEffect());
        for (int i = 0; i < count; i++) {
            // Always exactly count evenly spaced values, as if the labels were forced; unless they
            // are forced, the library picks rounded steps from the range.
            float value = count == 1 ? yMin : yMin + yRange * i / (count - 1);
            float y = bottom - (value - yMin) / yRange * (bottom - top);
            if (axisLeft.isDrawGridLinesEnabled()) {
                path.reset();
                path.moveTo(left, y);
                path.lineTo(right, y);
                canvas.drawPath(path, linePaint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                String label = axisLeft.getValueFormatter().getAxisLabel(value, axisLeft);
                canvas.drawText(label, left - 4f * density, y + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        linePaint.setPathEffect(null);

        // x labels at each entry's x, above or below the drawing area
        if (xAxis.isDrawLabelsEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextSize(xAxis.getTextSize() * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            XAxis.XAxisPosition position = xAxis.getPosition();
            // BOTH_SIDED and BOTTOM_INSIDE draw below the area and TOP_INSIDE draws above it; the
            // library draws on both sides, or inside the area, for these.
            boolean atTop = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE;
            float y = atTop ? top - 4f * density : bottom + textPaint.getTextSize() + 4f * density;
            // One label is drawn at each entry's x, not at the library's evenly spaced axis
            // positions.
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    String label = xAxis.getValueFormatter().getAxisLabel(e.getX(), xAxis);
                    canvas.drawText(label, left + (e.getX() - xMin) / xRange * (right - left), y, textPaint);
                }
            }
        }

        // each data set as a polyline, with circles when enabled
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            path.reset();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float px = left + (e.getX() - xMin) / xRange * (right - left);
                float py = bottom - (e.getY() - yMin) / yRange * (bottom - top);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(2f * density);
            linePaint.setColor(set.getColor());
            canvas.drawPath(path, linePaint);
            if (set.isDrawCirclesEnabled()) {
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(set.getCircleColor());
                for (Entry e : entries) {
                    float px = left + (e.getX() - xMin) / xRange * (right - left);
                    float py = bottom - (e.getY() - yMin) / yRange * (bottom - top);
                    canvas.drawCircle(px, py, 3f * density, linePaint);
                }
            }
        }
    }

    /** The axis span, or 1 when it is empty, so a single value still maps inside the area. */
    private static float range(float min, float max) {
        return max > min ? max - min : 1f;
    }
}
