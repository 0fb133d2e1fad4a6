/*
 * Inflates the IPTV detail screen layout and binds its RelativeLayout root plus eleven required
 * child views. These include a search field with its clear button, a list, loading and empty views
 * and a banner area. inflate resolves every id through find, which throws a NullPointerException
 * naming the missing resource. So after inflation no field is null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;
import remote.control.tv.firetv.firestick.R;

public final class ActivityIptvDetailBinding implements RootViewProvider {
    public final RelativeLayout rootLayout;
    public final LinearLayout bannerAd;
    public final LinearLayout emptyView;
    public final AppCompatImageView inputClear;
    public final AppCompatEditText inputSearchChannel;
    public final ImageView ivBack;
    public final ImageView ivCast;
    public final LinearLayout llSearch;
    public final View loadingView;
    public final RecyclerView recyclerView;
    public final TextView titleTv;
    public final View viewStatusBar;

    public ActivityIptvDetailBinding(RelativeLayout rootLayout, LinearLayout bannerAd, LinearLayout emptyView, AppCompatImageView inputClear, AppCompatEditText inputSearchChannel, ImageView ivBack, ImageView ivCast, LinearLayout llSearch, View loadingView, RecyclerView recyclerView, TextView titleTv, View viewStatusBar) {
        this.rootLayout = rootLayout;
        this.bannerAd = bannerAd;
        this.emptyView = emptyView;
        this.inputClear = inputClear;
        this.inputSearchChannel = inputSearchChannel;
        this.ivBack = ivBack;
        this.ivCast = ivCast;
        this.llSearch = llSearch;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.titleTv = titleTv;
        this.viewStatusBar = viewStatusBar;
    }

    public static ActivityIptvDetailBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached; the caller attaches getRoot().
        View root = inflater.inflate(R.layout.activity_iptv_detail, null, false);
        // Arguments must follow the constructor's parameter order exactly. Reordering them still
        // compiles but swaps views of the same type, such as the LinearLayouts bannerAd, emptyView
        // and llSearch, or the ImageViews ivBack and ivCast.
        return new ActivityIptvDetailBinding((RelativeLayout) root, find(root, R.id.banner_ad), find(root, R.id.empty_view),
                find(root, R.id.input_clear), find(root, R.id.input_search_channel), find(root, R.id.iv_back),
                find(root, R.id.iv_cast), find(root, R.id.ll_search), find(root, R.id.loading_view),
                find(root, R.id.recyclerView), find(root, R.id.title_tv), find(root, R.id.view_status_bar));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // The cast is unchecked. A view whose class differs from the target field's type throws
        // ClassCastException at the constructor call, not here.
        T view = (T) root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public View getRoot() {
        // Returns the RelativeLayout inflated from activity_iptv_detail.
        return this.rootLayout;
    }
}
