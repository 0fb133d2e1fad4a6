/*
 * Keeps an in-memory list of PageEntry objects next to a SQLite table at schema version 3. The
 * reload method records an analytics event and passes the store to a HistoryLoader on a background
 * thread. The clearAll method empties the list and the table, then clears a saved preference
 * string. The removeByUrl method drops the first list entry with the URL and deletes the matching
 * rows. In both clearAll and removeByUrl, database exceptions are caught and printed.
 */
package app.api;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import ads.callbacks.Analytics;
import app.buffer.StringCipher;
import app.sellero.AppExecutors;
import remote.control.tv.firetv.firestick.base.BaseApp;

public final class HistoryStore {
    public static HistoryStore instance;
    /**
     * In-memory entries; cleared by clearAll and pruned one match at a time by removeByUrl.
     */
    public final ArrayList<PageEntry> entries = new ArrayList<>();
    public final CacheOpenHelper helper = new CacheOpenHelper();

    public static HistoryStore getInstance() {
        if (instance == null) instance = new HistoryStore();
        return instance;
    }

    public final void reload() {
        Analytics.track("", "", "",
                "", "", "", "",
                "");
        // The helper is a final field set at construction, so this check passes whenever reload is
        // reached.
        if (helper != null) {
            AppExecutors.INSTANCE.runInBackground(new HistoryLoader(this));
        }
    }

    public static final class CacheOpenHelper extends SQLiteOpenHelper {
        static {
            StringCipher.BillingBridge.decodeString("", "");
            StringCipher.BillingBridge.decodeString("", "");
            StringCipher.BillingBridge.decodeString("", "");
            StringCipher.BillingBridge.decodeString("", "");
            StringCipher.BillingBridge.decodeString("", "");
            StringCipher.BillingBridge.decodeString("", "");
            StringCipher.BillingBridge.decodeString("", "");
        }

        public CacheOpenHelper() {
            super(BaseApp.instance, StringCipher.BillingBridge.decodeString("", ""), null, 3);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringCipher.BillingBridge.decodeString("",
                    ""));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Steps add up: from version 1 both statements run in order, from version 2 only the
            // second, and from version 3 neither.
            if (oldVersion < 2) {
                db.execSQL(StringCipher.BillingBridge.decodeString("",
                        ""));
            }
            if (oldVersion < 3) {
                db.execSQL(StringCipher.BillingBridge.decodeString("",
                        ""));
            }
        }
    }

    public final void clearAll() {
        // The list is emptied first, so it is cleared even if the database step fails.
        entries.clear();
        SQLiteOpenHelper helper = this.helper;
        if (helper == null) return;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.isOpen()) {
                db.delete(StringCipher.BillingBridge.decodeString("", ""), null, null);
                db.close();
                String prefName = StringCipher.BillingBridge.decodeString("", "");
                SharedPreferences prefs = AppPreferences.getPreferences();
                SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                if (editor != null) {
                    // Writing null through SharedPreferences.Editor removes the key; this happens
                    // only when the database was open.
                    editor.putString(prefName, null).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeByUrl(String url) {
        // A null url returns before either the list or the table is touched.
        if (url == null || helper == null) return;
        // Removes only the first entry with this url
        int index = 0;
        // Walks to the first entry whose url equals the argument, removes it and stops; with no
        // match the loop ends at size().
        while (true) {
            ArrayList list = entries;
            if (index < list.size()) {
                PageEntry entry = (PageEntry) list.get(index);
                if (!entry.url.equals(url)) {
                    index++;
                    continue;
                }
                list.remove(entry);
            }
            break;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.isOpen()) {
                // The url is bound as a selection argument rather than joined into the where
                // clause.
                db.delete(StringCipher.BillingBridge.decodeString("", ""),
                        StringCipher.BillingBridge.decodeString("", ""),
                        new String[]{url});
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
