/*
 * Wraps an existing SharedPreferences and forwards every read, listener and edit call to it
 * unchanged. Callers can hold the wrapper type while storage behaviour stays that of the wrapped
 * instance.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class PrefsDelegate implements android.content.SharedPreferences {

    public final SharedPreferences delegate;

    public PrefsDelegate(SharedPreferences delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final android.content.SharedPreferences.Editor edit() {
        // Edits go straight to the wrapped instance's editor, so applied or committed changes land
        // in the same preferences that the getters here read.
        return this.delegate.edit();
    }

    @Override
    public final Map<String, ?> getAll() {
        // Returns whatever map the wrapped instance returns; the wrapper adds no processing of its
        // own.
        return this.delegate.getAll();
    }

    @Override
    public final String getString(String key, String defValue) {
        return this.delegate.getString(key, defValue);
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        return this.delegate.getStringSet(key, defValues);
    }

    @Override
    public final int getInt(String key, int defValue) {
        return this.delegate.getInt(key, defValue);
    }

    @Override
    public final long getLong(String key, long defValue) {
        return this.delegate.getLong(key, defValue);
    }

    @Override
    public final float getFloat(String key, float defValue) {
        return this.delegate.getFloat(key, defValue);
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        return this.delegate.getBoolean(key, defValue);
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Listeners are registered on the wrapped instance, so the changes they are told about are
        // those of the wrapped preferences.
        this.delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final boolean contains(String key) {
        return this.delegate.contains(key);
    }

}
