/*
 * View binding that stores direct references to the views of a search screen (header, icon, search
 * field, clear icon, result list and empty view) so callers need no lookups. The outer
 * LinearLayout is returned from getRoot.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class ActivityWebCastImageBinding implements RootViewProvider {
    public final ImageView clearIcon;
    public final View emptyView;
    public final ImageView iconImage;
    public final LinearLayout root;
    public final EditText searchField;
    public final LinearLayout searchLayout;
    public final LinearLayout headerLayout;
    public final RecyclerView resultList;

    /**
     * Arguments are stored by position: the first LinearLayout is root, the second headerLayout
     * and the third searchLayout; the first ImageView is iconImage and the second clearIcon.
     * Swapping arguments of the same type silently swaps the fields.
     */
    public ActivityWebCastImageBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView, LinearLayout linearLayout3, EditText edittext, ImageView imageView2, RecyclerView recyclerView, View view) {
        this.root = linearLayout;
        this.headerLayout = linearLayout2;
        this.iconImage = imageView;
        this.searchLayout = linearLayout3;
        this.searchField = edittext;
        this.clearIcon = imageView2;
        this.resultList = recyclerView;
        this.emptyView = view;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
