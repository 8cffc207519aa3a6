package unnamed;

import android.content.Context;

/**
 * Which address each home-screen widget shows; set up with the application's context at start.
 */
public class AddressHelper {
    public static Context context;

    public static void setup(Context context) {
        AddressHelper.context = context.getApplicationContext();
    }
}
