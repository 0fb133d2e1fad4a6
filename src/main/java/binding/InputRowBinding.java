/*
 * View binding for a single input row: an edit field, an action icon and an inner layout inside a
 * root ConstraintLayout, which getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

public final class InputRowBinding implements RootViewProvider {
    public final ImageView actionIcon;
    public final EditText inputField;
    public final ConstraintLayout innerLayout;
    public final ConstraintLayout root;

    /**
     * Both layouts are ConstraintLayouts: the first argument is root, and the one passed last is
     * innerLayout.
     */
    public InputRowBinding(ConstraintLayout root, EditText edittext, ImageView imageView, ConstraintLayout constraintLayout) {
        this.root = root;
        this.inputField = edittext;
        this.actionIcon = imageView;
        this.innerLayout = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
