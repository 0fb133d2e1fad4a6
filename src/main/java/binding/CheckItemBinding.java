/*
 * Holds the views of a row with a checkbox, a divider, an icon and a title, with a LinearLayout
 * root returned by getRoot. Only the constructor fills it, so the caller must find every view
 * before building it.
 */
package binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class CheckItemBinding implements RootViewProvider {
    public final LinearLayout rootLayout;
    public final CheckBox checkBox;
    public final View divider;
    public final ImageView iconImage;
    public final TextView titleText;

    public CheckItemBinding(LinearLayout rootLayout, CheckBox checkBox, View divider, ImageView iconImage, TextView titleText) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.divider = divider;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
