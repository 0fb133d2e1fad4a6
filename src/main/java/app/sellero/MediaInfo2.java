/*
 * Serializable media item whose public fields are filled in by callers and read back through the
 * MediaItem getters, reporting media type 4. Its subtitle info is built by turning subtitleUrl
 * into a proxy path, registering that path with LabelRegistry, and wrapping the resulting proxy
 * URL in a SubtitleInfo.
 */
package app.sellero;

import com.connectsdk.core.SubtitleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import app.buffer.BillingBridge;
import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.base.BaseApp;
import remote.control.tv.firetv.firestick.cast.LabelRegistry;
import remote.control.tv.firetv.firestick.cast.ProxiedMediaInfo;

public final class MediaInfo2 implements MediaItem, Serializable {

    public final ArrayList items = new ArrayList<>();
    public String title;
    public long position;
    public long duration;
    public String mimeType;
    public String url;
    public String subtitleUrl;
    public String artist;
    public String thumbnailUrl;
    public Map<String, String> headers;
    public boolean seekable;
    public int priority;

    public MediaInfo2() {
        title = BillingBridge.decode("", "");
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        // Built fresh on every call from a decoded prefix and the app-name string resource, so
        // BaseApp.instance must already be set or this throws.
        return BillingBridge.decode("", "") + BaseApp.instance.getString(R.string.fire_tv_app_name_gpt);
    }

    @Override
    public String getFileName() {
        return mimeType;
    }

    @Override
    public String getSubtitleUrl() {
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public SubtitleInfo getSubtitleInfo() {
        // Each call invokes addLabel again with the same path, so calling this repeatedly repeats
        // the registration.
        String mediaPath = ProxiedMediaInfo.toProxyPath(subtitleUrl);
        LabelRegistry.INSTANCE.addLabel(mediaPath, subtitleUrl, BillingBridge.decode("", ""));
        return new SubtitleInfo.Builder(ProxiedMediaInfo.buildProxyUrl(mediaPath)).setLanguage("").setLabel("").setMimeType(BillingBridge.decode("", "")).build();
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int getMediaType() {
        // MediaNotifier treats only type 3 as an image, so items of this type get the media
        // notification layout rather than the image one.
        return 4;
    }

    @Override
    public void reset() {
        
    }

    @Override
    public MediaItem copy() {
        
        return null;
    }

    @Override
    public void setPosition(long pos) {
        position = pos;
    }

    public String sourceType;
}
