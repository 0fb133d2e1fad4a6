/*
 * Glide listener for picture drawables that switches the target view to a software layer when a
 * load succeeds and back to no layer when it fails.
 */
package picture;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/** Draws a loaded picture (vector image) in software, as pictures need; a failed load gives the view its default layer back. */
public final class PictureRequestListener implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        // Only an ImageViewTarget exposes a view; other targets are left as they are.
        if (target instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            view.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        }
        // Returning false lets Glide carry on with its usual failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        if (target instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        }
        // Returning false means Glide still hands the picture to the target, which draws it on the
        // software layer just set.
        return false;
    }
}
