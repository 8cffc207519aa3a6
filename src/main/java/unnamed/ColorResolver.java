/*
 * Turns a colour resource id into its colour value with the application held by Utils, so callers
 * need no context.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Looks up colour resources through the application context, for callers without a context.
 */
public class ColorResolver {

    public static int resolve(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }
}
