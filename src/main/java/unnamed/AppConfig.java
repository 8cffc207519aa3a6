/*
 * One global premium flag, false unless code sets it.
 */
package unnamed;

/**
 * Stand-in for the billing state (not rebuilt here): the app is not paid for; only a test may set it.
 */
public class AppConfig {
    public static boolean isPremium = false;
}
