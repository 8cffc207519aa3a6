/*
 * Holds a zzx service and a zzk callback. a() calls getCurrentScreenClass on zzx.c(service),
 * passing the callback, and b() passes null to the callback's f. service.super() binds the inner
 * base to the service.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzk;
import com.google.android.gms.internal.measurement.zzx;

public final class ScreenClassStub extends zzx.a {
    public final zzk callback;
    public final zzx service;

    public ScreenClassStub(zzx service, zzk callback) {
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        zzx.c(service).getCurrentScreenClass(callback);
    }

    @Override
    public final void b() {
        callback.f(null);
    }
}
