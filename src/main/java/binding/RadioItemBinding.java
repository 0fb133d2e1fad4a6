/*
 * Holds a LinearLayout root with a RadioButton, a second LinearLayout named contentLayout, and
 * title and subtitle TextViews. The binding only keeps references, so the checked state of the
 * RadioButton is managed by whoever owns it; getRoot returns the outer layout.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class RadioItemBinding implements RootViewProvider {
    public final LinearLayout rootLayout;
    public final RadioButton radioButton;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    public RadioItemBinding(LinearLayout rootLayout, RadioButton radioButton, LinearLayout contentLayout, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.radioButton = radioButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
