/*
 * Shows one page of the widget guide: a step description and its image. The step arrives as a
 * Parcelable in the fragment arguments under the key widgetGuide and is read back by initData.
 * initViews then fills the text and loads the image, so initData has to run first.
 */
package com.elralio.app.ui.widget_guide;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.utils.base.BaseFragment;
import com.elralio.weatherpro.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.Logger2;
import com.bumptech.glide.Priority;
import unnamed.WidgetGuide;

public class PagerWidgetGuideItem extends BaseFragment {

  public AppCompatImageView ivStepOfGuide;
  public TextView tvStepDescription;
  public WidgetGuide guide;

  public static PagerWidgetGuideItem newInstance(WidgetGuide guide) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("widgetGuide", guide);
    PagerWidgetGuideItem fragment = new PagerWidgetGuideItem();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_widget_guide_item;
  }

  private void initData() {
    if (getArguments() != null) {
      guide = getArguments().getParcelable("widgetGuide");
    }
  }

  void initViews() {
    tvStepDescription.setText(guide.title);
    loadStepImage(getContext(), guide.drawableRes, ivStepOfGuide);
  }

  @Override public void initViews(Bundle savedInstanceState) {
    initData();
    initViews();
  }

  /**
   * Loads the drawable through Glide centre-cropped at immediate priority, using the same resource
   * as the placeholder and error image. An exception thrown while starting the load is logged, and
   * the view is left as it was.
   */
  public void loadStepImage(Context context, int imageRes, final ImageView imageView) {
    try {
      Glide.with(context)
          .load(imageRes)
          .apply(new RequestOptions()
              .centerCrop()
              .placeholder(imageRes)
              .error(imageRes)
              .priority(Priority.IMMEDIATE))
          .into(imageView);
    } catch (Exception e) {
      Logger2.error(e);
    }
  }
}
