/*
 * Checks that an inflated linear layout contains an iv_img child, then wraps that layout; getRoot
 * returns the layout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import remote.control.tv.firetv.firestick.R;

import app.buffer.BillingBridge;
import androidx.viewbinding.ViewBindings;
import app.view.RootViewProvider;

public final class ImageItemBinding implements RootViewProvider {

    public final LinearLayout root;

    public ImageItemBinding(LinearLayout root) {
        this.root = root;
    }

    public static ImageItemBinding bind(View rootView) {
        int imageId = R.id.iv_img;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, imageId);
        // This branch only checks that the image is present. A root that is not a LinearLayout
        // still fails here, with a ClassCastException.
        if (image != null) {
            return new ImageItemBinding((LinearLayout) rootView);
        }

        // The thrown message ends with the full resource name of the missing id, in the
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(imageId);
        throw new NullPointerException(BillingBridge.decodeString("", "").concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }

}
