/*
 * Keeps the chart's pixel size, the content rectangle inside it and a touch matrix for zoom and
 * pan. constrainMatrix clamps that matrix's scale to the min and max limits and its translation so
 * content cannot be dragged past the edges, caching the results in scaleX, scaleY, transX and
 * transY. Every scale-limit setter reclamps the current matrix at once, and refreshMatrix applies
 * a new matrix through the same clamp. The bounds checks compare pixel positions with the content
 * rectangle.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.utils.MPPointF;

public class ViewPortHandler {
    public final Matrix matrix = new Matrix();
    public RectF contentRect = new RectF();
    public float chartWidth = 0F;
    public float chartHeight = 0F;
    public float minScaleY = 1F;
    public float maxScaleY = Float.MAX_VALUE;
    public float minScaleX = 1F;
    public float maxScaleX = Float.MAX_VALUE;

    public float scaleX = 1F;
    public float scaleY = 1F;
    public float transX = 0F;
    public float transY = 0F;

    public float minOffsetX = 0F;
    public float minOffsetY = 0F;
    /**
     * Scratch matrix that translate overwrites on each call.
     */
    public Matrix tempMatrix = new Matrix();
    /**
     * Scratch array for constrainMatrix, overwritten on each call.
     */
    public final float[] matrixValues = new float[9];

    public void setContentRect(float left, float top, float right, float bottom) {
        // right and bottom are distances from the chart's right and bottom edges, not coordinates;
        // width 500 with right 20 gives contentRect.right 480.
        contentRect.set(left, top, chartWidth - right, chartHeight - bottom);
    }

    public void setChartDimens(float width, float height) {

        // The offsets are read before the size changes, so each margin keeps its width; reading
        // them after would shift right and bottom by the size change.
        float offsetLeft = getOffsetLeft(), offsetTop = getOffsetTop(), offsetRight = getOffsetRight(), offsetBottom = getOffsetBottom();

        chartHeight = height;
        chartWidth = width;

        setContentRect(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public void setMinMaxScaleX(float minX, float maxX) {
        // 0 means no upper limit, and minimums below 1 are raised to 1, so the chart cannot zoom
        // out past its unscaled size.
        if (maxX == 0) {
            maxX = Float.MAX_VALUE;
        }
        minScaleX = minX < 1 ? 1 : minX;
        maxScaleX = maxX;
        constrainMatrix(matrix, contentRect);
    }

    public void setMinMaxScaleY(float minY, float maxY) {
        if (maxY == 0) {
            maxY = Float.MAX_VALUE;
        }
        this.minScaleY = minY < 1 ? 1 : minY;
        this.maxScaleY = maxY;

        constrainMatrix(matrix, contentRect);
    }

    public float getContentBottom() {
        return contentRect.bottom;
    }

    public float getContentHeight() {
        return contentRect.height();
    }

    public float getContentLeft() {
        return contentRect.left;
    }

    public float getContentRight() {
        return contentRect.right;
    }

    public float getContentTop() {
        return contentRect.top;
    }

    public float getContentWidth() {
        return contentRect.width();
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public MPPointF getContentCenter() {
        return MPPointF.getInstance(contentRect.centerX(), contentRect.centerY());
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public Matrix getMatrixTouch() {
        return matrix;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getSmallerContentSide() {
        return Math.min(contentRect.width(), contentRect.height());
    }

    public boolean hasNoMinOffset() {
        return minOffsetX <= 0F && minOffsetY <= 0.f;
    }

    public boolean isInBounds() {
        return isInBoundsX() && isInBoundsY();
    }

    public boolean isInBoundsX() {
        // With minScaleX at 1 or more, as the setters keep it, this holds only when the minimum is
        // exactly 1 and the view is not zoomed in along X.
        return !(scaleX > minScaleX || minScaleX > 1);
    }

    public boolean isInBoundsY() {
        return !(scaleY > minScaleY || minScaleY > 1);
    }

    public float getOffsetBottom() {
        return chartHeight - contentRect.bottom;
    }

    public float getOffsetLeft() {
        return contentRect.left;
    }

    public float getOffsetRight() {
        return chartWidth - contentRect.right;
    }

    public float getOffsetTop() {
        return contentRect.top;
    }

    /**
     * Works on a copy, so the touch matrix is neither changed nor clamped.
     */
    public void getScaledMatrix(float scaleX, float scaleY, float x, float y, Matrix outputMatrix) {
        outputMatrix.reset();

        outputMatrix.set(matrix);

        outputMatrix.postScale(scaleX, scaleY, x, y);
    }

    public boolean isInBoundsHorizontal(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsVertical(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public void setMinOffsetX(float offsetX) {
        // Stored in pixels; constrainMatrix lets content be dragged this far beyond each edge.
        this.minOffsetX = ChartUtils.dpToPx(offsetX);
    }

    public void setMinOffsetY(float offsetY) {
        this.minOffsetY = ChartUtils.dpToPx(offsetY);
    }

    public void setMaxScaleX(float maxScaleX) {
        if (maxScaleX == 0) {
            maxScaleX = Float.MAX_VALUE;
        }
        this.maxScaleX = maxScaleX;
        constrainMatrix(matrix, contentRect);
    }

    public void setMaxScaleY(float maxScaleY) {
        if (maxScaleY == 0) {
            maxScaleY = Float.MAX_VALUE;
        }
        this.maxScaleY = maxScaleY;
        constrainMatrix(matrix, contentRect);
    }

    public void setMinScaleX(float minScaleX) {
        this.minScaleX = minScaleX < 1 ? 1 : minScaleX;
        constrainMatrix(matrix, contentRect);
    }

    public void setMinScaleY(float minScaleY) {
        this.minScaleY = minScaleY < 1 ? 1 : minScaleY;
        constrainMatrix(matrix, contentRect);
    }

    public boolean isInBoundsRight(float x) {
        // x is cut to two decimals and given 1 px of slack: with right 480, x 480.999 becomes
        // 480.99 and passes, while 481.5 becomes 480.5 and fails.
        return contentRect.right >= (int) (x * 100f) / 100f - 1;
    }

    public boolean isInBoundsTop(float y) {
        return contentRect.top <= y;
    }

    /**
     * Shifts the matrix left and up by the distance from the content rect's top-left corner to
     * position, then clamps the result and invalidates child, so child must not be null.
     */
    public void translate(float[] position, View child) {
        Matrix originalMatrix = this.tempMatrix;
        originalMatrix.reset();
        originalMatrix.set(this.matrix);
        float scaleX = position[0] - getOffsetLeft();
        float scaleY = position[1] - getOffsetTop();

        originalMatrix.postTranslate(
                -(scaleX), -(scaleY));
        this.refreshMatrix(originalMatrix, child, true);
    }

    public boolean canZoomOutX() {
        return this.scaleX > this.minScaleX;
    }

    public boolean canZoomOutY() {
        return this.scaleY > this.minScaleY;
    }

    public boolean isInBoundsLeft(float x) {
        // 1 px of slack on the left edge, without the rounding used on the right.
        return contentRect.left <= x + 1;
    }

    public boolean canZoomInY() {
        return this.scaleY < this.maxScaleY;
    }

    /**
     * The clamped values are copied back into newMatrix, so callers see what was actually applied;
     * child is used only when invalidate is true.
     */
    public Matrix refreshMatrix(Matrix newMatrix, View child, boolean invalidate) {
        matrix.set(newMatrix);

        constrainMatrix(matrix, contentRect);

        if (invalidate) {
            child.invalidate();
        }

        newMatrix.set(matrix);

        return newMatrix;
    }

    public void constrainMatrix(Matrix mt, RectF c) {
        final float[] p = matrixValues;
        // Only the scale and translation entries are rewritten; the other entries go back
        // unchanged.
        mt.getValues(p);
        final float transX = p[Matrix.MTRANS_X];
        final float scaleX = p[Matrix.MSCALE_X];
        final float transY = p[Matrix.MTRANS_Y];
        final float scaleY = p[Matrix.MSCALE_Y];

        this.scaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
        this.scaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);
        float width = 0.0F;
        float height = 0.0F;
        if (c != null) {
            width = c.width();
            height = c.height();
        }
        // transX stays in [-width*(scaleX-1) - minOffsetX, minOffsetX]; for width 400, scaleX 2
        // and no offset that is [-400, 0], keeping both content edges inside the view.
        this.transX = Math.min(Math.max(transX, -width * (this.scaleX - 1) - minOffsetX), minOffsetX);
        // transY is clamped to [-minOffsetY, height*(scaleY-1) + minOffsetY]; height 300 and
        // scaleY 1.5 give [0, 150]. With a null rect both ranges shrink to the offsets alone.
        this.transY = Math.max(Math.min(transY, height * (this.scaleY - 1) + minOffsetY), -minOffsetY);
        p[Matrix.MTRANS_X] = this.transX;
        p[Matrix.MSCALE_X] = this.scaleX;
        p[Matrix.MTRANS_Y] = this.transY;
        p[Matrix.MSCALE_Y] = this.scaleY;
        mt.setValues(p);
    }

    public boolean isInBoundsXY(float x, float y) {
        return isInBoundsHorizontal(x) && isInBoundsVertical(y);
    }

    public boolean isInBoundsBottom(float y) {
        // y is cut to two decimals with no slack, unlike the right edge.
        return contentRect.bottom >= (int) (y * 100f) / 100f;
    }

    public boolean canZoomInX() {
        return this.scaleX < this.maxScaleX;
    }
}
