/*
 * Displays the weather detail screen for one stored address, whose id travels from newInstance
 * through the fragment arguments into the presenter. onCreate creates the presenter, restores it
 * from those arguments and attaches this fragment as its view. initViews then binds the presenter
 * and builds the detail grid and the graph pager. From there the presenter pushes data back
 * through the show and set callbacks, which mostly null-check their views. Menu items and click
 * handlers either add child screens into R.id.content_main with the current address id, or start
 * settings with request code 777, whose result onActivityResult handles.
 */
package com.elralio.app.ui.weatherinfo.homedetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.utils.base.BaseFragment;
import com.jalvoro.radar.AmberRadarView;
import com.jalvoro.radar.RadarActivity;
import com.elralio.app.ui.setting.SettingsActivity;
import com.elralio.app.ui.weatherinfo.graphs.GraphsFragment;
import com.elralio.app.ui.weatherinfo.homedetail.next24hours.Next24HoursFragment;
import com.elralio.app.ui.weatherinfo.homedetail.next7days.Next7DaysFragment;
import com.elralio.app.ui.weatherinfo.moonviewer.MoonViewerFragment;
import com.elralio.weatherpro.R;
import com.elralio.weathersdk.models.Address;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressListManager;
import unnamed.AppStore;
import unnamed.AppUtils;
import unnamed.DialogHelper;
import unnamed.FragmentUtils;
import unnamed.WeatherDetailView;
import unnamed.ResourceHelper;
import unnamed.ToastHelper;
import unnamed.WeatherDetail;
import unnamed.WeatherDetailPresenter;
import unnamed.WeatherDetailsAdapter;
import unnamed.WeatherDetailsListener;
import unnamed.WeatherGraphPagerAdapter;

/**
 * Shows detailed weather information for one address.
 */
public class HomeDetailFragment extends BaseFragment implements WeatherDetailView, ViewPager.OnPageChangeListener,
        SwipeRefreshLayout.OnRefreshListener, WeatherDetailsListener {

    /**
     * Stores the address id in the arguments under "WEATHER_DETAIL_DATA"; onCreate passes the
     * whole arguments bundle to presenter.restoreState, so the key must match what the presenter
     * reads.
     */
    public static HomeDetailFragment newInstance( long addressId) {
        HomeDetailFragment fragment = new HomeDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("WEATHER_DETAIL_DATA", addressId);
        fragment.setArguments(arguments);
        return fragment;
    }

    // Interface Attributes
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView ivWeatherIconNext7Days;
    public ImageView ivWeatherIconNext24Hours;
    public ImageView ivBackground;
    public ImageView ivBgImageNext7Days;
    public ImageView ivBgImageNext24Hours;
    public RelativeLayout rllNext24Hours;
    public TextView tvNext24hSummary;
    public TextView tvNextHourSummary;
    public TextView tvSummaryNextDay;
    public TextView tvNext7DaysSummary;
    public TextView tvUnitTemperature;
    public Toolbar toolbar;
    public TextView tvAddressTitle;
    public TextView tvTemperature;
    public TextView tvSummary;
    public LinearLayout lnlDetails;
    public RelativeLayout rllNext7Days;
    public ImageView ivRight;
    public ImageView ivLeft;
    public ViewPager viewPagerGraphs;
    public TextView tvTitleOfGraph;
    public ImageView ivWeather;
    public RelativeLayout rllWeatherInfo;
    public ImageView ivMoreWeatherInfo;
    public TextView tvMore;
    public TextView tvNoData;
    /**
     * Created lazily by startMarquee and reused afterwards, so removeCallbacks there can cancel a
     * runnable that an earlier call posted.
     */
    public Handler marqueeHandler;
    public RecyclerView rvWeatherInfoDetail;

    /**
     * Runs 3000 ms after startMarquee and replaces the END ellipsis that startMarquee set with a
     * marquee; a repeat limit of -1 means the scroll repeats indefinitely.
     */
    public Runnable marqueeRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable fires later than it is posted, so the title view is checked again at
            // run time.
            if (tvAddressTitle != null) {
                //scrolling repeat forever
                tvAddressTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tvAddressTitle.setMarqueeRepeatLimit(-1);
                //required single line for scrolling
                tvAddressTitle.setSingleLine(true);
                tvAddressTitle.setFocusable(true);
            }
        }
    };

    /**
     * Created in setupGraphsPager; onAddressSelected and onPageSelected skip their work while it
     * is still null.
     */
    public WeatherGraphPagerAdapter graphsAdapter;
    public WeatherDetailPresenter presenter;
    public List<WeatherDetail> weatherDetails;
    public WeatherDetailsAdapter weatherInfoAdapter;
    /**
     * Read at index 0 by showHourlySummary and at index 1 by showDailySummary, through
     * AppUtils.getBgImageId, to choose each panel's background image.
     */
    public List<Integer> weatherIds = new ArrayList<>();
    /**
     * Only touched in showLocation, and there only when it is non-null.
     */
    public AmberRadarView mAmberRadarThumbView;

    /**
     * Shows the graph viewer screen for the currently viewed location.
     */
    public final void showGraphsScreen() {
        // Called from onClickGraphs, which requires weather data first, and from
        // onClickMoreGraphs, which does not check.
        FragmentUtils.addFragment(GraphsFragment.
                        newInstance(presenter.getAddressId()),
                true, activityRef.get().getSupportFragmentManager(), R.id.content_main);
    }

    public final void setupGraphsPager() {
        // Construct and register a swipe handler for the graphs ViewPager
        graphsAdapter = new WeatherGraphPagerAdapter(getChildFragmentManager(), presenter.getAddressId(), getContext());
        viewPagerGraphs.setAdapter(graphsAdapter);
        viewPagerGraphs.addOnPageChangeListener(this);
        // The title for page 0 is set here; onPageSelected sets it for every later index.
        tvTitleOfGraph.setText(graphsAdapter.getPageTitle(0));
    }

    /**
     * Makes text view marquee for text longer than view
     */
    public final void startMarquee() {
        // The title starts out truncated with an ellipsis, and the marquee only takes over after
        // the delay below.
        tvAddressTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvAddressTitle.setSingleLine(true);
        tvAddressTitle.setFocusable(true);

        if (marqueeHandler == null) {
            marqueeHandler = new Handler();
        }

        // Switch to marquee scrolling after a short delay
        marqueeHandler.removeCallbacks(marqueeRunnable);
        // Removing any pending runnable first lets a new call restart the delay rather than queue
        // a second switch; for example, calls at 0 s and 2 s give one switch at 5 s.
        marqueeHandler.postDelayed(marqueeRunnable, 3000L);
    }

    /**
     * Rebinds the location before refreshing, and does nothing until onCreate has created the
     * presenter.
     */
    public void refreshPresenter() {
        if (presenter != null) {
            presenter.bindLocation();
            presenter.refreshWeather();
        }
    }

    /**
     * Makes the toolbar the action bar, so the menu from onCreateOptionsMenu appears in it. The
     * navigation icon acts as back. The action bar title is cleared because the address name is
     * shown in tvAddressTitle by setAddressName.
     */
    public final void setupToolbar() {
        activityRef.get().setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(ResourceHelper.getDrawable(activityRef.get(), R.drawable.ic_more_vert_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityRef.get().onBackPressed();
            }
        });
        if (activityRef.get().getSupportActionBar() != null) {
            activityRef.get().getSupportActionBar().setTitle("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings is started with request code 777, the same code disableCurrentLocation uses, so
        // both results share one branch in onActivityResult. Every item, including unmatched ones,
        // still reaches the super call.
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivityForResult(new Intent(activityRef.get(), SettingsActivity.class), 777);
                break;
            case R.id.action_delete:
                presenter.onAddressActionClick();
                break;
            case R.id.action_moon:
                // The moon screen only opens when presenter.hasWeatherData() is true; otherwise a no-data toast
                // is shown.
                if (!presenter.hasWeatherData()) {
                    ToastHelper.show(R.string.no_data);
                } else {
                    FragmentUtils.addFragment(MoonViewerFragment.newInstance(
                            presenter.getAddressId()),
                            true, activityRef.get().getSupportFragmentManager(), R.id.content_main);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means the menu holds only the items inflated from weather_detail_menu,
        // not items added before this call.
        menu.clear();
        inflater.inflate(R.menu.weather_detail_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored when there is no presenter or the result code is not RESULT_OK.
        if (presenter != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 777:
                        // After settings return, the presenter is asked to finish only when the
                        // current-location setting is off.
                        if (!AddressListManager.getInstance().getSettings().isSettingCurrentLocation()) {
                            presenter.finishIfCurrentAddress();
                        }
                        break;
                    case 888:
                        if (data != null) {
                            // A missing ADDRESS_ID extra yields 0L, and that value is still passed
                            // to setAddressById.
                            long addressId = data.getLongExtra("ADDRESS_ID", 0L);
                            presenter.setAddressById(addressId);
                        }

                        break;
                }
            }
        }
    }

    @Override
    public void disableCurrentLocation() {
        startActivityForResult(new Intent(activityRef.get(), SettingsActivity.class), 777);
    }

    @Override
    public void setAddressName(String name) {
        // Every new name restarts the truncate-then-marquee cycle in startMarquee.
        if (tvAddressTitle != null) {
            tvAddressTitle.setText(name);
            startMarquee();
        }
    }

    @Override
    public void onAddressSelected(long addressId) {
        // Points the existing pager adapter at the new address, then notifies it so the pager
        // refreshes its pages; before setupGraphsPager runs, this does nothing.
        if (graphsAdapter != null) {
            graphsAdapter.setLocationId(addressId);
            graphsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTemperature(String temperature) {
        // The unit text is read from AppUtils on every call, so a changed unit setting shows on
        // the next temperature update. Neither text is set unless both views exist.
        if (tvTemperature != null && tvUnitTemperature != null) {
            tvTemperature.setText(temperature);
            tvUnitTemperature.setText(AppUtils.getTemperatureUnit());
        }
    }

    @Override
    public void setWeatherAvailable(boolean available) {
        if (tvNoData != null && swipeRefreshLayout != null) {
            // Weather shows the refresh layout and hides the no-data text; no weather does the
            // reverse, so the no-data text is the resting state.
            if (available) {
                tvNoData.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDetails(List<WeatherDetail> details, boolean bindLocation) {
        // weatherDetails is only assigned in initViews, just before the adapter is created, so a
        // non-null list means the adapter exists.
        if(weatherDetails != null){
            // The adapter receives the list passed in; the weatherDetails field keeps the list
            // built in initViews, which onClickDetails shows.
            weatherInfoAdapter.setItems(details);
        }
    }

    @Override
    public void showNextHourSummary(String summary) {
        if (tvNextHourSummary != null) {
            tvNextHourSummary.setText(summary);
        }
    }

    @Override
    public void showNextDaySummary(String summary) {
        if (tvSummaryNextDay != null) {
            tvSummaryNextDay.setText(summary);
        }
    }

    @Override
    public void showCurrentSummary(String summary) {
        if (tvSummary != null) {
            tvSummary.setText(summary);
        }
    }

    @Override
    public void showCurrentIcon(int iconResId) {
        if (ivWeather != null) {
            ivWeather.setImageResource(iconResId);
        }
    }

    @Override
    public void showDetails() {
        if (lnlDetails != null) {
            lnlDetails.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshUnits() {
        if (weatherInfoAdapter != null) {
            if (lnlDetails != null) {
                lnlDetails.setVisibility(View.GONE);
                weatherInfoAdapter.setItems(presenter.buildDetailItems());
            }
        }
    }

    @Override
    public void finishDetail() {
        // Back to the home list: no screen of the deleted place stays open.
        FragmentUtils.clearBackStack(activityRef.get().getSupportFragmentManager());
    }

    @Override
    public void showBackground(int weatherBackgroundResId) {
        if (ivBackground != null) {
            ivBackground.setImageResource(weatherBackgroundResId);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, so it does not follow the reload that
        // presenter.reloadWeather starts.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (presenter != null) {
            presenter.reloadWeather();
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; only onPageSelected does work.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onDestroy() {
        // Undoes the attachView call from onCreate before the fragment is destroyed.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the presenter must hold the restored address id before attachView, and
        // initViews and several click handlers call presenter without a null check.
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        presenter = new WeatherDetailPresenter(activityRef.get());
        presenter.restoreState(getArguments());
        presenter.attachView(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Setup information for location
        presenter.bindAll();
        // The pager starts on page 0, so the arrows are set for that page before any page index
        // reaches onPageSelected.
        updateNavArrows(0);

        // A TextView marquee only scrolls while the view is selected or focused, which this and
        // startMarquee's setFocusable provide.
        tvAddressTitle.setSelected(true);

        // Setup ImageView
        ivBackground.setBackgroundResource(AppUtils.getHomeBackground());

        setupToolbar();

        // Setup SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.red_strip);
        // Lays the detail items out three per row.
        rvWeatherInfoDetail.setLayoutManager(new GridLayoutManager(activityRef.get(), 3));
        // The same list goes to the adapter and is kept for the details dialog in onClickDetails.
        weatherDetails = presenter.buildDetailItems();
        weatherInfoAdapter = new WeatherDetailsAdapter(activityRef.get(), weatherDetails);
        weatherInfoAdapter.setListener(this);
        rvWeatherInfoDetail.setAdapter(weatherInfoAdapter);

        // The pager is built after the presenter is set up here because it reads presenter.getAddressId().
        setupGraphsPager();
        presenter.bindLocation();
        // The detail block starts hidden and stays so until the presenter calls showDetails().
        lnlDetails.setVisibility(View.GONE);
    }

    /**
     * Shows the weather details dialog for the currently viewed location.
     */
    public void onClickDetails() {
        // Shows the list built in initViews, not a list passed later to showDetails(List,
        // boolean).
        DialogHelper.showWeatherDetailsDialog(activityRef.get(), weatherDetails);
    }

    /**
     * Show the graph viewer for the currently selected location if it has enough data to show.
     */
    public void onClickGraphs() {
        if (presenter != null) {
            // Same presenter.hasWeatherData() gate as the moon menu item; without data only a toast is shown.
            if (presenter.hasWeatherData()) {
                showGraphsScreen();
            } else {
                ToastHelper.show(R.string.no_data);
            }
        }
    }

    /**
     * Shows the graph viewer for the currently selected location.
     */
    public void onClickMoreGraphs() {
        // Unlike onClickGraphs, this opens the graphs screen without checking
        // presenter.hasWeatherData().
        showGraphsScreen();
    }

    public void onClickMoreWeatherInfo(){
        // Toggles the extra weather block. Opening it turns the arrow icon 180 degrees and sets
        // the label to hide. Closing it turns the icon back to 0 and sets the label to more.
        if (rllWeatherInfo.getVisibility() == View.GONE){
            rllWeatherInfo.setVisibility(View.VISIBLE);
            ivMoreWeatherInfo.setRotation(180);
            tvMore.setText(R.string.hide);
        } else{
            rllWeatherInfo.setVisibility(View.GONE);
            ivMoreWeatherInfo.setRotation(0);
            tvMore.setText(R.string.more);
        }
    }

    /**
     * Opens the related location's next 24 hours weather viewer from the main view.
     */
    public void onClickNext24Hours() {
        // Adds the next-24-hours screen for the current address into R.id.content_main.
        FragmentUtils.addFragment(Next24HoursFragment.
                        newInstance(presenter.getAddressId()),
                true, activityRef.get().getSupportFragmentManager(), R.id.content_main);
    }

    /**
     * Opens the related location's next 7 days weather viewer from the main view.
     */
    public void onClickNext7Days() {
        // Adds the next-7-days screen for the current address, in the same container as the other
        // detail screens.
        FragmentUtils.addFragment(Next7DaysFragment.
                        newInstance(presenter.getAddressId()),
                true, activityRef.get().getSupportFragmentManager(), R.id.content_main);
    }

    /**
     * Causes the swipe ViewPager for the big graph viewer to go to the next graph (only if possible)
     */
    public void onClickNextGraph() {
        // On the last index the requested item equals getCount(); ViewPager clamps it to the last
        // page, so the pager stays put. Any lower index moves one page forward.
        if (viewPagerGraphs.getCurrentItem() < graphsAdapter.getCount()) {
            viewPagerGraphs.setCurrentItem(viewPagerGraphs.getCurrentItem() + 1);
        }
    }

    /**
     * Causes the swipe ViewPager for the big graph viewer to
     * go to the previous graph (only if possible)
     */
    public void onClickPreviousGraph() {
        // Keeps the requested index at zero or above; on page 0 nothing happens.
        if (viewPagerGraphs.getCurrentItem() > 0) {
            viewPagerGraphs.setCurrentItem(viewPagerGraphs.getCurrentItem() - 1);
        }
    }

    /**
     * The title opens the presenter's address picker.
     */
    public void onClickTitle() {
        presenter.showAddressPicker();
    }

    /**
     * Whenever the current page changes, the left/right navigation arrows need to
     * be adjusted appropriately (hidden if on the boundaries).
     *
     * @param pageIndex The currently viewed page index.
     */
    public final void updateNavArrows(int pageIndex) {
        // Both arrows are made visible first, so a page away from the edges undoes an earlier
        // hide. Example: index 0 hides the left arrow, index 3 shows both, and index 6 hides the
        // right arrow. INVISIBLE keeps the arrow's space, so the layout doesn't shift.
        if (ivLeft != null && ivRight != null) {
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);

            if (pageIndex == 0) {
                ivLeft.setVisibility(View.INVISIBLE);
            } else if (pageIndex == 6) {
                ivRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the graph title and the arrows in step with the page the user swiped to; the title
        // for page 0 comes from setupGraphsPager instead.
        if (tvTitleOfGraph != null && graphsAdapter != null) {
            tvTitleOfGraph.setText(graphsAdapter.getPageTitle(index));
            updateNavArrows(index);
        }
    }

    public void showRadarScreen() {
        // Looks up the current address in the repository by id and opens the radar with its name
        // and coordinates; if no address matches, nothing opens.
        Address currentAddress =
                AppStore.getInstance().getAddressRepository().getAddressById(presenter.getAddressId());
        if (currentAddress != null) {
            RadarActivity.open(activityRef.get(),
                    currentAddress.getAddressName(),
                    currentAddress.getLatitude(),
                    currentAddress.getLongitude());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void showLocation(final String address, final double lat, final double lng) {
        // Posting through a new Handler defers the thumb update to a later message instead of
        // running it inside this call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The check runs inside the posted task because the fragment's state can change
                // between posting and running; the thumb view is only touched when isRemoving() is false.
                if(!isRemoving()){
                    if (mAmberRadarThumbView != null) {
                        mAmberRadarThumbView.reset();
                        mAmberRadarThumbView.setLocation(address, lat, lng);
                    }
                }
            }
        });
    }

    @Override
    public void showHourlySummary(int backgroundColor, int summaryResourceId, String summary) {
        // All four views of the 24-hour panel must exist; otherwise none of the panel is updated.
        if (tvNext24hSummary != null && ivWeatherIconNext24Hours != null && rllNext24Hours != null
                && ivBgImageNext24Hours != null) {
            tvNext24hSummary.setText(summary);
            ivWeatherIconNext24Hours.setImageResource(summaryResourceId);
            AppUtils.setBackgroundColor(rllNext24Hours, backgroundColor);
            // Index 0 of weatherIds picks the background for the 24-hour panel; showDailySummary uses
            // index 1.
            final int weatherId = AppUtils.getBgImageId(weatherIds, 0);
            AppUtils.loadBackground(activityRef.get(), weatherId, weatherId, ivBgImageNext24Hours);
        }
    }

    @Override
    public void showDailySummary(int backgroundColor, int summaryResourceId, String summary) {
        if (tvNext7DaysSummary != null && ivWeatherIconNext7Days != null && rllNext7Days != null
                && ivBgImageNext7Days != null) {
            tvNext7DaysSummary.setText(summary);
            ivWeatherIconNext7Days.setImageResource(summaryResourceId);
            AppUtils.setBackgroundColor(rllNext7Days, backgroundColor);
            // Mirrors showHourlySummary for the 7-day panel, using the second background slot of
            // weatherIds and the 7-day views, all of which must be non-null.
            final int weatherId = AppUtils.getBgImageId(weatherIds, 1);
            AppUtils.loadBackground(activityRef.get(), weatherId, weatherId, ivBgImageNext7Days);
        }

    }
}
