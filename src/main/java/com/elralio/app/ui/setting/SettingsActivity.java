/*
 * Hosts the settings fragment in R.id.content_main and passes it whether the launch intent has the
 * OPEN_APP_SETTINGS extra. It also forwards activity results to that fragment and returns
 * RESULT_OK when closed with back.
 */
package com.elralio.app.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elralio.app.ui.base.AppBaseActivity;
import com.elralio.weatherpro.R;

import unnamed.FragmentUtils;

public class SettingsActivity extends AppBaseActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        FragmentUtils.replaceFragment(SettingFragment.newInstance(getIntent()!= null && getIntent().hasExtra("OPEN_APP_SETTINGS")), false, getSupportFragmentManager(), R.id.content_main);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive at the activity, so the fragment now in the container is looked up and
        // handed them; nothing is forwarded if the container is empty.
        Fragment editFragment = getSupportFragmentManager().findFragmentById(R.id.content_main);
        if (editFragment != null) {
            editFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so the result is already in place when the activity finishes.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
