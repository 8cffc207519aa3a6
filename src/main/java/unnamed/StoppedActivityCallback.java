/*
 * Service task that reports an Activity stop to the measurement service: execute wraps the
 * activity with ObjectWrapper and sends it, with the timestamp that the task inherits, to
 * onActivityStopped.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.MeasurementClient;

public final class StoppedActivityCallback extends MeasurementClient.ServiceTask {
    public final MeasurementClient.ActivityCallbacks callbacks;
    public final Activity activity;

    public StoppedActivityCallback(MeasurementClient.ActivityCallbacks callbacks, Activity activity) {
        callbacks.this$0.super();
        this.callbacks = callbacks;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementClient.getService(this.callbacks.this$0).onActivityStopped(ObjectWrapper.wrap(this.activity), timestamp);
    }
}
