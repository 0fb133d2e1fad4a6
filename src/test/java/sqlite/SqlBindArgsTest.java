/*
 * Checks SqlBindArgs, a SqlQuery that keeps its SQL text and binds an argument array onto a
 * StatementBinder. A binder that logs each bind call as text records the result.
 */
package sqlite;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SqlBindArgsTest {
    /** Writes down each bind call as "index:kind=value". */
    static final class RecordingBinder implements StatementBinder {
        final List<String> calls = new ArrayList<>();

        @Override public void bindNull(int index) { calls.add(index + ":null"); }
        @Override public void bindLong(int index, long value) { calls.add(index + ":long=" + value); }
        @Override public void bindDouble(int index, double value) { calls.add(index + ":double=" + value); }
        @Override public void bindString(int index, String value) { calls.add(index + ":string=" + value); }
        /**
         * A blob is logged by its length, so the expected list needn't compare array contents.
         */
        @Override public void bindBlob(int index, byte[] value) { calls.add(index + ":blob=" + value.length); }
        @Override public void close() { }
    }

    @Test
    public void bindsEachArgumentByItsTypeFromIndexOne() {
        // By type: null goes to bindNull and byte[] to bindBlob. Float and double go to
        // bindDouble. Long, int, short and byte go to bindLong. String goes to bindString. Boolean
        // true goes to bindLong as 1.
        Object[] args = {null, new byte[2], 1.5f, 2.5d, 3L, 4, (short) 5, (byte) 6, "name", true};
        SqlQuery query = new SqlBindArgs(args, "SELECT * FROM history WHERE a = ?");
        RecordingBinder binder = new RecordingBinder();

        // Indexes start at 1, as SQLite's bind parameters do, so args[0] binds at index 1.
        query.bind(binder);

        assertEquals("SELECT * FROM history WHERE a = ?", query.getSql());
        assertEquals(Arrays.asList("1:null", "2:blob=2", "3:double=1.5", "4:double=2.5", "5:long=3", "6:long=4",
                "7:long=5", "8:long=6", "9:string=name", "10:long=1"), binder.calls);
    }

    @Test
    public void noArgumentsBindNothing() {
        RecordingBinder binder = new RecordingBinder();
        // A null argument array binds nothing and does not throw.
        new SqlBindArgs(null, "SELECT 1").bind(binder);
        assertEquals(0, binder.calls.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnUnsupportedType() {
        // A plain Object matches none of the bind kinds, so binding it throws.
        new SqlBindArgs(new Object[] {new Object()}, "SELECT ?").bind(new RecordingBinder());
    }
}
