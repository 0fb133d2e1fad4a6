/*
 * Inflates the player bar fragment layout and binds the views with ids iv_thumbnail, iv_cover,
 * iv_stop, rl_cover, iv_play, tv_title and tv_subtitle. inflate finds every id through find, which
 * throws on a missing one, and passes the views to the constructor in its parameter order.
 */
package binding;
import remote.control.tv.firetv.firestick.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.view.RootViewProvider;

public final class FragmentPlayerBarBinding implements RootViewProvider {
    public final RelativeLayout rootLayout;
    public final AppCompatImageView thumbnail;
    public final ImageView coverImage;
    public final AppCompatImageView badgeIcon;
    public final RelativeLayout imageContainer;
    public final AppCompatImageView actionIcon;
    public final TextView titleText;
    public final TextView subtitleText;

    public FragmentPlayerBarBinding(RelativeLayout rootLayout, AppCompatImageView thumbnail, ImageView coverImage, AppCompatImageView badgeIcon, RelativeLayout imageContainer, AppCompatImageView actionIcon, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.thumbnail = thumbnail;
        this.coverImage = coverImage;
        this.badgeIcon = badgeIcon;
        this.imageContainer = imageContainer;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Attaches root to parent only when attachToParent is true, which requires a non-null parent,
     * and does so before the lookups. By position, iv_stop fills badgeIcon, iv_play fills
     * actionIcon and rl_cover fills imageContainer.
     */
    public static FragmentPlayerBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_player_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPlayerBarBinding((RelativeLayout) root, find(root, R.id.iv_thumbnail), find(root, R.id.iv_cover),
                find(root, R.id.iv_stop), find(root, R.id.rl_cover), find(root, R.id.iv_play),
                find(root, R.id.tv_title), find(root, R.id.tv_subtitle));
    }

    /**
     * Unchecked cast; the expected type is inferred from the receiving parameter, so a view of the
     * wrong class throws ClassCastException at the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        T view = (T) root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
