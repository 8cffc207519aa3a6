/*
 * Maps each throwable to a list of suppressed throwables held in a ConcurrentHashMap. Lookups use
 * a ThrowableKey built with no queue, while the stored key is registered with referenceQueue. Each
 * call first removes the entries whose references the queue has delivered.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableSuppressionCache {
    public final ConcurrentHashMap<ThrowableKey, List<Throwable>> cache = new ConcurrentHashMap<>(16, 0.75f, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

    /**
     * Get suppressed exceptions with cache.
     *
     * @param throwable The exception to get the corresponding exceptions for.
     * @return The suppressed exceptions list.
     */
    public final List<Throwable> getSuppressedExceptions(Throwable throwable, boolean autoCreate) {
        /* Remove unreachable entries from cache. */
        Reference<?> reference = referenceQueue.poll();
        // Drains every queued reference before the lookup, so stale entries are removed on access
        // rather than left to accumulate.
        while (reference != null) {
            cache.remove(reference);
            reference = referenceQueue.poll();
        }
        final List<Throwable> currentSuppressedExceptions = cache.get(new ThrowableKey(throwable, null));
        if (currentSuppressedExceptions != null){
            return currentSuppressedExceptions;
        }
        Vector<Throwable> newSuppressedExceptions = new Vector<>(2);
        // putIfAbsent makes concurrent first callers share one list: whoever loses the race gets
        // the list already stored. The Vector list is synchronized for concurrent appends.
        final List<Throwable> existingSuppressedExceptions = cache.putIfAbsent(new ThrowableKey(throwable, referenceQueue), newSuppressedExceptions);
        if (existingSuppressedExceptions!=null){
            return existingSuppressedExceptions;
        }
        return newSuppressedExceptions;
    }
}
