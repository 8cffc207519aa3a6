/*
 * Lets the user preview and apply the opacity of the home-screen widgets. The seek bar starts from
 * the stored opacity scaled by 100 and only changes the preview image's alpha. onApply saves the
 * value, refreshes the widgets and shows a confirmation.
 */
package com.elralio.app.ui.widget_guide;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.utils.base.BaseFragment;
import com.elralio.weatherpro.R;

import unnamed.AppUtils;
import unnamed.WidgetSettings;
import unnamed.ToastHelper;

public class ChangeOpacityFragment extends BaseFragment {

  public ImageView ivBackgroundPreview;
  public AppCompatSeekBar seekBarOpacity;

  public static ChangeOpacityFragment newInstance() {
    Bundle bundle = new Bundle();
    ChangeOpacityFragment fragment = new ChangeOpacityFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_change_widget_opacity;
  }

  void initViews() {
    // The stored opacity is used as a 0 to 1 alpha. The int cast truncates, so 0.755 becomes
    // progress 75.
    seekBarOpacity.setProgress((int) (WidgetSettings.getWidgetOpacity(activityRef.get()) * 100));
    ivBackgroundPreview.setAlpha(WidgetSettings.getWidgetOpacity(activityRef.get()));

    seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100 for the alpha, so 40 gives 0.4. Nothing is saved until
        // onApply.
        ivBackgroundPreview.setAlpha(seekBarOpacity.getProgress() / 100f);
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  @Override public void initViews(Bundle savedInstanceState) {
    initViews();
  }

  public void onApply() {
    WidgetSettings.setWidgetOpacity(activityRef.get(), seekBarOpacity.getProgress() / 100f);
    // Widgets are refreshed after saving so they redraw with the new value.
    AppUtils.refreshWidgets(activityRef.get());
    ToastHelper.show(R.string.msg_set_opacity_successfully);
  }

  public void fakeClick() {
  }
}
