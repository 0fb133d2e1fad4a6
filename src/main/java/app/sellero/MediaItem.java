/*
 * Describes a castable media entry: its URL, text fields, request headers, subtitles, a type code,
 * and a playback position and duration that can be set. Items are Serializable and can be copied
 * or reset.
 */
package app.sellero;

import com.connectsdk.core.SubtitleInfo;

import java.io.Serializable;
import java.util.Map;

public interface MediaItem extends Serializable {
    String getDescription();

    String getFileName();

    Map<String, String> getHeaders();

    int getMediaType();

    long getDuration();

    long getPosition();

    SubtitleInfo getSubtitleInfo();

    String getSubtitleUrl();

    String getTitle();

    String getUrl();

    MediaItem copy();

    void reset();

    void setPosition(long position);

    void setDuration(long duration);
}
