/*
 * Adapter that shows widget previews, one card per WidgetItem, with the item's title, a foreground
 * preview and a background image loaded through Glide. The holder is an inner class, so it reads
 * the adapter's list, context and listener directly. A tap on any card calls the single listener
 * without the position.
 */
package com.elralio.app.ui.widget_guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elralio.weatherpro.R;

import java.util.List;

import unnamed.AppWidgetViewHolder;
import unnamed.Logger2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import unnamed.WidgetItem;

public class AppWidgetPreviewAdapter extends RecyclerView.Adapter<AppWidgetViewHolder> {
    private Context context;
    private List<WidgetItem> widgets;
    /**
     * May be null; the click handler checks it before each call.
     */
    private OnWidgetClickListener listener;

    public interface OnWidgetClickListener{
        void onWidgetClick();
    }

    public AppWidgetPreviewAdapter(Context context, List<WidgetItem> widgets, OnWidgetClickListener listener) {
        this.context = context;
        this.widgets = widgets;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AppWidgetViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public AppWidgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_app_widgets, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return widgets.size();
    }

    public class ViewHolder extends AppWidgetViewHolder {
        public CardView cardView;
        public AppCompatImageView ivBackgroundPreview;
        public AppCompatImageView ivWidgetPreview;
        public TextView tvWidgetName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // widgets is the caller's list itself, not a copy, so the holder and getItemCount see
            // whatever that list holds at bind time.
            WidgetItem widget = widgets.get(position);
            tvWidgetName.setText(widget.title);

            loadPreview(context, widget.previewResId, ivWidgetPreview);
            loadPreview(context, widget.backgroundResId, ivBackgroundPreview);

            // A new listener replaces the old one on each bind, so a recycled card never keeps a
            // handler from its earlier item.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onWidgetClick();
                }
            });
        }

        @Override
        public void onViewRecycled() {}
    }

    private void loadPreview(Context context, int resource, ImageView ivPreview) {
        try {
            // The same resource serves as placeholder and error image, so the view shows it at
            // once and still shows it if the load fails; an exception thrown while starting the
            // load is logged, not rethrown.
            Glide.with(context)
                    .load(resource)
                    .apply(new RequestOptions().placeholder(resource).error(resource).priority(Priority.IMMEDIATE))
                    .into(ivPreview);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }
}
