// Stand-in for MPAndroidChart's FSize (the library is not served here): a width and height, without pooling.
package com.github.mikephil.charting.utils;

public final class FSize {
    public float width;
    public float height;

    private FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static FSize getInstance(float width, float height) {
        return new FSize(width, height);
    }

    /** Nothing is pooled; the instance is left to the garbage collector. */
    public static void recycleInstance(FSize instance) {
    }
}
