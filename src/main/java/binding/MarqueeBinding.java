package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.firetv.firestick.widget.MarqueeTextView;

import app.view.RootViewProvider;

public final class MarqueeBinding implements RootViewProvider {

    public final ConstraintLayout root;
    public final LinearLayout contentRow;
    public final ImageView badgeImage;
    public final FrameLayout frameContainer;
    public final View dividerView;
    public final MarqueeTextView marqueeText;
    public final View footerView;
    public final ImageView iconImage;

    public MarqueeBinding(
            ConstraintLayout root,
            ImageView badgeImage,
            LinearLayout contentRow,
            ImageView iconImage,
            FrameLayout frameContainer,
            View dividerView,
            MarqueeTextView marqueeText,
            View footerView) {
        this.root = root;
        this.contentRow = contentRow;
        this.badgeImage = badgeImage;
        this.frameContainer = frameContainer;
        this.dividerView = dividerView;
        this.marqueeText = marqueeText;
        this.footerView = footerView;
        this.iconImage = iconImage;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
