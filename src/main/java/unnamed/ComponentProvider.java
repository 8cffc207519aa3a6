/*
 * Lazily created singleton whose component stays null until something assigns the public field;
 * getComponent just returns it.
 */
package unnamed;

/**
 * Holds the application's component.
 */
public class ComponentProvider {
    public static ComponentProvider instance;
    public AppComponent component;

    public static ComponentProvider getInstance() {
        if (instance == null) {
            instance = new ComponentProvider();
        }
        return instance;
    }

    public AppComponent getComponent() {
        return component;
    }
}
