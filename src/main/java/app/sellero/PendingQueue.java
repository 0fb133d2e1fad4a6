/*
 * Shares one process-wide, unsynchronized linked list of pending objects through INSTANCE.
 */
package app.sellero;

import java.util.LinkedList;

public final class PendingQueue {

    public static final PendingQueue INSTANCE = new PendingQueue();
    public final LinkedList<Object> pending = new LinkedList<>();
}
