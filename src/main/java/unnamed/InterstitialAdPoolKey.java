/*
 * Keeps a key's parts in one array so that keys compare, hash and print by that array's elements,
 * which lets them serve as map or set keys.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzp;
import com.google.android.gms.internal.ads.zzadh;
import com.google.android.gms.internal.ads.zzjj;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zznk;

import java.util.Arrays;

@zzadh
public final class InterstitialAdPoolKey {

    public final Object[] values;

    public InterstitialAdPoolKey(zzjj request, String adUnitId, int adsPerPool) {
        this.values = zzp.a(
                zzkb.g().a(zznk.T0), request, adUnitId, adsPerPool, null);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof InterstitialAdPoolKey)) {
            return false;
        }
        InterstitialAdPoolKey that = (InterstitialAdPoolKey) other;
        // Element-by-element comparison, matching the element-by-element hash below.
        return Arrays.equals(values, that.values);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public final String toString() {
        String valuesString = Arrays.toString(values);
        // 24 is the fixed text's length: 23 characters of prefix plus the closing bracket.
        return new StringBuilder(24
                + String.valueOf(valuesString).length())
                .append("[InterstitialAdPoolKey ")
                .append(valuesString)
                .append("]")
                .toString();
    }
}
