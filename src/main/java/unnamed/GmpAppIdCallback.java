/*
 * Holds a service and a listener. a() has the object obtained from the service call getGmpAppId
 * with the listener, and b() passes null to the listener.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzk;
import com.google.android.gms.internal.measurement.zzx;

public final class GmpAppIdCallback extends zzx.a {
    public final zzx service;
    public final zzk listener;

    public GmpAppIdCallback(zzx service, zzk listener) {
        service.super();
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void a() throws RemoteException {
        zzx.c(this.service).getGmpAppId(this.listener);
    }

    @Override
    public final void b() {
        this.listener.f(null);
    }
}
