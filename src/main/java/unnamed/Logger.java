/*
 * Receives one log record: priority, tag, message and throwable.
 */
package unnamed;

public interface Logger {
	void log(int priority, String tag, String message, Throwable throwable);
}
