/*
 * Groups a ConstraintLayout root with a second ConstraintLayout, a RecyclerView and a TextView.
 * All fields are final and set once by the constructor from views the caller has already found;
 * getRoot returns the outer layout.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class ContentListBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final RecyclerView listView;
    public final TextView emptyText;

    public ContentListBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, RecyclerView listView, TextView emptyText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
