package unnamed;

/**
 * Hands a payload and its context to a transport, reporting the outcome through callback.
 */
public interface TransportCallback {
  void send(TransportContext event, InternalEvent payload, ScheduleCallback callback);
}
