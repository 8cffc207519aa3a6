/*
 * Runs the loader with two values read from the owner. If a flag read from the owner is set, call
 * returns null instead.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzxb;
import com.google.android.gms.internal.ads.zzxe;
import com.google.android.gms.internal.ads.zzxh;

import java.util.concurrent.Callable;

public final class FetchCallable implements Callable {

    public final zzxb loader;
    public final zzxh owner;

    public FetchCallable(zzxh owner, zzxb loader) {
        this.owner = owner;
        this.loader = loader;
    }

    public final zzxe fetchResult() throws Exception {
        // Only the flag check holds the owner's lock. The loader runs after the lock is released.
        synchronized (zzxh.a(owner)) {
            if (zzxh.b(this.owner)) {
                return null;
            }
        }
        return this.loader.a(zzxh.c(this.owner), zzxh.d(this.owner));
    }

    @Override
    public final Object call() throws Exception {
        return this.fetchResult();
    }
}
