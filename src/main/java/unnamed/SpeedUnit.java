/*
 * Declaration order indexes R.array.speed_units and the rows of the wind speed dialog. valueOf
 * turns a stored name back into a constant, so renaming or reordering constants changes both
 * stored and shown values.
 */
package unnamed;

import android.content.Context;

import com.elralio.weatherpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wind speed units; toString() is the value stored in the settings.
 */
public enum SpeedUnit {
    Kmh,
    Ms,
    Mph,
    Knot;

    /**
     * One display name per constant, in declaration order, from R.array.speed_units.
     */
    public static List<String> getDisplayNames(Context context) {

        List<String> names = new ArrayList<>();

        String[] displayNames = context.getResources().getStringArray(R.array.speed_units);
        for (SpeedUnit unit : SpeedUnit.values()) {
            // Knot has ordinal 3, so it takes entry 3 of R.array.speed_units.
            names.add(displayNames[unit.ordinal()]);
        }

        return names;
    }
}
