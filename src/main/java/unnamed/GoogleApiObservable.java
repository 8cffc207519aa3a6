package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.TimeUnit;

/**
 * Emits values from a GoogleApiClient. The client connects on subscribe, and subclasses push
 * values once connected.
 */
public abstract class GoogleApiObservable<T> extends GoogleApiBase<T> implements SubscribeHandler<T> {

	public GoogleApiObservable(
		LocationProvider locationWrapper,
		Long intervalInMillis,
		TimeUnit timeUnit
	) {
		super(locationWrapper, intervalInMillis, timeUnit);
	}

	@Override
	public final void subscribe(ValueEmitter<T> emitter) throws Exception {
		final GoogleApiClient googleApiClient = createApiClient(new ConnectionCallbacks(emitter));

		// A connect failure goes to the emitter instead of being thrown, and the cancellable below
		// is still registered.
		try {
			googleApiClient.connect();
		} catch (Throwable exception) {
			emitter.onError(exception);
		}

		// When the subscription is disposed disconnect the client
		emitter.setCancellable(() -> {
			// onUnsubscribed runs only while the client is connected. disconnect runs in every case.
			if (googleApiClient.isConnected()) {
				onUnsubscribed(googleApiClient);
			}
			googleApiClient.disconnect();
		});
	}

	/**
	 * Called when the {@link GoogleApiClient} is connected
	 * @param client the client connected
	 * @param emitter the emitter where to add onNext values
	 */
	public abstract void onClientConnected(GoogleApiClient client, ValueEmitter<T> emitter);

	/**
	 * Forwards connection results to the emitter. Suspension and failure both arrive as errors.
	 */
	public class ConnectionCallbacks extends GoogleApiBase.ApiClientConnectionCallbacks {

		/**
		 * Null until setClient runs; onConnected passes whatever this holds.
		 */
		public GoogleApiClient client;

		public final ValueEmitter<T> emitter;

		public ConnectionCallbacks(ValueEmitter<T> emitter) {
			super();
			this.emitter = emitter;
		}

		@Override
		public void onConnected(Bundle bundle) {
			try {
				// Exceptions from the subclass go to the emitter instead of escaping the
				// connection callback.
				onClientConnected(client, emitter);
			} catch (Throwable exception) {
				emitter.onError(exception);
			}
		}

		@Override
		public void setClient(GoogleApiClient client) {
			this.client = client;
		}

		@Override
		public void onConnectionSuspended(int cause) {
			emitter.onError(new GoogleApiConnectionSuspendedException(cause));
		}

		@Override
		public void onConnectionFailed(ConnectionResult connectionResult) {
			emitter.onError(new GoogleApiConnectionException("Error connecting to GoogleApiClient.", connectionResult));
		}
	}
}
