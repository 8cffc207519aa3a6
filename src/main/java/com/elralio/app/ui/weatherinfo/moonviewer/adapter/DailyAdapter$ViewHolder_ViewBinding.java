/*
 * Binding helper that, given a DailyAdapter.ViewHolder and its item view, looks up the tv_daily
 * TextView into the holder's textView field and clears it on unbind; a second unbind throws
 * because target is nulled first.
 */
package com.elralio.app.ui.weatherinfo.moonviewer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class DailyAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DailyAdapter.ViewHolder target;

  public DailyAdapter$ViewHolder_ViewBinding(DailyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_daily, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
