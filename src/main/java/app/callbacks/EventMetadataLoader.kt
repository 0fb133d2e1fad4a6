/*
 * Loads a batch of stored events together with their metadata, and also handles a loaded native
 * ad. apply fills the batch from the context's own level first, then from the other levels until
 * config.limit() is reached. It then queries event_metadata for all gathered ids and replaces each
 * event that has metadata with a copy that carries those name/value pairs. execute hands loading
 * to the sender's handler. onNativeAdLoaded logs the load, stores the ad on its loader and
 * notifies the loader's callback.
 */
package app.callbacks

import ads2.NativeAdCardLoader
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.ads.AdsManager
import ads.callbacks.EventCleanupTask
import ads.callbacks.LogDatabase as EventDatabase
import ads.callbacks.StoredEvent as EventRecord
import ads.callbacks.StoredEvent as EventSnapshot
import diagnostics.DebugFlags
import app.transport.EventRecord as JsonObject
import app.transport.MessageContext
import adkit.NativeAdLoadedListener
import nativead.LoadedNativeAd as NativeAd
import app.sync.SyncGuard
import app.tasks.RowCollector
import app.transport.Level
import java.util.ArrayList
import java.util.HashMap

/**
 * `owner` and `argument` mean different things per interface: the database and context in apply,
 * the sender and context in execute, and a Context and NativeAdCardLoader in the ad callback.
 */
class EventMetadataLoader(val owner: Any?, val argument: Any?) :
    SyncGuard.CriticalSection<Any?>, EventDatabase.Listener<SQLiteDatabase?, Any?>,
    NativeAdLoadedListener {
    override fun apply(o: SQLiteDatabase?): Any? {
        val eventDatabase = owner as EventDatabase
        val state = argument as MessageContext
        val database: SQLiteDatabase = o!!
        val config = eventDatabase.config
        val list: ArrayList<EventRecord> = eventDatabase.loadEvents(
            database,
            state,
            config.limit()
        )
        // Top up the batch with events of the other levels
        val levels: Array<Level> = Level.entries.toTypedArray()
        // Levels are visited in enum order, skipping the context's own level. Each request asks
        // only for what is left of the limit: with limit 100 and 70 loaded, the next level is
        // asked for 30, and the loop stops once nothing remains.
        for (level in levels) {
            if (level !== state.level()) {
                val remaining: Int = config.limit() - list.size
                if (remaining <= 0) {
                    break
                }
                list.addAll(eventDatabase.loadEvents(database, state.copyWith(level), remaining))
            }
        }
        val hashMap = HashMap<Long, MutableSet<EventDatabase.Metadata>>()
        val sb: StringBuilder = StringBuilder()
        // Ids are joined with commas into an IN clause, so ids 4 and 9 give "event_id IN (4,9)".
        sb.append("event_id IN (")
        for (i2 in list.indices) {
            sb.append(list[i2].id)
            if (i2 < list.size - 1) {
                sb.append(',')
            }
        }
        sb.append(')')
        val cursorQuery: Cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            sb.toString(),
            null,
            null,
            null,
            null
        )
        // RowCollector fills hashMap with the metadata rows, grouped by event id, which the loop
        // below reads.
        EventDatabase.withCursor(cursorQuery, RowCollector(hashMap, 2))
        // A list iterator lets each enriched event replace its record in place, which keeps the
        // batch order.
        val listIterator: MutableListIterator<EventRecord> = list.listIterator()
        while (listIterator.hasNext()) {
            val record = listIterator.next()
            // Events without metadata stay exactly as loaded.
            if (!hashMap.containsKey(record.id)) {
                continue
            }
            val builder: JsonObject.Builder = record.event.newBuilder()
            for (metadata in hashMap[record.id]!!) {
                builder.add(metadata.name, metadata.value)
            }
            listIterator.set(
                EventSnapshot(
                    record.id, record.context,
                    builder.build()
                )
            )
        }
        return list
    }

    override fun execute(): Any? {
        val sink = owner as EventSender
        val state = argument as MessageContext
        // Loading is delegated to the sender's handler for the given context.
        return sink.handler.load(state)
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        val context = owner as Context?
        val loader = argument as NativeAdCardLoader
        val message: String =
            loader.layoutType.toString() + " onNativeAdLoaded forNativeAd"

        // The message goes to Log only when the debug flag is set, and to the configured log
        // action only when a context exists.
        if (DebugFlags.debug) {
            Log.e("ad_log", message)
        }

        if (context != null) {
            val logSink = AdsManager.lockSetting.logAction
            if (logSink != null) {
                logSink.invoke(context, message)
            }
        }

        // The loader is marked idle and given the ad before its callback runs, so the callback
        // already sees the stored ad.
        loader.isLoading = false
        loader.nativeAd = ad
        val callback = loader.callback
        if (callback != null) {
            callback.onLoaded(context)
        }
        // The paid-event listener is attached last and is built from the loader, the context and
        // the ad.
        ad.setOnPaidEventListener(
            EventCleanupTask(
                loader,
                context, ad
            )
        )
    }
}
