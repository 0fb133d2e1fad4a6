/*
 * Persists one page visit on a background thread. The entry's URLs, title, a time stamp and an
 * enabled marker are written to a table, updating the row for the same URL or inserting a new one.
 * The save time then goes to preferences, and the entry is moved to the front of the store's
 * in-memory list.
 */
package app.api;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import app.buffer.StringCipher;

public final class HistorySaver implements Runnable {
    public final boolean updateTimestamp;
    public final HistoryStore database;
    public final PageEntry record;

    public HistorySaver(HistoryStore store, PageEntry historyRecord) {
        this.database = store;
        this.record = historyRecord;
        // Always true from this constructor, so every run writes the current time into the row.
        this.updateTimestamp = true;
    }

    @Override
    public final void run() {
        HistoryStore store = this.database;
        PageEntry record = this.record;
        SQLiteDatabase database;
        try {
            database = store.helper.getWritableDatabase();
            if (database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put(StringCipher.BillingBridge.decodeString("", ""), record.altUrl);
                values.put(StringCipher.BillingBridge.decodeString("", ""), record.url);
                values.put(StringCipher.BillingBridge.decodeString("", ""), record.title);
                if (this.updateTimestamp) {
                    values.put(StringCipher.BillingBridge.decodeString("", ""), Long.valueOf(System.currentTimeMillis()));
                }
                // Stored as 0 when the entry is enabled and -1 otherwise.
                values.put(StringCipher.BillingBridge.decodeString("", ""), Integer.valueOf(record.enabled ? 0 : -1));
                int update = database.update(StringCipher.BillingBridge.decodeString("", ""), values, StringCipher.BillingBridge.decodeString("", ""), new String[]{record.url});
                // update returns how many rows matched the URL; 0 means this URL has no row yet,
                // so the same values are inserted instead.
                if (update == 0) {
                    database.insert(StringCipher.BillingBridge.decodeString("", ""), null, values);
                }
                String decodeString = StringCipher.BillingBridge.decodeString("", "");
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences preferences = AppPreferences.getPreferences();
                SharedPreferences.Editor edit = preferences != null ? preferences.edit() : null;
                // Skipped when preferences are unavailable; the database write above still stands.
                if (edit != null) {
                    edit.putLong(decodeString, currentTimeMillis).apply();
                }
                // Move the record to the front, dropping an older entry with the same URL
                for (int index = 0; index < store.entries.size(); index++) {
                    PageEntry entry = (PageEntry) store.entries.get(index);
                    if (entry.url.equals(record.url)) {
                        store.entries.remove(entry);
                        // Only the first match is removed, and breaking right after the removal
                        // keeps the loop from reading shifted indices.
                        break;
                    }
                }
                store.entries.add(0, record);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Reached after a successful write or when the database was not open; errors while closing
        // it are printed and ignored.
        try {
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
