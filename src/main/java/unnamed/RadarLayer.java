/*
 * Pairs a layer's shown title with its type string. Both fields are mutable.
 */
package unnamed;

/**
 * A map layer of the radar screen: its title and its type (one of RadarConfig.TYPES).
 */
public class RadarLayer {
    public CharSequence title;
    public String type;

    public RadarLayer(CharSequence title, String type) {
        this.title = title;
        this.type = type;
    }
}
