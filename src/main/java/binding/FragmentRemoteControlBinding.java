/*
 * Inflates the remote control fragment layout and binds its panels, direction and function
 * buttons, a MenuView and a TouchPadView. inflate resolves twenty-two child ids through find,
 * which throws NullPointerException naming the first missing id, then passes them with the root to
 * the constructor, whose parameter order ties each id to a field. getRoot returns the
 * ConstraintLayout at the top of the layout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;
import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.widget.MenuView;
import remote.control.tv.firetv.firestick.widget.TouchPadView;

public final class FragmentRemoteControlBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout topPanel;
    public final ConstraintLayout leftPanel;
    public final ConstraintLayout rightPanel;
    public final ConstraintLayout bottomPanel;
    public final ImageView logoImage;
    public final ConstraintLayout homePanel;
    public final ConstraintLayout backPanel;
    public final ConstraintLayout menuPanel;
    public final ConstraintLayout okPanel;
    public final ConstraintLayout volumePanel;
    public final ConstraintLayout powerPanel;
    public final ImageView iconImage;
    public final View upButton;
    public final View downButton;
    public final View leftButton;
    public final View rightButton;
    public final View centerButton;
    public final View muteButton;
    public final MenuView menuView;
    public final View playButton;
    public final View inputButton;
    public final TouchPadView touchPad;

    /**
     * Takes twenty-three arguments and stores them unchecked; many share ConstraintLayout or View
     * as their type, so moving one within those groups still compiles and silently rebinds fields.
     */
    public FragmentRemoteControlBinding(ConstraintLayout rootLayout, ConstraintLayout topPanel, ConstraintLayout leftPanel, ConstraintLayout rightPanel, ConstraintLayout bottomPanel, ImageView logoImage, ConstraintLayout homePanel, ConstraintLayout backPanel, ConstraintLayout menuPanel, ConstraintLayout okPanel, ConstraintLayout volumePanel, ConstraintLayout powerPanel, ImageView iconImage, View upButton, View downButton, View leftButton, View rightButton, View centerButton, View muteButton, MenuView menuView, View playButton, View inputButton, TouchPadView touchPad) {
        this.rootLayout = rootLayout;
        this.topPanel = topPanel;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.logoImage = logoImage;
        this.homePanel = homePanel;
        this.backPanel = backPanel;
        this.menuPanel = menuPanel;
        this.okPanel = okPanel;
        this.volumePanel = volumePanel;
        this.powerPanel = powerPanel;
        this.iconImage = iconImage;
        this.upButton = upButton;
        this.downButton = downButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.centerButton = centerButton;
        this.muteButton = muteButton;
        this.menuView = menuView;
        this.playButton = playButton;
        this.inputButton = inputButton;
        this.touchPad = touchPad;
    }

    /**
     * Inflates against parent to get LayoutParams but attaches only when attachToParent is true; a
     * true flag with a null parent throws NullPointerException at addView. Attachment happens
     * before the lookups, so a failed find leaves root already added. Each id here maps to the
     * field named after it, in the same order as the constructor's parameters.
     */
    public static FragmentRemoteControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_remote_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRemoteControlBinding((ConstraintLayout) root, find(root, R.id.top_panel), find(root, R.id.left_panel),
                find(root, R.id.right_panel), find(root, R.id.bottom_panel), find(root, R.id.logo_image),
                find(root, R.id.home_panel), find(root, R.id.back_panel), find(root, R.id.menu_panel),
                find(root, R.id.ok_panel), find(root, R.id.volume_panel), find(root, R.id.power_panel),
                find(root, R.id.icon_image), find(root, R.id.up_button), find(root, R.id.down_button),
                find(root, R.id.left_button), find(root, R.id.right_button), find(root, R.id.center_button),
                find(root, R.id.mute_button), find(root, R.id.menu_view), find(root, R.id.play_button),
                find(root, R.id.input_button), find(root, R.id.touch_pad));
    }

    /**
     * The unchecked cast hands type checking to the caller. The compiler infers T from the
     * receiving parameter, so a layout whose touch_pad is not a TouchPadView fails with
     * ClassCastException in inflate, not here. getResourceName supplies a readable id name for the
     * message.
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
