/*
 * Creates a new NamedKeys.Key from the given string on each call.
 */
package unnamed;

public class NamedKeyFactory {

    public static NamedKeys.Key create(String str) {
        return new NamedKeys.Key(str);
    }
}
