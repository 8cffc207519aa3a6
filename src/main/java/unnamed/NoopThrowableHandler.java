/*
 * Drops suppressed exceptions: addSuppressed records nothing on either throwable.
 */
package unnamed;

public final class NoopThrowableHandler  extends SuppressedExceptionHandler {
        @Override
        public final void addSuppressed(Throwable t, Throwable suppressed) {
        }
 }
