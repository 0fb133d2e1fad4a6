package ads.callbacks

import android.database.Cursor
import app.func.Action
import ui.BindingAdapter
import app.api.EnginePopup
import app.buffer.StringCipher
import app.callbacks2.LoadPageTask
import app.sellero.AppExecutors
import messaging.MessageChannel as HostChannel
import app.drops.DroppedEvent as DroppedEvents
import app.pipeline.Processor
import app.pipeline.Stage
import app.pipeline.Validator
import app.view.RootViewProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import remote.control.tv.firetv.firestick.activity.WebCastImageActivity

/**
 * Shared callback object: each callback casts [target] to the type it works on.
 */
class CallbackDispatcher(@JvmField val target: Any) :
    LogDatabase.LogDatabaseListener,
    Stage.Handler,
    HostChannel.Reply,
    EnginePopup.DismissCallback,
    BaseQuickAdapter.RequestLoadMoreListener,
    BindingAdapter.ItemClickHandler<RootViewProvider, Any> {

    /** Verifies the session; this path always ends in a NullPointerException. */
    override fun process(value: Any?, holder: Processor.Output) {
        target as Processor
        Validator.DEFAULT.check(target)
        throw NullPointerException()
    }

    /** Records each row's dropped count with the MESSAGE_TOO_OLD reason. */
    override fun apply(cursor: Any?): Any? {
        target as LogDatabase
        cursor as Cursor
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val source = cursor.getString(1)
            target.recordDropped(count, DroppedEvents.Reason.MESSAGE_TOO_OLD, source)
        }
        return null
    }

    override fun reply(value: Any?) {
        target as Action
        target.invoke()
    }

    /** Loads the next page in the background unless it is 0. */
    override fun onLoadMoreRequested() {
        target as WebCastImageActivity
        StringCipher.decode("", "")
        StringCipher.decode("", "")
        StringCipher.decode("", "")
        StringCipher.decode("", "")
        val page = target.sessionState
        if (page != 0) {
            AppExecutors.INSTANCE.fixedPool.execute(LoadPageTask(target, page))
        }
    }
}
