/*
 * Holds the views of a cast audio row: a root layout, an icon and two text lines, all handed in
 * ready-made by the caller. getRoot gives back the root for whoever places the row.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class ItemCastAudioBinding implements RootViewProvider {
    public final RelativeLayout root;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;

    public ItemCastAudioBinding(RelativeLayout root, ImageView iconImage, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
