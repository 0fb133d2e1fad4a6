/*
 * Inflates the file list fragment layout and binds its list together with a nested
 * ImageItemBinding made from the empty-state layout, with getRoot returning the outer FrameLayout.
 */
package binding;
import remote.control.tv.firetv.firestick.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class FragmentFileListBinding implements RootViewProvider {
    public final FrameLayout root;
    /**
     * Nested binding kept whole, so its views are reached through it, not through this class.
     */
    public final ImageItemBinding controllerHolder;
    public final RecyclerView itemList;

    /**
     * Arguments map by position: root frame, then the nested binding, then the list.
     */
    public FragmentFileListBinding(FrameLayout frameLayout, ImageItemBinding imageItemBinding, RecyclerView recyclerView) {
        this.root = frameLayout;
        this.controllerHolder = imageItemBinding;
        this.itemList = recyclerView;
    }

    /**
     * The parent supplies LayoutParams but is attached by hand only when attachToParent is true,
     * which needs a non-null parent; layout_empty is passed to ImageItemBinding.bind and item_list
     * becomes itemList.
     */
    public static FragmentFileListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_file_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentFileListBinding((FrameLayout) root, ImageItemBinding.bind(find(root, R.id.layout_empty)),
                find(root, R.id.item_list));
    }

    /**
     * Throws NullPointerException with the resource name of any id not found under root, so a
     * binding is never built around a missing view.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        T view = (T) root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
