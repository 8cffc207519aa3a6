/*
 * Shows a list of addresses as checkable rows and keeps each address's checked flag in step with
 * its checkbox. The holder writes each toggle back into the shared items list at its adapter
 * position and then tells the SelectionListener, so getSelectedItems later returns what the user
 * ticked. The theme flag picks the row layout, while enabled and textColor are read on each bind,
 * so they apply only to rows bound after their setter is called.
 */
package com.elralio.app.ui.notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.elralio.weatherpro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckableAddress;
import unnamed.AppUtils;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;

public class LocationSelectAdapter extends BaseRecyclerAdapter<CheckableAddress, LocationSelectAdapter.MyViewHolder> {
    /**
     * Every bind reads this, but setEnabled does not redraw, so rows already on screen keep their
     * old state until they are bound again.
     */
    public boolean enabled = true;
    /**
     * Zero means no override, and bind then leaves the layout's own text color in place.
     */
    public int textColor = 0;

    public LocationSelectAdapter(Context mContext, List<CheckableAddress> items, SelectionListener listener, boolean darkTheme) {
        super(mContext, items);
        this.listener = listener;
        this.darkTheme = darkTheme;
    }

    public boolean darkTheme;


    public SelectionListener listener;


    @Override
    public int getLayoutId(int viewType) {
        if (darkTheme) {
            return R.layout.item_location_select;
        } else {
            return R.layout.item_location_select_white;
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(context, inflateView(parent, viewType), null);
    }

    public class MyViewHolder extends BaseViewHolder<CheckableAddress> {
        public AppCompatCheckBox cbSelect;
        public TextView tvLocationName;

        public MyViewHolder(Context context, View itemView, OnItemClickListener mItemClickListener) {
            super(context, itemView, mItemClickListener, null);
        }

        @Override
        public void bind(CheckableAddress item) {
            tvLocationName.setText(item.getName());
            // A reused row drops its previous listener first, so setting the state reports nothing.
            cbSelect.setOnCheckedChangeListener(null);
            cbSelect.setChecked(item.isChecked());
            // Tapping the name flips the checkbox, and the checkbox listener set below then runs
            // just as it does for a direct tap.
            tvLocationName.setOnClickListener(view -> cbSelect.setChecked(!cbSelect.isChecked()));
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the new state into the list entry at this row's current adapter
                    // position, so the model follows the checkbox.
                    if (!AppUtils.isEmpty(items) && items.size() > getAdapterPosition()) {
                        items.get(getAdapterPosition()).setChecked(isChecked);
                    }
                    // The listener is optional; when it is null, only the list entry changes.
                    if (LocationSelectAdapter.this.listener != null) {
                        LocationSelectAdapter.this.listener.onSelectionChanged();
                    }
                }
            });
            if (textColor != 0) {
                tvLocationName.setTextColor(textColor);
            }
            cbSelect.setEnabled(enabled);
            tvLocationName.setEnabled(enabled);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * Returns a new list of the checked items in list order, which is empty when nothing is
     * checked or the list is empty.
     */
    public List<CheckableAddress> getSelectedItems() {
        List<CheckableAddress> selected = new ArrayList<>();
        for (CheckableAddress item : items) {
            if (item.isChecked()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Assigns a fresh empty list instead of emptying the old one, so a list the caller passed in
     * keeps its items, then redraws.
     */
    public void clear() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }
}
