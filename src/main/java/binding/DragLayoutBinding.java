package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.firetv.firestick.widget.DragFrameLayout;

import app.view.RootViewProvider;

public final class DragLayoutBinding implements RootViewProvider {

    public final DragFrameLayout dragFrame;
    public final ConstraintLayout rightPanel;
    public final LinearLayout listRow2;
    public final LinearLayout listRow1;
    public final ConstraintLayout root;
    public final LinearLayout listRow4;
    public final LinearLayout listRow3;
    public final ConstraintLayout bottomPanel;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout leftPanel;
    public final ConstraintLayout topPanel;

    public DragLayoutBinding(
            ConstraintLayout root,
            DragFrameLayout dragFrame,
            ConstraintLayout leftPanel,
            ConstraintLayout rightPanel,
            ConstraintLayout topPanel,
            ConstraintLayout bottomPanel,
            LinearLayout listRow1,
            LinearLayout listRow2,
            LinearLayout listRow3,
            LinearLayout listRow4,
            ConstraintLayout bottomLayout) {
        this.root = root;
        this.dragFrame = dragFrame;
        this.listRow4 = listRow4;
        this.listRow3 = listRow3;
        this.listRow2 = listRow2;
        this.listRow1 = listRow1;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
