package app.transport

import ads.callbacks.LogDatabase
import android.database.Cursor
import java.io.ByteArrayOutputStream

/** Cursor steps of the event store, chosen by [kind]. */
class CursorFunctions(val kind: Int) : LogDatabase.LogDatabaseListener {
    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        return when (kind) {
            // a payload stored in chunks: the chunks' bytes, in order, as one array
            2 -> {
                val out = ByteArrayOutputStream()
                while (cursor.moveToNext()) {
                    out.write(cursor.getBlob(0))
                }
                out.toByteArray()
            }
            else -> null
        }
    }
}
