/*
 * Observes content changes and calls the stored zzbz callback's b method on every notification,
 * whatever the selfChange flag is.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.google.android.gms.internal.measurement.zzbz;

public final class ContentChangeObserver extends ContentObserver {
    public final zzbz callback;

    public ContentChangeObserver(zzbz callback, Handler handler) {
        super(null);
        this.callback = callback;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.callback.b();
    }
}
