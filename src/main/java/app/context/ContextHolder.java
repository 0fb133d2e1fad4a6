/*
 * Wraps a Context in a holder and offers a shared static map whose entries disappear once their
 * context key is no longer strongly reachable.
 */
package app.context;

import android.content.Context;

import java.util.WeakHashMap;

public final class ContextHolder {

    public static final WeakHashMap<Context, ContextHolder> instances =
        new WeakHashMap<>();

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
