/*
 * Inflates the casts fragment layout and binds its panels and rows. inflate looks each id up
 * through find, which throws NullPointerException naming a missing id, and passes the views
 * positionally to the constructor, so the argument order is the only link between an id and a
 * field.
 */
package binding;
import remote.control.tv.firetv.firestick.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.firetv.firestick.widget.DragFrameLayout;

import app.view.RootViewProvider;

public final class FragmentCastsBinding implements RootViewProvider {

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

    public FragmentCastsBinding(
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

    /**
     * Inflates against parent for LayoutParams without attaching, and adds root to parent only
     * when attachToParent is true, before any lookup. By position, bottom_container fills
     * dragFrame, cl_video leftPanel, cl_photo rightPanel, cl_audio topPanel, cl_content
     * bottomPanel, ll_web_browser listRow1, ll_web_image listRow2, ll_iptv listRow3, ll_web_video
     * listRow4 and cl_screen bottomLayout.
     */
    public static FragmentCastsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_casts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentCastsBinding((ConstraintLayout) root, find(root, R.id.bottom_container), find(root, R.id.cl_video),
                find(root, R.id.cl_photo), find(root, R.id.cl_audio), find(root, R.id.cl_content),
                find(root, R.id.ll_web_browser), find(root, R.id.ll_web_image), find(root, R.id.ll_iptv),
                find(root, R.id.ll_web_video), find(root, R.id.cl_screen));
    }

    /**
     * Casts without a check; the target type is inferred from the constructor parameter, so a view
     * of another class fails with ClassCastException at the call.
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
        return root;
    }
}
