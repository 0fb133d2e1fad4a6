/*
 * View binding holding one title text view inside a root ConstraintLayout, which getRoot returns
 * so the whole row can be attached.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

public final class ItemHeaderBinding implements RootViewProvider {
    public final ConstraintLayout root;
    public final AppCompatTextView titleText;

    public ItemHeaderBinding(ConstraintLayout root, AppCompatTextView appcompattextview) {
        this.root = root;
        this.titleText = appcompattextview;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
