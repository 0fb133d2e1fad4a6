/*
 * A pager adapter whose pages are ImageViews, each built fresh for its position from the item that
 * PlaylistManager.INSTANCE holds at that index. When the item has a subtitles url, that image is
 * loaded first and an ImageLoadTarget then swaps in the item's url image. Otherwise the url image
 * is loaded straight into the view. getCount reads the playlist size on every call and tracks it
 * in cachedCount, and setPrimaryItem records the page currently shown.
 */
package app.iptv;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.sellero.PlaylistManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import lifecycle.DebugLog;

import androidx.viewpager.widget.PagerAdapter;

import remote.control.tv.firetv.firestick.cast.MediaInfo2;

/**
 * 页适配器 - 返回一个ImageView
 */
public final class ImagePagerAdapter extends PagerAdapter {

    /**
     * The last size seen by getCount; a different size triggers notifyDataSetChanged.
     */
    public int cachedCount = 0;

    public ImageView primaryView;

    @Override
    public final Object instantiateItem(ViewGroup container,
                                        int position) {
        ImageView imageView = new ImageView(container.getContext());
        ViewGroup parentView = (ViewGroup) imageView.getParent();
        if (parentView != null) {
            parentView.removeView(imageView);
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each page has a fixed size of 240 by 360 dp, converted to pixels through DebugLog.dp2px.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                DebugLog.dp2px(container.getContext(), 240),
                DebugLog.dp2px(container.getContext(), 360)));

        // position must be a valid index into the playlist, the same list whose size getCount
        // reports.
        MediaInfo2 movieItem = PlaylistManager.INSTANCE.getItem(position);
        String subtitleUrl = movieItem.subtitles;
        String bgImageUrl = movieItem.url;

        // 先加载 subtitles 图片，就绪后由 ImageLoadTarget 再加载 url 图片
        if (subtitleUrl != null) {
            RequestBuilder<Drawable> subtitleRequest = (RequestBuilder) Glide.with(container.getContext())
                    .load(subtitleUrl)
                    .thumbnail(0.2F)
                    .fitCenter();
            // The target keeps both urls, and subtitleUrl becomes the error image of the follow-up
            // url request.
            subtitleRequest.into(new ImageLoadTarget(imageView, container, bgImageUrl, subtitleUrl));
        } else {
            ((RequestBuilder) Glide.with(container.getContext())
                    .load(bgImageUrl)
                    .thumbnail(0.2F)
                    .fitCenter())
                    .into(imageView);
        }
        // The view is added to the container and also returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.primaryView = (ImageView) object;
    }

    @Override
    public final int getCount() {
        int count = PlaylistManager.INSTANCE.items.size();
        // Example: if the list grows from 3 to 4 items, cachedCount becomes 4 and the pager is
        // notified once; later calls that still see 4 skip the notification.
        if (count != this.cachedCount) {
            this.cachedCount = count;
            notifyDataSetChanged();
        }
        return count;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
                                  Object object) {
        container.removeView((View) object);
    }
}
