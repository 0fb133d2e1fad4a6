/*
 * Inflates the permission hint dialog layout and holds its icon and label. inflate looks both
 * views up by id through find before constructing, so a layout without them throws instead of
 * yielding a half-filled binding.
 */
package binding;
import remote.control.tv.firetv.firestick.R;
import android.view.LayoutInflater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class DialogPermissionHintBinding implements RootViewProvider {
    public final ImageView iconImage;
    public final TextView labelText;
    public final LinearLayout root;

    /**
     * Arguments are stored as given. getRoot returns the LinearLayout passed first.
     */
    public DialogPermissionHintBinding(LinearLayout root, ImageView imageView, TextView textView) {
        this.root = root;
        this.iconImage = imageView;
        this.labelText = textView;
    }

    /**
     * The root is inflated with no parent and cast to LinearLayout; iv_close supplies iconImage
     * and tv_allow supplies labelText.
     */
    public static DialogPermissionHintBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_permission_hint, null, false);
        return new DialogPermissionHintBinding((LinearLayout) root, find(root, R.id.iv_close), find(root, R.id.tv_allow));
    }

    /**
     * Throws NullPointerException naming the resource of a missing id; the unchecked cast defers
     * type errors to the caller's assignment.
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
