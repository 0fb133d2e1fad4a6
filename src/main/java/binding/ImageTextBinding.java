/*
 * Pairs an icon image with a label text inside a linear-layout root, all passed in by the caller,
 * and returns that layout from getRoot.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class ImageTextBinding implements RootViewProvider {

    public final LinearLayout root;
    public final ImageView iconImage;
    public final TextView labelText;

    public ImageTextBinding(LinearLayout root, ImageView iconImage, TextView labelText) {
        this.root = root;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
