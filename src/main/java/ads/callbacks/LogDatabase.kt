package ads.callbacks

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.encoding.PayloadEncoding

/** The SQLite store of analytics events waiting to be sent: the events, their payload chunks and their metadata. */
class LogDatabase(private val helper: SQLiteOpenHelper) {

    /** A step run on a database or a cursor. */
    fun interface LogDatabaseListener {
        fun apply(input: Any?): Any?
    }

    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    companion object {
        @JvmField
        val DEFAULT_ENCODING = PayloadEncoding("proto")

        /** Runs [step] on [cursor], then closes it. */
        @JvmStatic
        fun withCursor(cursor: Cursor, step: LogDatabaseListener): Any? = cursor.use { step.apply(it) }
    }
}
