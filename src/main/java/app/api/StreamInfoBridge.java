/*
 * Receives stream data from page JavaScript and turns it into playable media entries. onInfoGet
 * parses the page's JSON arguments, skips a video it has just handled, and calls parseQualities to
 * get the source list with its default index. dispatchStreams then builds MediaInfo2 entries and
 * queues them on SourceQueue as a single group. When there are no audio entries, it stores the
 * source list in pairCache instead. When a certain URL suffix is present, it also starts a
 * ResourceUrlCollector load whose ResultHandler gets the same data.
 */
package app.api;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sellero.MediaInfo2;
import app.sellero.ParcelableItem;
import ads.urls.ResourceUrlCollector;

public final class StreamInfoBridge {
    /**
     * Static map shared by every bridge instance, keyed by video id. It holds source lists for
     * videos that produced no audio entries, and a null value can be stored.
     */
    public static final HashMap<String, Pair<Integer, ? extends List<ParcelableItem>>> pairCache = new HashMap<>();
    public String pageUrl;
    /**
     * The id of the last video handled; it starts null, so calls that carry no video id are
     * skipped until an id has been seen.
     */
    public String lastUrl;

    public static void dispatchStreams(String title, JSONArray audioStreams, JSONArray videoStreams, Pair<Integer, List<ParcelableItem>> sources, String videoId, long duration, String artist) {

        Vector<MediaInfo2> streams = new Vector<>();

        for (int i = 0; i < audioStreams.length(); ++i) {
            JSONObject obj = audioStreams.optJSONObject(i);
            int bitrate = obj.optInt(Cve.fuM.kKs("", ""));
            obj.optInt(Cve.fuM.kKs("", ""));
            String mimeType = obj.optString(Cve.fuM.kKs("", ""));
            String contentUrl = obj.optString(Cve.fuM.kKs("", ""));

            if (!TextUtils.isEmpty(contentUrl)) {
                MediaInfo2 mediaInfo = new MediaInfo2();
                mediaInfo.title = title;
                // duration arrives in seconds and is stored in milliseconds, e.g. 212 becomes
                // 212000.
                mediaInfo.duration = duration * 1000L;
                // The thumbnail string is chosen by the integer value: 144, 240, 360, 480, 720 and
                // 1080 each map to their own string, and any other value gets an empty one.
                if (bitrate == 144) {
                    mediaInfo.thumbnailUrl = Cve.fuM.kKs("", "");
                } else if (bitrate == 360) {
                    mediaInfo.thumbnailUrl = Cve.fuM.kKs("", "");
                } else if (bitrate == 480) {
                    mediaInfo.thumbnailUrl = Cve.fuM.kKs("", "");
                } else if (bitrate == 240) {
                    mediaInfo.thumbnailUrl = Cve.fuM.kKs("", "");
                } else if (bitrate == 720) {
                    mediaInfo.thumbnailUrl = Cve.fuM.kKs("", "");
                } else {
                    mediaInfo.thumbnailUrl = bitrate == 1080 ? Cve.fuM.kKs("", "") : "";}
                mediaInfo.url = contentUrl;
                mediaInfo.artist = artist;

                // Applied only when the default index falls inside the list. For example, first=1
                // with 3 sources marks sources[1] live, uses its url as the subtitle, and attaches
                // all 3.
                if (sources != null && sources.first < sources.second.size()) {
                    ParcelableItem sourceInfo = sources.second.get(sources.first);
                    sourceInfo.live = true;
                    mediaInfo.subtitleUrl = sourceInfo.url;
                    mediaInfo.items.addAll(sources.second);
                }

                // When the separator is found, the type is cut off before its first occurrence;
                // otherwise mimeType stays unset.
                if (mimeType.contains(Cve.fuM.kKs("", "")) && mimeType.indexOf(Cve.fuM.kKs("", "")) >= 0) {
                    mediaInfo.mimeType = mimeType.substring(0, mimeType.indexOf(Cve.fuM.kKs("", "")));
                }

                streams.add(mediaInfo);
            }

        }

        // Recorded before video entries are added, so only audio entries decide whether the group
        // is queued.
        boolean hasAudioStreams = !streams.isEmpty();

        if (videoStreams != null)
            for (int j = 0; j < videoStreams.length(); ++j) {
                JSONObject obj = videoStreams.optJSONObject(j);
                // Only video entries whose id is in Defaults.DEFAULT_IDS are kept; they get no
                // thumbnail and no sources.
                if (Defaults.DEFAULT_IDS.contains(obj.optInt(Cve.fuM.kKs("", "")))) {
                    String contentUrl = obj.optString(Cve.fuM.kKs("", ""));
                    MediaInfo2 item = new MediaInfo2();
                    item.url = contentUrl;
                    item.title = title;
                    item.duration = duration * 1000L;
                    String mimeType = obj.optString(Cve.fuM.kKs("", ""));
                    if (mimeType.contains(Cve.fuM.kKs("", "")) && mimeType.indexOf(Cve.fuM.kKs("", "")) >= 0) {
                        item.mimeType = mimeType.substring(0, mimeType.indexOf(Cve.fuM.kKs("", "")));
                    }

                    streams.add(item);
                }
            }

        // When there are no usable audio URLs, the matching video entries built above are thrown
        // away, and only the source list is kept in pairCache.
        if (hasAudioStreams) {
            SourceQueue.SourceGroup group = new SourceQueue.SourceGroup();
            group.priority = 1;
            group.key = videoId;
            group.entries = streams;

            SourceQueue.INSTANCE.add(group);

        } else {
            pairCache.put(videoId, sources);
        }
    }

    /**
     * Returns the default source index and the source list, or null when the info object or its
     * items array is missing. The index is 0 unless a first element gives one.
     */
    public static Pair<Integer, List<ParcelableItem>> parseQualities(String jsonStr) throws JSONException {
        JSONObject combined = new JSONObject(jsonStr);
        JSONObject infoJson = combined.optJSONObject(Cve.fuM.kKs("", ""));

        if (infoJson != null) {
            JSONArray jsonArray;
            int defaultQualityIndex = 0;
            jsonArray = infoJson.optJSONArray(Cve.fuM.kKs("", ""));
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject obj = jsonArray.getJSONObject(0);
                defaultQualityIndex = obj.optInt(Cve.fuM.kKs("", ""));
            }

            JSONArray items = infoJson.optJSONArray(Cve.fuM.kKs("", ""));
            if (items != null) {
                ArrayList<ParcelableItem> entries = new ArrayList<>();

                for (int idx = 0; idx < items.length(); ++idx) {
                    ParcelableItem source = new ParcelableItem();

                    JSONObject itemObj = items.getJSONObject(idx);
                    String url = itemObj.optString(Cve.fuM.kKs("", ""));
                    // URLs that start with the checked prefix get a fixed string put in front; all
                    // others are kept unchanged.
                    if (url.startsWith(Cve.fuM.kKs("", ""))) {
                        url = Cve.fuM.kKs("", "") + url;
                    }

                    source.url = url;

                    JSONObject innerObj = itemObj.optJSONObject(Cve.fuM.kKs("", ""));
                    if (innerObj != null) {
                        JSONArray tracksArray = innerObj.optJSONArray(Cve.fuM.kKs("", ""));
                        if (tracksArray != null && tracksArray.length() > 0) {
                            // Only the first track is read, and its label becomes the source
                            // title; sources with no tracks keep a null title.
                            JSONObject trackObj = tracksArray.getJSONObject(0);
                            String langLabel = trackObj.optString(Cve.fuM.kKs("", ""));
                            source.title = langLabel;
                        }
                    }

                    entries.add(source);
                }

                return Pair.create(defaultQualityIndex, entries);
            }
        }

        return null;
    }

    /**
     * WebView calls this from a background thread rather than the UI thread, so everything it
     * touches, including pairCache and lastUrl, is reached off the main thread.
     */
    @JavascriptInterface
    public void onInfoGet(String html, String videoUrl, String qualityData, String streamData, String rawUrl) {
        try {
            String videoId = null;
            long videoDuration = 0L;
            String authorName = null;
            // videoId, duration and author are taken from streamData only when it is non-empty and
            // differs from the marker string; otherwise they stay null, 0 and null.
            if (!TextUtils.isEmpty(streamData) && !streamData.equals(Cve.fuM.kKs("", ""))) {
                JSONObject infoJson = new JSONObject(streamData);
                videoId = infoJson.optString(Cve.fuM.kKs("", ""));

                try {
                    // A duration that cannot be parsed leaves it at 0, and the rest of the parsing
                    // continues.
                    videoDuration = Long.parseLong(infoJson.optString(Cve.fuM.kKs("", "")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Unlike the opt* calls, these getters throw when the keys are missing, which ends
                // the whole call in the catch below.
                JSONArray thumbs = infoJson.getJSONObject(Cve.fuM.kKs("", "")).getJSONArray(Cve.fuM.kKs("", ""));

                if (thumbs.length() > 0) {
                    JSONObject thumb = thumbs.getJSONObject(0);
                    authorName = thumb.getString(Cve.fuM.kKs("", ""));
                }
            }

            // Prevents repeated work: a second call with the same video id, or a null id while
            // lastUrl is still null, does nothing.
            if (!TextUtils.equals(lastUrl, videoId)) {
                lastUrl = videoId;

                Pair<Integer, List<ParcelableItem>> qualities = null;
                if (!TextUtils.isEmpty(qualityData) && !qualityData.equals(Cve.fuM.kKs("", ""))) {
                    qualities = parseQualities(qualityData);
                }

                // videoUrl must be valid JSON; otherwise the call stops here, before anything is
                // dispatched.
                JSONObject streamJson = new JSONObject(videoUrl);
                JSONArray audioStreams = streamJson.optJSONArray(Cve.fuM.kKs("", ""));
                if (audioStreams != null) {
                    JSONArray videoStreams = streamJson.optJSONArray(Cve.fuM.kKs("", ""));

                    dispatchStreams(html, audioStreams, videoStreams, qualities, videoId, videoDuration, authorName);
                }

                String stsUrl = streamJson.optString(Cve.fuM.kKs("", ""));
                // Starts the extra resource load only when the string ends with the marker suffix;
                // optString returns an empty string when the key is missing, so no load starts
                // then.
                if (stsUrl.endsWith(Cve.fuM.kKs("", ""))) {
                    ResourceUrlCollector collector = new ResourceUrlCollector();
                    collector.currentUrl = html;

                    collector.load(new CacheManager.SearchEngine(stsUrl, html, rawUrl, null), new ResultHandler(this, rawUrl, authorName, qualities, videoId));
                }
            }

        } catch (JSONException e) {
            // By this point lastUrl may already be updated, so a retry with the same id is skipped
            // even though processing failed partway.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onMessage(String message) {
    }
}
