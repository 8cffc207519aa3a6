/*
 * Shows a four-step paged tutorial for adding app widgets, with a circle indicator and a button
 * that reads Next or a confirmation. initViews fills widgetGuides, hands it to the pager adapter,
 * links the indicator and sets the button for page 0. Every later page change goes through
 * selectPage to updateNextButton. The view fields must be bound before initViews runs.
 */
package com.elralio.app.ui.widget_guide;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.utils.base.BaseFragment;
import com.elralio.app.ui.customviews.CirclePageIndicatorLockScreen;
import com.elralio.weatherpro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.WidgetGuide;
import unnamed.WidgetGuidePagerAdapter;

public class AppWidgetsGuideFragment extends BaseFragment {

  public CirclePageIndicatorLockScreen circlePager;
  public WidgetGuidePagerAdapter pagerAdapter;
  public AppCompatImageView ivNextGuide;
  public ViewPager pagerWidgetGuide;
  public TextView tvNextGuide;

  public List<WidgetGuide> widgetGuides = new ArrayList<>();

  public static AppWidgetsGuideFragment newInstance() {
    Bundle bundle = new Bundle();
    AppWidgetsGuideFragment fragment = new AppWidgetsGuideFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_widget_guide;
  }

  void initViews() {
    circlePager.setStrokeColor(Color.BLUE);
    circlePager.setFillColor(Color.BLUE);

    // The list is filled before the adapter is built because the adapter receives this same list.
    addGuideSteps();
    pagerAdapter = new WidgetGuidePagerAdapter(getChildFragmentManager(), widgetGuides);
    pagerWidgetGuide.setAdapter(pagerAdapter);
    circlePager.setViewPager(pagerWidgetGuide);

    // The page listener is only added below, so the first page's button label and icon are set
    // here directly.
    updateNextButton(0);

    pagerWidgetGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        selectPage(position);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override public void initViews(Bundle savedInstanceState) {
    initViews();
  }

  public void onNextGuide() {
    // On the last page (index 3 of four) the button leaves the screen through back navigation.
    // Otherwise moving to the next item fires onPageSelected, which updates the button: going from
    // index 2 to 3 turns it into the check mark.
    if (pagerWidgetGuide.getCurrentItem() == widgetGuides.size() - 1) {
      getActivity().onBackPressed();
    } else {
      pagerWidgetGuide.setCurrentItem(pagerWidgetGuide.getCurrentItem() + 1);
    }
  }

  public final void addGuideSteps() {
    // Clearing first keeps the list at four entries if the views are initialised again.
    widgetGuides.clear();
    widgetGuides.add(new WidgetGuide(getString(R.string.lbl_guide_app_widgets_step_0), R.drawable.guide_step_0));
    widgetGuides.add(new WidgetGuide(getString(R.string.lbl_guide_app_widgets_step_1), R.drawable.guide_step_1));
    widgetGuides.add(new WidgetGuide(getString(R.string.lbl_guide_app_widgets_step_2), R.drawable.guide_step_2));
    widgetGuides.add(new WidgetGuide(getString(R.string.lbl_guide_app_widgets_step_3), R.drawable.guide_step_3));
  }

  private void selectPage(int position) {
    updateNextButton(position);
  }

  public final void updateNextButton(int currentGuideIndex) {
    if (currentGuideIndex == widgetGuides.size() - 1) {
      tvNextGuide.setText(getString(R.string.lbl_ok_got_it));
      ivNextGuide.setImageResource(R.drawable.ic_check_black_24dp);
    } else {
      tvNextGuide.setText(getString(R.string.lbl_next));
      ivNextGuide.setImageResource(R.drawable.ic_arrow_right_black_24dp);
    }
  }

  public void fakeClick() {
  }
}
