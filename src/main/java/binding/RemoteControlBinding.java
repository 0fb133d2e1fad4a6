package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;
import remote.control.tv.firetv.firestick.widget.MenuView;
import remote.control.tv.firetv.firestick.widget.TouchPadView;

public final class RemoteControlBinding implements RootViewProvider {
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

    public RemoteControlBinding(ConstraintLayout rootLayout, ConstraintLayout topPanel, ConstraintLayout leftPanel, ConstraintLayout rightPanel, ConstraintLayout bottomPanel, ImageView logoImage, ConstraintLayout homePanel, ConstraintLayout backPanel, ConstraintLayout menuPanel, ConstraintLayout okPanel, ConstraintLayout volumePanel, ConstraintLayout powerPanel, ImageView iconImage, View upButton, View downButton, View leftButton, View rightButton, View centerButton, View muteButton, MenuView menuView, View playButton, View inputButton, TouchPadView touchPad) {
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

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
