/*
 * Deduplication compares only url with TextUtils.equals, and the check runs before the lock is
 * taken for the insert. The prepend, append and clear methods each log once and notify once. The
 * addAll method iterates over a copy of its source, appends each new item, which notifies per
 * item, and then sends one more notification at the end if anything was added.
 */
package app.api;

import app.buffer.StringCipher;
import app.sellero.MediaInfo2;
import app.devices.LogUtil;
import lifecycle.DebugLog;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

/**
 * Singleton media item queue backed by a Vector.
 * Observers are notified with the new size after every change.
 * Items whose URL is already queued are skipped.
 */
public final class ItemQueue extends Observable {

    /**
     * Created lazily inside the class-locked getInstance.
     */
    public static ItemQueue instance;
    public final Vector<MediaInfo2> items = new Vector<>();

    public static synchronized ItemQueue getInstance() {
        if (instance == null) {
            instance = new ItemQueue();
        }
        return instance;
    }

    /**
     * Inserts at index 0; an item with a null url passes contains and is therefore always added.
     */
    public final void prepend(MediaInfo2 item) {
        if (contains(item)) return;
        synchronized (this) {
            items.add(0, item);
        }
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        LogUtil.logCommon(StringCipher.BillingBridge.decodeString("", ""));
        setChanged();
        notifyObservers(size());
    }

    public final int size() {
        Vector<MediaInfo2> items = this.items;
        return items == null ? 0 : items.size();
    }

    /**
     * Linear scan by url; a null item or null url returns false, so such items are never treated
     * as duplicates.
     */
    public final boolean contains(MediaInfo2 item) {
        if (item == null || item.url == null) return false;
        int i = 0;
        while (true) {
            Vector<MediaInfo2> items = this.items;
            if (i >= items.size()) return false;
            if (TextUtils.equals(items.get(i).url, item.url)) return true;
            i++;
        }
    }

    /**
     * Like prepend but adds at the end; observers receive the new size, for example 4 after the
     * fourth item.
     */
    public final void append(MediaInfo2 item) {
        if (contains(item)) return;
        synchronized (this) {
            items.add(item);
        }
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        LogUtil.logCommon(StringCipher.BillingBridge.decodeString("", ""));
        setChanged();
        notifyObservers(size());
    }

    /**
     * Observers receive 0 after a clear.
     */
    public final void clear() {
        synchronized (this) {
            items.clear();
        }
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        LogUtil.logCommon(StringCipher.BillingBridge.decodeString("", ""));
        setChanged();
        notifyObservers(size());
    }

    /**
     * Copies source so changes to the caller's vector cannot disturb the iteration; append
     * re-enters the same monitor because Java locks are reentrant.
     */
    public final void addAll(Vector<MediaInfo2> source) {
        Vector<MediaInfo2> copy = new Vector<>(source);
        boolean added;
        synchronized (this) {
            added = false;
            Iterator<MediaInfo2> it = copy.iterator();
            while (it.hasNext()) {
                MediaInfo2 item = it.next();
                if (!contains(item)) {
                    append(item);
                    DebugLog.log(StringCipher.BillingBridge
                            .decodeString("", "") + item.url);
                    added = true;
                }
            }
        }
        // With three items of which one is already queued, observers get two per-item
        // notifications plus this final one carrying the same size.
        if (!added) return;
        LogUtil.logCommon(StringCipher.BillingBridge.decodeString("", ""));
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        setChanged();
        notifyObservers(size());
    }
}
