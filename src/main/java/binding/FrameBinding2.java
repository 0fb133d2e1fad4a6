package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.firetv.firestick.widget.DragFrameLayout;

import app.view.RootViewProvider;

public final class FrameBinding2 implements RootViewProvider {

    public final ConstraintLayout root;
    public final DragFrameLayout dragFrame;
    public final FrameLayout contentFrame;

    public FrameBinding2(ConstraintLayout root, DragFrameLayout dragFrame, FrameLayout contentFrame) {
        this.root = root;
        this.dragFrame = dragFrame;
        this.contentFrame = contentFrame;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
