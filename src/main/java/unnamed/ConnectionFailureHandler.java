/*
 * Reports a failed Google Play services connection to the stored callback as a RuntimeException
 * with a fixed message.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzaoj;
import com.google.android.gms.internal.ads.zzsm;

public final class ConnectionFailureHandler implements BaseGmsClient.BaseOnConnectionFailedListener {

    public final zzsm client;
    public final zzaoj callback;

    public ConnectionFailureHandler(zzsm client, zzaoj callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // The report is made while holding the lock object that zzsm.b returns for the client.
        synchronized (zzsm.b(client)) {
            callback.a(new RuntimeException("Connection failed."));
        }
    }
}
