/*
 * Looks up a video by a numeric id taken from the last path segment of the entry's iconUrl. load
 * validates that id and enqueues an asynchronous config request, with a VimeoConfigCallback
 * wrapping a ConfigHandler for this loader. Results come back through a main-looper Handler. A
 * message holding a ResultListener replaces the current listener. A message holding a Vector
 * appends it to the shared list, re-sorts the list and delivers the whole list.
 */
package ads.urls;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

import app.ads.AdsManager;
import app.api.CacheManager;
import app.api.MediaResultListener;
import app.api.ResultListener;
import app.sellero.IntRankComparator;
import app.sellero.MediaInfo2;
import app.vimeo.VimeoConfigCallback;
import app.vimeo.VimeoConfigRequester;
import app.vimeo.VimeoEvents;

public final class VimeoLoader implements VideoLoader {
    /**
     * Set by load and replaceable by any handler message whose object is a ResultListener.
     */
    public ResultListener listener;
    /**
     * Accumulates across messages and nothing here clears it, so each delivery includes earlier
     * entries.
     */
    public final Vector<MediaInfo2> videos = new Vector<>();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(final Message message) {
            final Object obj = message.obj;
            if (obj == null) return;
            if (obj instanceof ResultListener) {
                listener = ((ResultListener) obj);
            }

            if (obj instanceof Vector) {
                videos.addAll(((Vector<MediaInfo2>) obj));

                // Highest-ranked entries first
                try {
                    // If the comparator throws, the error is printed and the list is still
                    // delivered in its current order.
                    Collections.sort(videos, Collections.reverseOrder(new IntRankComparator()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    // The shared vector itself is passed, so the listener sees later additions to
                    // it.
                    listener.onResult(videos);
                }
            }
        }
    };

    @Override
    public void load(CacheManager.SearchEngine cons, final ResultListener resultLoader) {
        listener = resultLoader;
        if (AdsManager.instance == null) {
            AdsManager.instance = new AdsManager();
        }
        final String videoUrl = cons.iconUrl;
        // The listener must be a MediaResultListener, or this cast throws ClassCastException
        // before any URL check.
        final MediaResultListener typedListener = (MediaResultListener) resultLoader;
        final ConfigHandler callback = new ConfigHandler(this, typedListener);
        // An empty iconUrl is rejected; a null one throws NullPointerException at length().
        if (videoUrl.length() == 0) {
            throw new IllegalArgumentException("Video URL cannot be empty");
        } else {
            // Example: "a/b/12345" ends in "12345", which passes; "a/b/clip" is rejected.
            final String[] parts = videoUrl.split("/");
            final String lastPart = parts.length == 0 ? "" : parts[parts.length - 1];
            // The last path segment must be the numeric video id
            if (!(lastPart.length() > 0 && TextUtils.isDigitsOnly(lastPart))) {
                throw new IllegalArgumentException("Vimeo URL is not valid");
            } else {
                final String[] idParts = videoUrl.split("/");
                final String videoId = idParts.length == 0 ? "" : idParts[idParts.length - 1];
                if (videoId.length() == 0) {
                    throw new IllegalArgumentException("Video identifier cannot be empty");
                } else {
                    final VimeoConfigRequester requester = new VimeoConfigRequester();
                    try {
                        // An IOException from buildCall is only printed, and no result is
                        // delivered for this load.
                        VimeoConfigRequester.buildCall(videoId).enqueue(new VimeoConfigCallback(callback, requester));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** The owner of one config request: the loader it fills and the listener it hands on. */
    public static final class ConfigHandler implements VimeoEvents {
        public final VimeoLoader outer;
        public final ResultListener callback;

        public ConfigHandler(VimeoLoader outer, ResultListener callback) {
            this.outer = outer;
            this.callback = callback;
        }
    }
}
