/*
 * A map kept as a doubly linked list of entries in insertion order, with lookups by linear scan,
 * so it can be changed while it is being iterated. Every iterator it hands out is registered in a
 * weak map, and remove tells each live one about the entry before unlinking it, letting them step
 * past it. Ascending and descending iterators stop at the tail or head seen when they were
 * created. The updating iterator follows the links live and also reaches entries added later.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public Entry<K, V> head;
    public Entry<K, V> tail;
    // live iterators that are told about removed entries
    public WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
    public int size = 0;

    public Entry<K, V> find(K key) {
        // Linear scan from the head comparing with key.equals, so a lookup costs time in
        // proportion to size.
        for (Entry<K, V> entry = this.head; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }

        return null;
    }

    public V putIfAbsent(K key, V value) {
        // When the key is present, returns its existing value and leaves the map untouched;
        // otherwise adds the pair and returns null.
        Entry<K, V> entry = this.find(key);
        if (entry != null) {
            return entry.value;
        } else {
            this.put(key, value);
            return null;
        }
    }

    public Entry<K, V> put(K key, V value) {
        // Appends at the tail without looking for the key; putIfAbsent is the path that keeps one
        // entry per key.
        Entry<K, V> newEntry = new Entry<>(key, value);
        ++this.size;
        if (this.tail == null) {
            this.tail = this.head = newEntry;
            return newEntry;
        } else {
            this.tail.next = newEntry;
            newEntry.previous = this.tail;
            this.tail = newEntry;
            return newEntry;
        }
    }

    public V remove(K key) {
        Entry<K, V> toRemove = this.find(key);
        if (toRemove == null) {
            return null;
        } else {
            --this.size;
            // Iterators are told before unlinking, while the removed entry's next and previous
            // still point into the list, so they can move on to a neighbour.
            if (!this.iterators.isEmpty()) {
                Iterator<SupportRemove<K, V>> iteratorIterator = this.iterators.keySet().iterator();

                while (iteratorIterator.hasNext()) {
                    SupportRemove<K, V> listener = iteratorIterator.next();
                    listener.onEntryRemoved(toRemove);
                }
            }

            if (toRemove.previous != null) {
                toRemove.previous.next = toRemove.next;
            } else {
                this.head = toRemove.next;
            }

            if (toRemove.next != null) {
                toRemove.next.previous = toRemove.previous;
            } else {
                this.tail = toRemove.previous;
            }

            // With its links cleared, a removed entry leads nowhere if it is still held.
            toRemove.next = null;
            toRemove.previous = null;
            return toRemove.value;
        }
    }

    /**
     * The eldest and newest entries are the head and tail, or null when the map is empty.
     */
    public Map.Entry<K, V> eldest() {
        return this.head;
    }

    public Map.Entry<K, V> newest() {
        return this.tail;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator = new AscendingIterator<>(this.head, this.tail);
        this.iterators.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(this.tail, this.head);
        this.iterators.put(iterator, false);
        return iterator;
    }

    public int size() {
        return this.size;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof SafeIterableMap)) {
            return false;
        } else {
            SafeIterableMap other = (SafeIterableMap) obj;
            if (this.size() != other.size()) {
                return false;
            } else {
                Iterator<Map.Entry<K, V>> iterator1 = this.iterator();
                Iterator iterator2 = other.iterator();

                while (iterator1.hasNext() && iterator2.hasNext()) {
                    Map.Entry<K, V> next1 = iterator1.next();
                    Object next2 = iterator2.next();
                    if (next1 == null && next2 != null || next1 != null && !next1.equals(next2)) {
                        return false;
                    }
                }

                return !iterator1.hasNext() && !iterator2.hasNext();
            }
        }
    }

    @Override
    public int hashCode() {
        // A sum of entry hashes, so it does not depend on order.
        int hash = 0;

        for (Map.Entry<K, V> entry : this) {
            hash += entry.hashCode();
        }

        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = this.iterator();

        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }

    public SafeIterableMap<K, V>.UpdatingIterator updatingIterator() {
        UpdatingIterator iterator = new UpdatingIterator();
        this.iterators.put(iterator, false);
        return iterator;
    }

    public static class DescendingIterator<K, V> extends SearchIterator<K, V> {
        public DescendingIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public Entry<K, V> forward(Entry<K, V> entry) {
            return entry.previous;
        }

        @Override
        public Entry<K, V> backward(Entry<K, V> entry) {
            return entry.next;
        }
    }

    public static class AscendingIterator<K, V> extends SearchIterator<K, V> {
        public AscendingIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public Entry<K, V> forward(Entry<K, V> entry) {
            return entry.next;
        }

        @Override
        public Entry<K, V> backward(Entry<K, V> entry) {
            return entry.previous;
        }
    }

    public abstract static class SearchIterator<K, V> implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
        public Entry<K, V> end;
        public Entry<K, V> current;

        public SearchIterator(Entry<K, V> start, Entry<K, V> expectedEnd) {
            this.end = expectedEnd;
            this.current = start;
        }

        /**
         * Take A, B, C with an ascending iterator at current B and end C. Removing B moves current
         * to C through B's intact next link. Removing C instead pulls end back to B. When current
         * and end are the same entry, both become null and iteration ends.
         */
        @Override
        public void onEntryRemoved(Entry<K, V> entry) {
            if (this.end == entry && entry == this.current) {
                this.current = null;
                this.end = null;
            }

            if (this.end == entry) {
                this.end = this.backward(this.end);
            }

            if (this.current == entry) {
                this.current = this.nextNode();
            }

        }

        @Override
        public boolean hasNext() {
            return this.current != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Entry<K, V> result = this.current;
            this.current = this.nextNode();
            return result;
        }

        public final Entry<K, V> nextNode() {
            // Returns null once current reaches end, so an ascending iterator never visits entries
            // added after it was made.
            return this.current == this.end || this.end == null ? null : this.forward(this.current);
        }

        public abstract Entry<K, V> forward(Entry<K, V> entry);

        public abstract Entry<K, V> backward(Entry<K, V> entry);
    }

    public interface SupportRemove<K, V> {
        void onEntryRemoved(Entry<K, V> entry);
    }

    public static class Entry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Entry<K, V> next;
        public Entry<K, V> previous;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public V setValue(V value) {
            // Entries are immutable; changing a value means remove followed by put.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof SafeIterableMap.Entry)) {
                return false;
            } else {
                SafeIterableMap.Entry other = (SafeIterableMap.Entry) obj;
                // Compares key and value with equals; hashCode below combines the same two with
                // XOR.
                return this.key.equals(other.key) && this.value.equals(other.value);
            }
        }

        @Override
        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    public class UpdatingIterator implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
        public Entry<K, V> current;
        public boolean first = true;

        @Override
        public void onEntryRemoved(Entry<K, V> entry) {
            // When the current entry is removed, it steps back to the previous one, so the
            // following next returns the entry after the removed one. If there is no previous
            // entry, first is set again and next restarts at the head.
            if (entry == this.current) {
                this.current = this.current.previous;
                this.first = this.current == null;
            }

        }

        @Override
        public boolean hasNext() {
            // Reads the live links, so entries appended after iteration began are returned too.
            return this.first ? SafeIterableMap.this.head != null : this.current != null && this.current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (this.first) {
                this.first = false;
                this.current = SafeIterableMap.this.head;
            } else {
                this.current = this.current != null ? this.current.next : null;
            }

            return this.current;
        }
    }
}
