/*
 * Holds an icon, a title and a subtitle under a RelativeLayout root, the only RelativeLayout root
 * among these bindings. Fields are final and set by the constructor, and getRoot returns that
 * RelativeLayout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class SubtitleItemBinding implements RootViewProvider {
    public final RelativeLayout rootLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;

    public SubtitleItemBinding(RelativeLayout rootLayout, ImageView iconImage, TextView titleText, TextView subtitleText) {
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
