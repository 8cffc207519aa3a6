package com.elralio.app.ui.setting;

import android.os.Bundle;

import com.elralio.weatherpro.R;
import com.google.android.utils.base.BaseFragment;

/**
 * The settings screen.
 */
public class SettingFragment extends BaseFragment {

    public static SettingFragment newInstance(boolean openAppSettings) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putBoolean("OPEN_APP_SETTINGS", openAppSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }
}
