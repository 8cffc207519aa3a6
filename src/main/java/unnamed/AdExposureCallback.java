/*
 * Ends exposure for one ad unit id when a() runs, through the object zzx.c returns for the owner,
 * passing the inherited b.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzx;

public final class AdExposureCallback extends zzx.a {
	public final String adUnitId;
	public final zzx owner;

	public AdExposureCallback(zzx owner, String adUnitId) {
		owner.super();
		this.owner = owner;
		this.adUnitId = adUnitId;
	}

	@Override
	public final void a() throws RemoteException {
		zzx.c(owner).endAdUnitExposure(adUnitId, b);
	}
}
