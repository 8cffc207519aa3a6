/*
 * Application subclass that decrypts a bundled configuration string and then sets up the app's
 * helper singletons in a fixed order on process start. It releases the app store when the process
 * terminates. A static flag records whether the app is marked active.
 */
package com.elralio.app;

import com.google.android.utils.language.LBaseApplication;

import unnamed.AddressHelper;
import unnamed.AddressListManager;
import unnamed.AppStore;
import unnamed.CipherHelper;
import unnamed.ConfigHelper;
import unnamed.DebugHelper;
import unnamed.NewsPreferences;
import unnamed.NewsSettings;

public class BaseApplication extends LBaseApplication {
    /**
     * Decrypted once during class initialization, before onCreate runs, so ConfigHelper.init
     * receives the decrypted result.
     */
    public static final String configPayload = new CipherHelper(CipherHelper.keyMaterial(), "YOUR_16_CHAR_KEY").decrypt("MCd/LHTpeLQVpuet5zYGvDc71Icyl5S1qORvZNr/dlKZQz/crUZFVnO27hX/OcmuLisxxpEGLkQiMXZeih/UpADYtOglSitpYflTbWvAZ6SORc1xbBm2aRg4s1DfsEKF");
    /**
     * The lifecycle methods below never touch this flag; only markActive and markInactive change
     * it.
     */
    public static boolean active = false;

    public static void markInactive() {
        active = false;
    }

    public static void markActive() {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Configuration is set up first, so the helpers after it are initialized once it has been
        // handed the payload.
        ConfigHelper.init(this, configPayload);
        AddressListManager.getInstance().initialize(getApplicationContext());
        AppStore.getInstance().init(this, "com.example.weather.realtime.forecast");
        NewsSettings.init(this);
        AddressHelper.setup(this);
        NewsPreferences.load(this);
        NewsPreferences.apply(this);
        DebugHelper.setEnabled(true);

    }

    @Override
    public void onTerminate() {
        // The app store is released before super.onTerminate, matching its init in onCreate.
        AppStore.getInstance().release(this);
        super.onTerminate();
    }
}
