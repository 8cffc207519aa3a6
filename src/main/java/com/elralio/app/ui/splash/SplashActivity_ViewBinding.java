/*
 * Binds SplashActivity's imvSplash field to the R.id.fr_splash view in the given layout and throws
 * if that id is absent. unbind nulls the field and throws if the bindings were already cleared.
 */
package com.elralio.app.ui.splash;

import android.view.View;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.imvSplash = Utils.findRequiredView(source, R.id.fr_splash, "field 'imvSplash'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvSplash = null;
  }
}
