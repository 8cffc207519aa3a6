/*
 * Stores a key and a value and, on each result, hands both to the message's inner object. Nothing
 * happens when that object is null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzla;

public final class StringPairCallback implements RemoteCallback {
    public final String key;
    public final String value;
    public StringPairCallback(CallbackOwner callback, String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onResult(ResultMessage message) throws RemoteException {
        zzla internal = message.message;
        if (internal != null)
            internal.a(key, value);
    }
}
