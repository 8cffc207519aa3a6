/*
 * Sends events of one type under a fixed context, name, encoding and transformer by wrapping each
 * event in an OutgoingRequest and handing it to the dispatcher. sendEvent is sendEventWithCallback
 * with a callback that discards any reported exception, so failures on that path never reach the
 * caller.
 */
package unnamed;

public final class EventSender<T> implements EventTransport<T> {

  public final TransportContext context;
  public final String name;
  public final EventTransformer<T, byte[]> transformer;
  public final RequestDispatcher transport;
  public final PayloadEncoding encoding;

  public EventSender(
          TransportContext context,
          String name,
          PayloadEncoding encoding,
          EventTransformer<T, byte[]> transformer,
          RequestDispatcher transport
  ) {
    this.context = context;
    this.name = name;
    this.encoding = encoding;
    this.transformer = transformer;
    this.transport = transport;
  }

  @Override
  public void sendEvent(Event<T> event) {
    sendEventWithCallback(event, EventSender::ignoreException);
  }

  public void sendEventWithCallback(Event<T> event, ScheduleCallback callback) {
    OutgoingRequest.Builder builder = OutgoingRequest.builder();
    builder.setContext(context);
    builder.setEvent(event);
    builder.setName(name);
    builder.setTransformer(transformer);
    builder.setEncoding(encoding);
    // build runs once per event, so each send gets its own request carrying every field set above.
    transport.send(builder.build(), callback);
  }

  public static void ignoreException(Exception exception) { /* Ignore any exceptions on transport.send */
  }
}
