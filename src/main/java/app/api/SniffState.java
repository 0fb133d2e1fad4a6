/*
 * Mutable holder for an enabled flag, which starts false, and two optional listener fields.
 */
package app.api;

public final class SniffState {
    public boolean enabled = false;
    public StateListener stateListener;
    public LayoutListener callback;

    public interface StateListener {
        void onStateChanged(boolean enabled);
    }
}
