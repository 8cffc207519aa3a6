/*
 * Binding helper for MoonCalendarAdapter.MoonViewHolder: the constructor finds the moon image, the
 * selection marker image and the date text in the item view and stores them in the holder; unbind
 * clears them and throws if it has already run.
 */
package com.elralio.app.ui.weatherinfo.moonviewer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class MoonCalendarAdapter$MoonViewHolder_ViewBinding implements Unbinder {
  public MoonCalendarAdapter.MoonViewHolder target;

  public MoonCalendarAdapter$MoonViewHolder_ViewBinding(MoonCalendarAdapter.MoonViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has another type.
    target.imvMoon = Utils.findRequiredViewAsType(source, R.id.imv_moon, "field 'imvMoon'", ImageView.class);
    target.ivClicked = Utils.findRequiredViewAsType(source, R.id.iv_clicked, "field 'ivClicked'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MoonCalendarAdapter.MoonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvMoon = null;
    target.ivClicked = null;
    target.tvDate = null;
  }
}
