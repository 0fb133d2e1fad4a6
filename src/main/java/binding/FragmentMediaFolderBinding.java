/*
 * Inflates the media folder fragment layout and binds its header, folder tabs and pager, including
 * a nested ImageItemBinding built from the empty-state layout. Every id is resolved through find,
 * which throws on the first missing one, before the constructor stores the views by position.
 */
package binding;
import remote.control.tv.firetv.firestick.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import app.view.RootViewProvider;

public final class FragmentMediaFolderBinding implements RootViewProvider {
    public final RelativeLayout rootLayout;
    public final ImageView iconImage;
    public final LinearLayout tabContainer;
    public final ImageItemBinding tabIndicator;
    public final HorizontalScrollView scrollView;
    public final ImageView bannerImage;
    public final AppCompatImageView closeIcon;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final TextView pageTitle;
    public final ViewPager2 viewPager;

    /**
     * Three ImageViews and three LinearLayouts share types, so only position distinguishes them;
     * nothing is checked here.
     */
    public FragmentMediaFolderBinding(RelativeLayout rootLayout, ImageView iconImage, LinearLayout tabContainer, ImageItemBinding tabIndicator, HorizontalScrollView scrollView, ImageView bannerImage, AppCompatImageView closeIcon, LinearLayout leftContainer, LinearLayout rightContainer, TextView pageTitle, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.tabContainer = tabContainer;
        this.tabIndicator = tabIndicator;
        this.scrollView = scrollView;
        this.bannerImage = bannerImage;
        this.closeIcon = closeIcon;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.pageTitle = pageTitle;
        this.viewPager = viewPager;
    }

    /**
     * The parent is used for LayoutParams and is added to only when attachToParent is true. By
     * position, iv_back fills iconImage, ll_banner tabContainer, hsv_folders scrollView, iv_cast
     * bannerImage, iv_indicator closeIcon, ll_folders leftContainer, ll_header rightContainer,
     * tv_page_title pageTitle and vp_files viewPager; layout_empty goes through
     * ImageItemBinding.bind into tabIndicator.
     */
    public static FragmentMediaFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_media_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentMediaFolderBinding((RelativeLayout) root, find(root, R.id.iv_back), find(root, R.id.ll_banner),
                ImageItemBinding.bind(find(root, R.id.layout_empty)), find(root, R.id.hsv_folders),
                find(root, R.id.iv_cast), find(root, R.id.iv_indicator), find(root, R.id.ll_folders),
                find(root, R.id.ll_header), find(root, R.id.tv_page_title), find(root, R.id.vp_files));
    }

    /**
     * Throws NullPointerException naming the missing id's resource; the cast is unchecked, so a
     * view of the wrong class fails at the caller's assignment.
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
