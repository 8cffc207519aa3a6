package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Iterable map with a hash index of its entries for fast lookup
 * @param <K> keys
 * @param <V> values
 */
public class MapBackedCache<K, V> extends SafeIterableMap<K, V> {
    /**
     * Index of the list entries by key. putIfAbsent and remove keep it in step with the list.
     */
    public HashMap<K, Entry<K, V>> entries = new HashMap<>();

    @Override
    public Entry<K, V> get(K key) {
        return entries.get(key);
    }

    @Override
    public V putIfAbsent(K key, V value) {
        Entry<K, V> entry = get(key);
        if (entry != null) {
            return entry.value;
        } else {
            // An existing key keeps its value; only new keys reach the list and the index.
            entries.put(key, put(key, value));
            return null;
        }
    }
    
    public boolean contains(K key){
        return entries.containsKey(key);
    }
    
    @Override
    public V remove(K key) {
        // The list is updated first, then the index, so the returned value comes from the list.
        V removed = super.remove(key);
        entries.remove(key);
        return removed;
    }

    /**
     * Finds the entry before the specified key
     * @param k the key
     * @return the entry preceding the one for 'k', else null if key is not found
     */
    public Map.Entry<K, V> findEntry(K k){
        if(contains(k))
            return entries.get(k).previous;
        return null;
    }
}
