/*
 * Reports screen measurements through the utilcode library's ScreenUtils and BarUtils. It also
 * reads a framework flag to tell whether a navigation bar is shown.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.blankj.utilcode.util.BarUtils;

/**
 * Screen sizes in px: the app's area, the whole screen, the status bar.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth();
    }

    public static int getScreenHeight(Context context) {
        return com.blankj.utilcode.util.ScreenUtils.getAppScreenHeight();
    }

    public static int getFullScreenHeight(Context context) {
        return com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
    }

    public static int getStatusBarHeight(Context context) {
        return BarUtils.getStatusBarHeight();
    }

    public static boolean hasNavigationBar(Resources resources) {
        // Looks up the framework's config_showNavigationBar boolean. An id of 0 means the resource
        // is absent, and that counts as no navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && resources.getBoolean(id);
    }
}
