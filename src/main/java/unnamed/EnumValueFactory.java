/*
 * Maps an int to a zzbbr value by delegating to zzhu.zza.zzb.a.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbbr;
import com.google.android.gms.internal.ads.zzbbs;
import com.google.android.gms.internal.ads.zzhu;

public final class EnumValueFactory implements zzbbs {

    @Override
    public final zzbbr a(int number) {
        return zzhu.zza.zzb.a(number);
    }

}
