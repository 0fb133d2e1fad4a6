/*
 * Describes a cast media item as plain fields behind the MediaItem interface. The getters return
 * title, id and url, and url is returned both as the media url and as the subtitle url. The
 * description is a decoded prefix followed by the app name string resource. Position, duration,
 * reset and copy keep no state: the setters do nothing, duration reads -1, position reads 0, copy
 * returns null and headers are null.
 */
package remote.control.tv.firetv.firestick.cast;

import app.buffer.BillingBridge;

import com.connectsdk.core.SubtitleInfo;

import java.io.Serializable;
import java.util.Map;

import app.sellero.MediaItem;

import remote.control.tv.firetv.firestick.base.BaseApp;

public class MediaInfo2 implements MediaItem, Serializable {
    public String id;
    public String url;
    public String subtitles;
    public int mediaType = -1;
    public long timestamp;
    public int count;

    public String title;
    /**
     * Set to null by LocalControlReceiver.resetPlayback when playback is reset.
     */
    public PlaybackPosition session;


    @Override
    public final void reset() {

    }

    @Override
    public final MediaItem copy() {
        return null;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getDescription() {
        // Needs BaseApp.instance to be set before it is called.
        return BillingBridge.decodeString("", "")
                + BaseApp.instance.getString(remote.control.tv.firetv.firestick.R.string.fire_tv_app_name_gpt);
    }

    @Override
    public final String getFileName() {
        return id;
    }

    @Override
    public final SubtitleInfo getSubtitleInfo() {
        // Builds a new SubtitleInfo from a null url on every call.
        return (new SubtitleInfo.Builder(null)).build();
    }

    @Override
    public final String getSubtitleUrl() {
        return url;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public long getDuration() {
        return -1L;
    }


    @Override
    public void setPosition(long l) {

    }

    @Override
    public long getPosition() {
        return 0L;
    }

    @Override
    public void setDuration(long l) {

    }

    public static final class PlaybackPosition implements Serializable {
        public int value;
    }



    public String icon;
    public String type;
}
