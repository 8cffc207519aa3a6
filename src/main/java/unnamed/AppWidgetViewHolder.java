/*
 * Subclasses may override bind, which does nothing here, and must implement onViewRecycled.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the widget gallery, bound by its position.
 */
public abstract class AppWidgetViewHolder extends RecyclerView.ViewHolder {
    public AppWidgetViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position) {
    }

    public abstract void onViewRecycled();
}
