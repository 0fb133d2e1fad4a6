/*
 * Inflates the debug screen layout, whose root is a NestedScrollView, and binds a header image, a
 * button and a list. Children are looked up through ViewBindings.findChildViewById. A missing id
 * throws a NullPointerException whose message is a decoded prefix followed by the resource name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import app.buffer.BillingBridge;
import app.view.RootViewProvider;
import remote.control.tv.firetv.firestick.R;

public final class ActivityDebugBinding implements RootViewProvider {

    public final Button actionButton;
    public final ImageView headerImage;
    public final NestedScrollView root;
    public final RecyclerView recyclerList;

    /**
     * The constructor takes headerImage before actionButton, and inflate passes its arguments in
     * that same order.
     */
    public ActivityDebugBinding(
            NestedScrollView root,
            ImageView headerImage,
            Button actionButton,
            RecyclerView recyclerList) {
        this.root = root;
        this.actionButton = actionButton;
        this.headerImage = headerImage;
        this.recyclerList = recyclerList;
    }

    public static ActivityDebugBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_debug, null, false);
        return new ActivityDebugBinding((NestedScrollView) root, find(root, R.id.header_image),
                find(root, R.id.action_button), find(root, R.id.recycler_list));
    }

    private static <T extends View> T find(View root, int id) {
        // This searches inside each child of root, so unlike root.findViewById it never matches
        // the root view itself.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException(BillingBridge.decodeString("", "") + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
