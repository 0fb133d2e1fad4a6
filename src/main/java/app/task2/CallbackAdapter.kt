/*
 * Bundles small callbacks that hold no captured object: parsing build-id JSON entries, unwrapping
 * records or failing on a database-open timeout, tracking a session event, listing a registrar's
 * components, naming the device form factor, and storing a script result. Only apply depends on
 * mode; the other overrides behave the same for every instance.
 */
package app.task2

import android.content.Context
import android.os.Build
import android.util.JsonReader

import com.google.firebase.components.ComponentRegistrar

import component.RegistrarProcessor
import app.buffer.BillingBridge as StringDecoder
import functions.Consumer
import json.JsonParser
import records.Record
import report.BuildIdMapping
import session.TvSession
import store.EventStore
import sync.SyncException
import versions.LibraryVersion
import web.ScriptLoader

import java.io.IOException

/*
 * Shared implementation of several single-method callbacks.
 * [mode] selects the variant of [apply].
 */
class CallbackAdapter(private val mode: Int)
    : EventStore.Function, LibraryVersion.VersionExtractor, RegistrarProcessor, JsonParser.ObjectParser,
    ScriptLoader.ResultCallback, Consumer {

    // Reads an object with "arch", "libraryName" and "buildId"; all three are required
    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        // Fields may appear in any order, and unknown names are skipped; every missing field is
        // added to a single message, so an object lacking arch and buildId throws "Missing
        // required properties: arch buildId".
        var buildId: String? = null
        var arch: String? = null
        var libraryName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "libraryName" -> libraryName = reader.nextString() ?: throw NullPointerException("Null libraryName")
                "arch" -> arch = reader.nextString() ?: throw NullPointerException("Null arch")
                "buildId" -> buildId = reader.nextString() ?: throw NullPointerException("Null buildId")
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        val str = if (arch == null) " arch" else ""
        val finalStr = if (libraryName == null) "$str libraryName" else str
        val finalStr2 = if (buildId == null) finalStr + " buildId" else finalStr
        if (!finalStr2.isEmpty()) {
            throw IllegalStateException("Missing required properties:$finalStr2")
        }
        return BuildIdMapping(arch, libraryName, buildId)
    }

    override fun apply(o: Any): Any? {
        when (mode) {
             // Mode 0 unwraps a record's payload, and every other mode treats the input as the
             // cause of a failed database open and always throws instead of returning.
             0 -> {
                val record = o as Record
                return record.payload()
            }
             else -> {
                val throwable = o as Throwable
                throw SyncException("Timed out while trying to open db.", throwable)
            }
        }
    }

    override fun accept(o: Any?) {
        // A false value tracks nothing, while null or non-Boolean input fails the cast.
        val enabled = o as Boolean
        if (enabled) {
            TvSession.track(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
    }

    override fun process(registrar: ComponentRegistrar): List<*> {
        return registrar.getComponents()
    }

    // Device type derived from the system features
    override fun extract(context: Context): String {
        // The checks run in order, so a device that reports several features gets the first match:
        // television, then watch, then automotive. The embedded feature is queried only on API 26
        // and above, and no match yields an empty string.
        return if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
            "tv"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            "watch"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
            "auto"
        } else if (Build.VERSION.SDK_INT >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
            "embedded"
        } else {
            ""
        }
    }

    override fun onResult(value: String) {
        // The value is kept in a static field, so each later result overwrites the one before.
        ScriptLoader.lastResult = value
    }

}
