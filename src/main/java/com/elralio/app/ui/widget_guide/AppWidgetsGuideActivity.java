/*
 * Activity listing the app's widget previews in a two-column grid and showing a how-to fragment on
 * request. initViews fills widgetList, hands that same list to AppWidgetPreviewAdapter, and shows
 * or hides the dark backdrop from the stored setting. Tapping a card or the guide menu item clears
 * the back stack, adds the guide fragment, renames the toolbar and hides the guide item;
 * onBackPressed undoes the title and menu change. The settings menu item opens
 * AppWidgetSettingActivity.
 */
package com.elralio.app.ui.widget_guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elralio.app.ui.base.AppBaseActivity;
import com.elralio.weatherpro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressListManager;
import unnamed.AppUtils;
import unnamed.FragmentUtils;
import unnamed.WidgetItem;

public class AppWidgetsGuideActivity extends AppBaseActivity implements AppWidgetPreviewAdapter.OnWidgetClickListener {

    public ImageView ivDarkBackground;
    public RecyclerView rvAppWidgets;
    public Toolbar toolbar;
    public AppWidgetPreviewAdapter widgetAdapter;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks it first.
     */
    public Menu optionsMenu;
    /**
     * Shared by reference with widgetAdapter; loadWidgetList must fill it before
     * setupRecyclerView, since the adapter reads its size and items from this list.
     */
    public List<WidgetItem> widgetList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_widget;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void loadWidgetList() {
        // Cleared first so calling this again does not add a second set of sixteen entries.
        widgetList.clear();
        String widgetLabel =  getString(R.string.lbl_widget);
        String lblTransparentWidget = getString(R.string.lbl_transparent_widget);
        // Eight standard previews in sizes 4x1 to 4x4 and 5x1 to 5x4, then the same eight sizes
        // for the transparent widget; each title is the label plus its size in brackets, such as
        // the label followed by " [4x2]", and each item takes AppUtils.getWidgetBackground() at
        // load time.
        widgetList.add(new WidgetItem(R.drawable.widget_preview_4x1, widgetLabel + " [4x1]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.widget_preview_4x2, widgetLabel + " [4x2]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.widget_preview_4x3, widgetLabel + " [4x3]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.widget_preview_4x4, widgetLabel + " [4x4]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.widget_preview_5x1, widgetLabel + " [5x1]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.widget_preview_5x2, widgetLabel + " [5x2]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.widget_preview_5x3, widgetLabel + " [5x3]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.widget_preview_5x4, widgetLabel + " [5x4]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.preview_transparent_widget_4x1, lblTransparentWidget + " [4x1]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.preview_transparent_widget_4x2, lblTransparentWidget + " [4x2]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.preview_transparent_widget_4x3, lblTransparentWidget + " [4x3]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.preview_transparent_widget_4x4, lblTransparentWidget + " [4x4]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.preview_transparent_widget_5x1, lblTransparentWidget + " [5x1]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.preview_transparent_widget_5x2, lblTransparentWidget + " [5x2]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.preview_transparent_widget_5x3, lblTransparentWidget + " [5x3]", AppUtils.getWidgetBackground()));
        widgetList.add(new WidgetItem(R.drawable.preview_transparent_widget_5x4, lblTransparentWidget + " [5x4]", AppUtils.getWidgetBackground()));
    }

    public void setupRecyclerView() {
        widgetAdapter = new AppWidgetPreviewAdapter(this, widgetList,this);
        // Two columns, so the sixteen previews fill eight rows.
        rvAppWidgets.setLayoutManager(new GridLayoutManager(this, 2));
        rvAppWidgets.setAdapter(widgetAdapter);
    }

    public void updateBackground() {
        // The backdrop follows the stored dark background setting, and GONE removes it from layout
        // when the setting is off.
        if (AddressListManager.getInstance().getSettings().isDarkBackgroundEnabled()) {
            ivDarkBackground.setVisibility(View.VISIBLE);
        } else {
            ivDarkBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadWidgetList();
        setupRecyclerView();
        updateBackground();

    }

    @Override
    public void onBackPressed() {
        // When a back-stack entry exists, as after showWidgetGuide, the guide item and list title
        // come back before super pops it.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (optionsMenu != null) optionsMenu.findItem(R.id.action_widget_guide).setVisible(true);
            getSupportActionBar().setTitle(R.string.lbl_app_widgets);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.widget_guide_menu, menu);
        optionsMenu = menu;
        // Returning true displays the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_widget_guide:
                showWidgetGuide();
                return true;
            case R.id.action_widget_settings:
                startActivity(new Intent(this, AppWidgetSettingActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public synchronized void showWidgetGuide() {
        // Clearing the back stack before adding keeps repeated taps from stacking guide fragments.
        FragmentUtils.clearBackStack(getSupportFragmentManager());
        FragmentUtils.addFragment(AppWidgetsGuideFragment.newInstance(), true, getSupportFragmentManager(), R.id.fragment_container);
        getSupportActionBar().setTitle(R.string.lbl_how_to_add_widget);
        // onBackPressed makes the item visible again.
        if (optionsMenu != null) optionsMenu.findItem(R.id.action_widget_guide).setVisible(false);
    }

    @Override
    public void onWidgetClick() {
        // Called by the adapter's card click listener; no widget is passed, so every card opens
        // the same guide.
        showWidgetGuide();
    }
}
