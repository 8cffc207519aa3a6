/*
 * Fragment exposing a refresh layout and a web view, both assigned by its view binding class.
 */
package com.google.android.utils.base;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class WebFragment extends BaseFragment {
    public SwipeRefreshLayout mRefresh;
    public WebView mWebView;
}
