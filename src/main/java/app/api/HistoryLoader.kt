/*
 * Reads up to 100 history rows from HistoryStore's database, builds a PageEntry from each row, and
 * then replaces the contents of the store's entries list. Any exception, including a null store,
 * is caught and printed and leaves entries as they were.
 */
package app.api

import android.database.Cursor
import app.buffer.StringCipher
import lifecycle.DebugLog

class HistoryLoader(val database: HistoryStore?) : Runnable {
    /**
     * Passed to query() as a string, which caps the row count at 100.
     */
    val limit: Int = 100

    override fun run() {
        try {
            val db = database!!.helper.readableDatabase
            // A closed database returns early without touching entries.
            if (!db.isOpen) return

            val newList = ArrayList<PageEntry>()
            val cursor: Cursor? = db.query(
                StringCipher.decrypt("", ""), null, null, null, null, null,
                StringCipher.decrypt("", ""),
                "" + limit
            )

            // A null cursor skips the loop, so the list is then cleared and left empty.
            while (cursor?.moveToNext() == true) {
                val url0 = cursor.getString(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")))
                val url = cursor.getString(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")))
                val title = cursor.getString(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")))
                val timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")))
                val isEnabled = cursor.getInt(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")))

                newList.add(PageEntry().apply {
                    this.altUrl = url0
                    this.url = url
                    this.title = title
                    // Only -1 marks an entry disabled; 0, 1 and any other value give true.
                    this.enabled = isEnabled != -1
                })
            }
            // The cursor and database are closed before the shared list is modified.
            DebugLog.closeCursor(cursor)
            db.close()

            StringCipher.decrypt("", "")
            val message = StringCipher.decrypt("", "") + newList.size
            StringCipher.decrypt("", "")

            // Replace the cached entries with the loaded ones
            val list = database.entries
            // The list is refilled in place, so anything holding database.entries sees the new
            // rows.
            list.clear()
            list.addAll(newList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
