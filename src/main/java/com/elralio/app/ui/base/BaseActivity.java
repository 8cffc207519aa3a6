/*
 * Base screen that applies the locale helper when the context is attached and on configuration
 * changes, and builds the screen in a fixed order: transition, message dialog, layout, view
 * binding, then the subclass's initView and initData. It forwards start, resume, pause, stop and
 * destroy events to any registered sub views and marks the application active or inactive on
 * resume and pause. It manages one rebuilt loading dialog and one reused message dialog. A tap
 * outside a focused EditText clears the focus and hides the keyboard.
 */
package com.elralio.app.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elralio.app.BaseApplication;
import com.elralio.app.R;
import com.elralio.app.ui.base.subview.BaseSubView;

import unnamed.AppComponent;
import unnamed.AlertDialog;
import unnamed.ComponentProvider;
import unnamed.DialogFactory;
import unnamed.Logger2;
import unnamed.LifecycleEvent;
import unnamed.LoadingView;
import unnamed.LocaleHelper;
import unnamed.SubViewManager;

public abstract class BaseActivity extends AppCompatActivity implements LoadingView {

    /**
     * Rebuilt on each showLoading; the previous dialog is dismissed first, so at most one loading
     * dialog from this activity is showing at a time.
     */
    protected AlertDialog loadingDialog;
    /**
     * Created once in onCreate and reused; only its text changes between showMessage calls.
     */
    private AlertDialog messageDialog;
    private Unbinder unbinder;
    /**
     * Created by the first addSubView call; while it is null, lifecycle dispatch does nothing.
     */
    private SubViewManager subViewManager;
    protected static final String CLASS_NAME = BaseActivity.class.getCanonicalName();

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.apply(this);
    }

    @Override
    public void attachBaseContext(final Context newBase) {
        // The base context is wrapped before it is attached, so resources loaded by this activity
        // resolve through the locale helper.
        super.attachBaseContext(LocaleHelper.apply(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Only the finger-down action is checked, so moves and releases of the same gesture do not
        // repeat the work.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final View v = getCurrentFocus();
            if (v instanceof EditText) {
                final Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The visible rect and the raw coordinates are both in screen space, so they can
                // be compared directly; for example, a field at (0,100)-(1080,250) and a touch at
                // (500,400) is outside, so focus is cleared and the keyboard hidden.
                if (!outRect.contains((int) event.getRawX(),
                        (int) event.getRawY())) {
                    v.clearFocus();
                    final InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches whatever view was touched.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // An exception in any step is logged and not rethrown, and the steps after the failing one
        // do not run.
        try {
            super.onCreate(savedInstanceState);
            applyTransition();
            // The message dialog exists before initView and initData run, so subclasses can call
            // showMessage from them.
            initMessageDialog();
            setContentView(getLayoutId());
            // Binding needs the layout set by the previous line, because the views are looked up
            // in it.
            unbinder = ButterKnife.bind(this);
            initView();
            initData();

        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    private void initMessageDialog() {
        messageDialog = DialogFactory.createMessageDialog(this);
    }


    /**
     * Sub views added here receive every lifecycle event dispatched after they are added.
     */
    public void addSubView(final BaseSubView subView) {
        if (subViewManager == null) {
            subViewManager = new SubViewManager();
        }
        subViewManager.add(subView);
    }

    /**
     * obtain a component object which can inject.
     */
    public AppComponent getComponent() {
        return ComponentProvider.getInstance().getComponent();
    }

    /**
     * get layout id.
     */
    public abstract int getLayoutId();

    /**
     * init view.
     */
    public abstract void initView();

    /**
     * init data.
     */
    public abstract void initData();

    /**
     * do something after initiating data.
     */
    public void onAfterInit() {

    }


    /**
     * Show a loading dialog, which will be dismiss after calling dismissLoading.
     */
    @Override
    public void showLoading() {
        // Dismissing before replacing the reference keeps an earlier dialog from staying on screen
        // with nothing left to dismiss it.
        dismissLoading();
        try {
            loadingDialog = new AlertDialog.AlertDialogBuilder(this)
                    .setMessage(R.string.loading)
                    .build();
            loadingDialog.show();
        } catch (Exception exception) {
            Logger2.logError(exception);
        }
    }

    /**
     * Show a loading dialog with input message, which will be dismiss after calling dismissLoading.
     */
    @Override
    public void showLoading(String message) {
        dismissLoading();
        try {
            loadingDialog = new AlertDialog.AlertDialogBuilder(this)
                    .setMessage(message)
                    .build();
            loadingDialog.show();
        } catch (Exception exception) {
            Logger2.logError(exception);
        }
    }

    /**
     * Dismiss loading dialog.
     */
    @Override
    public void dismissLoading() {
        // The null check covers calls before any showLoading and after onDestroy has cleared the
        // field.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showMessage(String text) {
        // Any current message is dismissed even when the new text is null or blank, so a blank
        // call only hides the dialog.
        dismissMessage();
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        messageDialog.setMessage(text);
        messageDialog.show();
    }

    public void dismissMessage() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchLifecycle(LifecycleEvent.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLifecycle(LifecycleEvent.ON_RESUME);
        BaseApplication.markActive();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLifecycle(LifecycleEvent.ON_PAUSE);
        BaseApplication.markInactive();
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLifecycle(LifecycleEvent.ON_STOP);
    }

    @Override
    public void onDestroy() {
        // close all dialogs.
        dismissLoading();
        dismissMessage();
        messageDialog = null;
        loadingDialog = null;
        // Sub views get ON_DESTROY while the bound views are still set, before unbinding and
        // before the platform's onDestroy.
        dispatchLifecycle(LifecycleEvent.ON_DESTROY);

        // unbinder clear
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }


    /**
     * pass a lifecycle event to all registered subViews.
     */
    private void dispatchLifecycle(LifecycleEvent lifecycle) {
        if (subViewManager != null) {
            subViewManager.dispatch(lifecycle);
        }
    }

    /**
     * Applies the enter transition animation.
     */
    @TargetApi(21)
    private void applyTransition() {
        // Below API 21 the default window animation is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }


    /**
     * Returns the activity itself as its Context.
     */
    public Context getContext() {
        return this;
    }

    /**
     * The stored settings.
     */
    public unnamed.WeatherSettings getAppPreferences() {
        return unnamed.WeatherSettings.getInstance();
    }
}
