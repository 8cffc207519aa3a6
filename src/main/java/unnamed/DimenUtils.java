/*
 * Both conversions use the system display density, not a context's own.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels.
 */
public class DimenUtils {
    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 2.625, 4 dp is 10.5, which gives 11.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pxToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
