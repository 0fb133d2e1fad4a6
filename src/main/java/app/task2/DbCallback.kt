/*
 * Groups callbacks for reading JSON objects, notifying player listeners that they have finished,
 * tracking a session event and reporting the minimum SDK, while apply uses mode to choose between
 * reading a record's metadata and testing whether a cursor has rows. Boolean request results from
 * onResult go through the same tracking path as accept.
 */
package app.task2

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.util.JsonReader

import app.buffer.BillingBridge as StringDecoder

import functions.Consumer

import json.JsonParser

import playback.ListenerSet
import playback.Player
import playback.PlayerListener

import records.Record

import session.TvSession

import store.EventStore

import versions.LibraryVersion

/*
 * Shared implementation of several single-method callbacks.
 * [mode] selects the variant of [apply].
 */
class DbCallback(private val mode: Int)
    : EventStore.Function, LibraryVersion.VersionExtractor, JsonParser.ObjectParser,
    ListenerSet.IterationFinishedEvent, Consumer, app.control.ResultCallback<Boolean> {

    override fun parse(reader: JsonReader): Any {
        return JsonParser.readObject(reader)
    }

    override fun invoke(listener: Any, flags: Player.Events) {
        (listener as PlayerListener).onFinished()
    }

    override fun apply(o: Any): Any? {
        when (mode) {
             0 -> {
                val record = o as Record
                return record.metadata()
            }
             else -> {
                val cursor = o as Cursor
                // Any mode other than 0 returns true when the cursor holds at least one row, so a
                // count of 3 gives true and 0 gives false.
                return cursor.count > 0
            }
        }
    }

    override fun accept(o: Any?) {
        val enabled = o as Boolean
        if (enabled) {
            TvSession.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
    }

    // The app's minSdkVersion, or "" below API 24
    override fun extract(context: Context): String {
        val applicationInfo = context.applicationInfo
        // ApplicationInfo.minSdkVersion exists only from API 24, so the version check guards the
        // field access; a null applicationInfo also gives an empty string.
        val minSdkVersion: String = if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
            applicationInfo.minSdkVersion.toString()
        } else {
            ""
        }
        return minSdkVersion
    }

    // A request's outcome from ApiClient goes where a Boolean is accepted
    override fun onResult(result: Boolean) = accept(result)
}
