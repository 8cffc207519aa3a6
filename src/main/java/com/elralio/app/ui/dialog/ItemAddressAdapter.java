/*
 * Lists names in a RecyclerView, one row each. A row tap passes the dialog, the view, the row's
 * position and its name to the select listener, then dismisses the dialog. setDialog must
 * therefore be called before any tap.
 */
package com.elralio.app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.weatherpro.R;

import java.util.List;

import unnamed.AlertDialog;

/**
 * Address names in the address dialog. A tap reports the row to the listener and dismisses the
 * dialog given with setDialog.
 */
public class ItemAddressAdapter extends RecyclerView.Adapter<ItemAddressAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied; the row count follows its size.
     */
    private final List<String> names;
    private final AlertDialog.AddressSelectListener listener;
    private AlertDialog dialog;

    public ItemAddressAdapter(Context context, List<String> names, AlertDialog.AddressSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.names = names;
        this.listener = listener;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_address_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvAddressName.setText(names.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time from the holder, so a row that has moved since binding reports
                // where it is now.
                int position = holder.getAdapterPosition();
                listener.onSelection(dialog, v, position, names.get(position));
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAddressName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAddressName = itemView.findViewById(R.id.tv_address_name);
        }
    }
}
