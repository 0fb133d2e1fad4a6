/*
 * Wraps a row layout holding an icon, a title and a subtitle, and can build itself from an already
 * inflated view by looking up each child by resource id. bind casts the root to LinearLayout and
 * resolves every child through find. find fails fast with a NullPointerException that names the
 * first missing id, so a partly built binding is never returned.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import remote.control.tv.firetv.firestick.R;
import app.view.RootViewProvider;

public final class IconTextBinding implements RootViewProvider {

    public final LinearLayout root;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView titleText;
    public final TextView subtitleText;

    public IconTextBinding(
            LinearLayout root,
            AppCompatImageView iconImage,
            AppCompatTextView titleText,
            TextView subtitleText) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The child with id tv_tips_1 becomes subtitleText; the arguments are evaluated left to right,
     * so a missing iv_image is reported before the other ids.
     */
    public static IconTextBinding bind(View root) {
        return new IconTextBinding((LinearLayout) root, find(root, R.id.iv_image), find(root, R.id.tv_title),
                find(root, R.id.tv_tips_1));
    }

    /**
     * The cast is unchecked, so a child of the wrong class is not caught here; it surfaces as a
     * ClassCastException at the call site, where the inferred type is enforced.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        T view = (T) root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
