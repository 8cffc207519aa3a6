/*
 * Shows options with a radio button each and keeps one selected position. Binding checks the row
 * matching selectedPosition; a tap moves the position there and rebinds every row, so exactly the
 * tapped row stays checked. With a listener, the tap is reported and the dialog from setDialog is
 * dismissed. Without one, as with the string-array constructor, the choice waits to be read with
 * getSelectedPosition.
 */
package com.elralio.app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.weatherpro.R;

import java.util.Arrays;
import java.util.List;

import unnamed.AlertDialog;

/**
 * Options of a single-choice dialog, the selected one marked with a radio button. A tap selects the
 * row; with a listener it also reports the row and dismisses the dialog given with setDialog.
 */
public class RadioSelectAdapter extends RecyclerView.Adapter<RadioSelectAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final List<String> options;
    private final AlertDialog.ItemSelectListener listener;
    /**
     * Row index of the checked option; a value outside the list checks no row.
     */
    private int selectedPosition;
    private AlertDialog dialog;

    /**
     * The options come from a string array, and taps are only read back with getSelectedPosition.
     */
    public RadioSelectAdapter(Context context, int arrayRes, int selectedPosition) {
        this(context, Arrays.asList(context.getResources().getStringArray(arrayRes)), selectedPosition, null);
    }

    public RadioSelectAdapter(Context context, List<String> options, int selectedPosition, AlertDialog.ItemSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.options = options;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_radio_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvOption.setText(options.get(position));
        holder.rbSelected.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                // Rebinding every row unchecks the previous one; e.g. with 2 selected, a tap on
                // row 0 sets it to 0 and row 2 redraws unchecked.
                notifyDataSetChanged();
                if (listener != null) {
                    // With a listener set, setDialog must have been called before the tap, since
                    // dismiss follows the report.
                    listener.onItemSelected(dialog, v, selectedPosition, options.get(selectedPosition));
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RadioButton rbSelected;
        public TextView tvOption;

        public ViewHolder(View itemView) {
            super(itemView);
            rbSelected = itemView.findViewById(R.id.rb_radio_select);
            tvOption = itemView.findViewById(R.id.tv_radio_select);
        }
    }
}
