/*
 * Resolves string and string-array resources without a caller's context, through Utils.getApp(),
 * which must be initialised before these calls.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

/**
 * Strings of the app's resources, read through the application context.
 */
public class ResourceUtils {
    public static String getString(int stringRes) {
        return Utils.getApp().getString(stringRes);
    }

    public static String[] getStringArray(int arrayRes) {
        return Utils.getApp().getResources().getStringArray(arrayRes);
    }
}
