/*
 * View binding that keeps only the root ConstraintLayout in a field and returns it from getRoot.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

public final class RootOnlyBinding implements RootViewProvider {
    public final ConstraintLayout root;

    public RootOnlyBinding(ConstraintLayout root, TextView textView) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
