/*
 * Receives a ResultMessage and may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface RemoteCallback {
    void onResult(ResultMessage message) throws RemoteException;
}
