/*
 * Adds and clears the window's fullscreen flag, which hides the status bar. Calls should come in
 * pairs so the flag is cleared once the splash ends.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The splash shows full screen.
 */
public class WindowUtils {
    public static void enterSplashMode(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitSplashMode(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
