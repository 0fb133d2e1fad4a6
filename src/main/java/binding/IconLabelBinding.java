package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class IconLabelBinding implements RootViewProvider {
    public final ImageView iconImage;
    public final TextView labelText;
    public final LinearLayout root;

    /**
     * Arguments are stored as given. getRoot returns the LinearLayout passed first.
     */
    public IconLabelBinding(LinearLayout root, ImageView imageView, TextView textView) {
        this.root = root;
        this.iconImage = imageView;
        this.labelText = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
