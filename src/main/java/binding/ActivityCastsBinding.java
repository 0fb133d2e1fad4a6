/*
 * Inflates the casts screen layout and holds its root and two required child views. inflate looks
 * up each child by id and throws if one is absent, so a layout without them fails at inflation
 * rather than later.
 */
package binding;
import remote.control.tv.firetv.firestick.R;
import android.view.LayoutInflater;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.firetv.firestick.widget.DragFrameLayout;

import app.view.RootViewProvider;

public final class ActivityCastsBinding implements RootViewProvider {

    public final ConstraintLayout root;
    public final DragFrameLayout dragFrame;
    public final FrameLayout contentFrame;

    public ActivityCastsBinding(ConstraintLayout root, DragFrameLayout dragFrame, FrameLayout contentFrame) {
        this.root = root;
        this.dragFrame = dragFrame;
        this.contentFrame = contentFrame;
    }

    public static ActivityCastsBinding inflate(LayoutInflater inflater) {
        // Inflated without attaching to a parent, so the caller attaches getRoot() itself.
        View root = inflater.inflate(R.layout.activity_casts, null, false);
        return new ActivityCastsBinding((ConstraintLayout) root, find(root, R.id.drag_frame), find(root, R.id.content_frame));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // The cast is unchecked. A view of another class fails with ClassCastException where the
        // constructor receives it.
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
