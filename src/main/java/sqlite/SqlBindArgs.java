/*
 * Holds two untyped fields, owner and payload, whose meaning depends on which constructor built
 * the instance, and each method casts them to the types it expects. Built from a bind-argument
 * array and a SQL string, it serves as a SqlQuery. Built from a StatementCache and a SqlCallback,
 * it forwards callbacks. Built from a Context, it holds a PurchaseReceiver for
 * registerPurchaseReceiver. The int constructor only creates two empty collections. Calling a
 * method on an instance built by a different constructor fails with ClassCastException.
 */
package sqlite;

import app.devices.ReceiverCompat;

import events.SqlCallback;
import events.SqlEvent;
import events.StatementCache;

import app.billing.proxy.PurchaseReceiver;
import app.billing.proxy.ReceiverFactory;
import app.billing.proxy.ReceiverHost;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.LongSparseArray;

import java.util.HashMap;
import java.util.PriorityQueue;

public final class SqlBindArgs implements SqlQuery, SqlCallback {

    public static SqlBindArgs instance;

    @Override
    public final String getSql() {
        // Only valid for instances built with the (Object, String) constructor, which stores the
        // SQL text in owner.
        return (String) owner;
    }

    public final Object payload;
    public final Object owner;

    public SqlBindArgs(StatementCache pending, SqlCallback sqlCallback) {
        this.payload = pending;
        this.owner = sqlCallback;
    }

    @Override
    public final void bind(StatementBinder statement) {
        // Here payload holds the bind arguments; a null array binds nothing.
        Object[] bindArgs = (Object[]) this.payload;
        if (bindArgs != null) {
            int count = bindArgs.length;
            for (int i = 0; i < count; ++i) {
                final Object arg = bindArgs[i];

                // SQLite parameter indexes start at 1, so the argument at array index 0 binds to
                // parameter 1. For {null, 5, "a"} the calls are bindNull(1), bindLong(2, 5) and
                // bindString(3, "a").
                final int index = i + 1;

                if (arg == null) {
                    statement.bindNull(index);
                } else if (arg instanceof byte[]) {
                    statement.bindBlob(index, (byte[]) arg);
                } else if (arg instanceof Float) {
                    statement.bindDouble(index, ((Float) arg));
                } else if (arg instanceof Double) {
                    statement.bindDouble(index, ((Double) arg));
                } else if (arg instanceof Long) {
                    statement.bindLong(index, ((Long) arg));
                } else if (arg instanceof Integer) {
                    statement.bindLong(index, ((Integer) arg));
                } else if (arg instanceof Short) {
                    statement.bindLong(index, ((Short) arg));
                } else if (arg instanceof Byte) {
                    statement.bindLong(index, ((Byte) arg));
                } else if (arg instanceof String) {
                    statement.bindString(index, (String) arg);
                } else if (arg instanceof Boolean) {
                    // Booleans are stored as integers, true as 1 and false as 0.
                    statement.bindLong(index, ((Boolean) arg) ? 1 : 0);
                } else {
                    // Any other type stops binding with an exception, and the arguments before it
                    // have already been bound.
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                            + " Supported types: null, byte[], float, double, long, int, short, byte," +
                            " string");
                }
            }
        }
    }

    /**
     * Expects payload to be a StatementCache, whose pending event is cleared before the event is
     * forwarded to the wrapped callback; a null callback just drops the event.
     */
    @Override
    public final void onEvent(SqlEvent event, int code, long rowId) {
        ((StatementCache) this.payload).pendingEvent = null;

        SqlCallback listener = (SqlCallback) this.owner;

        if (null != listener) {

            listener.onEvent(event, code, rowId);

        }
    }

    public SqlBindArgs(Object object, String arg2) {
        this.owner = arg2;
        this.payload = object;
    }

    @Override
    public final void onProgress(long bytes) {
        SqlCallback listener = (SqlCallback) this.owner;
        // Progress is forwarded only when a callback was supplied.
        if (null != listener) {
            listener.onProgress(bytes);
        }
    }

    public final void registerPurchaseReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        ((Context) owner).getApplicationContext().getPackageName();
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        final PurchaseReceiver receiver = (PurchaseReceiver) payload;
        final Context appContext = (Context) owner;

        // The registered flag is checked and set under the receiver's lock, so two concurrent
        // callers cannot both register it.
        synchronized (receiver) {
            if (!receiver.registered) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    // Use ReceiverCompat for API level 33 and above
                    ReceiverCompat.registerReceiverExported(appContext, (PurchaseReceiver) receiver.bindArgs.payload, intentFilter);

                } else {
                    ((Context) receiver.bindArgs.owner).getApplicationContext().getPackageName();
                    appContext.registerReceiver((PurchaseReceiver) receiver.bindArgs.payload, intentFilter);
                }
                receiver.registered = true;
            }
        }
    }

    /**
     * Holds the Context in owner and a new PurchaseReceiver, given this instance, in payload for
     * registerPurchaseReceiver.
     */
    public SqlBindArgs(Context context, ReceiverHost host, ReceiverFactory factory) {
        owner = context;
        payload = new PurchaseReceiver(this, host, factory);
    }

    public SqlBindArgs(int kind) {
        // kind 4 creates a LongSparseArray and a PriorityQueue; any other value creates two
        // HashMaps.
        if (kind != 4) {
            owner = new HashMap<>();
            payload = new HashMap<>();
            return;
        }
        owner = new LongSparseArray<>();
        payload = new PriorityQueue<>();
    }
}
