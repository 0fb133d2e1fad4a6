/*
 * Inserts the video id into fixed templates for the config URL and the Referer page URL; for
 * example, id 123 appears in both paths. It then wraps the resulting GET request in a call. The
 * call is returned unexecuted for the caller to run or enqueue.
 */
package app.vimeo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

import java.io.IOException;

// Builds a call for a video's player configuration
public final class VimeoConfigRequester {

    public static RealCall buildCall(String videoId) throws IOException {
        String url = String.format(
            "https://player.vimeo.com/video/%s/config",
            videoId);
        String referer = String.format(
            "https://vimeo.com/%s",
            videoId);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.header("Content-Type", "application/json");
        requestBuilder.header("Referer", referer);
        Request request = requestBuilder.build();
        // Each call gets its own newly created OkHttpClient, and the false flag marks it as an
        // ordinary, non-web-socket call.
        return new RealCall(new OkHttpClient(), request, false);
    }

}
