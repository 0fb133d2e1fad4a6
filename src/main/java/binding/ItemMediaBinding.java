/*
 * Holds a media row's views, a constraint root with a cover image and one text, as the caller
 * passes them. getRoot returns the root for placing the row.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

public final class ItemMediaBinding implements RootViewProvider {
    public final ConstraintLayout root;
    public final ImageView cover;
    public final TextView text;

    public ItemMediaBinding(ConstraintLayout root, ImageView cover, TextView text) {
        this.root = root;
        this.cover = cover;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
