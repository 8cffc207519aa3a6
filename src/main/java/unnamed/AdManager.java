/*
 * Runs a full-screen ad callback's three steps at once on the caller's thread: loading starts,
 * loading ends, then it finishes with the placement passed back as the action.
 */
package unnamed;

import android.content.Context;

/**
 * Stand-in for the full-screen ad service (not rebuilt here): shows nothing and reports its
 * callbacks at once.
 */
public class AdManager {
    public static void show(Context context, int placement, AdCallback callback) {
        callback.onLoadingStart();
        callback.onLoadingEnd();
        callback.onFinished(placement);
    }
}
