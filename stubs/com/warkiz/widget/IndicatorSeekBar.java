/*
 * Wraps the platform seek bar with integer progress offset by the rounded minimum (min 10, max 20:
 * progress 0 to 10, values 10 to 20). The library draws its own view with float progress and
 * ticks.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Stands in for the IndicatorSeekBar library (not served): a seek bar from a minimum to a maximum
 * that reports the user's moves to its OnSeekChangeListener. The indicator text format is kept,
 * not drawn.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    public float min;
    public float max = 100;
    public String indicatorTextFormat;
    public OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    SeekParams seekParams = new SeekParams();
                    seekParams.progress = Math.round(min) + progress;
                    listener.onSeeking(seekParams);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setMin(float min) {
        int value = getValue();
        this.min = min;
        setMax(Math.round(max - min));
        setProgress(value);
    }

    public void setMax(float max) {
        int value = getValue();
        this.max = max;
        setMax(Math.round(max - min));
        setProgress(value);
    }

    /**
     * A value between the minimum and the maximum.
     */
    @Override
    public synchronized void setProgress(int value) {
        super.setProgress(value - Math.round(min));
    }

    public int getValue() {
        return Math.round(min) + getProgress();
    }
}
