package unnamed;

/**
 * Builds the encoder for the log request model types.
 */
public class ConverterRegistry {
  /**
   * Creates a new {@link DataEncoder} with an encoder registered for each
   * model type.
   *
   * @return The created encoder.
   */
  public static DataEncoder createRegistry() {
    // One encoder per model type. A new model type must be registered here before build() or the
    // returned encoder does not cover it.
    EncoderRegistryBuilder registryBuilder = new EncoderRegistryBuilder();
    registryBuilder.register(BatchedLogRequest.class, new BatchedLogRequestEncoder());
    registryBuilder.register(LogRequest.class, new LogRequestEncoder());
    registryBuilder.register(ClientInfo.class, new ClientInfoEncoder());
    registryBuilder.register(AndroidClientInfo.class, new AndroidClientInfoEncoder());
    registryBuilder.register(LogEvent.class, new LogEventEncoder());
    registryBuilder.register(NetworkConnectionInfo.class, new NetworkConnectionInfoEncoder());

    return registryBuilder.build();
  }
}
