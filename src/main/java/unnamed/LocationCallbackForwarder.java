/*
 * Receives location results and availability changes, and wraps each one in a task that the
 * ListenerHolder delivers to its LocationCallback. callbackHolder must be set before the first
 * event, or both methods throw NullPointerException.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.zzv;

public final class LocationCallbackForwarder extends zzv {
    public ListenerHolder<LocationCallback> callbackHolder;

    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
        this.callbackHolder.notifyListener(new LocationAvailabilityTask(this, locationAvailability));
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        this.callbackHolder.notifyListener(new LocationResultTask(this, locationResult));
    }
}
