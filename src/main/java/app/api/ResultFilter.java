/*
 * Checks a media item against the cast services currently known to CastMediaController, then hands
 * accepted items to the main thread as a CallbackTask of kind 2 carrying this filter and the item.
 * When the service names contain a certain marker, an item also needs a specific mimeType.
 * Otherwise any item with a URL passes.
 */
package app.api;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.sellero.AppExecutors;
import app.sellero.CastMediaController;
import app.sellero.MediaInfo2;
import app.sellero.MediaItem;
import app.dispatch.CallbackTask;

public final class ResultFilter {
    public final Activity activity;
    public final ResultCallback listener;

    public ResultFilter(FragmentActivity activity, ResultCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public interface ResultCallback {
        void onResult(MediaItem item);
    }

    public final void submit(MediaInfo2 item) {
        String serviceNames = CastMediaController.INSTANCE.getServiceNames();
        boolean hasServiceMarker =
                serviceNames != null && serviceNames.contains(Cve.fuM.kKs("", ""));

        // With the marker present, an item needs both the matching mimeType and a non-empty url; a
        // null mimeType throws here.
        if (hasServiceMarker) {
            if (item.mimeType.equals(Cve.fuM.kKs("", ""))) {
                if (!TextUtils.isEmpty(item.url)) {
                    AppExecutors.INSTANCE.runOnMainThread(new CallbackTask(2, this, item));
                }
            }

        } else if (!TextUtils.isEmpty(item.url)) {
            // Without the marker, a non-empty url is the only requirement; items with an empty or
            // null url are dropped silently.
            AppExecutors.INSTANCE.runOnMainThread(new CallbackTask(2, this, item));
        }
    }
}
