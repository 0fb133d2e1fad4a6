package platform;

import logging.Logger;

/**
 * One named thread that runs a single cancellable task.
 */
public final class WorkerThread {
    /**
     * A task that can be asked to stop from another thread.
     */
    public abstract static class WorkerTask implements Runnable {
        public final int id;

        public WorkerTask(int id) {
            this.id = id;
        }

        public abstract void cancel();
    }

    public final String name;
    public int priority = Thread.NORM_PRIORITY;
    public Thread thread;
    public WorkerTask task;

    public WorkerThread(String name) {
        this.name = name;
    }

    public final synchronized void setPriority(int priority) {
        this.priority = priority;
    }

    public final synchronized void execute(WorkerTask task) {
        this.task = task;
        thread = new Thread(task, name);
        thread.setPriority(priority);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Waits up to waitMillis for the task to end by itself; then cancels it, interrupts the thread
     * and waits up to interruptMillis more.
     */
    public final void stopAndWait(long waitMillis, long interruptMillis) {
        Thread t;
        WorkerTask running;
        synchronized (this) {
            t = thread;
            running = task;
            thread = null;
            task = null;
        }
        if (t == null) {
            return;
        }
        try {
            t.join(waitMillis);
            if (t.isAlive()) {
                running.cancel();
                t.interrupt();
                t.join(interruptMillis);
            }
        } catch (InterruptedException e) {
            Logger.warning("WorkerThread", "Interrupted while stopping " + name, e);
            Thread.currentThread().interrupt();
        }
    }
}
