/*
 * Empty interface parameterized by a listener type that extends BaseListener.
 */
package unnamed;

public interface BaseViewContract<V extends BaseListener> {
}
