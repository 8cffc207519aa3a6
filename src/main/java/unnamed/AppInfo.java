/*
 * Returns the package name of the application registered with blankj's Utils.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

/**
 * The app's own package.
 */
public class AppInfo {
    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }
}
