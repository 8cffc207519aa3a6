/*
 * Estimates a moon phase index from 0 to 7 for a date, from its day of the year plus a year-based
 * correction.
 */
package unnamed;

import java.util.Calendar;

public class CalendarHelper {

    public static int getMoonPhase(Calendar utcAtMidnight) {
        int[] DAYS_TILL_MONTH = {-1, -1, 30, 58, 89, 119, 150, 180, 211, 241, 272, 303, 333};

        int year = utcAtMidnight.get(Calendar.YEAR);
        int month = utcAtMidnight.get(Calendar.MONTH) + 1;
        double dayOfMonth = utcAtMidnight.get(Calendar.HOUR) / 24 +
                utcAtMidnight.get(Calendar.DAY_OF_MONTH) +
                utcAtMidnight.get(Calendar.MINUTE) / 60 / 24 +
                utcAtMidnight.get(Calendar.SECOND) / 60 / 60 / 24;
        if ((month < 0) || (month > 12)) {
            month = 0;
        }
        double doy = DAYS_TILL_MONTH[month] + dayOfMonth;
        if ((month > 2) && isLeapYear(year)) {
            doy += 1.0D;
        }
        int c = year / 100;
        int e = year % 19;
        c++;
        int n = (11 * (e + 1) + 20 + (8 * c + 5) / 25 - 5 - (3 * c / 4 - 12)) % 30;
        // Java's % keeps the dividend's sign, so a negative sum leaves n at or below zero; adding
        // 30 brings it into 1 to 30.
        if (n <= 0) {
            n += 30;
        }
        if (((n == 25) && (e + 1 > 11)) || (n == 24)) {
            n++;
        }
        int ddd = (int) doy + n;
        // x % 177 lies in 0..176, so dividing by 22 gives 0..8, and & 7 folds 8 to 0; the result
        // is thus 0..7.
        ddd = (6 * ddd + 11) % 177 / 22 & 7;

        return ddd;
    }

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0) && ((year % 400 == 0) || (year % 100 != 0));
    }
}
