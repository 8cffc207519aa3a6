/*
 * A single view callback, kept separate from View.OnClickListener.
 */
package unnamed;

import android.view.View;

/**
 * Taps on a lock-screen page's buttons (open the app, the settings dialog's Done).
 */
public interface LockScreenClickListener {
    void onClick(View v);
}
