/*
 * Holds one global static flag, which is false until some code sets it.
 */
package unnamed;

/**
 * Whether the check for the installed pro app is skipped.
 */
public class ProFlags {
    public static boolean proCheckDisabled = false;
}
