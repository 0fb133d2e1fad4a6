/*
 * Holds the views of one address row so callers can reach them without repeated lookups. bind
 * finds each required child of an already inflated view by id. It fails with a
 * NullPointerException naming the first id it cannot find. getRoot returns the outer LinearLayout
 * for RootViewProvider callers.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.buffer.StringCipher;
import androidx.viewbinding.ViewBindings;
import app.view.RootViewProvider;

import remote.control.tv.firetv.firestick.R;

public final class AddressItemBinding implements RootViewProvider {
    public final LinearLayout rootLayout;
    public final TextView addressText;
    public final ImageView coverImage;
    public final ImageView clearIcon;
    public final TextView nameText;

    public AddressItemBinding(LinearLayout rootLayout, TextView addressText, ImageView coverImage, ImageView clearIcon, TextView nameText) {
        this.rootLayout = rootLayout;
        this.addressText = addressText;
        this.coverImage = coverImage;
        this.clearIcon = clearIcon;
        this.nameText = nameText;
    }

    public static AddressItemBinding bind(View view) {
        // missingId is moved forward before each lookup, so it still holds the id whose lookup
        // returned null. For example, if cover is absent, missingId is R.id.cover when control
        // reaches the throw.
        int missingId = R.id.address;
        TextView address = (TextView) ViewBindings.findChildViewById(view, R.id.address);
        if (address != null) {
            missingId = R.id.cover;
            ImageView cover = (ImageView) ViewBindings.findChildViewById(view, R.id.cover);
            if (cover != null) {
                // The passed view itself becomes the root, so bind needs a LinearLayout. Any other
                // type makes this cast throw ClassCastException instead of the
                // NullPointerException below.
                LinearLayout root = (LinearLayout) view;
                missingId = R.id.iv_clear;
                ImageView clear = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_clear);
                if (clear != null) {
                    missingId = R.id.name;
                    TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                    if (name != null) {
                        return new AddressItemBinding(root, address, cover, clear, name);
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the message ends with the full resource name
        // of that id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(StringCipher.decodeString("", "").concat(resourceName));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
