package ads.callbacks

import android.database.Cursor
import app.actions.Action
import ui.BindingAdapter
import app.api.EnginePopup
import app.buffer.StringCipher
import app.callbacks2.LoadPageTask
import app.sellero.AppExecutors
import app.messaging.HostChannel
import app.metrics.DroppedEvents
import app.session.Session
import app.session.SessionEvents
import app.session.support.SessionChecks
import com.chad.library.adapter.base.BaseQuickAdapter
import remote.control.tv.firetv.firestick.activity.WebCastImageActivity

/**
 * Shared callback object: each callback casts [target] to the type it works on.
 */
class CallbackDispatcher(val target: Any) :
    LogDatabase.LogDatabaseListener,
    SessionEvents.Listener,
    HostChannel.ResultCallback,
    EnginePopup.DismissCallback,
    BaseQuickAdapter.RequestLoadMoreListener,
    BindingAdapter.ItemClickHandler {

    /** Verifies the session; this path always ends in a NullPointerException. */
    override fun onEvent(value: Any?, holder: Session.Holder) {
        target as Session
        SessionChecks.verify(target)
        throw NullPointerException()
    }

    /** Records each row's dropped count with the MESSAGE_TOO_OLD reason. */
    override fun apply(cursor: Any?): Any? {
        target as LogDatabase
        cursor as Cursor
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val source = cursor.getString(1)
            target.logDropped(count, DroppedEvents.Reason.MESSAGE_TOO_OLD, source)
        }
        return null
    }

    override fun onResult(value: Any?) {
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
        val page = target.nextPage
        if (page != 0) {
            AppExecutors.io.execute(LoadPageTask(target, page))
        }
    }
}
