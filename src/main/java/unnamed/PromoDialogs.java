/*
 * Handles a promotion request by logging the package name through Logger2. Nothing is shown to the
 * user.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the promotion of the pro app (not rebuilt here): shows nothing.
 */
public class PromoDialogs {
    public static void showPromo(AppCompatActivity activity, int iconRes, String packageName) {
        Logger2.log("promotion of", packageName);
    }
}
