// Stand-in for FlexibleAdapter's view holder (the served library needs Java 21): taps go to the adapter's listener.
package eu.davidea.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class FlexibleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final FlexibleAdapter adapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            // The returned flag is ignored; the library toggles activation when it is true.
            adapter.clickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
