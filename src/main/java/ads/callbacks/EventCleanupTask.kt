/*
 * Implements two unrelated callbacks, and the three constructor values are cast differently for
 * each one. For a paid event they are the native card loader, a Context and the loaded ad. For a
 * database pass they are the LogDatabase, the setup SQL and a query.
 */
package ads.callbacks

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import ads2.NativeAdCardLoader
import adsdk.AdPaidValue as AdRevenue
import adsdk.PaidValueListener as PaidEventListener
import app.callbacks.DatabaseTaskCallback
import nativead.LoadedNativeAd as NativeAdHandle

/**
 * Runs [setupSql], handles the rows of the query [owner], then deletes events
 * with 16 or more attempts. Also reports paid events of a native ad card.
 */
class EventCleanupTask(
    val target: Any?,
    val setupSql: Any?,
    val owner: Any?
) : LogDatabase.LogDatabaseListener, PaidEventListener {

    override fun onPaidEvent(adValue: AdRevenue) {
        target as NativeAdCardLoader
        setupSql as Context
        owner as NativeAdHandle
        // The source name is null when the ad has no responseInfo.
        target.reportPaidEvent(
            setupSql, adValue,
            target.getAdUnitId(setupSql),
            owner.responseInfo?.sourceName(),
            "NATIVE_CARD"
        )
    }

    override fun apply(database: Any?): Any? {
        target as LogDatabase
        setupSql as String
        owner as String
        database as SQLiteDatabase

        // The steps run in a fixed order on one database: the setup statement first, then the
        // query's rows through DatabaseTaskCallback, and only then the delete.
        database.compileStatement(setupSql).execute()
        LogDatabase.withCursor(database.rawQuery(owner, null), DatabaseTaskCallback(target, 2))
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
        return null
    }
}
