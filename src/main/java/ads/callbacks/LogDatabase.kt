package ads.callbacks

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.callbacks.EventMetadataLoader
import app.drops.DroppedEvent
import app.encoding.PayloadEncoding
import app.transport.MessageContext

/** The SQLite store of analytics events waiting to be sent: the events, their payload chunks and their metadata. */
class LogDatabase(private val helper: SQLiteOpenHelper) {

    /** A step run on a database or a cursor. */
    fun interface LogDatabaseListener : Listener<Any?, Any?> {
        override fun apply(input: Any?): Any?
    }

    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    companion object {
        @JvmField
        val DEFAULT_ENCODING = PayloadEncoding("proto")

        /** Runs [step] on [cursor], then closes it. */
        @JvmStatic
        fun <R> withCursor(cursor: Cursor, step: Listener<Cursor?, R>): R = cursor.use { step.apply(it) }
    }

    /** A step run on a database or a cursor, typed. */
    fun interface Listener<in T, out R> {
        fun apply(input: T): R
    }

    /** The store's settings: how many events one batch holds. */
    class Config(private val batchSize: Int) {
        fun limit(): Int = batchSize
    }

    val config = Config(200)

    /** One metadata pair of a stored event. */
    class Metadata(val name: String, val value: String)

    /** The events waiting for [context], oldest first, at most [limit]. */
    fun loadEvents(database: SQLiteDatabase, context: MessageContext, limit: Int): ArrayList<StoredEvent> {
        val list = ArrayList<StoredEvent>()
        val cursor = database.query(
            "events",
            arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"),
            "context_id = (SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?)",
            arrayOf(context.name, context.level().ordinal.toString()),
            null, null, "_id", limit.toString()
        )
        withCursor(cursor, EventRowMapper(this, list, context))
        return list
    }

    /** Adds [count] to the events of [logSource] dropped for [reason]. */
    fun recordDropped(count: Int, reason: DroppedEvent.Reason, logSource: String) {
        val database = getDatabase()
        val args = arrayOf(logSource, reason.ordinal.toString())
        val known = withCursor(
            database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args),
            Listener<Cursor?, Boolean> { it!!.count > 0 }
        )
        if (known) {
            database.execSQL(
                "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                arrayOf<Any>(count, logSource, reason.ordinal)
            )
        } else {
            database.execSQL(
                "INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)",
                arrayOf<Any>(logSource, reason.ordinal, count)
            )
        }
    }

    /** The next batch for [context] with each event's metadata, read in one transaction. */
    fun load(context: MessageContext): Any? {
        val database = getDatabase()
        database.beginTransaction()
        try {
            val result = EventMetadataLoader(this, context).apply(database)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /** The clock the store stamps its uploads with. */
    fun interface Clock {
        fun getTime(): Long
    }

    val clock = Clock { System.currentTimeMillis() }
}
