/*
 * Binds the radar screen's views: the constructor looks up each id in the source view, casts it to
 * the field's type and stores it on the activity. unbind later nulls those same fields. Each
 * binding object is made for one inflated layout and can be unbound only once.
 */
package com.jalvoro.radar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

/**
 * Copies each view found by id in the layout into the matching activity field, and nulls them on
 * unbind.
 */
public class RadarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; it is null after unbind, which is how a second unbind is
   * detected.
   */
  public RadarActivity target;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or its view has another
   * type; the quoted field name is used in that error.
   */
  public RadarActivity_ViewBinding(RadarActivity target, View source) {
    this.target = target;

    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenuContainer'", FrameLayout.class);
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.leftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu, "field 'leftMenu'", ImageView.class);
    target.viewFailed = Utils.findRequiredViewAsType(source, R.id.view_fail, "field 'viewFailed'", LinearLayout.class);
    target.touchOverlay = Utils.findRequiredViewAsType(source, R.id.touch_overlay, "field 'touchOverlay'", FrameLayout.class);
  }

  @Override public void unbind() {
    RadarActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a later call fails the null check even if
    // this one fails partway.
    this.target = null;

    // After this the activity's view fields are null; its animation callbacks check for that.
    target.rgMenu = null;
    target.mMenuContainer = null;
    target.mMapContainer = null;
    target.loadingView = null;
    target.leftMenu = null;
    target.viewFailed = null;
    target.touchOverlay = null;
  }
}
