/*
 * Holds one public int constant that serves as an Android resource id.
 */
package unnamed;

public final class IndicatorResources {
    public static final int isb_indicator=0x7f0c005f;
}
