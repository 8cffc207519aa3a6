/*
 * interceptBackPress returns false for every activity and flag, so it never reports the back key
 * as taken.
 */
package unnamed;

import android.app.Activity;

/**
 * Stand-in for the rating prompt that may take the back key before the app exits (not rebuilt
 * here): it takes nothing.
 */
public class CommonUtils {
    public static boolean interceptBackPress(Activity activity, boolean force) {
        return false;
    }
}
