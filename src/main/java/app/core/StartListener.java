/*
 * Callback that notifyStartListeners invokes for each plugin registering one.
 */
package app.core;

public interface StartListener {
    void onStart();
}
