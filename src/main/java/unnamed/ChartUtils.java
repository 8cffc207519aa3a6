package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Helper methods for measuring and drawing charts. initFromContext(...) sets the
 * fling velocities and display metrics used here.
 */
public abstract class ChartUtils {

    /**
     * minimum velocity for a movement to be registered as a fling
     */
    public static int minFlingVelocity = 50;

    /**
     * maximum velocity used when computing fling velocities
     */
    public static int maxFlingVelocity = 8000;

    /**
     * These equal Double.MIN_VALUE and Float.MIN_VALUE, the smallest positive subnormal values.
     */
    public static final double MIN_DOUBLE = Double.longBitsToDouble(1);
    public static final float MIN_FLOAT = Float.intBitsToFloat(1);
    public static DisplayMetrics displayMetrics;

    /**
     * Rect object that is recycled often in methods of the Utilities class
     */
    public static Rect textBounds = new Rect();

    /**
     * FontMetrics object recycled and used inside the getLineHeight() and
     * getFontSpacing() methods to prevent redundant instantiations
     */
    public static Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Rect object that is recycled often in methods of the Utilities class
     */
    public static Rect tempTextBounds = new Rect();

    public static ValueFormatter defaultValueFormatter = createDefaultValueFormatter();

    /**
     * Rect object that is recycled often in methods of the Utilities class
     */
    public static Rect drawableBounds = new Rect();

    /**
     * Rect object that is recycled often in methods of the Utilities class
     */
    public static Rect rotatedTextBounds = new Rect();

    /**
     * FontMetrics object recycled and used inside the drawText(...) method to
     * prevent redundant instantiations
     */
    public static Paint.FontMetrics textFontMetrics = new Paint.FontMetrics();

    /**
     * A null context falls back to the unscaled static values and leaves displayMetrics unset, so
     * dpToPx keeps returning dp unchanged.
     */
    public static void initFromContext(Context context) {
        if (context == null) {
            minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        } else {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }

    public static ValueFormatter createDefaultValueFormatter() {
        return new DefaultValueFormatter(1);
    }

    public static float getLineHeight(Paint paint) {
        return getFontHeight(paint, fontMetrics);
    }

    public static int getTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /**
     * Returns the height of the text's bounds.
     */
    public static int calcTextHeight(Paint paint, String demoText) {
        // The shared static Rect is overwritten on every call, so read the result before the next
        // measurement.
        Rect r = textBounds;
        r.set(0, 0, 0, 0);
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }

    public static float getFontSpacingWithMetrics(Paint paint, Paint.FontMetrics metrics) {
        paint.getFontMetrics(metrics);
        // ascent is negative, so this adds the distances above and below the baseline. For
        // example, ascent -28 and descent 7 give 35.
        return metrics.descent - metrics.ascent;
    }

    public static float getFontHeight(Paint paint, Paint.FontMetrics metrics) {
        paint.getFontMetrics(metrics);
        // top is at or above ascent, so ascent - top is the extra room above the ascent. For
        // example, top -30, ascent -28 and bottom 8 give 2 + 8 = 10.
        return metrics.ascent - metrics.top + metrics.bottom;
    }

    public static float getFontSpacing(Paint paint) {
        return getFontSpacingWithMetrics(paint, fontMetrics);
    }

    /**
     * Measures the bounds of the given text. Avoid repeated calls
     * (e.g. inside drawing methods).
     */
    public static FSize getTextSize(Paint paint, String demoText) {
        FSize result = FSize.getInstance(0f, 0f);
        measureTextSize(paint, demoText, result);
        return result;
    }

    public static void measureTextSize(Paint paint, String text, FSize outputFSize) {
        Rect r = tempTextBounds;
        r.set(0, 0, 0, 0);
        paint.getTextBounds(text, 0, text.length(), r);
        outputFSize.width = r.width();
        outputFSize.height = r.height();
    }


    public static ValueFormatter getDefaultValueFormatter() {
        return defaultValueFormatter;
    }

    /**
     * Rounds the number to one significant digit.
     */
    public static float roundSignificant(final double d) {
        if (Double.isInfinite(d) || Double.isNaN(d) || d == 0) {
            return 0;
        }

        // For 1234, log10 is 3.09 and the ceiling is 4, so the multiplier is 10^(1-4) = 0.001,
        // which gives round(1.234) / 0.001 = 1000. For 0.0456, the multiplier is 100, which gives
        // 5 / 100 = 0.05. The sign is kept.
        final float multiplier = (float) Math.pow(10f, 1f - (int) Math.ceil((float) Math.log10(d < 0 ? -d : d)));
        return (float) Math.round(d * multiplier) / multiplier;
    }

    /**
     * Returns the number of decimal places to show for the given number.
     */
    public static int getDecimalPlacesOf(final float number) {
        float rounded = roundSignificant(number);

        if (Float.isInfinite(rounded)) {
            return 0;
        }

        // For example, 0.05 gives ceil(1.30) + 2 = 4 places.
        return (int) Math.ceil(-Math.log10(rounded)) + 2;
    }

    /**
     * Converts a number of dp units to the corresponding number of screen
     * pixels to accommodate the change in density. If the display metrics
     * are not set yet, the value is returned unchanged.
     *
     */
    public static float dpToPx(float dp) {
        if (displayMetrics == null) {
            return dp;
        } else {
            // For example, 8 dp at density 2.0 becomes 16 px.
            return dp * displayMetrics.density;
        }
    }


    public static int getMinFlingVelocity() {
        return minFlingVelocity;
    }

    /**
     * Returns the SDK version of the device.
     */
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static int getMaxFlingVelocity() {
        return maxFlingVelocity;
    }


    public static void offsetPoint(MPPointF point, float radius, float degrees, MPPointF out) {
        double x =  point.x + radius * Math.cos(Math.toRadians(degrees));
        double y =  point.y + radius * Math.sin(Math.toRadians(degrees));

        out.x = (float) x;
        out.y = (float) y;
    }

    /**
     * Clears the velocity tracker when another pointer moves against the
     * direction of the pointer of the current action.
     */
    public static void clearOpposingPointers(MotionEvent event,
                                             VelocityTracker velocityTracker) {

        // The units are pixels per second (1000 ms), and the velocity is capped at
        // maxFlingVelocity.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

        int pointerCount = event.getPointerCount();
        // getActionIndex returns a pointer index, not an ID, so the loop below compares indices.
        int activePointerId = event.getActionIndex();
        float valX = velocityTracker.getXVelocity(event.getPointerId(activePointerId));
        float valY = velocityTracker.getYVelocity(event.getPointerId(activePointerId));

        for (int i = 0; i < pointerCount; i++) {
            if (i != activePointerId) {
                int pointerId = event.getPointerId(i);
                float velX = velocityTracker.getXVelocity(pointerId);
                float velY = velocityTracker.getYVelocity(pointerId);

                // A negative dot product means the two velocities point more than 90 degrees
                // apart.
                if (velX * valX + velY * valY < 0) {
                    velocityTracker.clear();
                    break;
                }
            }
        }
    }

    /**
     * Post-API 16-compatible version of View#postInvalidateOnAnimation().
     * Pre-API 16 this will just invoke a post-delayed call to #invalidate().
     *
     */
    @SuppressLint("NewApi")
    public static void postInvalidateCompat(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postInvalidateOnAnimation();
        } else {
            view.postInvalidateDelayed(10);
        }
    }


    /**
     * Draws the icon centered on the given coordinates with the given size.
     */
    public static void drawIcon(Canvas c, Drawable icon, int x, int y, int width, int height) {
        final MPPointF point = MPPointF.getInstance();
        // This uses integer division, so a width of 25 shifts the icon by 12.
        point.x = x - width / 2;
        point.y = y - height / 2;

        icon.copyBounds(drawableBounds);
        // The left and top of the current bounds are kept and only the size is changed. The icon's
        // bounds stay changed after the call.
        icon.setBounds(drawableBounds.left, drawableBounds.top, drawableBounds.left + width, drawableBounds.top + height);

        int saveId = c.save();
        // translate to the correct position and draw
        c.translate(point.x, point.y);
        icon.draw(c);
        c.restoreToCount(saveId);


    }

    /**
     * Normalizes an angle to be between 0 and 360 degrees.
     *
     */
    public static float normalizeAngle(float angle) {
        // Negative values are lifted first, because % keeps the sign. For example, -30 becomes 330
        // and 725 becomes 5.
        while (angle < 0) {
            angle += 360.f;
        }
        return angle % 360.f;
    }


    public static void drawText(Canvas c, String text, float x, float y, Paint paint,
                                MPPointF anchor, float angleDegrees) {

        // get the current text offset
        float lineHeight = paint.getFontMetrics(textFontMetrics);
        // The line above returns the recommended line spacing and fills textFontMetrics.
        // getTextBounds fills the shared rotatedTextBounds.
        paint.getTextBounds(text, 0, text.length(), rotatedTextBounds);

        float xOffset = 0.f - rotatedTextBounds.left;
        // Subtracting ascent moves the baseline down, so the text's top sits at y.
        float yOffset = -textFontMetrics.ascent + 0.f;

        Paint.Align originalTextAlign = paint.getTextAlign();
        // Offsets are computed from the left edge of the bounds. Other alignments would shift
        // them, so the original alignment is restored at the end.
        paint.setTextAlign(Paint.Align.LEFT);

        if (angleDegrees != 0.f) {

            // Move the text drawing rect in a way that it always rotates around its center

            xOffset -= rotatedTextBounds.width() * 0.5f;
            yOffset -= lineHeight * 0.5f;

            float translateX = x;
            float translateY = y;

            // Move the "outer" rect relative to the anchor, assuming its centered
            if (anchor.x != 0.5f || anchor.y != 0.5f) {
                // An anchor of (0.5, 0.5) is the centre, which needs no shift. With anchor.x 1 and
                // a rotated width of 40, the text moves 20 left.
                FSize rotatedSize = getRotatedBoundingSizeDegrees(rotatedTextBounds.width(), lineHeight, angleDegrees);

                translateX -= rotatedSize.width * (anchor.x - 0.5f);
                translateY -= rotatedSize.height * (anchor.y - 0.5f);
                FSize.recycleInstance(rotatedSize);
            }

            c.save();
            c.translate(translateX, translateY);
            c.rotate(angleDegrees);

            c.drawText(text, xOffset, yOffset, paint);

            c.restore();
        } else {
            // With anchor (0, 0), the top-left of the text lands on (x, y).
            if (anchor.x != 0.f || anchor.y != 0.f) {

                xOffset -= rotatedTextBounds.width() * anchor.x;
                yOffset -= lineHeight * anchor.y;
            }

            xOffset += x;
            yOffset += y;

            c.drawText(text, xOffset, yOffset, paint);
        }

        paint.setTextAlign(originalTextAlign);
    }

    /**
     * Returns the bounding size of a rectangular area after rotating a specified rectangular area.
     *
     */
    public static FSize getRotatedBoundingSizeDegrees(float width,
                                                      float height,
                                                      float degrees) {
        // degrees to radians
        return getRotatedBoundingSize(width, height, degrees * 0.017453292f);
    }


    /**
     * Returns the bounding size of a rectangular area after rotating a specified rectangular area.
     *
     */
    public static FSize getRotatedBoundingSize(float width,
                                               float height,
                                               float radians) {
        // For example, 40 x 10 rotated 90 degrees gives 10 x 40, and rotated 45 degrees gives
        // about 35.4 x 35.4.
        float rotatedWidth = Math.abs(width * (float) Math.cos(radians)) +
                Math.abs(height * (float) Math.sin(radians));

        float rotatedHeight = Math.abs(width * (float) Math.sin(radians)) +
                Math.abs(height * (float) Math.cos(radians));

        return FSize.getInstance(rotatedWidth, rotatedHeight);
    }

    /**
     * Returns the next double value towards positive infinity.
     */
    public static double nextUp(double d) {
        if (d == Double.POSITIVE_INFINITY) {
            return d;
        } else {
            // Adding 0.0 turns -0.0 into +0.0, so the smallest positive value follows. For
            // negative values, decrementing the bits moves toward zero, which is upward.
            d += 0.0d;
            return Double.longBitsToDouble(Double.doubleToRawLongBits(d)
                    + ((d >= 0.0d) ? +1L : -1L));
        }
    }
}
