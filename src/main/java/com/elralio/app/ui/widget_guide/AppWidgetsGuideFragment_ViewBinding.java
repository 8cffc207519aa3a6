/*
 * Binds the guide fragment's indicator, pager, next-button image and label into its fields, and
 * wires two clickable views: the next-page area to onNextGuide and the container to fakeClick. The
 * listener views are kept in fields so unbind can detach their listeners. Unbind may run only once
 * and throws on a second call.
 */
package com.elralio.app.ui.widget_guide;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.elralio.app.ui.customviews.CirclePageIndicatorLockScreen;
import com.elralio.weatherpro.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AppWidgetsGuideFragment_ViewBinding implements Unbinder {
  public AppWidgetsGuideFragment target;

  public View viewNextPage;

  public View viewContainer;

  public AppWidgetsGuideFragment_ViewBinding(final AppWidgetsGuideFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field or method in that error.
    target.circlePager = Utils.findRequiredViewAsType(source, R.id.circle_pager, "field 'circlePager'", CirclePageIndicatorLockScreen.class);
    target.ivNextGuide = Utils.findRequiredViewAsType(source, R.id.iv_next_guide, "field 'ivNextGuide'", AppCompatImageView.class);
    target.pagerWidgetGuide = Utils.findRequiredViewAsType(source, R.id.pager_widget_guide, "field 'pagerWidgetGuide'", ViewPager.class);
    target.tvNextGuide = Utils.findRequiredViewAsType(source, R.id.tv_next_guide, "field 'tvNextGuide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next_page, "method 'onNextGuide'");
    viewNextPage = view;
    // The debouncing listener ignores a second click that arrives before the first one's handling
    // has been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container, "method 'fakeClick'");
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fakeClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppWidgetsGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlePager = null;
    target.ivNextGuide = null;
    target.pagerWidgetGuide = null;
    target.tvNextGuide = null;

    viewNextPage.setOnClickListener(null);
    viewNextPage = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
