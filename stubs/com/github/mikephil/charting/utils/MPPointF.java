// Stand-in for MPAndroidChart's MPPointF (the library is not served here): float x and y, without pooling.
package com.github.mikephil.charting.utils;

public final class MPPointF {
    public float x;
    public float y;

    private MPPointF() {
    }

    public static MPPointF getInstance() {
        return new MPPointF();
    }
}
