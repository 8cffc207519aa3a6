/*
 * Runnable that passes the ad view to zzvw.a(...).a(...) for the owning ad's context and only then
 * calls destroy() on the view, so the handoff always sees a live view.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzuu;
import com.google.android.gms.internal.ads.zzvw;

public final class AdDestroyRunnable implements Runnable {
    public final AdOwner ad;
    public final zzuu adView;

    public AdDestroyRunnable(AdOwner ad, zzuu adView) {
        this.ad = ad;
        this.adView = adView;
    }

    @Override
    public final void run() {
        zzvw.a(this.ad.context).a(this.adView);
        this.adView.destroy();
    }
}
