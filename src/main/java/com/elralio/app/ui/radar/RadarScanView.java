/*
 * Draws a green circle with one radius line and rotates the whole view a full turn every two
 * seconds at constant speed, so the line sweeps like a beam. The animation starts in the
 * constructor and runs until stopScan cancels it.
 */
package com.elralio.app.ui.radar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The radar's loading picture: a circle with a beam that turns until stopScan().
 */
public class RadarScanView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ObjectAnimator scan = ObjectAnimator.ofFloat(this, "rotation", 0, 360);

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        scan.setDuration(2000);
        scan.setRepeatCount(ValueAnimator.INFINITE);
        scan.setInterpolator(new LinearInterpolator());
        scan.start();
    }

    public void stopScan() {
        scan.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        // Inset by half the 4-pixel stroke so the outline is not clipped at the view's edge.
        float radius = Math.min(x, y) - 2;
        canvas.drawCircle(x, y, radius, paint);
        canvas.drawLine(x, y, x, y - radius, paint);
    }
}
