package unnamed;

/**
 * The application's shared objects, handed to its screens.
 */
public interface AppComponent {
}
