/*
 * Holds a date and a phase index from 0 to 7, which picks one of eight drawables.
 */
package unnamed;

import com.elralio.weatherpro.R;

import java.util.Date;

/**
 * The moon's phase on one day: 0 new moon, 2 first quarter, 4 full moon, 6 last quarter.
 */
public class MoonPhase {
    public static final int[] ICONS = {R.drawable.moon_0, R.drawable.moon_1, R.drawable.moon_2, R.drawable.moon_3,
            R.drawable.moon_4, R.drawable.moon_5, R.drawable.moon_6, R.drawable.moon_7};
    public Date date;
    public int phase;

    public MoonPhase(Date date, int phase) {
        this.date = date;
        this.phase = phase;
    }

    public Date getDate() {
        return date;
    }

    public int getIconResId() {
        // A phase outside 0..7 throws ArrayIndexOutOfBoundsException.
        return ICONS[phase];
    }
}
