/*
 * Holds two FrameLayouts: the outer one, which getRoot returns, and an inner contentFrame. Both
 * are handed in already found by whoever calls the constructor.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import app.view.RootViewProvider;

public final class FrameBinding implements RootViewProvider {
    public final FrameLayout rootLayout;
    public final FrameLayout contentFrame;

    public FrameBinding(FrameLayout rootLayout, FrameLayout contentFrame) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
