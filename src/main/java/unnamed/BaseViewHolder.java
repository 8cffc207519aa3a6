/*
 * Every row binds its annotated views with ButterKnife on creation and reports taps to the
 * adapter's OnItemClickListener with its adapter position. Long taps go straight to the listener
 * passed in; subclasses only fill the row in bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Base of the list rows: binds the row's views and reports taps to the adapter's listener.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Context context;
    public BaseRecyclerAdapter.OnItemClickListener listener;

    public BaseViewHolder(Context context, View itemView, BaseRecyclerAdapter.OnItemClickListener listener, View.OnLongClickListener longClickListener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        // Binding here, before any bind call, fills the subclass's annotated view fields.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(longClickListener);
    }

    public abstract void bind(T item);

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed; that value is passed on as is.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public WeatherSettings getSettings() {
        return AddressListManager.getInstance().getSettings();
    }
}
