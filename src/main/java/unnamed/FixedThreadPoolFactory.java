package unnamed;

import com.google.android.gms.internal.base.zal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class FixedThreadPoolFactory implements zal {
    // Always creates a pool of two threads, whatever size is requested
    @Override
    public final ExecutorService a(int poolSize, ThreadFactory factory, int priority) {
        // poolSize and priority are ignored; only the thread factory is passed through.
        return Executors.newFixedThreadPool(2, factory);
    }
}
