/*
 * Inflates the how-to-use dialog layout and binds its views to fields in one step. inflate finds
 * each child by id through find, which stops with an exception on the first missing id, then hands
 * the views to the constructor; getRoot returns the LinearLayout at the top of the layout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import android.view.LayoutInflater;
import remote.control.tv.firetv.firestick.R;
import app.view.RootViewProvider;

public final class DialogHowToUseBinding implements RootViewProvider {
    public final LinearLayout rootLayout;
    public final View topView;
    public final View middleView;
    public final View bottomView;
    public final ImageView imageView;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final AppCompatTextView titleText;
    public final ViewPager2 pager;

    public DialogHowToUseBinding(LinearLayout rootLayout, View topView, View middleView, View bottomView, ImageView imageView, AppCompatImageView leftIcon, AppCompatImageView rightIcon, AppCompatTextView titleText, ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.topView = topView;
        this.middleView = middleView;
        this.bottomView = bottomView;
        this.imageView = imageView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflated with a null parent, so the root gets no LayoutParams from a container. By position,
     * the three indicator ids fill topView, middleView and bottomView, iv_close fills imageView,
     * iv_next fills leftIcon, iv_previous fills rightIcon and tv_done fills titleText.
     */
    public static DialogHowToUseBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_how_to_use, null, false);
        return new DialogHowToUseBinding((LinearLayout) root, find(root, R.id.indicator_1), find(root, R.id.indicator_2),
                find(root, R.id.indicator_3), find(root, R.id.iv_close), find(root, R.id.iv_next),
                find(root, R.id.iv_previous), find(root, R.id.tv_done), find(root, R.id.view_pager));
    }

    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException where the
     * result is assigned, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        T view = (T) root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
