package unnamed;

import com.google.android.gms.internal.firebase_messaging.zzb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A factory that builds single-threaded {@link ExecutorService} instances.
 */
public final class ExecutorServiceFactory implements zzb {

    /**
     * The number of threads allocated to the thread pool.
     */
    private static final int THREAD_POOL_SIZE = 1;

    /**
     * The maximum amount of time that a thread in the pool may be idle before it is terminated.
     */
    private static final int KEEP_ALIVE_TIMEOUT = 60;

    /**
     * Builds a thread pool executor with the given thread factory.
     *
     * @param threadFactory thread factory for the desired executor
     * @return a {@link ExecutorService} that uses a background thread
     */
    @Override
    public final ExecutorService a(ThreadFactory threadFactory, int maxThreads) {
        // One thread and an unbounded queue, so tasks run one at a time in submission order.
        // maxThreads is ignored.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                THREAD_POOL_SIZE,
                THREAD_POOL_SIZE,
                KEEP_ALIVE_TIMEOUT,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                threadFactory);
        // Lets the single core thread end after 60 idle seconds, so an idle pool holds no thread.
        executor.allowCoreThreadTimeOut(true);
        // The wrapper keeps callers from reconfiguring the pool.
        return Executors.unconfigurableExecutorService(executor);
    }

    @Override
    public final ScheduledExecutorService a(int corePoolSize, ThreadFactory threadFactory, int maxThreads) {
        // corePoolSize and maxThreads are ignored. There is always one scheduler thread.
        return Executors.unconfigurableScheduledExecutorService(
                Executors.newScheduledThreadPool(THREAD_POOL_SIZE, threadFactory));
    }
}
