/*
 * Binds the fragment's refresh layout and web view from the given view when constructed, and nulls
 * them on unbind, which can succeed only once per binding.
 */
package com.google.android.utils.base;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ViewIds;
import unnamed.ViewUtils;

public class WebFragment_ViewBinding extends BaseFragment_ViewBinding {
  public WebFragment webFragment;

  public WebFragment_ViewBinding(WebFragment webFragment, View view) {
    super(webFragment, view);
    this.webFragment = webFragment;
    webFragment.mRefresh = ViewUtils.findRequiredViewAsType(view, ViewIds.swipeRefreshLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
    webFragment.mWebView = ViewUtils.findRequiredViewAsType(view, ViewIds.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebFragment webFragment = this.webFragment;
    // A second unbind finds the reference already nulled and throws instead of clearing again.
    if (webFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.webFragment = null;
      webFragment.mRefresh = null;
      webFragment.mWebView = null;
      // The superclass clears its own bindings only after this class's fields are nulled.
      super.unbind();
    }
  }
}
