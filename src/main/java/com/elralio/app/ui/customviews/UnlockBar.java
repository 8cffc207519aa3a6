/*
 * A horizontal slider whose handle is a square as tall as the bar, drawn at offset over a rounded
 * track. Touch events move offset between 0 and maxOffset, and a lift at the far end calls the
 * listener. The handle is only drawn after setAnimationImage.
 */
package com.elralio.app.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elralio.weatherpro.R;

/**
 * The lock screen's unlock bar: a track with a handle at its start. Dragged to the track's end the
 * handle unlocks; let go earlier, it goes back.
 */
public class UnlockBar extends View {
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Drawable handle;
    public float offset;
    public float downX;
    public OnUnlockListener onUnlockListener;

    public UnlockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x40FFFFFF);
    }

    public void setAnimationImage() {
        handle = ContextCompat.getDrawable(getContext(), R.drawable.ic_unlock);
        invalidate();
    }

    public void setOnUnlockListener(OnUnlockListener onUnlockListener) {
        this.onUnlockListener = onUnlockListener;
    }

    /**
     * The handle's travel is the width less the handle's side, never negative; a bar 300 wide and
     * 60 high gives 240.
     */
    public float maxOffset() {
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, trackPaint);
        if (handle != null) {
            handle.setBounds((int) offset, 0, (int) offset + getHeight(), getHeight());
            handle.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a press beyond the handle's square means this view gets none
                // of the gesture's later events.
                downX = event.getX();
                // only the handle starts a drag
                return downX <= getHeight();
            case MotionEvent.ACTION_MOVE:
                // Offset follows the finger from where it went down, clamped; dragging from 20 to
                // 270 on that bar gives 250, held to 240.
                offset = Math.min(Math.max(event.getX() - downX, 0), maxOffset());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a lift at maxOffset unlocks, never a cancel; offset > 0 stops a bar no
                // wider than high from unlocking on a tap.
                boolean unlocked = event.getActionMasked() == MotionEvent.ACTION_UP && offset > 0 && offset >= maxOffset();
                // The handle goes back to the start whether or not it unlocked.
                offset = 0;
                invalidate();
                if (unlocked && onUnlockListener != null) {
                    onUnlockListener.onUnlock();
                }
                return true;
        }
        return false;
    }

    public interface OnUnlockListener {
        void onUnlock();
    }
}
