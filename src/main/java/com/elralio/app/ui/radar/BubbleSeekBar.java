/*
 * Wraps a SeekBar under a floating TextView bubble and keeps its own float progress, held on the
 * inner bar in eighths of a unit. Drags arrive through the SeekBar callbacks, which update the
 * float, move the bubble and notify the listener. setProgress goes the other way and notifies the
 * listener itself. The flag set by showBubble decides whether the bubble stays visible after a
 * touch ends.
 */
package com.elralio.app.ui.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar over 0..android:max in float steps, with a bubble text above its thumb. The bubble
 * shows while the bar is touched, and all the time from showBubble() until hideBubble(); moveBubble() moves it over the
 * thumb.
 */
public class BubbleSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Resolution of the inner bar: with android:max 100 it runs 0..800, so a bar value of 13 reads
     * as progress 1.625.
     */
    private static final int STEPS_PER_UNIT = 8;
    private final TextView bubble;
    private final SeekBar seekBar;
    /**
     * Kept apart from the bar's int value, so setProgress(2.3) stores 2.3 while the bar holds
     * round(18.4) = 18.
     */
    private float progress;
    private boolean alwaysShowBubble;
    private OnProgressChangedListener listener;

    /**
     * onTouchEnded: the touch has ended; onProgressChanged: the progress has changed; onActionUp: the touch ends at
     * this progress; onTouchStarted: a touch begins.
     */
    public interface OnProgressChangedListener {
        void onTouchEnded(int progress, float progressFloat);

        void onProgressChanged(int progress, float progressFloat);

        void onActionUp(int progress, float progressFloat);

        void onTouchStarted(int progress, float progressFloat);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        bubble = new TextView(context);
        bubble.setTextColor(0xFFFFFFFF);
        bubble.setVisibility(INVISIBLE);
        addView(bubble);
        seekBar = new SeekBar(context);
        // attrs is read directly, so the view must be inflated with attributes; a missing
        // android:max falls back to 100 units.
        seekBar.setMax(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100) * STEPS_PER_UNIT);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The inner bar reports this change with fromUser false, so the callback below ignores it
        // and the listener is called here instead; the bubble does not move on this path.
        seekBar.setProgress(Math.round(progress * STEPS_PER_UNIT));
        if (listener != null) {
            listener.onProgressChanged(Math.round(progress), progress);
        }
    }

    public void setBubbleViewText(String text) {
        bubble.setText(text);
    }

    public void showBubble() {
        alwaysShowBubble = true;
        bubble.setVisibility(VISIBLE);
    }

    public void moveBubble() {
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // Centers the bubble over the thumb at the fraction progress*8/max of the track, shifted
        // by the left padding. With width 500, padding 25 per side, max 800 and progress 50, the
        // center lands at 25 + 450*0.5 = 250.
        bubble.setTranslationX(seekBar.getPaddingLeft() + track * progress * STEPS_PER_UNIT / seekBar.getMax() - bubble.getWidth() / 2f);
    }

    public void hideBubble() {
        alwaysShowBubble = false;
        bubble.setVisibility(INVISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
        // Only drags are handled here; programmatic changes come through setProgress.
        if (fromUser) {
            progress = value / (float) STEPS_PER_UNIT;
            moveBubble();
            if (listener != null) {
                listener.onProgressChanged(Math.round(progress), progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onTouchStarted(Math.round(progress), progress);
        }
        bubble.setVisibility(VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // A touch always shows the bubble, and on release it stays only after showBubble;
        // onActionUp then fires before onTouchEnded.
        bubble.setVisibility(alwaysShowBubble ? VISIBLE : INVISIBLE);
        if (listener != null) {
            listener.onActionUp(Math.round(progress), progress);
            listener.onTouchEnded(Math.round(progress), progress);
        }
    }
}
