/*
 * Binds a folder tab: inflate builds it from its layout, optionally adds it to the parent, and
 * find fetches its colour-changing text, failing early when the layout lacks it. getRoot returns
 * the linear root.
 */
package binding;
import remote.control.tv.firetv.firestick.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import android.view.View;
import android.widget.LinearLayout;

import remote.control.tv.firetv.firestick.widget.ColorChangeTextView;

import app.view.RootViewProvider;

public final class ItemFolderTabBinding implements RootViewProvider {

    public final LinearLayout root;
    public final ColorChangeTextView colorText;

    public ItemFolderTabBinding(LinearLayout root, ColorChangeTextView colorText) {
        this.root = root;
        this.colorText = colorText;
    }

    public static ItemFolderTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; attaching happens on the next line when
        // asked.
        View root = inflater.inflate(R.layout.item_folder_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemFolderTabBinding((LinearLayout) root, find(root, R.id.color_text));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        T view = (T) root.findViewById(id);
        if (view == null) {
            // Fails at bind time with the view's resource name, rather than leaving a null for
            // later use.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
