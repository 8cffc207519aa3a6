package unnamed;

/**
 * Takes a stack trace and returns the frames that should be kept.
 */
public interface StackTraceFilter {
	
	StackTraceElement[] filterStackTrace(StackTraceElement[] original);
}
