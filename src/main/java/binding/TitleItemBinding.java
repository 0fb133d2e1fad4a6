/*
 * Holds a LinearLayout row with an AppCompatImageView and two TextViews, titleText and
 * subtitleText. It has the same field types as DescriptionItemBinding; only the second text
 * field's name differs. getRoot returns the LinearLayout.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.view.RootViewProvider;

public final class TitleItemBinding implements RootViewProvider {
    public final LinearLayout rootLayout;
    public final AppCompatImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;

    public TitleItemBinding(LinearLayout rootLayout, AppCompatImageView iconImage, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
