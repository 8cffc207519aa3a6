/*
 * Adapts BaseActivity's initView and initData hooks into one initViews call that receives the
 * saved state.
 */
package com.elralio.app.ui.base;

import android.os.Bundle;

/**
 * The screens' base: initViews runs once the layout is set and bound.
 */
public abstract class AppBaseActivity extends BaseActivity {
    /**
     * Kept so initData, which takes no argument, can pass it on; set before super.onCreate in case
     * initData runs from there.
     */
    public Bundle savedState;

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        initViews(savedState);
    }

    public void hideLoading() {
        dismissLoading();
    }
}
