/*
 * Binds a device row in one of two ways: inflate builds the row from its layout and looks up the
 * icon and two texts by id, or the constructor takes views the caller already has. getRoot hands
 * back the constraint layout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;
import remote.control.tv.firetv.firestick.R;

public final class ItemDeviceBinding implements RootViewProvider {
    public final ImageView iconImage;
    public final ConstraintLayout root;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Two TextViews follow the icon: the first becomes the title, the second the subtitle.
     * Swapping them compiles silently.
     */
    public ItemDeviceBinding(ConstraintLayout root, ImageView imageView, TextView textView, TextView textView2) {
        this.root = root;
        this.iconImage = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public static ItemDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false so the parent's layout params still apply
        // without adding the view. The add happens below only when asked.
        View root = inflater.inflate(R.layout.item_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A lookup that finds no view passes null into the binding without raising an error.
        return new ItemDeviceBinding((ConstraintLayout) root, root.findViewById(R.id.iv_device),
                root.findViewById(R.id.tv_device_ad), root.findViewById(R.id.tv_device_name));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
