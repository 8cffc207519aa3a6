/*
 * Calls owner.a(request, listener) after a delay instead of at once, each time a() is invoked. All
 * three references are fixed at construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzakk;
import com.google.android.gms.internal.ads.zzuu;
import com.google.android.gms.internal.ads.zzuv;
import com.google.android.gms.internal.ads.zzvf;
import com.google.android.gms.internal.ads.zzvw;

public final class DelayedSignalRunner implements zzuv {

    public final zzvf owner;
    public final zzvw request;
    public final zzuu listener;


    public DelayedSignalRunner(zzvf owner, zzvw request, zzuu listener) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void a() {
        // The delay is read from RequestTimings.delayMillis at each call, so a later change to it
        // affects later runs.
        zzakk.h.postDelayed(() -> owner.a(request, listener), RequestTimings.delayMillis);
    }

}
