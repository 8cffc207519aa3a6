/*
 * Extends the base radar binding with the three menu views of the radar layout. The constructor
 * binds the base fields through super and then looks up rgMenu, mMenuContainer and leftMenu.
 * unbind nulls those three fields before the base unbind clears its own.
 */
package com.jalvoro.radar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.internal.Utils;
import com.elralio.weatherpro.R;

public class WindyRadarWebView_ViewBinding extends AbsRadarWebView_ViewBinding {
  public WindyRadarWebView target;

  public WindyRadarWebView_ViewBinding(WindyRadarWebView target, View source) {
    super(target, source);

    this.target = target;

    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.mMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'mMenuContainer'", FrameLayout.class);
    target.leftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu, "field 'leftMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    WindyRadarWebView target = this.target;
    // A second unbind throws here, before the base unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgMenu = null;
    target.mMenuContainer = null;
    target.leftMenu = null;

    super.unbind();
  }
}
