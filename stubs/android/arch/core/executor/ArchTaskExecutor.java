/*
 * Replacement for the one class of android.arch.core:runtime (not served here) that Room 1.1.1
 * calls: getInstance(), executeOnDiskIO(Runnable) and isMainThread(). It runs disk work on a
 * background executor and tells the main thread by the main Looper.
 */
package android.arch.core.executor;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArchTaskExecutor {
    private static final ArchTaskExecutor INSTANCE = new ArchTaskExecutor();
    private final ExecutorService diskIO = Executors.newFixedThreadPool(2);

    public static ArchTaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the library's executor, this one cannot be replaced.
     */
    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
