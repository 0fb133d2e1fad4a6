/*
 * References the parts of a page laid out in a relative layout: header, body, side and footer
 * rows, a recycler list, two images, title and subtitle texts, and spacer and divider views. Each
 * reference is set once in the constructor and cannot change afterwards, since every field is
 * final. getRoot returns the relative layout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class PageBinding implements RootViewProvider {

    public final ImageView rightImage;
    public final LinearLayout sideRow;
    public final LinearLayout headerRow;
    public final LinearLayout footerRow;
    public final RelativeLayout root;
    public final RecyclerView recyclerList;
    public final LinearLayout bodyRow;
    public final ImageView leftImage;
    public final View dividerView;
    public final TextView titleText;
    public final AppCompatTextView subtitleText;
    public final View spacerView;

    /**
     * There are twelve positional arguments. The two images share a type, as do the four rows and
     * the two plain views, so passing them out of order compiles but wires the wrong views.
     */
    public PageBinding(
            RelativeLayout root,
            LinearLayout headerRow,
            LinearLayout bodyRow,
            LinearLayout sideRow,
            ImageView leftImage,
            ImageView rightImage,
            LinearLayout footerRow,
            RecyclerView recyclerList,
            TextView titleText,
            AppCompatTextView subtitleText,
            View spacerView,
            View dividerView) {
        this.root = root;
        this.headerRow = headerRow;
        this.leftImage = leftImage;
        this.bodyRow = bodyRow;
        this.rightImage = rightImage;
        this.sideRow = sideRow;
        this.recyclerList = recyclerList;
        this.spacerView = spacerView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.footerRow = footerRow;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
