/*
 * A Glide target that shows a drawable that has already loaded in its ImageView. While the
 * container still has a context, it then starts a second Glide request for the stored url into the
 * same view, with the stored subtitles value as that request's error fallback. A url ending in one
 * particular decoded suffix is loaded as a PictureDrawable through a PictureRequestListener, and
 * any other url uses the default drawable request. Both requests load a 0.2 size thumbnail first
 * and scale with fit-center.
 */
package app.iptv;

import app.buffer.BillingBridge;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import picture.PictureRequestListener;

import target.ImageTargetBase;

public final class ImageLoadTarget extends ImageTargetBase<Drawable> {
    public final ImageView imageView;
    public final ViewGroup container;
    /**
     * url is the image requested after the first resource is ready, and subtitles is reused as
     * that request's error model.
     */
    public final String url;
    public final String subtitles;

    public ImageLoadTarget(ImageView imageView, ViewGroup container, String url, String subtitles) {
        this.imageView = imageView;
        this.container = container;
        this.url = url;
        this.subtitles = subtitles;
    }

    @Override
    public final void onResourceReady(Drawable resource) {
        Drawable resolvedResource = (Drawable) resource;
        ImageView imgView = this.imageView;
        imgView.setImageDrawable(resolvedResource);
        // Glide.with needs the container's context, so without one the first drawable stays shown
        // and no follow-up request is made.
        if (this.container.getContext() != null) {
            String bgImgUrl = this.url;
            if (bgImgUrl != null) {
                if (bgImgUrl.endsWith(BillingBridge.decodeString("", ""))) {
                    RequestBuilder pictureRequest = Glide.with(this.container.getContext()).as(PictureDrawable.class).listener(new PictureRequestListener()).load(bgImgUrl).error(subtitles).thumbnail(0.2F);
                    ((RequestBuilder) pictureRequest.fitCenter()).into(imgView);
                } else {
                    RequestBuilder drawableRequest = Glide.with(this.container.getContext()).load(bgImgUrl).error(subtitles).thumbnail(0.2F);
                    ((RequestBuilder) drawableRequest.fitCenter()).into(imgView);
                }
            }
        }
    }

    /**
     * Nothing is removed from the view here, so the last drawable set stays visible when Glide
     * clears this target.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
        // do nothing
    }
}
