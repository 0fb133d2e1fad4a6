package app.binding

import app.devices.ContentPayload
import app.devices.HostLists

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

import tasks.ResultContinuation
import tasks.ResultSource
import tasks.ResultTask

import app.sellero.AppExecutors
import app.sellero.CastMediaController
import app.sellero.PlaylistManager2

import remote.control.tv.firetv.firestick.activity.BrowserActivity

import remote.control.tv.firetv.firestick.cast.MediaInfo2

import app.bridge.ChannelApi

import app.control.Action

import app.feedback.ActionDispatchRunnable

import app.control.ValueObserver

import deferred.AvailabilityHandler
import deferred.DeferredSource
import deferred.PendingSource

import errors.ChannelErrors

import messaging.MessageChannel
import messaging.Reply

import proxy.DeferredProxy

import ui.BindingAdapter

// Shared implementation of several callbacks; each method casts target to the type it works on.
class DelegatingCallback(@JvmField val target: Any) :
    QueueTracker, LogDatabaseListener, DeferredSource, ResultContinuation,
    MessageChannel.MessageHandler, MessageChannel.Callback, SniffState.StateListener, BindingAdapter.ItemClickListener, ValueObserver {

    override fun onStateChanged(enabled: Boolean) {
        val activity = target as BrowserActivity
        if (!enabled) {
            activity.updateState(false)
        }
    }

    override fun apply(input: Any?): Any? {
        val store = target as LogDatabase
        val database = input as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute()
        return null
    }

    override fun onChanged(value: Any?) {
        val observer = target as ValueObserver
        value as Boolean?
        val executors = AppExecutors.instance
        val runnable = ActionDispatchRunnable(observer, 13)
        executors.mainHandler.postDelayed(runnable, 1500L)
    }

    override fun commitContent(contentInfo: ContentInfoWrapper, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                contentInfo.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val info = contentInfo.impl.getInputContentInfo() as InputContentInfo
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val description = contentInfo.impl.getDescription()
        val impl = contentInfo.impl
        val data = ClipData(description, ClipData.Item(impl.getContentUri()))
        val builder: ContentPayload.Builder = if (sdkInt >= 31) {
            ContentPayload.Api31Builder(data, 2)
        } else {
            ContentPayload.LegacyBuilder(data, 2)
        }
        builder.setLinkUri(impl.getLinkUri())
        builder.setExtras(extras)
        return HostLists.performReceiveContent(view, builder.build()) == null
    }

    override fun onMessage(message: Any?, reply: Reply) {
        val api = target as ChannelApi
        val argument = (message as List<*>)[0] as String
        val result = try {
            listOf(api.request(argument))
        } catch (e: Throwable) {
            ChannelErrors.wrapError(e)
        }
        reply.reply(result)
    }

    override fun onResult(result: Any?) {
        val action = target as Action
        action.invoke()
    }

    override fun then(task: ResultTask): Any? {
        val source = target as ResultSource
        if (task.isSuccessful()) {
            source.setResult(task.getResult())
        } else if (task.getException() != null) {
            source.setException(task.getException())
        }
        return null
    }

    override fun whenAvailable(handler: AvailabilityHandler) {
        val proxy = target as DeferredProxy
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
        fragment.collapseList()
        CastMediaController.instance.reset()
        val playlist = PlaylistManager2.instance
        playlist.setCurrent(playlist.getItem(position))
        val adapter = fragment.adapter
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
        (fragment.binding as ProgressPagerBinding).viewPager.setCurrentItem(position)
        val arrowView = fragment.arrowView
        if (arrowView != null) {
            arrowView.rotation = 0.0f
        }
    }

}
