/*
 * Draws one bitmap at the origin through a single paint; setRadius sets or clears that paint's
 * blur mask filter, and alpha and colour filter go to the same paint. The static toBitmap renders
 * any drawable into a bitmap, so a drawable can be shown where only bitmaps are accepted.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap blurred by a radius; also turns a drawable into a bitmap.
 */
public class BlurBitmapDrawable extends Drawable {
    public final Bitmap bitmap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BlurBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * A drawable without a size of its own gives a 1x1 bitmap, which a widget's image view stretches.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap object rather than a copy, so changes to it show
            // in both.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before drawing, since a drawable paints only inside its bounds;
        // with none set nothing would appear.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public void setRadius(float radius) {
        // A radius of 0 or less removes the filter, drawing the bitmap sharp; invalidateSelf asks
        // the drawable's callback to redraw.
        paint.setMaskFilter(radius > 0 ? new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL) : null);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The bitmap is drawn at its own pixel size from the top-left corner, whatever bounds the
        // drawable has.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the paint's alpha and the blurred edges can let what is behind show
        // through.
        return PixelFormat.TRANSLUCENT;
    }
}
