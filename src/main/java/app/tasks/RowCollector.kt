package app.tasks

import ads.callbacks.LogDatabase
import android.database.Cursor

/** Cursor steps that collect rows into [target], chosen by [kind]. */
class RowCollector(val target: Any?, val kind: Int) : LogDatabase.LogDatabaseListener {
    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        when (kind) {
            // rows of event_metadata (event_id, name, value): each event's metadata pairs
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val map = target as MutableMap<Long, MutableSet<LogDatabase.Metadata>>
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    map.getOrPut(id) { HashSet() }.add(LogDatabase.Metadata(cursor.getString(1), cursor.getString(2)))
                }
            }
        }
        return null
    }
}
