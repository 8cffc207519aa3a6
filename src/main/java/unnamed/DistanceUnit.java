/*
 * Defines two distance units, mm and in. getDisplayNames returns their display names in
 * declaration order, each looked up through AppUtils with the given context.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public enum DistanceUnit {
    mm("mm"),
    in("in");

    DistanceUnit(String msg) {
    }

    public static List<String> getDisplayNames(Context context) {

        List<String> names = new ArrayList<>();

        DistanceUnit[] units = DistanceUnit.values();
        for (DistanceUnit unit : units) {
            names.add(AppUtils.getDisplayName(context, unit));
        }

        return names;
    }
}
