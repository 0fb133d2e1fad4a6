/*
 * Looks up a single long value in a local SQLite database by a string key, and returns 0 whenever
 * nothing can be read. The constructor creates a DbHelper only when given a non-null context.
 * readLong then opens the readable database, queries one column with the key as the only selection
 * argument, and returns the value from the first row. The helper creates its schema when the
 * database is first opened and does nothing on upgrade.
 */
package app.sellero;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.buffer.StringCipher;

public final class CastPlaybackController {
    /**
     * Stays null when the constructor got a null context, which makes every readLong call return
     * 0.
     */
    public DbHelper helper;

    static {
        StringCipher.BillingBridge.decodeString("", "");
    }

    public CastPlaybackController(Context context) {
        if (context != null) {
            this.helper = new DbHelper(context, StringCipher.BillingBridge.decodeString("", ""));
        }
    }

    /**
     * Returns the column value of the first matching row. A null key, a missing helper, a closed
     * database, no matching row and any caught exception all give 0.
     */
    public final long readLong(String str) {
        if (str != null && this.helper != null) {
            try {
                SQLiteDatabase readableDatabase = this.helper.getReadableDatabase();
                if (readableDatabase.isOpen()) {
                    String table = StringCipher.BillingBridge.decodeString("", "");
                    String[] columns = new String[]{StringCipher.BillingBridge.decodeString("", "")};
                    String selection = StringCipher.BillingBridge.decodeString("", "");
                    // The key is passed as a bound argument rather than joined into the selection
                    // text.
                    String[] selectionArgs = new String[]{str};
                    Cursor query = readableDatabase.query(table, columns, selection, selectionArgs, null, null, null);
                    if (query != null && query.moveToFirst()) {
                        long j = query.getLong(query.getColumnIndex(StringCipher.BillingBridge.decodeString("", "")));
                        query.close();
                        return j;
                    }
                    if (query != null) {
                        query.close();
                    }
                }
                // Reached only when no row matched or the database was not open, because a match
                // returns early after closing the cursor.
                readableDatabase.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static final class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context, String str) {
            // Passes the application context rather than the caller's, and fixes the schema
            // version at 1.
            super(context.getApplicationContext(), str, null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase sQLiteDatabase) {
            // Runs once, when the database file is first created.
            sQLiteDatabase.execSQL(StringCipher.BillingBridge.decodeString("", ""));
        }

        /**
         * Left empty, so raising the version would keep the existing tables as they are.
         */
        @Override
        public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        }
    }
}
