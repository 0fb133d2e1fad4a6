/*
 * Shared singleton of executors plus a main-looper Handler; runOnMainThread runs the action inline
 * when already on the main thread and otherwise posts it, while runInBackground queues onto the
 * single-thread executor only from the main thread and otherwise runs inline on the caller's
 * thread.
 */
package app.sellero;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    public static final AppExecutors INSTANCE = new AppExecutors();
    public final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Twice the processor count, e.g. 8 threads on a 4-core device.
     */
    public final ExecutorService fixedPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void runOnMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    public void runInBackground(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            singleExecutor.execute(task);
        } else {
            task.run();
        }
    }
}
