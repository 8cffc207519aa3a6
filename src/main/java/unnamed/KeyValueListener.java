/*
 * Receives the key of each value that is set or removed.
 */
package unnamed;

import java.util.EventListener;

public interface KeyValueListener extends EventListener {
  void onValueRemoved(String key);
  void onValueSet(String key);
}
