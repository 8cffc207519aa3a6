/*
 * Bridges a zzk callback and a zzx service: one override passes the callback to
 * getCachedAppInstanceId on whatever zzx.c(service) returns, and the other calls callback.f with
 * null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzk;
import com.google.android.gms.internal.measurement.zzx;

public final class AppInstanceIdCallback extends zzx.a {
    public final zzk callback;
    public final zzx service;

    public AppInstanceIdCallback(zzx service, zzk callback) {
        // This is a qualified superclass constructor call: zzx.a is an inner class, so it needs
        // this zzx as its enclosing instance.
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        zzx.c(this.service).getCachedAppInstanceId(this.callback);
    }

    @Override
    public final void b() {
        this.callback.f(null);
    }
}
