/*
 * Lists the pressure units. Their names, through toString() and valueOf, are the values the
 * settings store. Their declaration order indexes both R.array.pressure_units and the rows of the
 * unit dialog.
 */
package unnamed;

import android.content.Context;

import com.elralio.weatherpro.R;

import java.util.ArrayList;
import java.util.List;

public enum PressureUnit {
    mbar,
    mmHg,
    inHg;

    /**
     * One display name per constant, in declaration order, from R.array.pressure_units.
     */
    public static List<String> getDisplayNames(Context context) {

        List<String> names = new ArrayList<>();

        String[] displayNames = context.getResources().getStringArray(R.array.pressure_units);
        for (PressureUnit unit : PressureUnit.values()) {
            // R.array.pressure_units must hold at least three entries in this order. mmHg has
            // ordinal 1, so it takes entry 1.
            names.add(displayNames[unit.ordinal()]);
        }

        return names;
    }
}
