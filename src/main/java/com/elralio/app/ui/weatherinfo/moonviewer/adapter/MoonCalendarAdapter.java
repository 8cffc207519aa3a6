/*
 * Recycler adapter that shows MoonPhase items for one month. The constructor fixes that month in a
 * calendar set to the given time zone, and every holder shares that calendar. Bind shows the day
 * number and phase icon only for items in the same month and year and hides the rest. The selected
 * cell lives in a static field on the holder class, so every adapter instance shares it;
 * setSelectedPosition moves it and redraws both cells.
 */
package com.elralio.app.ui.weatherinfo.moonviewer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elralio.weatherpro.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.MoonPhase;

public class MoonCalendarAdapter extends BaseRecyclerAdapter<MoonPhase, MoonCalendarAdapter.MoonViewHolder> {

    /**
     * Created once and handed by reference to every holder as displayedMonth, so changing it later
     * changes which month all holders treat as shown.
     */
    public GregorianCalendar calendar = new GregorianCalendar();
    public String timeZoneId;

    public MoonCalendarAdapter(Context context, List<MoonPhase> data, String timeZoneId, long currentTimeMillis, int selectedPosition) {
        super(context, data);
        this.timeZoneId = timeZoneId;
        // TimeZone.getTimeZone returns GMT for an id it does not recognise, so a bad id shifts
        // days instead of failing.
        calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        // Zero means no time was given; the current time is used, which selects the current month.
        if (currentTimeMillis == 0) {
            currentTimeMillis = System.currentTimeMillis();
        }
        calendar.setTime(new Date(currentTimeMillis));
        // Overwrites the static value, which also moves the marker for any other adapter still on
        // screen.
        MoonViewHolder.selectedPosition = selectedPosition;
    }

    /**
     * selectedPosition is treated as an adapter position. Both the old cell and the new cell are redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        // The old cell is notified before the value changes, but both rebinds run later with the
        // new value, so the old cell drops its marker and the new one shows it.
        int oldSelectedPos = MoonViewHolder.selectedPosition;
        notifyItemChanged(oldSelectedPos);
        MoonViewHolder.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public MoonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, viewType);
        return new MoonViewHolder(context, view, listener, calendar, timeZoneId);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_moon_calendar;
    }

    public static class MoonViewHolder extends BaseViewHolder<MoonPhase> {

        public ImageView imvMoon;
        public ImageView ivClicked;
        public TextView tvDate;
        public View rootView;

        public GregorianCalendar displayedMonth;
        public String timeZoneId;
        public static int selectedPosition;

        public MoonViewHolder(Context context, View itemView, BaseRecyclerAdapter.OnItemClickListener listener, GregorianCalendar calendar, String timeZoneId) {
            super(context, itemView, listener, null);
            this.displayedMonth = calendar;
            this.timeZoneId = timeZoneId;
            this.rootView = itemView;
        }

        @Override
        public void bind(MoonPhase item) {
            // A fresh calendar per bind, so the shared displayedMonth is only read, never moved.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            calendar.setTime(item.getDate());
            // Only days of the displayed month are shown
            if (calendar.get(Calendar.MONTH) == displayedMonth.get(Calendar.MONTH)
                    && calendar.get(Calendar.YEAR) == displayedMonth.get(Calendar.YEAR)) {

                // Set visible explicitly because a recycled view may have been hidden by an
                // earlier out-of-month item.
                rootView.setVisibility(View.VISIBLE);
                tvDate.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                imvMoon.setImageResource(item.getIconResId());
                if (selectedPosition == getAdapterPosition()) {
                    ivClicked.setVisibility(View.VISIBLE);
                } else {
                    ivClicked.setVisibility(View.INVISIBLE);
                }
            } else {
                // INVISIBLE rather than GONE keeps the cell's space in the layout.
                rootView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
