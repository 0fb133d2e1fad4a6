/*
 * Bundles a row layout with an icon and two texts, a value and a label. The constructor stores
 * them unchanged and getRoot returns the row; note that the value argument comes before the label.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class InfoRowBinding implements RootViewProvider {

    public final LinearLayout root;
    public final ImageView iconImage;
    public final TextView valueText;
    public final TextView labelText;

    public InfoRowBinding(LinearLayout root, ImageView iconImage, TextView valueText, TextView labelText) {
        this.root = root;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
