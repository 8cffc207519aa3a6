/*
 * Shows a string resource as a short toast, using the application context from Utils.getApp().
 */
package unnamed;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts over the application context.
 */
public class ToastHelper {
    public static void show(int messageRes) {
        Toast.makeText(Utils.getApp(), messageRes, Toast.LENGTH_SHORT).show();
    }
}
