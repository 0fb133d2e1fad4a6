/*
 * Holds the views of a menu entry: a root layout, an inner row layout, left and right icons, and
 * four text views for title, summary, detail and value. Nothing is looked up here; the caller
 * supplies every view.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class MenuBinding implements RootViewProvider {

    public final LinearLayout root;
    public final LinearLayout menuRow;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView detailText;
    public final TextView titleText;
    public final TextView summaryText;
    public final TextView valueText;

    /**
     * The inner row is the fourth argument, after both icons, even though it is declared second
     * among the fields.
     */
    public MenuBinding(
            LinearLayout root,
            ImageView leftIcon,
            ImageView rightIcon,
            LinearLayout menuRow,
            TextView detailText,
            TextView titleText,
            TextView summaryText,
            TextView valueText) {
        this.root = root;
        this.menuRow = menuRow;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.detailText = detailText;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.valueText = valueText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
