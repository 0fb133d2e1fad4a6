/*
 * View binding for a two-line row: title and subtitle text views inside a root RelativeLayout,
 * which getRoot returns.
 */
package binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class TwoLineBinding implements RootViewProvider {
    public final RelativeLayout root;
    public final TextView subtitleText;
    public final TextView titleText;

    public TwoLineBinding(RelativeLayout root, TextView textView, TextView textView2) {
        this.root = root;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
