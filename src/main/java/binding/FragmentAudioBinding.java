/*
 * Inflates the audio list fragment layout and binds its views, including a nested ImageItemBinding
 * built from the empty-state layout. inflate resolves every id through find, which throws on the
 * first missing one, so each view looked up is non-null.
 */
package binding;
import remote.control.tv.firetv.firestick.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public final class FragmentAudioBinding implements RootViewProvider {

    public final ConstraintLayout root;
    public final LinearLayout topRow;
    public final ImageView footerImage;
    public final LinearLayout bottomRow;
    public final ImageItemBinding itemHolder;
    public final RecyclerView recyclerList;
    public final ImageView headerImage;

    public FragmentAudioBinding(
            ConstraintLayout root,
            ImageView headerImage,
            LinearLayout topRow,
            ImageItemBinding itemHolder,
            ImageView footerImage,
            LinearLayout bottomRow,
            RecyclerView recyclerList) {
        this.root = root;
        this.topRow = topRow;
        this.footerImage = footerImage;
        this.bottomRow = bottomRow;
        this.itemHolder = itemHolder;
        this.recyclerList = recyclerList;
        this.headerImage = headerImage;
    }

    /**
     * The parent is passed only for LayoutParams with attach false, then added by hand when
     * attachToParent is set, so parent must be non-null in that case. Lookups run after
     * attachment, so a failing find leaves root already in parent. By position, iv_back fills
     * headerImage, ll_banner fills topRow, iv_cast fills footerImage, ll_header fills bottomRow
     * and rv_audio fills recyclerList.
     */
    public static FragmentAudioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentAudioBinding((ConstraintLayout) root, find(root, R.id.iv_back), find(root, R.id.ll_banner),
                ImageItemBinding.bind(find(root, R.id.layout_empty)), find(root, R.id.iv_cast),
                find(root, R.id.ll_header), find(root, R.id.rv_audio));
    }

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
