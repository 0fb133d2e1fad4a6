/*
 * Declares database access: open state, transaction control, raw SQL execution, statement
 * compiling and querying.
 */
package sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {

    boolean isReadOnly();

    boolean inTransaction();

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    void yieldIfContendedSafely();

    List<Pair<String, String>> getAttachedDbs();

    String getPath();

    boolean isOpen();

    void execSQL(String sql) throws SQLException;

    SqlStatement compileStatement(String sql);

    /**
     * Takes a SqlQuery such as SqlBindArgs, which supplies both the SQL text and the values bound
     * to it.
     */
    Cursor query(SqlQuery query);
}
