/*
 * Fills the check box and name fields of a location row holder from its item view, and on unbind
 * sets both fields, and its own reference to the holder, to null.
 */
package com.elralio.app.ui.notification.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.elralio.app.R;

import unnamed.ViewBindingUtils;

public class LocationSelectAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private LocationSelectAdapter.MyViewHolder target;

    public LocationSelectAdapter$MyViewHolder_ViewBinding(LocationSelectAdapter.MyViewHolder target, View source) {
        this.target = target;
        target.cbSelect = ViewBindingUtils.findViewAsType(source, (int) R.id.cb_select1P, "field 'cbSelect'", AppCompatCheckBox.class);
        target.tvLocationName = ViewBindingUtils.findViewAsType(source, (int) R.id.tv_location_1P, "field 'tvLocationName'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationSelectAdapter.MyViewHolder target = this.target;
        // Unbinding works once; a second call finds the reference already cleared and throws.
        if (target != null) {
            this.target = null;
            target.cbSelect = null;
            target.tvLocationName = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
