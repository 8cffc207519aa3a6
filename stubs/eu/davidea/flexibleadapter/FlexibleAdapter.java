// Stand-in for FlexibleAdapter (the served library needs Java 21): an adapter of IFlexible items with
// tap, long-press drag and swipe listeners, called members only.
package eu.davidea.flexibleadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items;
    public OnItemClickListener clickListener;
    public OnItemSwipeListener swipeListener;
    public OnItemMoveListener moveListener;
    public boolean longPressDragEnabled;
    public boolean swipeEnabled;
    public boolean handleDragEnabled;
    public boolean permanentDelete;
    public long animationDelay;

    public FlexibleAdapter(List<T> items, Object listeners) {
        this.items = new ArrayList<>(items);
        clickListener = listeners instanceof OnItemClickListener ? (OnItemClickListener) listeners : null;
        swipeListener = listeners instanceof OnItemSwipeListener ? (OnItemSwipeListener) listeners : null;
        moveListener = listeners instanceof OnItemMoveListener ? (OnItemMoveListener) listeners : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutRes();
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (T item : items) {
            if (item.getLayoutRes() == viewType) {
                return item.createViewHolder(view, (FlexibleAdapter<IFlexible>) this);
            }
        }
        throw new IllegalStateException("no item has layout " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        items.get(position).bindViewHolder((FlexibleAdapter<IFlexible>) this, holder, position, payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // One helper is always attached, with fixed up/down drag and left/right swipe for every
        // item. The library also checks each item's draggable and swipeable flags.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean isLongPressDragEnabled() {
                return longPressDragEnabled;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return swipeEnabled;
            }

            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                return moveItem(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                if (swipeListener != null) {
                    swipeListener.onItemSwipe(holder.getAdapterPosition(), direction);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && swipeListener != null) {
                    swipeListener.onActionStateChanged(holder, actionState);
                } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && moveListener != null) {
                    moveListener.onActionStateChanged(holder, actionState);
                }
            }
        }).attachToRecyclerView(recyclerView);
    }

    /**
     * Moves an item as a drag does, when the move listener allows it, and tells the listener.
     */
    public boolean moveItem(int fromPosition, int toPosition) {
        if (moveListener != null && !moveListener.shouldMoveItem(fromPosition, toPosition)) {
            return false;
        }
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        if (moveListener != null) {
            moveListener.onItemMove(fromPosition, toPosition);
        }
        return true;
    }

    public List<T> getCurrentItems() {
        return new ArrayList<>(items);
    }

    public void updateDataSet(List<T> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void updateItem(T item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            updateItem(position, item, null);
        }
    }

    public void updateItem(int position, T item, Object payload) {
        items.set(position, item);
        notifyItemChanged(position, payload);
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    /**
     * Stored but never read here, so a drag never starts from a handle view; only a long press
     * drags.
     */
    public void setHandleDragEnabled(boolean enabled) {
        handleDragEnabled = enabled;
    }

    /**
     * Stored only; this adapter has no item removal, so the flag changes nothing.
     */
    public void setPermanentDelete(boolean permanentDelete) {
        this.permanentDelete = permanentDelete;
    }

    /**
     * Stored only; no item animations run here, so the delay has no effect.
     */
    public void setAnimationDelay(long delay) {
        animationDelay = delay;
    }

    public interface OnItemClickListener {
        boolean onItemClick(View view, int position);
    }

    public interface OnActionStateListener {
        void onActionStateChanged(RecyclerView.ViewHolder viewHolder, int actionState);
    }

    public interface OnItemSwipeListener extends OnActionStateListener {
        void onItemSwipe(int position, int direction);
    }

    public interface OnItemMoveListener extends OnActionStateListener {
        boolean shouldMoveItem(int fromPosition, int toPosition);

        void onItemMove(int fromPosition, int toPosition);
    }
}
