/*
 * Holds a debug row's views, a linear root layout with a switch and a title text, as the caller
 * passes them in. No lookup happens here, and getRoot returns the linear layout.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.view.RootViewProvider;

public final class ItemDebugBinding implements RootViewProvider {
    public final LinearLayout rootLayout;
    public final SwitchCompat toggleSwitch;
    public final TextView titleText;

    public ItemDebugBinding(LinearLayout rootLayout, SwitchCompat toggleSwitch, TextView titleText) {
        this.rootLayout = rootLayout;
        this.toggleSwitch = toggleSwitch;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
