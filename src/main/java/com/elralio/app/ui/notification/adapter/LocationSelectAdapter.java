/*
 * Recycler adapter that shows location items as rows with a check box and a name. Changing a row's
 * check box writes the new state back into its item and then notifies the selection listener;
 * tapping the name toggles the check box, so it takes the same path. The checkable flag picks one
 * row layout for the whole adapter. Text color and enabled state are applied on every bind, so
 * setter changes reach rows as they are bound again.
 */
package com.elralio.app.ui.notification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import com.elralio.app.R;

import java.util.List;

import unnamed.BaseItemHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import unnamed.LocationItem;

public class LocationSelectAdapter extends BaseRecyclerAdapter {
    /**
     * May be null, in which case changes are stored in the items without notification.
     */
    private SelectionListener listener;
    private boolean enabled = true;
    /**
     * Zero means the layout's own color is kept; any nonzero value replaces it on bind.
     */
    private int textColor = 0;
    private boolean checkable;

    public LocationSelectAdapter(final Context context, final List<LocationItem> locationSelects,
                                 SelectionListener listener, boolean checkable) {
        super(context, locationSelects);
        this.listener = listener;
        this.checkable = checkable;
    }

    public void setTextColor( int color) {
        this.textColor = color;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The view type is ignored; every row uses the layout chosen by the checkable flag.
        return checkable ? R.layout.item_expression_select_check : R.layout.item_expression_select_radio;
    }

    @Override
    public BaseItemHolder createItemHolder(final ViewGroup parent, final int viewType) {
        return newViewHolder(parent, viewType);
    }

    public MyViewHolder newViewHolder(final ViewGroup parent, final int type) {
        // The holder gets no item click listener, so taps are handled only by the name and check
        // box listeners set in bindLocation.
        return new MyViewHolder(context, inflateItemView(parent, type), null);
    }

    class MyViewHolder extends BaseItemHolder {
        @BindView(R.id.tv_location_1P)
        TextView tvLocationName;
        @BindView(R.id.cb_select1P)
        AppCompatCheckBox cbSelect;

        MyViewHolder(final Context context, final View itemView, final BaseRecyclerAdapter.ItemClickListener itemClickListener) {
            super(context, itemView, itemClickListener, null);
        }

        @Override
        public void bind(final Object object) {
            // The adapter's list must hold only LocationItem objects, or this cast fails.
            bindLocation((LocationItem) object);
        }

        public void bindLocation(final LocationItem locationSelect) {
            tvLocationName.setText(locationSelect.getName());
            // The listener from the previous bind of a reused holder is removed first, so setting
            // the state does not fire it.
            cbSelect.setOnCheckedChangeListener(null);
            cbSelect.setChecked(locationSelect.isSelected());

            tvLocationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Toggling here fires the check box listener, so a tap on the name stores the
                    // state and notifies just like a tap on the box.
                    cbSelect.setChecked(!cbSelect.isChecked());
                }
            });


            // Set after the stored state is restored, so restoring does not write back or notify.
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // The write is skipped when the list is empty or shorter than the index e()
                    // returns; the listener is still called.
                    if (!CollectionUtils.isEmpty(items) && items.size() > e()) {
                        ((LocationItem) items.get(e())).setSelected(isChecked);
                    }
                    // 通知组件当前值更改
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            });
            // With a nonzero color every bound row gets it.
            if (textColor != 0) {
                tvLocationName.setTextColor(textColor);
            }
            // Both views follow the adapter flag, so disabling blocks taps on the box and on the
            // name.
            cbSelect.setEnabled(enabled);
            tvLocationName.setEnabled(enabled);

        }
    }

    /**
     * Listener notified when the selection changes.
     */
    public interface SelectionListener {
        /**
         * Carries no data; the new state is already stored in the item before this is called.
         */
        public void onSelectionChanged();
    }

}
