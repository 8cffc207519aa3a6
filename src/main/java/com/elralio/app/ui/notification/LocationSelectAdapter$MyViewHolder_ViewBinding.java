/*
 * Looks up the checkbox and the name label inside one location row by id and stores them in the
 * row holder's fields, then clears them again on unbind. Butterknife's findRequiredViewAsType
 * throws IllegalStateException, quoting the field description, when a view is missing or has the
 * wrong type.
 */
package com.elralio.app.ui.notification;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.elralio.weatherpro.R;

import butterknife.internal.Utils;

public class LocationSelectAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public LocationSelectAdapter.MyViewHolder target;

    public LocationSelectAdapter$MyViewHolder_ViewBinding(LocationSelectAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", AppCompatCheckBox.class);
        target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationSelectAdapter.MyViewHolder target = this.target;
        // A second call to unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbSelect = null;
        target.tvLocationName = null;
    }
}
