/*
 * Tests the home detail screen for a saved place: the values shown, the empty state, refresh with
 * and without the server, switching places, the graph pager, the graphs screen, the options menu
 * and the radar button. Each test saves places through savePlace, opens a HomeDetailFragment in
 * the host, and drives it with clicks, direct handler calls or EventBus posts. It then checks
 * views, presenter fields, repository rows or started intents. LoadingHost stands in for the host
 * where the fragment's loading calls must be observed.
 */
package com.elralio.app.ui.weatherinfo.homedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.app.ui.weatherinfo.DetailTestHost;
import com.elralio.app.ui.weatherinfo.WeatherScreenTest;
import com.elralio.app.ui.weatherinfo.graphs.BarChartTemperatureFragment;
import com.elralio.app.ui.weatherinfo.graphs.GraphsFragment;
import com.elralio.app.ui.weatherinfo.graphs.WeatherLineChartFragment;
import com.elralio.app.ui.weatherinfo.moonviewer.MoonViewerFragment;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.DataDay;
import com.elralio.weathersdk.models.weather.WeatherEntity;
import com.jalvoro.radar.RadarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.util.List;

import unnamed.AlertDialog;
import unnamed.AppUtils;
import unnamed.DialogButtonType;
import unnamed.LoadingView;
import unnamed.SettingsChangedEvent;
import unnamed.SettingsEventType;
import unnamed.WeatherDataEvent;
import unnamed.WeatherDetailsAdapter;
import unnamed.WeatherEventType;

@RunWith(RobolectricTestRunner.class)
public class HomeDetailFragmentTest extends WeatherScreenTest {

    /**
     * Besides hosting, it implements LoadingView and records whether loading is shown, so a test
     * can see the fragment start and end a loading state.
     */
    public static class LoadingHost extends DetailTestHost implements LoadingView {
        boolean loading;

        @Override public void showLoading() { loading = true; }

        @Override public void showLoading(String message) { loading = true; }

        @Override public void dismissLoading() { loading = false; }
    }

    @Test
    public void showsThePlaceWeatherAndDetails() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        HomeDetailFragment detail = open(HomeDetailFragment.newInstance(paris.getId()));

        WeatherEntity weather = paris.getWeatherEntity();
        assertEquals("Paris", detail.tvAddressTitle.getText().toString());
        assertEquals(AppUtils.formatTemperature(weather.getCurrently().getTemperature()), detail.tvTemperature.getText().toString());
        assertEquals(weather.getCurrently().getSummary(), detail.tvSummary.getText().toString());
        // The next-hour and next-day texts must come from index 1, not 0, of the hourly and daily
        // lists.
        assertEquals(weather.getHourly().getData().get(1).getSummary(), detail.tvNextHourSummary.getText().toString());
        assertEquals(weather.getDaily().getData().get(1).getSummary(), detail.tvSummaryNextDay.getText().toString());
        assertEquals(weather.getDaily().getSummary(), detail.tvNext7DaysSummary.getText().toString());
        assertEquals(10, detail.rvWeatherInfoDetail.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.swipeRefreshLayout.getVisibility());
    }

    @Test
    public void aPlaceWithoutWeatherShowsTheNoDataText() {
        // Saved directly, with no loader run, so this place has no weather entity.
        Address oslo = new Address(null, "Oslo", 59.91, 10.75, false, 0, null);
        repository.saveAddress(oslo);
        HomeDetailFragment detail = open(HomeDetailFragment.newInstance(oslo.getId()));
        // A settings change is posted while the place has no weather; the screen must still end
        // with the no-data text shown and the refresh layout gone.
        EventBus.getDefault().post(new SettingsChangedEvent(SettingsEventType.TEMPERATURE_UNIT_CHANGED));

        assertEquals(View.VISIBLE, detail.tvNoData.getVisibility());
        assertEquals(View.GONE, detail.swipeRefreshLayout.getVisibility());
    }

    @Test
    public void pullToRefreshLoadsAgain() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        HomeDetailFragment detail = open(HomeDetailFragment.newInstance(paris.getId()));
        WeatherEntity weather = paris.getWeatherEntity();
        // Setting updated to 0 lets the test see the refresh replace the stored weather: the wait
        // ends only once a second request has been served and updated is non-zero again.
        weather.setUpdated(0);
        repository.session.getWeatherEntityDao().update(weather);

        detail.onRefresh();
        waitFor(() -> server.getRequestCount() >= 2 && detail.presenter.weatherEntity != null
                && detail.presenter.currentAddress.getWeatherEntity().getUpdated() != 0);
        assertTrue(detail.presenter.currentAddress.getWeatherEntity().getUpdated() != 0);
        // Exactly two requests: one from savePlace and one from the refresh.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aFailedReloadHidesTheLoading() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        // The host is replaced before opening, so the fragment attaches to an activity that
        // records loading.
        host = Robolectric.buildActivity(LoadingHost.class).setup().get();
        HomeDetailFragment detail = open(HomeDetailFragment.newInstance(paris.getId()));
        paris.getWeatherEntity().setUpdated(0);
        repository.session.getWeatherEntityDao().update(paris.getWeatherEntity());
        // With the server stopped the refresh fails; onRefresh must show loading at once, and the
        // failure must dismiss it again.
        server.stop();

        detail.onRefresh();
        assertTrue(((LoadingHost) host).loading);
        waitFor(() -> !((LoadingHost) host).loading);
        assertFalse(((LoadingHost) host).loading);
    }

    @Test
    public void afterItsPlaceIsDeletedTheDetailStillTakesEventsAndAnotherPlace() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        Address oslo = savePlace("Oslo", 59.91, 10.75);
        HomeDetailFragment detail = open(HomeDetailFragment.newInstance(paris.getId()));
        // The place is deleted while its screen is open, then a change event for its id is posted
        // twice; the test needs neither post to throw and the presenter to still switch to another
        // place.
        repository.deleteAddress(paris);
        WeatherDataEvent changed = new WeatherDataEvent(WeatherEventType.WEATHER_DATA_CHANGED);
        changed.addressId = paris.getId();
        EventBus.getDefault().post(changed);
        EventBus.getDefault().post(changed);

        detail.presenter.setAddressById(oslo.getId());
        assertEquals("Oslo", detail.tvAddressTitle.getText().toString());
    }

    @Test
    public void titleSwitchesThePlace() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        Address oslo = savePlace("Oslo", 59.91, 10.75);
        HomeDetailFragment detail = open(HomeDetailFragment.newInstance(paris.getId()));

        click(R.id.lnl_title);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.rv_dialog_items);
        // Nothing lays out the dialog's list here, so it is measured and laid out by hand before
        // holders are fetched; the asserts below need row 1 to be Oslo.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        assertEquals("Oslo", detail.tvAddressTitle.getText().toString());
        assertEquals((long) oslo.getId(), detail.presenter.getAddressId());
        // Switching must move the presenter and the graph adapter's location as well as the title.
        assertEquals((long) oslo.getId(), detail.graphsAdapter.locationId);
        // the details dialog shows what the tiles show
        detail.onClickDetails();
        RecyclerView details = ShadowDialog.getLatestDialog().findViewById(R.id.rv_weather_details);
        // The comparison is by index, so both adapters must list the details in the same order.
        for (int i = 0; i < detail.weatherInfoAdapter.getItemCount(); i++) {
            assertEquals(detail.weatherInfoAdapter.getItems().get(i).getValue(),
                    ((WeatherDetailsAdapter) details.getAdapter()).getItems().get(i).getValue());
        }
    }

    @Test
    public void moreExpandsAndDetailsOpenTheDialog() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        HomeDetailFragment detail = open(HomeDetailFragment.newInstance(paris.getId()));

        // The same view toggles the extra panel and switches its label between Hide and More.
        click(R.id.lnl_more);
        assertEquals(View.VISIBLE, detail.rllWeatherInfo.getVisibility());
        assertEquals("Hide", detail.tvMore.getText().toString());
        click(R.id.lnl_more);
        assertEquals(View.GONE, detail.rllWeatherInfo.getVisibility());
        assertEquals("More", detail.tvMore.getText().toString());

        detail.onClickDetails();
        RecyclerView details = ShadowDialog.getLatestDialog().findViewById(R.id.rv_weather_details);
        assertEquals(10, details.getAdapter().getItemCount());
    }

    @Test
    public void graphPagerStepsThroughSevenGraphs() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        HomeDetailFragment detail = open(HomeDetailFragment.newInstance(paris.getId()));
        String[] names = host.getResources().getStringArray(R.array.graph_names);

        // Seven pages; the left arrow is hidden on the first page and the right arrow on the last.
        assertEquals(7, detail.graphsAdapter.getCount());
        assertEquals(View.INVISIBLE, detail.ivLeft.getVisibility());
        for (int page = 1; page < 7; page++) {
            click(R.id.iv_right);
            // After each right tap, the title must be that page's name from graph_names in upper
            // case.
            assertEquals(names[page].toUpperCase(), detail.tvTitleOfGraph.getText().toString());
        }
        assertEquals(View.INVISIBLE, detail.ivRight.getVisibility());
        click(R.id.iv_left);
        // One left tap from the last page, index 6, lands on index 5.
        assertEquals(5, detail.viewPagerGraphs.getCurrentItem());
    }

    @Test
    public void graphsButtonOpensTheGraphsScreenWithItsCharts() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        // one night just above 0 °C and the others at 10 °C: the shared scale starts at 0
        List<DataDay> data = paris.getWeatherEntity().getDaily().getData();
        for (DataDay day : data) {
            day.setTemperatureMin(day == data.get(0) ? 32.5 : 50);
            day.setTemperatureMax(60);
        }
        // updateInTx writes all days in one transaction, before the screen opens and reads them.
        repository.session.getDataDayDao().updateInTx(data);
        open(HomeDetailFragment.newInstance(paris.getId()));

        click(R.id.iv_graphs);

        GraphsFragment graphs = (GraphsFragment) top();
        int days = paris.getWeatherEntity().getDaily().getData().size();
        BarChartTemperatureFragment bars = (BarChartTemperatureFragment) graphs.getChildFragmentManager().findFragmentById(R.id.frame_contain_graph_temperature);
        // The bar chart has one bar fewer than there are days, and its first bar's lowestTemp must
        // be 0.
        assertEquals(days - 1, bars.temperatureAdapter.getItemCount());
        assertEquals(0, bars.temperatureAdapter.getItems().get(0).lowestTemp);
        int[] frames = {R.id.frame_contain_graph_precipitation, R.id.frame_contain_graph_pressure, R.id.frame_contain_graph_wind,
                R.id.frame_contain_graph_humidity, R.id.frame_contain_graph_dew_point, R.id.frame_contain_graph_uv};
        for (int i = 0; i < frames.length; i++) {
            WeatherLineChartFragment chart = (WeatherLineChartFragment) graphs.getChildFragmentManager().findFragmentById(frames[i]);
            // The frames are listed so that the chart in frame i has type i + 1; each line chart's
            // first data set has one entry per day.
            assertEquals(i + 1, chart.chartType);
            assertEquals(days, chart.lineChart.getData().getDataSets().get(0).getEntries().size());
        }
        // turned, the screen keeps its seven charts
        controller.recreate();
        idle();
        // recreate replaces the activity, so the fragment is looked up on the new one from the
        // controller; host and top still point at the old one.
        graphs = (GraphsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertEquals(7, graphs.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void menuDeletesThePlaceButNotTheLastOne() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        HomeDetailFragment detail = open(HomeDetailFragment.newInstance(paris.getId()));

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // With a single place the warning hides its positive button, and tapping the negative one
        // leaves the place saved.
        assertEquals(View.GONE, warning.getButton(DialogButtonType.POSITIVE).getVisibility());
        warning.getButton(DialogButtonType.NEGATIVE).performClick();
        assertNotNull(repository.getAddressById(paris.getId()));

        savePlace("Oslo", 59.91, 10.75);
        // With a second place saved, the same negative button now deletes the place, and the check
        // below needs its weather rows gone too.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogButtonType.NEGATIVE).performClick();
        idle();
        assertNull(repository.getAddressById(paris.getId()));
        assertEquals(0, repository.session.getWeatherEntityDao().queryBuilder().where(
                com.elralio.weathersdk.models.weather.WeatherEntityDao.Properties.AddressId.eq(paris.getId())).count());
    }

    @Test
    public void menuOpensTheMoonCalendar() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        HomeDetailFragment detail = open(HomeDetailFragment.newInstance(paris.getId()));

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_moon));
        // The menu action adds the moon screen through a transaction that runs on idle.
        idle();
        assertTrue(top() instanceof MoonViewerFragment);
    }

    @Test
    public void radarButtonOpensTheRadarForThePlace() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        open(HomeDetailFragment.newInstance(paris.getId()));

        click(R.id.btn_radar_address);
        // The radar starts as a separate activity; its intent must carry the place's coordinates
        // in the LATITUDE and LONGITUDE extras, matched to within 1e-9.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RadarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(48.8566, intent.getDoubleExtra("LATITUDE", 0), 1e-9);
        assertEquals(2.3522, intent.getDoubleExtra("LONGITUDE", 0), 1e-9);
    }
}
