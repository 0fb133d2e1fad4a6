/*
 * Holds a FrameLayout root and two ImageViews, all set once by the constructor. getRoot returns
 * the FrameLayout, so the whole group can be added or shown as a single view.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.view.RootViewProvider;

public final class ImageOverlayBinding implements RootViewProvider {
    public final FrameLayout rootLayout;
    public final ImageView baseImage;
    public final ImageView overlayImage;

    public ImageOverlayBinding(FrameLayout rootLayout, ImageView baseImage, ImageView overlayImage) {
        this.rootLayout = rootLayout;
        this.baseImage = baseImage;
        this.overlayImage = overlayImage;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
