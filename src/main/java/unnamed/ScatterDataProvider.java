/*
 * Declares getters for paint settings, namely color, stroke width, miter and cap, style, fill
 * style, anti-aliasing, dithering, alpha and fill type, on top of DataProvider over
 * ChartDataEntry; implementers supply every value.
 */
package unnamed;

import android.graphics.Paint;

public interface ScatterDataProvider
    extends DataProvider<ChartDataEntry> {

    public abstract int getColor();

    public abstract float getStrokeWidth();

    public abstract Paint.Style getStyle();

    public abstract float getStrokeMiter();

    public abstract Paint.Style getFillStyle();

    public abstract boolean isAntiAlias();

    public abstract int getAlpha();

    public abstract int getStrokeCap();

    public abstract boolean isDither();

    public abstract int getFillType();
}
