/*
 * Recycler adapter that shows a list of strings, one per row, each in the text view of the
 * item_daily layout. The base adapter inflates the layout id returned by getLayoutId, each holder
 * binds its view through ButterKnife, and bind writes the item string unchanged.
 */
package com.elralio.app.ui.weatherinfo.moonviewer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elralio.weatherpro.R;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;

public class DailyAdapter extends BaseRecyclerAdapter<String, DailyAdapter.ViewHolder> {

    public DailyAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, viewType);
        return new ViewHolder(context, view);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_daily;
    }

    public static class ViewHolder extends BaseViewHolder<String> {

        public TextView textView;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView, null, null);
            // Binding must happen here in the constructor, before any bind call, or textView is
            // still null when bind runs.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(String item) {
            textView.setText(item);
        }
    }
}
