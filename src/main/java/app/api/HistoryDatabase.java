/*
 * Saves CookieEntry rows (name, value and expiry) into a single-table SQLite database at schema
 * version 1, opened through BaseApp.instance. Each saveEntry call opens a writable database,
 * inserts one row and closes it again, so no connection is kept between calls.
 */
package app.api;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.buffer.StringCipher;
import remote.control.tv.firetv.firestick.base.BaseApp;

/**
 * Stores cookie entries in a single-table SQLite database.
 */
public final class HistoryDatabase {

    /**
     * Built along with the store, so BaseApp.instance must already be set.
     */
    public final HistoryOpenHelper helper = new HistoryOpenHelper(BaseApp.instance);

    public static final class HistoryOpenHelper extends SQLiteOpenHelper {
        static {
            StringCipher.BillingBridge.decodeString("", "");
            StringCipher.BillingBridge.decodeString("", "");
            StringCipher.BillingBridge.decodeString("", "");
            StringCipher.BillingBridge.decodeString("", "");
            StringCipher.BillingBridge.decodeString("", "");
        }

        public HistoryOpenHelper(BaseApp context) {
            super(context, StringCipher.BillingBridge.decodeString("", ""), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringCipher.BillingBridge.decodeString("",
                    ""));
        }

        /**
         * Left empty; with the version fixed at 1 it never has a migration to run.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * SQLiteDatabase.insert returns -1 instead of throwing when a row cannot be written, so a
     * failed save goes unreported here.
     */
    public final void saveEntry(CookieEntry entry) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(StringCipher.BillingBridge.decodeString("", ""), entry.cookieName);
            values.put(StringCipher.BillingBridge.decodeString("", ""), entry.cookieValue);
            // Expiry is boxed to Long so ContentValues stores it as an integer column value.
            values.put(StringCipher.BillingBridge.decodeString("", ""), Long.valueOf(entry.expiry));
            db.insert(StringCipher.BillingBridge.decodeString("", ""), null, values);
        }
        // Closes even when the database reported itself not open.
        db.close();
    }
}
