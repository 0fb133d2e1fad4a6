/*
 * Holds a LinearLayout row with an AppCompatImageView and two TextViews, titleText and
 * descriptionText. The constructor only stores the references it is given, and getRoot returns the
 * LinearLayout so the row can be attached as one view.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.view.RootViewProvider;

public final class DescriptionItemBinding implements RootViewProvider {
    public final LinearLayout rootLayout;
    public final AppCompatImageView iconImage;
    public final TextView titleText;
    public final TextView descriptionText;

    public DescriptionItemBinding(LinearLayout rootLayout, AppCompatImageView iconImage, TextView titleText, TextView descriptionText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
