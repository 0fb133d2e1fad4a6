/*
 * Runs one of several jobs chosen by kind, casting its three untyped arguments to the types that
 * kind expects. Kind 2 wraps the given runnable and queue item in a DispatchTask and hands it to
 * the work executor's underlying executor. Every other kind above 2 forwards a key and a Message
 * to a MessageSink.
 */
package app.task2

import app.dispatch.DispatchTask
import executor.ExecutorHolder
import message.Message
import message.MessageStore
import sink.MessageSink
import sqlite.SqlQuery
import work.WorkExecutor
import work.WorkQueue
import java.util.concurrent.ThreadPoolExecutor

/**
 * All arguments are nullable, but each branch casts to non-null types, so a null or wrongly typed
 * argument throws before any work is done.
 */
class TaskRunnable(val arg1: Any?, val arg2: Any?, val arg3: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val host = arg1 as TaskHost
                val query = arg2 as SqlQuery
                val target = arg3 as TaskTarget
                query.sql
                throw NullPointerException()
            }
            1 -> {
                val content = arg1 as String
                val currentTime = arg2 as String
                val cateName = arg3 as String
                val pool: ThreadPoolExecutor = ExecutorHolder.pool
                return
            }
            2 -> {
                val workExecutor = arg1 as WorkExecutor
                val runnable = arg2 as Runnable
                val item = arg3 as WorkQueue.Item
                // The runnable travels together with its queue item inside the DispatchTask
                // instead of being executed directly.
                val task = DispatchTask(1, runnable, item)
                workExecutor.executor.execute(task)
                return
            }
            else -> {
                // Also reached for negative kinds, since only 0, 1 and 2 have their own branches.
                val sink = arg1 as MessageSink
                val key = arg2 as String
                val message = arg3 as Message
                val storeValue = MessageStore.initialValue
                // The message is passed to the sink under the given key; the key is not checked
                // for null or emptiness here.
                sink.send(key, message)
                return
            }
        }
    }
}
