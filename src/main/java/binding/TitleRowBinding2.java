/*
 * Keeps a relative-layout row with a title text, an icon image and a subtitle text, each stored
 * straight from the constructor. getRoot returns the row so it can be handled as a single view.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class TitleRowBinding2 implements RootViewProvider {

    public final RelativeLayout root;
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView subtitleText;

    public TitleRowBinding2(RelativeLayout root, TextView titleText, ImageView iconImage, TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
