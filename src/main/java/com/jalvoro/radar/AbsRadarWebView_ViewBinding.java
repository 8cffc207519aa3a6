/*
 * ButterKnife binding for AbsRadarWebView: the constructor looks up the map container and loading
 * view in the source view and stores them on the target, and unbind clears them again.
 */
package com.jalvoro.radar;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elralio.weatherpro.R;

/**
 * Binds the map container and the loading view, which every radar view layout must contain.
 */
public class AbsRadarWebView_ViewBinding implements Unbinder {
  public AbsRadarWebView target;

  public AbsRadarWebView_ViewBinding(AbsRadarWebView target, View source) {
    this.target = target;

    // The required lookups throw, naming the field, if the layout lacks either id.
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", FrameLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    AbsRadarWebView target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapContainer = null;
    target.loadingView = null;
  }
}
