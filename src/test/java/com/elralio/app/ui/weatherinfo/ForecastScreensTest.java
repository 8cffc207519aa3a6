/*
 * Tests the forecast list screens, the daily detail and the moon calendar against weather loaded
 * for a saved place. Each test saves Paris through savePlace, which blocks until the load
 * finishes, then opens a screen in the host with open. Views are compared against the same
 * DataHour and DataDay objects, formatted with the app's own helpers. Rows are reached through
 * row, which lays a list out at a fixed size so the wanted holder exists.
 */
package com.elralio.app.ui.weatherinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elralio.app.ui.weatherinfo.dailydetail.DailyDetailFragment;
import com.elralio.app.ui.weatherinfo.graphs.GraphsFragment;
import com.elralio.app.ui.weatherinfo.homedetail.HomeDetailFragment;
import com.elralio.app.ui.weatherinfo.homedetail.adapter.WeatherDayInfoAdapter;
import com.elralio.app.ui.weatherinfo.homedetail.adapter.WeatherHourInfoAdapter;
import com.elralio.app.ui.weatherinfo.homedetail.next24hours.Next24HoursFragment;
import com.elralio.app.ui.weatherinfo.homedetail.next7days.Next7DaysFragment;
import com.elralio.app.ui.weatherinfo.moonviewer.MoonViewerFragment;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.DataHour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AppUtils;
import unnamed.DateFormatUtils;

@RunWith(RobolectricTestRunner.class)
public class ForecastScreensTest extends WeatherScreenTest {

    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Exact specs of 1080 by 20000 pixels make the list tall enough to bind rows far down at
        // once, so a later position still has a holder; layout must follow measure before holders
        // are attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void next24HoursListsTheHoursAndARowExpands() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        Next24HoursFragment next24 = open(Next24HoursFragment.newInstance(paris.getId()));
        DataHour hour = paris.getWeatherEntity().getHourly().getData().get(0);
        String zone = paris.getWeatherEntity().getTimezone();

        assertEquals(24, next24.rvNext24Hours.getAdapter().getItemCount());
        assertEquals("Paris", next24.tvAddressTitle.getText().toString());
        WeatherHourInfoAdapter.ItemWeatherHourInfoHolder first = (WeatherHourInfoAdapter.ItemWeatherHourInfoHolder) row(next24.rvNext24Hours, 0);
        // Hour times are in seconds, so they are multiplied by 1000 for milliseconds, and
        // formatted in the place's own time zone rather than the device's.
        assertEquals(DateFormatUtils.formatInZone(hour.getTime() * 1000L, zone, "HH:mm"), first.tvTime.getText().toString());
        assertEquals(AppUtils.formatTemperature(hour.getTemperature()), first.tvMaxTemperature.getText().toString());
        assertEquals(hour.getSummary(), first.tvSummary.getText().toString());
        assertEquals(AppUtils.formatPrecipProbability(hour.getPrecipProbability()), first.tvChanceOfRain.getText().toString());

        // Tapping a row toggles its detail panel; idle lets the posted change run before
        // visibility is read.
        first.itemView.performClick();
        idle();
        assertEquals(View.VISIBLE, first.rllWeatherInfo.getVisibility());
        assertEquals(10, first.rvHourInfo.getAdapter().getItemCount());
    }

    @Test
    public void next7DaysListsTheDaysAndOpensADay() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        Next7DaysFragment next7 = open(Next7DaysFragment.newInstance(paris.getId()));
        List<DataDay> days = paris.getWeatherEntity().getDaily().getData();

        assertEquals(days.size(), next7.rvNext7Days.getAdapter().getItemCount());
        WeatherDayInfoAdapter.ItemWeatherDayInfoHolder second = (WeatherDayInfoAdapter.ItemWeatherDayInfoHolder) row(next7.rvNext7Days, 1);
        assertEquals(AppUtils.formatTemperature(days.get(1).getTemperatureMin()), second.tvMinTemperature.getText().toString());
        assertEquals(AppUtils.formatTemperature(days.get(1).getTemperatureMax()), second.tvMaxTemperature.getText().toString());

        second.itemView.performClick();
        idle();
        DailyDetailFragment day = (DailyDetailFragment) top();
        assertEquals("Paris", day.tvAddressTitle.getText().toString());
        assertEquals(days.get(1).getSummary(), day.tvWeatherSummary.getText().toString());
        assertEquals(10, day.rvWeatherInfoDetail.getAdapter().getItemCount());
        // The day's hours arrive asynchronously, so the test polls until the adapter has items;
        // the first hour must start at the tapped day's timestamp, and there must be 24 of them.
        waitFor(() -> day.hourAdapter.getItemCount() > 0);
        DataHour firstHour = day.hourAdapter.getItems().get(0);
        assertEquals(days.get(1).getTime(), firstHour.getTime());
        assertEquals(24, day.hourAdapter.getItemCount());
    }

    @Test
    public void eachScreensBackArrowClosesIt() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        long id = paris.getId();
        // Each screen is opened onto the back stack in turn; since the stack must be empty after
        // each back tap, every screen must pop only itself.
        for (Fragment screen : new Fragment[]{HomeDetailFragment.newInstance(id), GraphsFragment.newInstance(id),
                DailyDetailFragment.newInstance(id, paris.getWeatherEntity().getDaily().getData().get(1), paris.getWeatherEntity().getTimezone()),
                Next24HoursFragment.newInstance(id), Next7DaysFragment.newInstance(id), MoonViewerFragment.newInstance(id)}) {
            Toolbar toolbar = open(screen).getView().findViewById(R.id.tb_weather_detail);
            View arrow = null;
            // The navigation button has no id, so it is found as the ImageButton child whose
            // drawable is the toolbar's navigation icon itself.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton && ((ImageButton) toolbar.getChildAt(i)).getDrawable() == toolbar.getNavigationIcon()) {
                    arrow = toolbar.getChildAt(i);
                }
            }
            arrow.performClick();
            idle();
            assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Test
    public void moonCalendarShowsTheMonthAndTheTappedDaysPhase() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        MoonViewerFragment moon = open(MoonViewerFragment.newInstance(paris.getId()));
        String[] phases = host.getResources().getStringArray(R.array.moon_phases);
        int today = moon.presenter.getSelectedPosition();
        int cells = moon.rvMoonCalendar.getAdapter().getItemCount();
        // The calendar grid must hold whole weeks of seven cells, at least four of them.
        assertEquals(0, cells % 7);
        assertTrue(cells >= 28);

        DataDay tomorrow = paris.getWeatherEntity().getDaily().getData().get(1);
        row(moon.rvMoonCalendar, today + 1).itemView.performClick();
        idle();
        // The phase is scaled by 8 and rounded to pick one of the moon_phases names; % 8 folds a
        // rounded 8 back to index 0, e.g. 0.97 × 8 = 7.76 rounds to 8 and becomes 0.
        assertEquals(phases[(int) Math.round(tomorrow.getMoonPhase() * 8) % 8], moon.tvMoonSummary.getText().toString());
        // The tapped cell is fetched again after a fresh layout, so its marker is read from the
        // holder bound now, not the one clicked.
        assertEquals(View.VISIBLE, ((com.elralio.app.ui.weatherinfo.moonviewer.adapter.MoonCalendarAdapter.MoonViewHolder)
                row(moon.rvMoonCalendar, today + 1)).ivClicked.getVisibility());
    }
}
