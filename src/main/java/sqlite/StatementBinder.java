/*
 * Sets typed values on a statement's parameters by index and is Closeable; SqlBindArgs calls it
 * with 1-based indexes.
 */
package sqlite;

import java.io.Closeable;

public interface StatementBinder extends Closeable {

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

}
