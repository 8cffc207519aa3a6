/*
 * Builds the calendar once, from the place's forecast and time zone, and keeps it along with the
 * index of today. The view then shows whichever day is selected, starting with today when the view
 * attaches.
 */
package unnamed;

import android.content.Context;

import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.weather.DataDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The moon calendar of the current month at a place: the phase of each day, from the forecast's
 * moonPhase where the forecast reaches, else from CalendarHelper.
 */
public class MoonViewerPresenter extends ForecastPresenter<WeatherView> {
    public List<MoonPhase> calendar;
    public int selectedPosition;

    public MoonViewerPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(WeatherView view) {
        super.attachView(view);
        showDay(getSelectedPosition());
    }

    public TimeZone getZone() {
        return getTimeZoneId() != null ? TimeZone.getTimeZone(getTimeZoneId()) : TimeZone.getDefault();
    }

    public List<String> getDailyList() {
        List<String> days = new ArrayList<>();
        // 1 January 2017 was a Sunday, so this yields the seven short day names from Sunday on, in
        // the default locale.
        Calendar day = new GregorianCalendar(2017, Calendar.JANUARY, 1);
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            days.add(new SimpleDateFormat("EEE", Locale.getDefault()).format(day.getTime()));
        }
        return days;
    }

    /**
     * Whole weeks from the Sunday before the 1st of this month to the Saturday after its last day.
     */
    public List<MoonPhase> getCalendar() {
        if (calendar == null) {
            calendar = new ArrayList<>();
            Calendar today = new GregorianCalendar(getZone());
            Calendar day = new GregorianCalendar(getZone());
            day.clear();
            // Each day is taken at local noon, and getPhase compares forecast times against that
            // instant.
            day.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1, 12, 0);
            // SUNDAY is 1, so if the 1st is a Wednesday (4), this steps back three days.
            day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
            // Runs through the month and then on to the next Sunday, which is left out; a 31-day
            // month that starts on a Wednesday gives 3 + 31 + 1 = 35 entries.
            do {
                if (day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                    selectedPosition = calendar.size();
                }
                calendar.add(new MoonPhase(day.getTime(), getPhase(day)));
                day.add(Calendar.DAY_OF_MONTH, 1);
            } while (day.get(Calendar.MONTH) == today.get(Calendar.MONTH) || day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
        }
        return calendar;
    }

    public int getPhase(Calendar day) {
        for (DataDay forecast : getDays()) {
            // A forecast day matches when its time lies less than 12 hours from this noon.
            if (Math.abs(forecast.getTime() * 1000L - day.getTimeInMillis()) < 12 * 3600 * 1000L) {
                // moonPhase is a fraction of the cycle: 0.5 gives 4, and 0.97 gives round(7.76) =
                // 8, which wraps to 0.
                return (int) Math.round(forecast.getMoonPhase() * 8) % 8;
            }
        }
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        // Days beyond the forecast go to CalendarHelper as midnight UTC of the same calendar date.
        utc.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return CalendarHelper.getMoonPhase(utc);
    }

    public int getSelectedPosition() {
        // Builds the calendar first, since that is where selectedPosition is set.
        getCalendar();
        return selectedPosition;
    }

    public void onDaySelected(int position) {
        getView().selectDay(position);
        showDay(position);
    }

    public void showDay(int position) {
        MoonPhase moonPhase = getCalendar().get(position);
        getView().setMoonImage(moonPhase.getIconResId());
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.getDefault());
        format.setTimeZone(getZone());
        getView().setDate(format.format(moonPhase.getDate()));
        // The same phase index picks the text from the moon_phases array, so that array needs an
        // entry for each of 0..7.
        getView().setDescription(context.getResources().getStringArray(R.array.moon_phases)[moonPhase.phase]);
    }
}
