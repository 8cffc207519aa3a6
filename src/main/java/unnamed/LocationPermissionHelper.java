package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "draw over other apps" permission that the weather-news pop-up needs.
 */
public class LocationPermissionHelper {
    public static LocationPermissionHelper instance;

    public static LocationPermissionHelper getInstance() {
        if (instance == null) {
            instance = new LocationPermissionHelper();
        }
        return instance;
    }

    /**
     * Always true below API 23, where the permission is granted at install.
     */
    public boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system screen where the user grants the permission to this app.
     */
    public void requestPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
