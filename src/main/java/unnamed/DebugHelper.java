/*
 * One static flag, false until setEnabled sets it; Logger2 reads it on every call.
 */
package unnamed;

/**
 * Switches Logger2's debug output.
 */
public class DebugHelper {
    public static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
