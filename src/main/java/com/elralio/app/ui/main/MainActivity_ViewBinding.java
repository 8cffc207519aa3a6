/*
 * Connects MainActivity's layout to its fields. The constructor finds the two overlay frames and
 * the loading icon in source, stores them on the target and gives both frames a debounced click
 * listener that calls fakeClickProgress. unbind reverses this once by nulling the fields and
 * listeners; a second call throws.
 */
package com.elralio.app.ui.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View progressLoadingView;

  public View splashView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, quoting this description in the error message.
    view = Utils.findRequiredView(source, R.id.progress_loading, "field 'mProgressLoading' and method 'fakeClickProgress'");
    target.mProgressLoading = Utils.castView(view, R.id.progress_loading, "field 'mProgressLoading'", FrameLayout.class);
    progressLoadingView = view;
    // With a listener set, the frame is clickable and takes taps made on it instead of passing
    // them to the views beneath.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClickProgress();
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_splash, "field 'frSplash' and method 'fakeClickProgress'");
    target.frSplash = Utils.castView(view, R.id.fr_splash, "field 'frSplash'", FrameLayout.class);
    splashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClickProgress();
      }
    });
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as a used-once flag, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressLoading = null;
    target.frSplash = null;
    target.loadingIcon = null;

    progressLoadingView.setOnClickListener(null);
    progressLoadingView = null;
    splashView.setOnClickListener(null);
    splashView = null;
  }
}
