/*
 * Keeps direct references to the views of a history screen, built from views passed in rather than
 * inflated here, with getRoot returning the outer ConstraintLayout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class ActivityWebHistoryBinding implements RootViewProvider {

    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    public final LinearLayout headerLayout;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RecyclerView recyclerList;

    /**
     * Both ConstraintLayouts share a type, as do both ImageViews, so order matters: root is first
     * and contentLayout last, and leftIcon comes before rightIcon; values are stored unchecked.
     */
    public ActivityWebHistoryBinding(
            ConstraintLayout root,
            LinearLayout headerLayout,
            ImageView leftIcon,
            ImageView rightIcon,
            RecyclerView recyclerList,
            ConstraintLayout contentLayout) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.recyclerList = recyclerList;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
