/*
 * A lazily created single instance with no state; each check reads the system's current grant.
 * Location is asked for through the runtime dialog and the overlay permission through a system
 * settings screen, and both answers come back to the activity.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The location permission, and the "draw over other apps" permission that the weather-news pop-up
 * and the lock screen need.
 */
public class LocationPermissionHelper {
    /**
     * The request code of the overlay permission screen, for the activity's onActivityResult.
     */
    public static final int REQUEST_OVERLAY_PERMISSION = 1005;

    public static LocationPermissionHelper instance;

    public static LocationPermissionHelper getInstance() {
        if (instance == null) {
            instance = new LocationPermissionHelper();
        }
        return instance;
    }

    public boolean hasPermission(Context context) {
        // Either permission is enough, so coarse-only access counts as granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the user from the given activity; the answer comes to its onRequestPermissionsResult
     * with request code 1004.
     */
    public void requestPermission(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException; both permissions
        // are asked for in one dialog.
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1004);
    }

    /**
     * Always true below API 23, where the permission is granted at install.
     */
    public boolean hasOverlayPermission(Context context) {
        // Settings.canDrawOverlays exists only from API 23, so the version test has to run first.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system screen where the user grants the permission to this app; an activity hears
     * of the user's return in onActivityResult (REQUEST_OVERLAY_PERMISSION).
     */
    public void requestOverlayPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
        } else {
            // Starting an activity from a context that is not an Activity needs this flag, and no
            // result comes back on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
