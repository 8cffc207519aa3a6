/*
 * Keeps a list of package names to look for, without duplicates, and on refresh records which of
 * them the PackageManager knows. isPromoInstalled answers from the last refresh, so it returns
 * false before the first refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether one of the promoted apps is installed on the device.
 */
public class PromoChecker {
    public static PromoChecker instance;
    public List<String> packages = new ArrayList<>();
    public List<String> installed = new ArrayList<>();

    public static PromoChecker getInstance() {
        if (instance == null) {
            instance = new PromoChecker();
        }
        return instance;
    }

    public void addPackage(String packageName) {
        if (!packages.contains(packageName)) {
            packages.add(packageName);
        }
    }

    public void refresh() {
        // Cleared first so that an app uninstalled since the last refresh drops out of the list.
        installed.clear();
        PackageManager manager = com.blankj.utilcode.util.Utils.getApp().getPackageManager();
        for (String packageName : packages) {
            try {
                manager.getPackageInfo(packageName, 0);
                installed.add(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.log(packageName, "not installed");
            }
        }
    }

    public boolean isPromoInstalled(Activity activity) {
        return !installed.isEmpty();
    }
}
