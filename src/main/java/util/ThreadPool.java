/*
 * Runs named tasks on a pool whose threads are made on demand and named after the pool. configure
 * must run before execute, since the executor is null until then. A task's runtime failure is
 * logged under the pool's name instead of reaching the worker thread.
 */
package util;

import logging.Logger;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named pool of threads that grows up to the size given to configure.
 */
public final class ThreadPool {
    public final String name;
    public ThreadPoolExecutor executor;

    public ThreadPool(String name) {
        this.name = name;
    }

    /**
     * daemon threads don't keep the process alive.
     */
    public final synchronized void configure(int maxThreads, final boolean daemon) {
        // Numbering restarts with each configure, so a pool named io makes threads io-1, io-2 and
        // so on.
        final AtomicInteger count = new AtomicInteger();
        // No core threads and a queue that holds nothing: idle threads end after 60 seconds, and a
        // task arriving while maxThreads tasks are busy is refused by the default policy with a
        // RejectedExecutionException.
        executor = new ThreadPoolExecutor(0, maxThreads, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                        t.setDaemon(daemon);
                        return t;
                    }
                });
    }

    public final void execute(final String taskName, final Runnable task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger.error(name, "Task " + taskName + " failed", e);
                }
            }
        });
    }

    public final synchronized void shutdown() {
        // Does nothing before configure; shutdownNow also interrupts tasks that are running.
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
