/*
 * Each callback looks up AbstractAdViewAdapter.zza(adapter) afresh and calls one method on the
 * result, passing the stored adapter plus the error code or RewardItem when the callback carries
 * one.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * {@link RewardedVideoAdListener} forwarding events to the listener of an {@link AbstractAdViewAdapter}
 */
public final class RewardedVideoListenerAdapter implements RewardedVideoAdListener {
    public final AbstractAdViewAdapter adapter;

    public RewardedVideoListenerAdapter(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void B() {
        AbstractAdViewAdapter.zza(this.adapter).c(this.adapter);
    }

    @Override
    public final void C() {
        AbstractAdViewAdapter.zza(this.adapter).e(this.adapter);
    }

    @Override
    public final void D() {
        AbstractAdViewAdapter.zza(this.adapter).g(this.adapter);
        // The call passing null comes after the forward, so the forward above still uses what
        // zza(adapter) returned before.
        AbstractAdViewAdapter.zza(this.adapter, null);
    }

    @Override
    public final void E() {
        AbstractAdViewAdapter.zza(this.adapter).b(this.adapter);
    }

    @Override
    public final void W() {
        AbstractAdViewAdapter.zza(this.adapter).d(this.adapter);
    }

    @Override
    public final void a(int errorCode) {
        AbstractAdViewAdapter.zza(this.adapter).a(this.adapter, errorCode);
    }

    @Override
    public final void a(RewardItem item) {
        AbstractAdViewAdapter.zza(this.adapter).a(this.adapter, item);
    }

    @Override
    public final void onRewardedVideoCompleted() {
        AbstractAdViewAdapter.zza(this.adapter).a(this.adapter);
    }
}
