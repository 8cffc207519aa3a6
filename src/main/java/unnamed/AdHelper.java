/*
 * Reports a rewarded ad as loading and then loaded, at once on the caller's thread; the placement
 * is ignored and onAdError is never called.
 */
package unnamed;

import android.app.Activity;

/**
 * Stand-in for the rewarded ad service (not rebuilt here): shows nothing and reports its callbacks
 * at once.
 */
public class AdHelper {
    public static void showAd(Activity activity, int placement, AdListener listener) {
        listener.onAdLoading();
        listener.onAdLoaded();
    }
}
