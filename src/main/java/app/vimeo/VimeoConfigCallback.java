/*
 * Handles the OkHttp response to a player configuration request. On success it parses the body
 * into a VimeoConfig and turns each stream entry not already in the owning VimeoLoader's video
 * list into a MediaInfo2 with a priority chosen by its key. It then posts two messages to the
 * loader's handler: first the owner's callback, then the vector of new entries. The owner has to
 * be a ConfigHandler, because onResponse casts it to that type.
 */
package app.vimeo;

import app.buffer.BillingBridge;

import app.sellero.MediaInfo2;

import ads.urls.VimeoLoader;
import ads.urls.VimeoLoader.ConfigHandler;

import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Set;
import java.util.Vector;

public final class VimeoConfigCallback implements Callback {

    /**
     * Declared as VimeoEvents but cast to ConfigHandler in onResponse. The constructor accepts
     * only a ConfigHandler, so the cast holds.
     */
    public final VimeoEvents owner;
    public final VimeoConfigRequester requester;

    @Override
    public final void onResponse(Call call, Response response)
        throws IOException {
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and can be called only once per response.
            VimeoConfig config = new VimeoConfig(response.body().string());
            ConfigHandler configHandler = (ConfigHandler) this.owner;
            // A config with no streams map posts no messages at all.
            if (config.streams != null) {
                VimeoLoader vimeoLoader = configHandler.outer;
                Set<String> keySet = config.streams.keySet();
                Vector<MediaInfo2> v = new Vector<>();
                for (String key : keySet) {
                    String value = config.streams.get(key);
                    // Skips entries already present in the loader's list
                    boolean b = false;
                    // For a null stream value the search is skipped, so that entry is always
                    // added, with a null url.
                    if (value != null) {
                        int index = 0;
                        while (index < vimeoLoader.videos.size()) {
                            MediaInfo2 video = vimeoLoader.videos.get(index);
                            if (video != null && video.equals(value)) {
                                b = true;
                                break;
                            }
                            index++;
                        }
                    }
                    if (!b) {
                        MediaInfo2 mediaInfo = new MediaInfo2();
                        // The map key is stored in thumbnailUrl and also drives the priority
                        // choice below.
                        mediaInfo.thumbnailUrl = key;
                        // Compares the key with the decoded labels in order and stops at the first
                        // match; for example, a key equal to the third label gets 360. Only the
                        // last two checks lowercase the key first, so only those two ignore case.
                        // A key that matches none keeps the default priority.
                        if (key.equals(BillingBridge.decodeString("", ""))) {
                            mediaInfo.priority = 144;
                        } else if (key.equals(BillingBridge.decodeString("", ""))) {
                            mediaInfo.priority = 240;
                        } else if (key.equals(BillingBridge.decodeString("", ""))) {
                            mediaInfo.priority = 360;
                        } else if (key.equals(BillingBridge.decodeString("", ""))) {
                            mediaInfo.priority = 480;
                        } else if (key.equals(BillingBridge.decodeString("", ""))) {
                            mediaInfo.priority = 540;
                        } else if (key.equals(BillingBridge.decodeString("", ""))) {
                            mediaInfo.priority = 720;
                        } else if (key.equals(BillingBridge.decodeString("", ""))) {
                            mediaInfo.priority = 1080;
                        } else if (key.toLowerCase().equals(BillingBridge.decodeString("", ""))) {
                            mediaInfo.priority = 1440;
                        } else if (key.toLowerCase().equals(BillingBridge.decodeString("", ""))) {
                            mediaInfo.priority = 2160;
                        }
                        mediaInfo.url = value;
                        mediaInfo.title = config.title;
                        // Every new entry gets the same decoded mime type and shares the config's
                        // title and one details value.
                        mediaInfo.mimeType = BillingBridge.decodeString("", "");
                        mediaInfo.artist = config.details.get(BillingBridge.decodeString("", ""));
                        v.add(mediaInfo);
                    }
                }
                // Both messages go to the same handler and are delivered in the order sent, so the
                // callback arrives before the list. They are sent even when the vector is empty,
                // for example when every stream was already listed.
                Message callbackMessage = vimeoLoader.handler.obtainMessage();
                callbackMessage.obj = configHandler.callback;
                callbackMessage.sendToTarget();
                Message videoListMessage = vimeoLoader.handler.obtainMessage();
                videoListMessage.obj = v;
                videoListMessage.sendToTarget();
            }
        } else {
            IOException e;
            // Maps 403 and 404 to specific messages and any other status code to a generic one.
            switch (response.code()) {
                case 403:
                    e = new IOException("Video has restricted playback");
                    break;
                case 404:
                    e = new IOException("Video could not be found");
                    break;
                default:
                    e = new IOException("An unknown error occurred");
            }
            // The error is not passed on to the owner
        }
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        // Failures are not passed on to the owner
    }

    public VimeoConfigCallback(ConfigHandler owner, VimeoConfigRequester requester) {
        super();
        this.owner = owner;
        this.requester = requester;
    }

}
