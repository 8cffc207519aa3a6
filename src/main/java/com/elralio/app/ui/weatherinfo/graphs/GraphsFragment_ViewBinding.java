/*
 * Binds GraphsFragment's toolbar field to the tb_weather_detail view and clears it on unbind; a
 * second unbind throws because the first one drops the target.
 */
package com.elralio.app.ui.weatherinfo.graphs;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class GraphsFragment_ViewBinding implements Unbinder {
  public GraphsFragment target;

  public GraphsFragment_ViewBinding(GraphsFragment target, View source) {
    this.target = target;

    // Fails at once if the layout lacks this id or the view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_weather_detail, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GraphsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
  }
}
