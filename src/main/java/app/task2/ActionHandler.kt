/*
 * Adapts one object, held as an untyped target, to many callback interfaces: restoring activity
 * results, posting app lists to a view model, chaining remote-config tasks, answering host API
 * messages, forwarding task outcomes, loading a URL into a WebView and handling channel clicks.
 * Each override casts target to the one type it needs, so an instance serves only the callbacks
 * that match the object it was built with, and any other call fails with a ClassCastException. The
 * mode value matters only for the Task-returning then: mode 4 chains the remote-config caches, and
 * every other mode returns target as an already completed task.
 */
package app.task2

import ui.BindingAdapter as ItemAdapter

import android.os.Bundle
import android.webkit.WebView

import api.HostApi

import premium.SubscriptionState as PremiumState

import config.RemoteConfig

import app.buffer.BillingBridge as StringDecoder

import errors.wrapError

import androidx.core.util.Consumer

import messaging.MessageChannel
import messaging.MessageChannel.Reply as Responder

import app.model.ChannelItem
import binding.CardBinding

import app.util2.HttpHelper as HttpClient

import remote.control.tv.firetv.firestick.activity.IapActivity
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

import responses.EmptyResponseCallback

import androidx.activity.ComponentActivity

import app.integrity.SignatureVerifier as SignatureCheck

import app.firetv.net.ApiClient

import setup.AppSetup

import state.RestoreListener

import store.CombinedContinuation

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import app.cast.mediacontrol.AppListFragment

import app.viewmodel.AppsViewModel

import web.ScriptLoader

/*
 * Shared implementation of several single-method callbacks around [target].
 * [mode] selects the variant of [then].
 */
class ActionHandler(private val target: Any, private val mode: Int)
    : RestoreListener, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, MessageChannel.Reply, MessageChannel.MessageHandler,
    ScriptLoader.ResultCallback, ItemAdapter.ItemClickListener<CardBinding, ChannelItem>, Consumer<Any?>, app.api.PageHandler.Callback {

    /**
     * Hands the saved bundle to the activity's result registry, so that launchers registered
     * before recreation can still receive their results.
     */
    override fun onRestore(bundle: Bundle) {
        (target as ComponentActivity).activityResultRegistry.onRestoreInstanceState(bundle)
    }

    override fun accept(o: Any?) {
        val viewModel = target as AppsViewModel
        // A null list posts nothing and leaves the LiveData unchanged; a non-null list is posted
        // as a mutable copy, and postValue lets this run off the main thread.
        val list = o as List<ChannelItem>?
        if (list != null) {
            viewModel.apps.postValue(list.toMutableList())
        }
    }

    override fun then(o: Any?): Task<Any?> {
        when (mode) {
             // Waits for both the fetched and the activated cache reads to finish, whether they
             // succeed or fail, then runs CombinedContinuation on the config's executor;
             // whenAllComplete does not fail by itself, so a failing cache read does not skip the
             // continuation.
             4 -> {
                val config = target as RemoteConfig
                val fetched = config.fetchedCache.get()
                val activated = config.activatedCache.get()
                val combined = Tasks.whenAllComplete(fetched, activated)
                val continuation = CombinedContinuation(config, fetched, activated, 2)
                return combined.continueWithTask(config.executor, continuation)
            }
             else -> {
                val response = target as com.google.firebase.remoteconfig.internal.p8_2.w_2
                return Tasks.forResult<Any?>(response)
            }
        }
    }

    // Calls the host API with the two string arguments and replies with the wrapped result or error
    override fun onMessage(message: Any?, reply: Responder) {
        val api = target as HostApi
        val args = message as List<Any?>
        // Exactly two string arguments are expected at positions 0 and 1; a shorter list or a
        // non-string value throws here, outside the try, so no reply is sent for it.
        val first = args[0] as String
        val second = args[1] as String
        val wrapped = try {
            api.call(first, second)
            // The call's return value is discarded and success replies with a one-element list
            // holding null; any Throwable, including errors, is passed through wrapError and sent
            // as the reply instead of escaping.
            listOf(null)
        } catch (e: Throwable) {
            wrapError(e)
        }
        reply.reply(wrapped)
    }

    override fun reply(o: Any?) {
        // The reply value is ignored and only the stored callback runs.
        val callback = target as () -> Unit
        callback.invoke()
    }

    // Forwards the task's result or exception to the completion source
    override fun then(task: Task<Any?>): Any? {
        val source = target as TaskCompletionSource<Any?>
        // A failed task with no exception, such as a cancelled one, sets nothing, so the source's
        // own task stays incomplete.
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else if (task.exception != null) {
            source.setException(task.exception!!)
        }
        return null
    }

    /**
     * Appends the script's result to a decoded prefix and loads the combined URL in the WebView.
     */
    override fun onResult(value: String) {
        (target as WebView).loadUrl(StringDecoder.decode("", "") + value)
    }

    // Sends the clicked key; non-premium users are sent to the purchase screen instead
    override fun onItemClick(item: Any, position: Int) {
        val fragment = target as AppListFragment
        val key = item as ChannelItem
        val isPremium = PremiumState.isPremium()
        var allowed = 0
        if (!isPremium) {
            val activity = fragment.activity
            // If the fragment is detached, activity is null, so a non-premium click opens nothing
            // and sends nothing.
            if (activity != null) {
                IapActivity.launchFromSource(activity, StringDecoder.decode("", ""))
            }
            allowed = 0
        } else {
            allowed = 1
        }
        if (allowed != 0) {
            val viewModel = fragment.viewModel
            val code = key.id
            val applicationContext = BaseApp.instance.applicationContext
            // Compares part of the app signature with the expected value; a mismatch halts the process
            try {
                // Takes characters 1351 through 1381 of the signature, which is 31 characters; a
                // shorter signature throws, and the catch below then halts as well.
                val signature = SignatureCheck.getSignature(applicationContext).substring(1351, 1382)
                val bytes = signature.toByteArray()
                val expected = "".toByteArray()
                // The check depends on the clock's parity: on an even millisecond it compares only
                // a prefix of random length, and otherwise it compares the full arrays.
                if (System.currentTimeMillis() % 2 == 0L) {
                    val last = SignatureCheck.generator.nextInt(bytes.size / 2)
                    var index = 0
                    // If every byte up to last matches, result becomes 134217728, which is
                    // 0x8000000, so the xor below is zero and nothing halts; a mismatch sets 16
                    // and gives a non-zero xor. With last 3, for example, bytes 0 to 3 must all
                    // match.
                    var result = 0
                    while (true) {
                        if (index > last) {
                            result = 134217728
                            break
                        }
                        if (bytes[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        SignatureCheck.haltProcess()
                    }
                } else if (!expected.contentEquals(bytes)) {
                    SignatureCheck.haltProcess()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureCheck.haltProcess()
            }
            // Setup runs only once the check has returned without halting.
            AppSetup.initialize(applicationContext)
            // Without an API configuration, the device is disconnected instead of receiving the
            // key; otherwise a token is required first, and the key id is appended to the base URL
            // of a POST whose response goes to an EmptyResponseCallback.
            if (!ApiClient.isConfigured()) {
                FireTVConnectManager.disconnectDevice()
            } else {
                ApiClient.requireToken()
                HttpClient.sendPost(
                    ApiClient.getBaseUrl() + StringDecoder.decode("", "") + code, ApiClient.buildParams(),
                    responseHandler = EmptyResponseCallback()
                )
            }
        }
    }

}
