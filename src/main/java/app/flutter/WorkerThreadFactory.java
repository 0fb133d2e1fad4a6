/*
 * Creates plain threads for an executor and names them flutter-worker-0, flutter-worker-1 and so
 * on, using a counter kept per factory.
 */
package app.flutter;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {

    public int threadCount = 0;

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable);
        result.setName("flutter-worker-" + threadCount++);
        return result;
    }

    public WorkerThreadFactory() {
        super();
    }

}
