/*
 * Robolectric tests of place search: a typed query is submitted through the editor's search
 * action, the results list fills, and a picked result becomes a new saved place. Before each test
 * London and Paris are saved and put in WeatherSettings in the order Paris, London, so the new
 * place can be checked to land after them. searchFor waits for the background search, and a picked
 * place closes the screen only once its weather is loaded.
 */
package com.elralio.app.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.app.ui.weatherinfo.WeatherScreenTest;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import unnamed.AddressListManager;
import unnamed.WeatherSettings;

@RunWith(RobolectricTestRunner.class)
public class SearchLocationActivityTest extends WeatherScreenTest {
    public SearchLocationActivity search;
    /**
     * The results RecyclerView, looked up once the activity has been set up.
     */
    public RecyclerView results;

    @Before
    public void openSearch() throws Exception {
        Address london = savePlace("London", 51.5074, -0.1278);
        Address paris = savePlace("Paris", 48.8566, 2.3522);
        // The order given here is the order read back below, so Paris is first and a new place is
        // third.
        WeatherSettings.getInstance().setAddressMap(Arrays.asList(paris, london));
        search = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
        results = search.findViewById(R.id.rv_search_result);
    }

    public void searchFor(String text) throws InterruptedException {
        search.edtSearch.setText(text);
        search.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A blank query may leave the list empty, so the wait ends at once for it instead of
        // waiting for results that never come.
        waitFor(() -> results.getAdapter().getItemCount() > 0 || text.trim().isEmpty());
    }

    @Test
    public void aPickedPlaceIsAddedLastWithItsWeather() throws Exception {
        // The trailing space in the query still gives exactly one result.
        searchFor("los ");
        assertEquals(1, results.getAdapter().getItemCount());
        // Robolectric does no layout by itself; without measure and layout no view holder is bound
        // and the lookup below returns null.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> search.isFinishing()); // once the place's weather is loaded

        List<Address> ordered = AddressListManager.getInstance().getOrderedAddresses();
        assertEquals(3, ordered.size());
        assertEquals("Paris", ordered.get(0).getAddressName());
        assertEquals("Los Angeles, United States", ordered.get(2).getAddressName());
        // The new place is stored with its weather, which is why the screen finishes only after
        // that load.
        assertNotNull(ordered.get(2).getWeatherEntity());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The result tells the caller that the list of places has changed.
        assertTrue(shadowOf(search).getResultIntent().hasExtra("KEY_ADDRESS_LIST_BE_CHANGED"));
    }

    @Test
    public void anEmptySearchListsAndAddsNothing() throws Exception {
        // A first search fills the list, so the blank search after it must empty it.
        searchFor("par");
        assertEquals(1, results.getAdapter().getItemCount());
        searchFor("  ");

        assertEquals(0, results.getAdapter().getItemCount());
        // Only the two places from setup remain, and the screen stays open.
        assertEquals(2, repository.getAddresses().size());
        assertFalse(search.isFinishing());
    }
}
