/*
 * Groups a card view with its cover image, icon image and title text, all supplied by the caller.
 * getRoot returns the card itself, so callers reach the whole card through the RootViewProvider
 * contract.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.view.RootViewProvider;

public final class CardBinding implements RootViewProvider {

    public final CardView root;
    public final ImageView coverImage;
    public final ImageView iconImage;
    public final TextView titleText;

    public CardBinding(CardView root, ImageView coverImage, ImageView iconImage, TextView titleText) {
        this.root = root;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
