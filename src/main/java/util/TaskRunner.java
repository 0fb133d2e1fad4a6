/*
 * Starts a new daemon thread, named after the task, for each call, so the task never keeps the
 * process alive; a runtime failure is logged with that name instead of escaping the thread.
 */
package util;

import logging.Logger;

/**
 * Runs one-off tasks on their own named thread.
 */
public final class TaskRunner {
    private TaskRunner() {
    }

    public static void runAsync(final String name, final Runnable task) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger.error("TaskRunner", "Task " + name + " failed", e);
                }
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }
}
