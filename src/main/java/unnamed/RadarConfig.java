/*
 * TYPES, OVERLAY_KEYS and TITLES are parallel arrays: index i of each describes the same layer. A
 * new layer therefore needs an entry at the same position in all three arrays.
 */
package unnamed;

import android.content.Context;

import com.elralio.weatherpro.R;

import java.util.Arrays;

/**
 * The radar screen's layers, their titles and the map page's overlay keys, and the map's size in dp.
 */
public class RadarConfig {
    public static final String[] TYPES = {"WIND", "RAIN_SNOW", "CLOUDS", "HUMIDITY", "PRESSURE", "WAVES", "CURRENTS", "TEMPERATURE"};
    public static final String[] OVERLAY_KEYS = {"wind", "rain", "clouds", "humidity", "pressure", "waves", "currents", "temp"};
    public static final int[] TITLES = {R.string.radar_overlay_wind, R.string.radar_overlay_rain, R.string.radar_overlay_clouds,
            R.string.radar_overlay_humidity, R.string.radar_overlay_pressure, R.string.radar_overlay_waves,
            R.string.radar_overlay_currents, R.string.radar_overlay_temp};
    /**
     * Static, and 0 until set. RadarPresenter puts these values into the radar frame request.
     */
    public static int mapWidth;
    public static int mapHeight;

    /**
     * An unknown type counts as the first layer.
     */
    public static int indexOf(String type) {
        // indexOf gives -1 for an unknown type, which is clamped to 0. So "FOO" yields the "wind"
        // key and the wind title.
        return Math.max(0, Arrays.asList(TYPES).indexOf(type));
    }

    public static CharSequence getLayerTitle(Context context, String type) {
        return context.getText(TITLES[indexOf(type)]);
    }

    public static String getOverlayKey(String type) {
        return OVERLAY_KEYS[indexOf(type)];
    }
}
