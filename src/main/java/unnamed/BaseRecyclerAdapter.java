/*
 * Subclasses supply getLayoutId and create their holders, for which inflateView inflates the
 * chosen layout. onBindViewHolder hands each holder the item at its position, and getItemCount
 * follows the current list. setItems swaps in a whole new list and redraws every row; the tap
 * listener is only stored here for subclasses to pass to their holders.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the items and the tap listener, and inflates getLayoutId rows.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    public Context context;
    public List<T> items;
    public OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        // A null list becomes an empty one, so the adapter starts with zero rows instead of
        // failing in getItemCount.
        this.items = items != null ? items : new ArrayList<T>();
    }

    public abstract int getLayoutId(int viewType);

    public View inflateView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are built.
        return LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // The whole list is redrawn, since no change between the old and new items is worked out.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Told when a row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
