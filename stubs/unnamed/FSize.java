// Stand-in for the chart library's FSize (the library is not served here): a width and height, without pooling.
package unnamed;

public final class FSize {
    public float width;
    public float height;

    private FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static FSize create(float width, float height) {
        return new FSize(width, height);
    }

    /** Nothing is pooled; the instance is left to the garbage collector. */
    public static void recycle(FSize instance) {
    }
}
