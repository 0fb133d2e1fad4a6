/*
 * Inflates the control screen layout and binds its root plus seven child views to final fields.
 * inflate finds every child through find, which throws a NullPointerException naming the missing
 * id. Because of that, no bound field is null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.firetv.firestick.widget.MarqueeTextView;

import app.view.RootViewProvider;
import remote.control.tv.firetv.firestick.R;

public final class ActivityControlBinding implements RootViewProvider {

    public final ConstraintLayout root;
    public final LinearLayout contentRow;
    public final ImageView badgeImage;
    public final FrameLayout frameContainer;
    public final View dividerView;
    public final MarqueeTextView marqueeText;
    public final View footerView;
    public final ImageView iconImage;

    /**
     * Parameter order differs from field order: badgeImage comes before contentRow and iconImage
     * is fourth. inflate must pass views in this constructor's order, because a swap between
     * same-typed views compiles.
     */
    public ActivityControlBinding(
            ConstraintLayout root,
            ImageView badgeImage,
            LinearLayout contentRow,
            ImageView iconImage,
            FrameLayout frameContainer,
            View dividerView,
            MarqueeTextView marqueeText,
            View footerView) {
        this.root = root;
        this.contentRow = contentRow;
        this.badgeImage = badgeImage;
        this.frameContainer = frameContainer;
        this.dividerView = dividerView;
        this.marqueeText = marqueeText;
        this.footerView = footerView;
        this.iconImage = iconImage;
    }

    public static ActivityControlBinding inflate(LayoutInflater inflater) {
        // Inflated detached from any parent; the caller attaches getRoot().
        View root = inflater.inflate(R.layout.activity_control, null, false);
        // The frameContainer field takes the view with id fragment_container.
        return new ActivityControlBinding((ConstraintLayout) root, find(root, R.id.badge_image), find(root, R.id.content_row),
                find(root, R.id.icon_image), find(root, R.id.fragment_container), find(root, R.id.divider_view),
                find(root, R.id.marquee_text), find(root, R.id.footer_view));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // The generic cast is unchecked. A view of the wrong class fails with ClassCastException
        // where the constructor receives it.
        T view = (T) root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
