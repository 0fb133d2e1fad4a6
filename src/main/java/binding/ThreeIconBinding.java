/*
 * View binding for a row of three icons with a title, a caption and a divider inside a root
 * ConstraintLayout, which getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

public final class ThreeIconBinding implements RootViewProvider {
    public final TextView captionText;
    public final ImageView centerIcon;
    public final View divider;
    public final ImageView leftIcon;
    public final ConstraintLayout root;
    public final ImageView rightIcon;
    public final TextView titleText;

    /**
     * Arguments alternate by type: the ImageViews fill leftIcon, centerIcon and rightIcon in
     * order, and the TextViews fill titleText and then captionText.
     */
    public ThreeIconBinding(ConstraintLayout root, ImageView imageView, TextView textView, ImageView imageView2, TextView textView2, ImageView imageView3, View view) {
        this.root = root;
        this.leftIcon = imageView;
        this.titleText = textView;
        this.centerIcon = imageView2;
        this.captionText = textView2;
        this.rightIcon = imageView3;
        this.divider = view;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
