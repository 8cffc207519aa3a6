/*
 * Callable that passes the stored context to zzkb.g().a when it is run. It always returns null.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzkb;

import java.util.concurrent.Callable;

public final class ContextInitTask implements Callable {
    public final Context appContext;

    public ContextInitTask(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public final Object call() throws Exception {
        zzkb.g().a(appContext);
        return null;
    }
}
