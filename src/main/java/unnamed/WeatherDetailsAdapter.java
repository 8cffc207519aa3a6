/*
 * Shows WeatherDetail tiles in a RecyclerView. Each holder gets the item count, the click listener
 * and, only when a WeatherDetailsListener is set, this adapter as its ellipsis callback, so a
 * cut-off tile reaches listener.showDetails through onEllipsized. setItems and load redraw the
 * whole grid.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.app.ui.weatherinfo.homedetail.adapter.ItemWeatherDetailHolder;
import com.elralio.weatherpro.R;

import java.util.List;

/**
 * The weather details grid; tells its listener when a tile's text is cut short.
 */
public class WeatherDetailsAdapter extends RecyclerView.Adapter<ItemWeatherDetailHolder> implements EllipsisCallback {
    public Context context;
    public List<WeatherDetail> items;
    public WeatherDetailsListener listener;
    public View.OnClickListener clickListener;

    public WeatherDetailsAdapter(Context context, List<WeatherDetail> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemWeatherDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_weather_detail, parent, false);
        // Both listeners and the item count are read when a holder is created. Set the listeners
        // before the grid first lays out, because holders made earlier keep a null callback and
        // the old count.
        return new ItemWeatherDetailHolder(context, view, clickListener, getItemCount(), listener != null ? this : null);
    }

    @Override
    public void onBindViewHolder(ItemWeatherDetailHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onEllipsized() {
        // The check also covers a listener that was cleared after holders already got this adapter
        // as their callback.
        if (listener != null) {
            listener.showDetails();
        }
    }

    public List<WeatherDetail> getItems() {
        return items;
    }

    /**
     * Refills the adapter's own list, which its owner may share (the details dialog reads it).
     */
    public void setItems(List<WeatherDetail> items) {
        // Passing the adapter's own list skips the clear, which would otherwise empty that list
        // before addAll copies from it. The list object itself is always kept, so anyone sharing
        // it sees the new items.
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setListener(WeatherDetailsListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void load() {
        notifyDataSetChanged();
    }
}
