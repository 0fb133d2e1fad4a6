/*
 * Keeps references to a detail layout: a relative-layout root, a cover image, a divider view and
 * text views for title, subtitle, year, rating, runtime, genre and cast. The constructor only
 * stores what it is given, and getRoot hands back the relative layout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class DetailBinding implements RootViewProvider {

    public final ImageView coverImage;
    public final TextView yearText;
    public final TextView ratingText;
    public final TextView subtitleText;
    public final TextView runtimeText;
    public final RelativeLayout root;
    public final View dividerView;
    public final TextView genreText;
    public final TextView castText;
    public final TextView titleText;

    /**
     * Arguments are positional, and their order differs from the field declarations: the divider
     * comes last. Because seven of the arguments are TextViews, swapping two of them compiles
     * without error but wires the wrong text.
     */
    public DetailBinding(
            RelativeLayout root,
            ImageView coverImage,
            TextView yearText,
            TextView ratingText,
            TextView subtitleText,
            TextView runtimeText,
            TextView genreText,
            TextView castText,
            TextView titleText,
            View dividerView) {
        this.root = root;
        this.coverImage = coverImage;
        this.yearText = yearText;
        this.ratingText = ratingText;
        this.subtitleText = subtitleText;
        this.runtimeText = runtimeText;
        this.dividerView = dividerView;
        this.genreText = genreText;
        this.castText = castText;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
