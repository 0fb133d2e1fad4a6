package app.task2

import adapter.ItemAdapter

import android.os.Bundle
import android.webkit.WebView

import api.HostApi

import premium.SubscriptionState as PremiumState

import config.RemoteConfig

import app.buffer.BillingBridge as StringDecoder

import errors.wrapError

import functions.Consumer

import messaging.MessageChannel
import messaging.Responder

import model.RemoteKey

import net.HttpClient

import remote.control.tv.firetv.firestick.activity.IapActivity
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager

import responses.EmptyResponseCallback

import savedstate.RestoreOwner

import security.SignatureCheck

import session.TvSession

import setup.AppSetup

import state.RestoreListener

import store.CombinedContinuation

import tasks.Continuation
import tasks.SuccessContinuation
import tasks.Task
import tasks.TaskCompletionSource
import tasks.Tasks

import ui.RemoteFragment

import viewmodel.RemoteViewModel

import web.ScriptLoader

/*
 * Shared implementation of several single-method callbacks around [target].
 * [mode] selects the variant of [onSuccess].
 */
class ActionHandler(private val target: Any, private val mode: Int)
    : RestoreListener, Continuation, SuccessContinuation, MessageChannel.Reply, MessageChannel.MessageHandler,
    ScriptLoader.ResultCallback, ItemAdapter.OnItemClickListener, Consumer {

    override fun onRestore(bundle: Bundle) {
        (target as RestoreOwner).registry.restore(bundle)
    }

    override fun accept(o: Any?) {
        val viewModel = target as RemoteViewModel
        val list = o as List<*>?
        if (list != null) {
            viewModel.apps.update(list.toMutableList())
        }
    }

    override fun onSuccess(o: Any): Task<*> {
        when (mode) {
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
                return Tasks.forResult(response)
            }
        }
    }

    // Calls the host API with the two string arguments and replies with the wrapped result or error
    override fun onMessage(message: Any?, reply: Responder) {
        val api = target as HostApi
        val args = message as List<Any?>
        val first = args[0] as String
        val second = args[1] as String
        val wrapped = try {
            api.call(first, second)
            listOf(null)
        } catch (e: Throwable) {
            wrapError(e)
        }
        reply.respond(wrapped)
    }

    override fun reply(o: Any?) {
        val callback = target as () -> Unit
        callback.invoke()
    }

    // Forwards the task's result or exception to the completion source
    override fun then(task: Task<*>): Any? {
        val source = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else if (task.exception != null) {
            source.setException(task.exception)
        }
        return null
    }

    override fun onResult(value: String) {
        (target as WebView).loadUrl(StringDecoder.decode("", "") + value)
    }

    // Sends the clicked key; non-premium users are sent to the purchase screen instead
    override fun onItemClick(item: Any, position: Int) {
        val fragment = target as RemoteFragment
        val key = item as RemoteKey
        val isPremium = PremiumState.isPremium()
        var allowed = 0
        if (!isPremium) {
            val activity = fragment.activity
            if (activity != null) {
                IapActivity.launchFromSource(activity, StringDecoder.decode("", ""))
            }
            allowed = 0
        } else {
            allowed = 1
        }
        if (allowed != 0) {
            val viewModel = fragment.viewModel
            val code = key.code
            val applicationContext = BaseApp.instance.applicationContext
            // Compares part of the app signature with the expected value; a mismatch ends in onTampered()
            try {
                val signature = SignatureCheck.getSignature(applicationContext).substring(1351, 1382)
                val bytes = signature.toByteArray()
                val expected = "".toByteArray()
                if (System.currentTimeMillis() % 2 == 0L) {
                    val last = SignatureCheck.random.nextInt(bytes.size / 2)
                    var index = 0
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
                        SignatureCheck.onTampered()
                    }
                } else if (!expected.contentEquals(bytes)) {
                    SignatureCheck.onTampered()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureCheck.onTampered()
            }
            AppSetup.initialize(applicationContext)
            if (!TvSession.isReady()) {
                FireTVConnectManager.reconnect()
            } else {
                TvSession.refresh()
                HttpClient.request(
                    TvSession.baseUrl() + StringDecoder.decode("", "") + code, TvSession.headers(),
                    callback = EmptyResponseCallback()
                )
            }
        }
    }

}
