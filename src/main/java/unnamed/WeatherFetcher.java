/*
 * Downloads one URL on a shared background thread and saves the JSON answer in the address
 * repository under addressId and time. It then switches to the main thread to call onSuccess,
 * posting a WEATHER_DATA_CHANGED event first when time is 0. Any exception from downloading,
 * parsing or saving leads to onFailure instead. The task reads addressId and time when it runs,
 * not when fetch is called. Set them before fetch and leave them alone until the callback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one weather API request off the main thread, stores the answer with its address and time,
 * and reports to the callback on the main thread; a new forecast is also posted on the event bus.
 */
public class WeatherFetcher {
    /**
     * Static and single-threaded, so every fetcher's requests run one after another in submission
     * order and never overlap.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final FetchCallback callback;
    /**
     * Bound to the main looper, so the callbacks and the bus post always run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long addressId;
    /**
     * 0 marks the current forecast, which is the only case that posts an event.
     */
    public long time;

    public WeatherFetcher(Context context, FetchCallback callback) {
        this.callback = callback;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void fetch(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = download(url);
                    // Saving finishes on the worker thread before any callback is posted, so
                    // onSuccess can read the stored weather. A body that is not a JSON object
                    // throws here and reaches onFailure.
                    AppStore.getInstance().getAddressRepository().saveWeather(addressId, time, new JSONObject(response));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the current forecast notifies the bus. A timed fetch reports
                            // only to its callback.
                            if (time == 0) {
                                WeatherDataEvent event = new WeatherDataEvent(WeatherEventType.WEATHER_DATA_CHANGED);
                                event.addressId = addressId;
                                EventBus.getDefault().post(event);
                            }
                            callback.onSuccess(response, addressId);
                        }
                    });
                } catch (final Exception e) {
                    Logger2.error(e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null message into the text "null" instead of
                            // passing null on.
                            callback.onFailure(String.valueOf(e.getMessage()), addressId);
                        }
                    });
                }
            }
        });
    }

    public static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are 15 seconds. A silent server fails the request after at most about 15 s
        // to connect plus 15 s for each blocked read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200, such as 204 or 404, raises an IOException that names the
            // code and the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB chunks until read returns -1 at the end of the stream, then decodes the
            // whole body as UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure, so every request's connection is closed.
            connection.disconnect();
        }
    }
}
