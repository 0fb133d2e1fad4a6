/*
 * Routes calls from nine listener and callback interfaces to one constructor-supplied target
 * object, with each override casting that target to the single type it serves. The paths do not
 * interact: they hide a browser control bar, clean up a log database, post a delayed main-thread
 * dispatch, feed IME-committed content into a view's receive-content pipeline, answer channel
 * messages, forward a connection result, copy a task outcome into a result source, register
 * deferred handlers and switch the current photo-cast item. The target is the only shared state. A
 * target of the wrong type fails the cast with ClassCastException.
 */
package app.binding

import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import binding.ImageOverlayBinding
import binding.ProgressPagerBinding

import ads.callbacks.LogDatabase
import ads.callbacks.LogDatabase.LogDatabaseListener

import app.api.SniffState

import app.cast.mediacontrol.PhotoCastFragment

import android.content.ClipData
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo

import app.tasks.TaskContinuation
import app.tasks.TaskResultSource
import app.tasks.PendingTask

import app.sellero.AppExecutors
import app.sellero.CastMediaController
import app.sellero.PlaylistManager

import remote.control.tv.firetv.firestick.activity.BrowserActivity

import remote.control.tv.firetv.firestick.cast.MediaInfo2

import app.bridge.ChannelApi

import app.func.Action
import app.callback.CallbackAdapter
import app.control.ResultCallback

import app.feedback.ActionDispatchRunnable

import androidx.lifecycle.Observer

import deferred.AvailabilityHandler
import deferred.DeferredSource
import deferred.PendingSource

import errors.wrapError

import messaging.MessageChannel
import messaging.MessageChannel.Reply

import proxy.DeferredProxy

import ui.BindingAdapter

// Shared implementation of several callbacks; each method casts target to the type it works on.
class DelegatingCallback(@JvmField val target: Any?) :
    ResultCallback<Boolean>, LogDatabaseListener, DeferredSource, TaskContinuation, InputConnectionCompat.OnCommitContentListener,
    MessageChannel.MessageHandler, SniffState.StateListener, BindingAdapter.ItemClickListener<ImageOverlayBinding, MediaInfo2>, Observer<Any?> {

    override fun onStateChanged(enabled: Boolean) {
        val activity = target as BrowserActivity
        // Only a disabled state hides the control bar; enabling leaves its visibility as it was.
        if (!enabled) {
            activity.setControlBarVisible(false)
        }
    }

    override fun apply(input: Any?): Any? {
        val store = target as LogDatabase
        val database = input as SQLiteDatabase
        // Dropped-event rows are cleared first, then the upload timestamp is set to the store
        // clock's current reading; the method always returns null.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute()
        return null
    }

    override fun onChanged(value: Any?) {
        val observer = target as Observer<*>
        // The value is only type-checked here, so a non-null value that is not a Boolean throws.
        value as Boolean?
        val executors = AppExecutors.INSTANCE
        val runnable = ActionDispatchRunnable(observer, 13)
        // The runnable runs on the main handler 1500 ms later, not immediately.
        executors.mainHandler.postDelayed(runnable, 1500L)
    }

    override fun onCommitContent(contentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // Flag bit 1 is InputConnectionCompat's read-URI grant, requested only on API 25 and
        // above; if the grant fails, false tells the IME that the content was not accepted.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                contentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val info = contentInfo.unwrap() as InputContentInfo
            // The caller's bundle is copied, not changed, before the wrapped InputContentInfo is
            // added under the extras key.
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val description = contentInfo.getDescription()
        val impl = contentInfo
        val data = ClipData(description, ClipData.Item(impl.getContentUri()))
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD.
        val builder = ContentInfoCompat.Builder(data, 2)
        builder.setLinkUri(impl.getLinkUri())
        builder.setExtras(extras)
        // performReceiveContent returns any part the view did not consume, so null means
        // everything was taken and the result is true.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    override fun onMessage(message: Any?, reply: Reply) {
        val api = target as ChannelApi
        // The message must be a list whose first element is a String; exceptions from loadChannels
        // are wrapped and sent as the reply instead of propagating.
        val argument = (message as List<*>)[0] as String
        val result = try {
            listOf(api.loadChannels(argument))
        } catch (e: Throwable) {
            wrapError(e)
        }
        reply.reply(result)
    }

    override fun onResult(result: Boolean) {
        // Because target is a val, the is-check smart-casts it; any other target must be an
        // Action.
        if (target is CallbackAdapter) {
            target.onConnectionResult(result)
            return
        }
        val action = target as Action
        action.invoke()
    }

    override fun then(task: PendingTask): Any? {
        val source = target as TaskResultSource
        // A task that neither succeeded nor holds an exception leaves the source untouched.
        if (task.isSuccessful()) {
            source.setResult(task.getResult())
        } else if (task.getException() != null) {
            source.setException(task.getException())
        }
        return null
    }

    override fun whenAvailable(handler: AvailabilityHandler) {
        val proxy = target as DeferredProxy
        // Locking on the proxy makes the pending check and both registrations atomic with respect
        // to other code that also locks the proxy.
        synchronized(proxy) {
            if (proxy.delegate is PendingSource) {
                proxy.pendingHandlers.add(handler)
            }
            proxy.delegate.whenAvailable(handler)
        }
    }

    override fun onItemClick(item: Any?, position: Int) {
        val fragment = target as PhotoCastFragment
        item as MediaInfo2?
        fragment.resetCastProgress()
        CastMediaController.instance.releaseHandler()
        val playlist = PlaylistManager.INSTANCE
        playlist.setCurrent(playlist.getItem(position))
        val adapter = fragment.adapter
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
        (fragment.binding as ProgressPagerBinding).viewPager.setCurrentItem(position)
        val arrowView = fragment.rotatedView
        if (arrowView != null) {
            arrowView.rotation = 0.0f
        }
    }

}
