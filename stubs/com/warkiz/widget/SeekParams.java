/*
 * Holds only progress; the library's SeekParams also gives progressFloat, fromUser and the seek
 * bar.
 */
package com.warkiz.widget;

/**
 * Stands in for IndicatorSeekBar's SeekParams: the value the user moved the bar to.
 */
public class SeekParams {
    public int progress;
}
