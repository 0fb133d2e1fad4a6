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
     * Cancels the task and waits up to waitMillis for the thread to end, then interrupts it and
     * waits up to interruptMillis more.
     */
    public final void stopAndWait(long waitMillis, long interruptMillis) {
        Thread t;
        synchronized (this) {
            t = thread;
            if (task != null) {
                task.cancel();
            }
            thread = null;
            task = null;
        }
        if (t == null) {
            return;
        }
        try {
            t.join(waitMillis);
            if (t.isAlive()) {
                t.interrupt();
                t.join(interruptMillis);
            }
        } catch (InterruptedException e) {
            Logger.warning("WorkerThread", "Interrupted while stopping " + name, e);
            Thread.currentThread().interrupt();
        }
    }
}
