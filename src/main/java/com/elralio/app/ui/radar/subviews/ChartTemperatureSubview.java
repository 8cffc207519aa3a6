/*
 * Plots the daily maximum temperatures of at most the first seven days in data as a line, labeling
 * each point with its formatted value. Values are scaled between their own minimum and maximum, so
 * the line spans the drawable height. With no days, nothing is drawn.
 */
package com.elralio.app.ui.radar.subviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.elralio.app.ui.radar.RadarActivity;

import unnamed.AppUtils;
import unnamed.DimenUtils;
import unnamed.TemperatureChartData;

/**
 * The chart under the radar map: each forecast day's highest temperature, under the seek bar's
 * seven days, as a line with its values.
 */
public class ChartTemperatureSubview extends View {
    private final TemperatureChartData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartTemperatureSubview(Context context, RadarActivity activity, TemperatureChartData data) {
        super(context);
        this.data = data;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DimenUtils.dpToPx(2));
        paint.setTextSize(DimenUtils.dpToPx(12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = Math.min(7, data.days.size());
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            min = Math.min(min, data.days.get(i).getTemperatureMax());
            max = Math.max(max, data.days.get(i).getTemperatureMax());
        }
        // Two text heights above the top point leave room for its label, and one text height is
        // kept below the lowest point.
        float top = paint.getTextSize() * 2;
        float height = getHeight() - top - paint.getTextSize();
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < count; i++) {
            double temperature = data.days.get(i).getTemperatureMax();
            // Each day is centered in an equal column: width 700 and seven days give x = 50, 150,
            // ... 650.
            float x = (i + 0.5f) * getWidth() / count;
            // The highest value maps to top and the lowest to top + height, so with max 30 and min
            // 20 a value of 25 lands halfway. Equal values go on the middle line, which avoids
            // dividing by zero.
            float y = top + (max == min ? height / 2 : (float) ((max - temperature) / (max - min)) * height);
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            canvas.drawText(AppUtils.formatTemperature(temperature) + "°", x, y - paint.getTextSize() / 2, paint);
            lastX = x;
            lastY = y;
        }
    }
}
