// Stand-in for MPAndroidChart's LineData (the library is not served here): the data sets and their x/y bounds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;
    private boolean highlightEnabled = true;

    public LineData(LineDataSet... sets) {
        dataSets = sets == null ? new ArrayList<LineDataSet>() : new ArrayList<>(Arrays.asList(sets));
    }

    public void setDrawValues(boolean enabled) {
        for (LineDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** Bounds over all entries; 0 when there are none. */
    public float getXMin() {
        return bound(true, true);
    }

    public float getXMax() {
        return bound(true, false);
    }

    public float getYMin() {
        return bound(false, true);
    }

    public float getYMax() {
        return bound(false, false);
    }

    private float bound(boolean x, boolean min) {
        boolean any = false;
        // Recomputed on every call and 0 with no entries; the library caches its bounds, which
        // stay at ±Float.MAX_VALUE when there is no data.
        float result = 0f;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                float v = x ? e.getX() : e.getY();
                if (!any || (min ? v < result : v > result)) {
                    result = v;
                    any = true;
                }
            }
        }
        return result;
    }
}
