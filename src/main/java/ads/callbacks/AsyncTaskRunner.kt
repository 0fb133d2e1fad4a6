package ads.callbacks

import app.bridge.ChannelApi
import app.buffer.StringCipher
import app.errors.ErrorReplies
import app.messaging.HostChannel
import app.messaging.Reply
import app.tasks.PendingTask
import app.tasks.TaskContinuation
import app.tasks.TaskResultSource
import app.util.SignUtils

/**
 * Answers a channel request through [ChannelApi], and passes a finished task's
 * result or exception on to a [TaskResultSource].
 */
class AsyncTaskRunner(
    val target: Any
) : TaskContinuation, HostChannel.RequestHandler {

    override fun handle(message: Any?, reply: Reply) {
        target as ChannelApi
        StringCipher.decode("", "")
        val argument = (message as List<*>)[0] as String
        val result: List<*> = try {
            target.call(argument)
            SignUtils.listOf(null)
        } catch (e: Throwable) {
            ErrorReplies.wrap(e)
        }
        reply.send(result)
    }

    override fun then(task: PendingTask): Any? {
        target as TaskResultSource
        if (task.isSuccessful()) {
            target.setResult(task.getResult())
        } else if (task.getException() != null) {
            target.setException(task.getException())
        }
        return null
    }
}
