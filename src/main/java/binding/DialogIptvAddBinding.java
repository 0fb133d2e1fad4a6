/*
 * Groups the views of an IPTV add dialog into public fields, taking them ready-made through the
 * constructor; getRoot returns the RelativeLayout holding them.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.view.RootViewProvider;

public final class DialogIptvAddBinding implements RootViewProvider {

    public final RelativeLayout root;
    public final TextView titleText;
    public final AppCompatImageView closeIcon;
    public final ImageView logoImage;
    public final AppCompatEditText firstInput;
    public final AppCompatTextView confirmText;
    public final AppCompatTextView cancelText;
    public final AppCompatEditText secondInput;

    /**
     * Each argument goes straight into its field, with no null check. firstInput and secondInput
     * are both AppCompatEditText, and confirmText and cancelText are both AppCompatTextView, so
     * only position tells them apart: firstInput is fifth and secondInput eighth, confirmText
     * sixth and cancelText seventh.
     */
    public DialogIptvAddBinding(
            RelativeLayout root,
            TextView titleText,
            AppCompatImageView closeIcon,
            ImageView logoImage,
            AppCompatEditText firstInput,
            AppCompatTextView confirmText,
            AppCompatTextView cancelText,
            AppCompatEditText secondInput) {
        this.root = root;
        this.titleText = titleText;
        this.closeIcon = closeIcon;
        this.logoImage = logoImage;
        this.firstInput = firstInput;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.secondInput = secondInput;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
