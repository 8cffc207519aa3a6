package unnamed;

/**
 * Marker of a presenter's view.
 */
public interface BaseListener {
}
