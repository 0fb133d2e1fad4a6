/*
 * Registered as a global layout listener, it compares the visible window frame with the root
 * view's full height after each layout. It flips state.enabled only when the answer changes, so
 * the listener hears each open or close once.
 */
package app.api;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells its state's listener when the soft keyboard opens or closes over the root view. */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SniffState state;
    public final View rootView;

    public LayoutListener(SniffState state, View rootView) {
        this.state = state;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        // Example: a height of 2000 with a visible bottom of 1600 hides 400 pixels, which is above
        // the 300 limit, so the keyboard counts as open.
        boolean open = height - visible.bottom > height * 0.15;
        if (open != state.enabled) {
            state.enabled = open;
            if (state.stateListener != null) {
                state.stateListener.onStateChanged(open);
            }
        }
    }
}
