/*
 * Forwards to an ad adapter. When both objects the adapter exposes are non-null, a Bundle taken
 * from the first is handed to the second; otherwise nothing happens.
 */
package unnamed;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.zza;

public final class RewardAdListenerAdapter extends zza {
    public final AbstractAdViewAdapter adapter;

    public RewardAdListenerAdapter(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a() {
        if (AbstractAdViewAdapter.zzb(this.adapter) != null) {
            if (AbstractAdViewAdapter.zza(this.adapter) != null) {
                Bundle extras = AbstractAdViewAdapter.zzb(this.adapter).d();
                AbstractAdViewAdapter.zza(this.adapter).b(extras);
            }
        }
    }
}
