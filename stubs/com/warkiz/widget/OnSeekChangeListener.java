package com.warkiz.widget;

/**
 * Stands in for IndicatorSeekBar's OnSeekChangeListener: told of the user's moves on the bar.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
