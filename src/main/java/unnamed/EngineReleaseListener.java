/*
 * Listener whose callback ignores its argument, logs a release message through zzakb.g, and calls
 * d() on what zzvs.a returns for the held engine.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzakb;
import com.google.android.gms.internal.ads.zzaoo;
import com.google.android.gms.internal.ads.zzvs;

public final class EngineReleaseListener implements zzaoo {

    public final zzvs engine;

    public EngineReleaseListener(zzvs engine) {
        this.engine = engine;
    }

    @Override
    public final void a(Object obj) {
        zzakb.g("Releasing engine reference.");
        zzvs.a(engine).d();
    }
}
