/*
 * Holds a ConstraintLayout row with an icon, a label TextView and a value AppCompatTextView. The
 * constructor only stores the views it is given, so every argument must already have been found in
 * the same inflated tree.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

public final class LabelValueBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final TextView labelText;
    public final AppCompatTextView valueText;

    public LabelValueBinding(ConstraintLayout rootLayout, ImageView iconImage, TextView labelText, AppCompatTextView valueText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
