/*
 * Robolectric tests drive the main screen against saved places and the mock weather server of
 * WeatherScreenTest. Each test saves places first, then launches MainActivity, and only then reads
 * the home list or acts on it, so the list is built from what is already stored. The static
 * helpers reach the home fragment in R.id.content_main and the view holders of its list. Deletes
 * go through the same steps each time: a swipe or a menu action opens an AlertDialog, its NEGATIVE
 * button is clicked, and idle() lets the result settle before the repository and the screen are
 * checked.
 */
package com.elralio.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.elralio.app.models.AddressItem;
import com.elralio.app.ui.setting.SettingsActivity;
import com.elralio.app.ui.weatherinfo.ForecastScreensTest;
import com.elralio.app.ui.weatherinfo.WeatherScreenTest;
import com.elralio.app.ui.weatherinfo.home.HomeFragment;
import com.elralio.app.ui.weatherinfo.homedetail.HomeDetailFragment;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;
import com.elralio.weathersdk.models.weather.Alert;
import com.elralio.weathersdk.models.weather.WeatherEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AddressListManager;
import unnamed.AddressListPresenter;
import unnamed.AlertDialog;
import unnamed.AppUtils;
import unnamed.DialogButtonType;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WeatherScreenTest {

    /**
     * Builds the activity through setup(), which runs create, start and resume, then idles once so
     * callers see the screen after its launch work has run.
     */
    public MainActivity launch(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /**
     * Casts without a check, so this fails with ClassCastException once a detail fragment has
     * replaced the home list in R.id.content_main.
     */
    public static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /**
     * The cast holds only for rows of the home list, whose view holders are
     * AddressItem.ViewHolder.
     */
    public static AddressItem.ViewHolder row(MainActivity main, int position) {
        return (AddressItem.ViewHolder) ForecastScreensTest.row(home(main).rvMyPlaces, position);
    }

    @Test
    public void launchShowsTheSavedPlacesWithTheirTemperaturesAfterTheSplash() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        savePlace("Oslo", 59.91, 10.75);
        MainActivity main = launch(null);

        // The splash frame is gone only after the launch has finished, so the list below is read
        // after the splash.
        assertEquals(View.GONE, main.frSplash.getVisibility());
        assertEquals(2, home(main).adapter.getItemCount());
        AddressItem.ViewHolder first = row(main, 0);
        assertEquals("Paris", first.tvAddress.getText().toString());
        // The expected text goes through the same AppUtils.formatTemperature as the row, so it
        // follows the unit setting instead of fixing one.
        assertEquals(AppUtils.formatTemperature(paris.getWeatherEntity().getCurrently().getTemperature()), first.tvTemperature.getText().toString());
        assertEquals("Oslo", row(main, 1).tvAddress.getText().toString());
    }

    @Test
    public void pullToRefreshReloadsEveryPlace() throws Exception {
        for (Address place : new Address[]{savePlace("Paris", 48.8566, 2.3522), savePlace("Oslo", 59.91, 10.75)}) {
            WeatherEntity weather = place.getWeatherEntity();
            // An updated time of 0 marks each place's weather as stale, so the refresh below has
            // to fetch both places again.
            weather.setUpdated(0);
            repository.session.getWeatherEntityDao().update(weather);
        }
        MainActivity main = launch(null);
        int before = server.getRequestCount();

        home(main).onRefresh();
        // Two places need at least two more requests than the launch made; waitFor polls until the
        // background fetches reach the server.
        waitFor(() -> server.getRequestCount() >= before + 2);
        assertTrue(repository.getAddresses().get(0).getWeatherEntity().getUpdated() > 0);
    }

    @Test
    public void dragReordersThePlacesAndTheOrderIsStored() throws Exception {
        savePlace("Paris", 48.8566, 2.3522);
        savePlace("Oslo", 59.91, 10.75);
        MainActivity main = launch(null);

        // Moving Paris from 0 to 1 must write the new order through AddressListManager, which is
        // read back here rather than from the adapter.
        home(main).adapter.moveItem(0, 1);
        List<Address> order = AddressListManager.getInstance().getOrderedAddresses();
        assertEquals("Oslo", order.get(0).getAddressName());
        assertEquals("Paris", order.get(1).getAddressName());
    }

    @Test
    public void swipeDeletesAPlaceButNotTheLastOne() throws Exception {
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        MainActivity main = launch(null);

        // With one place left, the swipe opens a warning whose title is the last-location text
        // instead of a delete confirmation.
        home(main).onItemSwipe(0, ItemTouchHelper.LEFT);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.title_warning_delete_last_location), warning.getTitleView().getText().toString());
        // On the warning, NEGATIVE only closes it, which the next assertion shows by finding Paris
        // still stored.
        warning.getButton(DialogButtonType.NEGATIVE).performClick();
        idle();
        assertNotNull(repository.getAddressById(paris.getId()));

        Address oslo = savePlace("Oslo", 59.91, 10.75);
        idle();
        // Oslo was saved after Paris, so it sits at position 1; in this confirm dialog the
        // NEGATIVE button is the one that deletes.
        home(main).onItemSwipe(1, ItemTouchHelper.LEFT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogButtonType.NEGATIVE).performClick();
        idle();
        assertNull(repository.getAddressById(oslo.getId()));
        assertEquals(1, home(main).adapter.getItemCount());
    }

    @Test
    public void deletingTheFirstPlaceRefreshesTheLockScreen() throws Exception {
        savePlace("Paris", 48.8566, 2.3522);
        savePlace("Oslo", 59.91, 10.75);
        savePlace("Rome", 41.9, 12.5);
        // The lock screen setting is turned on before launch, so a delete can start the lock
        // screen registration service.
        AddressListManager.getInstance().getSettings().setLockScreenEnabled(true);
        MainActivity main = launch(null);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // Rome at 2 is deleted first, then Paris at 0; since the list is cleared before each
        // delete, the service checked below comes from removing the first place.
        for (int position : new int[]{2, 0}) {
            // only the services that this delete starts count
            app.clearStartedServices();
            home(main).onItemSwipe(position, ItemTouchHelper.LEFT);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogButtonType.NEGATIVE).performClick();
            idle();
        }
        Intent service = app.getNextStartedService();
        assertEquals("com.elralio.app.services.RegisterLockScreenService", service.getComponent().getClassName());
    }

    @Test
    public void deletingFromASubScreenGoesBackToTheHomeList() throws Exception {
        savePlace("Paris", 48.8566, 2.3522);
        Address oslo = savePlace("Oslo", 59.91, 10.75);
        MainActivity main = launch(null);
        row(main, 1).itemView.performClick();
        idle();
        HomeDetailFragment detail = (HomeDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_main);
        main.findViewById(R.id.rll_next_7_days).performClick();
        idle();

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogButtonType.NEGATIVE).performClick();
        idle();
        assertNull(repository.getAddressById(oslo.getId()));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HomeFragment);
    }

    @Test
    public void swipingTheCurrentLocationAwayOpensTheSettings() throws Exception {
        Address here = savePlace("Here", 48.8566, 2.3522);
        savePlace("Oslo", 59.91, 10.75);
        here.setIsCurrentAddress(true);
        repository.saveAddress(here);
        AddressListManager.getInstance().getSettings().setSettingCurrentLocation(true);
        MainActivity main = launch(null);

        // The current place may not be the first row, so its position is read from the adapter
        // instead of being assumed.
        int position = home(main).adapter.getItem(0).getAddress().getIsCurrentAddress() ? 0 : 1;
        home(main).onItemSwipe(position, ItemTouchHelper.LEFT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogButtonType.NEGATIVE).performClick();
        idle();
        // Removing the current location is answered by opening the settings rather than by
        // deleting, so the place stays stored.
        assertNotNull(repository.getAddressById(here.getId()));
        Intent settings;
        // Other activities may have been started first, so started intents are drained until
        // SettingsActivity turns up; a null means it was never started.
        do {
            settings = shadowOf(main).getNextStartedActivity();
        } while (settings != null && !SettingsActivity.class.getName().equals(settings.getComponent().getClassName()));
        assertNotNull(settings);
    }

    @Test
    public void closingTheHomeListStopsItsRefreshLoop() throws Exception {
        savePlace("Paris", 48.8566, 2.3522);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        AddressListPresenter list = home(main.get()).presenter;
        // A live home list keeps mRefreshTaskWeather posted on its handler.
        assertTrue(list.mHandler.hasCallbacks(list.mRefreshTaskWeather));

        // Destroying the activity has to remove that callback; if it stays, the presenter keeps
        // running after its screen is gone.
        main.destroy();
        assertFalse(list.mHandler.hasCallbacks(list.mRefreshTaskWeather));
    }

    @Test
    public void tappingAPlaceOpensItsDetail() throws Exception {
        savePlace("Paris", 48.8566, 2.3522);
        Address oslo = savePlace("Oslo", 59.91, 10.75);
        MainActivity main = launch(null);

        row(main, 1).itemView.performClick();
        idle();
        HomeDetailFragment detail = (HomeDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_main);
        // Tapping row 1 opens the detail for Oslo, identified by the presenter's address id.
        assertEquals((long) oslo.getId(), detail.presenter.getAddressId());
    }

    @Test
    public void launchIntentsOpenAPlaceOrShowAnAlert() throws Exception {
        savePlace("Paris", 48.8566, 2.3522);
        Address oslo = savePlace("Oslo", 59.91, 10.75);
        // An ADDRESS_ID extra makes the launch open that place's detail at once, without a tap.
        MainActivity main = launch(new Intent(host, MainActivity.class).putExtra("ADDRESS_ID", (long) oslo.getId()));
        HomeDetailFragment detail = (HomeDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertEquals((long) oslo.getId(), detail.presenter.getAddressId());

        // A second launch with an ALERT extra shows a dialog whose title is the alert's title and
        // whose message starts with its description and a newline.
        Alert alert = new Alert(null, null, "Storm", "Strong winds", "http://example.org/storm", 0, 0);
        launch(new Intent(host, MainActivity.class).putExtra("ALERT", alert));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Storm", dialog.getTitleView().getText().toString());
        assertTrue(dialog.getMessageView().getText().toString().startsWith("Strong winds\n"));
    }

    @Test
    public void oneBackHintsAndASecondWithinTwoSecondsExits() throws Exception {
        savePlace("Paris", 48.8566, 2.3522);
        MainActivity main = launch(null);

        // The first back press only shows a toast and leaves the activity running; the second one,
        // made straight after it, finishes it.
        main.onBackPressed();
        assertEquals(host.getString(R.string.txt_press_the_back_key_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
