/*
 * Converts chart values to screen pixels and back through three matrices applied in a fixed order.
 * scaleMatrix maps value units onto the content area, the view port's touch matrix adds zoom and
 * pan, and translateMatrix shifts by the chart offsets. All three start as identity, so
 * resetScaleMatrix and prepareOffsetMatrix must run before any mapping. The generate*Buffer
 * methods fill reused float arrays with x/y pairs from a data provider and map them in place. A
 * returned array or matrix is a field that the next call of the same kind overwrites.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

@SuppressWarnings("WeakerAccess")
public class ChartMatrixTransformer {

    public Matrix scaleMatrix = new Matrix();
    public Matrix translateMatrix = new Matrix();

    public Matrix	mTempMatrix = new Matrix();

    /**
     * Output arrays for the generate*Buffer methods; each starts with length 1 and is replaced
     * only when the needed size differs from its current length.
     */
    public float[] barBuffer = new float[1];

    public float[] lineBuffer  = new float[1];

    public float[] candleBuffer = new float[1];

    public float[] scatterBuffer = new float[1];

    /**
     * Scratch x/y pair shared by getValuesByTouchPointInto and getValuesByPixel.
     */
    public float[] ptsBuffer = new float[2];

    public ViewPortHandler chart;

    public ChartMatrixTransformer(ViewPortHandler viewPortHandler) {
        new Matrix();
        this.chart = viewPortHandler;
    }

    public Matrix valueMatrix = new Matrix();

    /**
     * Shifts so that (xMin, yMin) becomes the origin, then scales by pixels per unit. For example,
     * contentWidth 800 and xRange 10 give 80 px per unit, so xMin + 2 lands at 160. Y is scaled
     * negatively, so larger values move up the screen. A zero range makes the division infinite,
     * and that infinity is replaced by 0, which collapses the axis.
     */
    public void resetScaleMatrix(float xMin, float xRange, float yRange, float yMin) {
        float scaleX = chart.contentWidth() / xRange;
        float scaleY = chart.contentHeight() / yRange;
        float validScaleX = Float.isInfinite(scaleX) ? 0.f : scaleX;
        float validScaleY = Float.isInfinite(scaleY) ? 0.f : scaleY;
        scaleMatrix.reset();
        scaleMatrix.postTranslate(-xMin,-yMin);
        scaleMatrix.postScale(validScaleX,-validScaleY);
    }

    /**
     * Transforms an array of points with all matrices; VERY IMPORTANT: Keep
     * matrix order "value-touch-offset" when transforming.
     */
    public void mapPointsValues(float[] pts) {
        scaleMatrix.mapPoints(pts);
        chart.getMatrixTouch().mapPoints(pts);
        translateMatrix.mapPoints(pts);
    }

    public void mapRectScaledVertical(RectF src, float phaseX) {
        src.left *= phaseX;
        src.right *= phaseX;
        scaleMatrix.mapRect(src);
        chart.getMatrixTouch().mapRect(src);
        translateMatrix.mapRect(src);
    }

    /**
     * Not inverted, the value origin lands at the bottom-left of the content area, which pairs
     * with the negative y scale so values grow upward. Inverted, the y shift is -offsetTop
     * followed by a flip, so a scaled y of -v*s ends at offsetTop + v*s and values grow downward
     * from the top offset.
     */
    public void prepareOffsetMatrix(boolean inverted) {

        translateMatrix.reset();

        if (!inverted)
            translateMatrix.postTranslate(chart.offsetLeft(), chart.getChartHeight() - chart.offsetBottom());
        else {
            translateMatrix.setTranslate(chart.offsetLeft(), -chart.offsetTop());
            translateMatrix.postScale(1.0f, -1.0f);
        }
    }

    /**
     * transform a path with all the given matrices VERY IMPORTANT: keep order
     * to value-touch-offset
     */
    public void transformPath(Path path) {
        path.transform(scaleMatrix);
        path.transform(chart.getMatrixTouch());
        path.transform(translateMatrix);
    }

    public void mapRectValues(RectF r) {

        scaleMatrix.mapRect(r);
        chart.getMatrixTouch().mapRect(r);
        translateMatrix.mapRect(r);
    }

    public void mapRectScaledHorizontal(RectF src, float phaseY) {
        src.top *= phaseY;
        src.bottom *= phaseY;
        scaleMatrix.mapRect(src);
        chart.getMatrixTouch().mapRect(src);
        translateMatrix.mapRect(src);
    }

    /**
     * Undoes mapPointsValues by applying the inverses in reverse order: offset, then touch, then
     * value. mTempMatrix is reused for each inverse, so each invert must be followed at once by
     * its mapPoints.
     */
    public void invertPoints(float[] pts) {

        mTempMatrix.reset();

        // invert all matrixes to convert back to the original value

        translateMatrix.invert(mTempMatrix);
        mTempMatrix.mapPoints(pts);

        chart.getMatrixTouch().invert(mTempMatrix);
        mTempMatrix.mapPoints(pts);

        scaleMatrix.invert(mTempMatrix);
        mTempMatrix.mapPoints(pts);
    }

    public MPPointD getValuesByTouchPoint(float x, float y)
    {
        MPPointD result = MPPointD.getInstance(0, 0);
        getValuesByTouchPointInto(x, y, result);
        return result;
    }

    public void getValuesByTouchPointInto(float x, float y, MPPointD outputPoint)
    {
        ptsBuffer[0] = x;
        ptsBuffer[1] = y;

        invertPoints(ptsBuffer);

        outputPoint.x = ptsBuffer[0];
        outputPoint.y = ptsBuffer[1];
    }

    /**
     * Returns a recyclable MPPointD instance holding the pixel position
     * of the given chart values.
     */
    public MPPointD getValuesByPixel(float x, float y) {

        float[] pts = ptsBuffer;
        pts[0] = x;
        pts[1] = y;

        mapPointsValues(pts);

        return MPPointD.getInstance(pts[0], pts[1]);
    }

    /**
     * Concatenates value, then touch, then offset, so one mapPoints call does the work of
     * mapPointsValues' three; the same valueMatrix object is returned every time.
     */
    public Matrix getValueMatrix() {

        valueMatrix.set(scaleMatrix);
        valueMatrix.postConcat(chart.mMatrixTouch);
        valueMatrix.postConcat(translateMatrix);

        return valueMatrix;
    }
    
    public float[] generateBarBuffer(ChartDataProvider chart, float phaseX, float phaseY, int start, int end) {

        // The point count is the phased span plus one, at two floats per point. For example, start
        // 0, end 10 and phaseX 0.5 give (int)(5 + 1) = 6 points and 12 floats.
        int size = (int) ((float) (end - start) * phaseX + 1) * 2;
        if (barBuffer.length != size) {
            barBuffer = new float[size];
        }

        float[] result = barBuffer;

        for (int i = 0; i < size; i += 2) {

            ChartData entry = chart.getEntryForIndex(start + i / 2);

            // A missing entry becomes (0, 0) and is still mapped, so each pair stays aligned with
            // its index.
            if (entry != null) {
                result[i] = entry.getX();
                result[i + 1] = entry.getY() * phaseY;
            }
            else
            {
                result[i] = 0;
                result[i + 1] = 0;
            }
        }

        getValueMatrix().mapPoints(result);

        return result;
    }
    
    public float[] generateLineBuffer(LineDataProvider chart, float phaseY, int start, int end) {

        // There is no phaseX here: every index from start to end inclusive is taken, so start 3
        // and end 7 give 5 points and 10 floats.
        int size = (end - start + 1) * 2;
        if (lineBuffer.length != size) {
            lineBuffer = new float[size];
        }

        float[] result = lineBuffer;
        
        for (int i = 0; i < lineBuffer.length; i+=2){
            ChartData entry = chart.getEntryForIndex(start + i/2);

            if (entry != null) {
                result[i] = entry.getX();
                result[i + 1] = entry.getY() * phaseY;
            }
            else
            {
                result[i] = 0;
                result[i + 1] = 0;
            }
        }
        getValueMatrix().mapPoints(result);

        return result;
    }

    public float[] generateCandleBuffer(CandleDataProvider chart, float phaseX, float phaseY, int start, int end) {

        // This gives the same count as the bar buffer, because casting before adding 1 matches
        // casting after for a non-negative span.
        int size = ((int) ((float) (end - start) * phaseX) + 1) * 2;
        if (candleBuffer.length != size) {
            candleBuffer = new float[size];
        }
        float[] result = candleBuffer;

        for (int i = 0; i < size; i += 2) {

            ChartData entry = chart.getEntryForIndex(start + i / 2);

            if (entry != null) {
                result[i] = entry.getX();
                result[i + 1] = entry.getY() * phaseY;
            }
            else
            {
                result[i] = 0;
                result[i + 1] = 0;
            }
        }

        getValueMatrix().mapPoints(result);

        return result;
    }

    public float[] generateScatterBuffer(ScatterDataProvider chart, float phaseX, float phaseY, int start, int end) {

        int size = (int) ((float) (end - start) * phaseX + 1) * 2;
        if (scatterBuffer.length != size) {
            scatterBuffer = new float[size];
        }
        float[] result = scatterBuffer;

        for (int i = 0; i < size; i += 2) {

            ChartDataEntry entry = chart.getEntryForIndex(start + i / 2);

            if (entry != null) {
                result[i] = entry.getX();
                // Y comes from getHigh rather than getY and is scaled by phaseY.
                result[i + 1] = entry.getHigh() * phaseY;
            }
            else
            {
                result[i] = 0;
                result[i + 1] = 0;
            }
        }

        getValueMatrix().mapPoints(result);
        return result;
    }
}
