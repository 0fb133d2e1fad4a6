package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

public final class TitleRowBinding implements RootViewProvider {
    public final ImageView iconImage;
    public final ConstraintLayout root;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Two TextViews follow the icon: the first becomes the title, the second the subtitle.
     * Swapping them compiles silently.
     */
    public TitleRowBinding(ConstraintLayout root, ImageView imageView, TextView textView, TextView textView2) {
        this.root = root;
        this.iconImage = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
