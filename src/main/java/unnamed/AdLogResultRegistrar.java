/*
 * Registers two handlers on the zzuu object passed to a: zzf.g under "/log" and zzf.o under
 * "/result".
 */
package unnamed;

import com.google.android.gms.ads.internal.gmsg.zzf;
import com.google.android.gms.internal.ads.zzalo;
import com.google.android.gms.internal.ads.zzuu;
import com.google.android.gms.internal.ads.zzwb;

public final class AdLogResultRegistrar implements zzalo {
    @Override
    public final void a(Object obj) {
        zzwb target = (zzuu) obj;
        target.b("/log", zzf.g);
        target.b("/result", zzf.o);
    }
}
