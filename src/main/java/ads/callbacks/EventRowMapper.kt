/*
 * Implements two callbacks over three untyped constructor values that are cast anew for each use.
 * For a paid event on an interstitial it reports the ad unit id and source name. For a cursor over
 * stored events it builds one EventRecord per row from fixed column positions and appends it as a
 * StoredEvent to the caller's list. Each payload is read either inline or from the event_payloads
 * table.
 */
package ads.callbacks

import android.content.Context
import android.database.Cursor
import ads2.InterstitialAdManager
import adsdk.AdPaidValue as AdRevenue
import adsdk.PaidValueListener as PaidEventListener
import app.encoding.PayloadEncoding
import adsdk.InterstitialAd as InterstitialAdHandle
import app.transport.CursorFunctions
import app.transport.EventRecord
import app.transport.MessageContext
import app.transport.Payload
import java.util.HashMap

/**
 * Reads stored events from a cursor into [results], and reports paid events of an interstitial ad.
 */
class EventRowMapper(
    val database: Any?,
    val results: Any?,
    val owner: Any?
) : LogDatabase.LogDatabaseListener, PaidEventListener {

    override fun onPaidEvent(adValue: AdRevenue) {
        database as InterstitialAdManager
        results as Context
        owner as InterstitialAdHandle
        database.reportPaidEvent(
            results, adValue,
            database.getAdUnitId(results),
            owner.responseInfo?.sourceName(),
            "INTERSTITIAL"
        )
    }

    override fun apply(cursor: Any?): Any? {
        database as LogDatabase
        results as MutableList<StoredEvent>
        owner as MessageContext
        cursor as Cursor

        // Columns by position are 0 id, 1 name, 2 timestamp, 3 uptime, 4 encoding name, 5 inline
        // bytes, 6 optional code and 7 a flag. A nonzero flag means the payload is the blob in
        // column 5.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val isSerialized = cursor.getInt(7) != 0
            val msgBuilder = EventRecord.Builder()
            msgBuilder.tempMetadata = HashMap()
            msgBuilder.setName(cursor.getString(1))
            msgBuilder.timestamp = cursor.getLong(2)
            msgBuilder.uptime = cursor.getLong(3)

            if (isSerialized) {
                // A null encoding column falls back to LogDatabase.DEFAULT_ENCODING, in both
                // payload branches.
                val encodingName = cursor.getString(4)
                msgBuilder.setPayload(Payload(
                    if (encodingName == null) LogDatabase.DEFAULT_ENCODING else PayloadEncoding(encodingName),
                    cursor.getBlob(5)
                ))
            } else {
                // The payload is stored in chunks in a separate table
                val eventType = cursor.getString(4)
                // Chunk rows for this event id come ordered by sequence_num, and whatever
                // CursorFunctions(2) returns for that cursor is cast to ByteArray and used as the
                // payload.
                val payloadCursor = database.getDatabase().query(
                    "event_payloads", arrayOf("bytes"),
                    "event_id = ?", arrayOf(id.toString()),
                    null, null, "sequence_num"
                )
                msgBuilder.setPayload(Payload(
                    if (eventType == null) LogDatabase.DEFAULT_ENCODING else PayloadEncoding(eventType),
                    LogDatabase.withCursor(payloadCursor, CursorFunctions(2)) as ByteArray
                ))
            }

            // Column 6 may be null, and then the builder's code is left unset rather than set to
            // 0.
            if (!cursor.isNull(6)) {
                msgBuilder.code = cursor.getInt(6)
            }
            val event = msgBuilder.build()
            (results as MutableList<StoredEvent>).add(
                StoredEvent(id, owner as MessageContext, event)
            )
        }
        return null
    }
}
