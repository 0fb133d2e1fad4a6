/*
 * Lets one target object act as a channel message handler, which passes the first list element to
 * loadChannels and replies, and as a task continuation, which hands a finished task's outcome to a
 * result source.
 */
package ads.callbacks

import app.bridge.ChannelApi
import app.buffer.StringCipher
import app.errors.ErrorUtils as ErrorReplies
import messaging.MessageChannel as HostChannel
import messaging.MessageChannel.Reply
import app.tasks.PendingTask
import app.tasks.TaskContinuation
import app.tasks.TaskResultSource

/**
 * Answers a channel request through [ChannelApi], and passes a finished task's
 * result or exception on to a [TaskResultSource].
 */
class AsyncTaskRunner(
    val target: Any
) : TaskContinuation, HostChannel.MessageHandler {

    override fun onMessage(message: Any?, reply: Reply) {
        target as ChannelApi
        StringCipher.decode("", "")
        val argument = (message as List<*>)[0] as String
        // Success replies with a one-element list holding null, and a Throwable from loadChannels
        // becomes wrapError's list instead.
        val result: List<*> = try {
            target.loadChannels(argument)
            listOf(null)
        } catch (e: Throwable) {
            ErrorReplies.wrapError(e)
        }
        reply.reply(result)
    }

    override fun then(task: PendingTask): Any? {
        target as TaskResultSource
        // A task that failed without an exception is ignored, so the target gets neither a result
        // nor an exception.
        if (task.isSuccessful()) {
            target.setResult(task.getResult())
        } else if (task.getException() != null) {
            target.setException(task.getException())
        }
        return null
    }
}
