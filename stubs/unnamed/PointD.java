// Stand-in for the chart library's point class that ChartUtils names PointD (the library is not served here): float x and y.
package unnamed;

public final class PointD {
    public float x;
    public float y;

    private PointD() {
    }

    public static PointD create() {
        return new PointD();
    }
}
