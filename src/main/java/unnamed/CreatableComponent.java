/*
 * Listener type that adds a single onCreate callback taking no arguments.
 */
package unnamed;

public interface CreatableComponent extends BaseListener {

    void onCreate();
}
