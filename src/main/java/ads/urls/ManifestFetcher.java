/*
 * Fetches a text resource over HTTP with OkHttp, reads it line by line and records the media
 * entries it finds in the shared ResourceUrlCollector. Each entry becomes a MediaInfo2 carrying
 * the collector's current URL as title and the same request headers, and is added under the origin
 * key. A line can mark the fetched URL itself as the item, which ends reading. Or it can announce
 * an entry on the following line, which is then resolved to an absolute URL. Once reading ends,
 * the collector and callback go to the main thread through w_2. A failed request returns before
 * that.
 */
package ads.urls;

import app.api.ResultListener;

import android.text.TextUtils;
import android.util.Log;

import com.connectsdk.device.w_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import app.sellero.AppExecutors;
import app.sellero.MediaInfo2;
import app.buffer.BillingBridge;
import remote.control.tv.firetv.firestick.cast.PlaylistLoader;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

public final class ManifestFetcher implements Runnable {
    /**
     * Sent only when non-null, and the same map is set on every MediaInfo2 created by this run.
     */
    public final Map headers;
    /**
     * Key for collector.addItem; it also chooses how relative entry lines are resolved.
     */
    public final String origin;
    public final ResultListener callback;
    public final String url;
    public final ResourceUrlCollector loader;

    public ManifestFetcher(final ResourceUrlCollector loader,
                           final Map map, final String url,
                           final String origin, final ResultListener callback) {
        this.loader = loader;
        this.headers = map;
        this.url = url;
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public void run() {
        final ResourceUrlCollector collector = loader;
        final Map headers = this.headers;
        final String requestUrl = this.url;
        final String origin = this.origin;
        final OkHttpClient client = new OkHttpClient();
        InputStream byteStream;
        try {
            final Request request;
            // Headers.of needs String keys and values and rejects nulls; with no map the request
            // has no headers.
            if (headers != null) {
                final Request.Builder builder = new Request.Builder();
                builder.url(requestUrl);
                builder.headers(Headers.of(headers));
                builder.method("GET", null);
                request = builder.build();
            } else {
                final Request.Builder builder = new Request.Builder();
                builder.url(requestUrl);
                builder.method("GET", null);
                request = builder.build();
            }

            // The synchronous execute blocks the running thread, so run() has to run off the main
            // thread. A non-2xx response returns without parsing and without posting the callback.
            final Response execute = new RealCall(client, request, false).execute();
            if (!execute.isSuccessful()) {
                return;
            }

            final ResponseBody body = execute.body();
            // A null body leaves byteStream null, which skips parsing but still reaches the
            // main-thread post at the end.
            byteStream = (body != null) ? body.source().inputStream() : null;
        } catch (final Exception ex4) {
            ex4.printStackTrace();
            return;
        }

        if (byteStream != null) {
            BufferedReader reader = null;
            try {
                Log.i(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", "") + requestUrl);
                reader = new BufferedReader(new InputStreamReader(byteStream));
                for (String s = reader.readLine(); s != null; s = reader.readLine()) {
                    // Lines failing this first test are skipped; the rest fall into one of the two
                    // cases below.
                    if (!s.startsWith(BillingBridge.decodeString("", "")) || s.contains(BillingBridge.decodeString("", ""))) {
                        // First case: a non-empty line of this form marks the fetched resource
                        // itself as playable, so the request URL is recorded once, guarded by
                        // containsUrl.
                        if (!TextUtils.isEmpty(s) && !s.startsWith(BillingBridge.decodeString("", "")) && s.contains(BillingBridge.decodeString("", ""))) {
                            if (!collector.containsUrl(requestUrl)) {
                                final MediaInfo2 mediaInfo = new MediaInfo2();
                                mediaInfo.title = collector.currentUrl;
                                mediaInfo.headers = headers;
                                mediaInfo.thumbnailUrl = PlaylistLoader.extractGroupName(requestUrl);
                                mediaInfo.url = requestUrl;
                                mediaInfo.mimeType = BillingBridge.decodeString("", "");
                                collector.addItem(origin, mediaInfo);
                            }
                            // The request URL itself is used; no further lines are read
                            break;
                        } else if (s.contains(BillingBridge.decodeString("", "")) || s.contains(BillingBridge.decodeString("", ""))) {
                            String trim = null;
                            if (s.contains(BillingBridge.decodeString("", ""))) {
                                final String[] split = s.split(BillingBridge.decodeString("", ""));
                                if (split.length > 0) {
                                    // If several pieces match, the last one wins; the label is
                                    // that piece with the marker's length cut off its front.
                                    for (final String s2 : split) {
                                        if (s2.contains(BillingBridge.decodeString("", ""))) {
                                            trim = s2.substring(BillingBridge.decodeString("", "").length());
                                        }
                                    }
                                }
                            }

                            // Consuming the entry line here makes the for loop's readLine move
                            // past it. At end of stream, continue makes the loop condition read
                            // null again and stop.
                            s = reader.readLine();
                            if (s == null) {
                                continue;
                            }

                            String s4;
                            // Lines with this prefix are already absolute and are used unchanged.
                            if (s.startsWith(BillingBridge.decodeString("", ""))) {
                                s4 = s;
                            } else if (origin == null || (!origin.contains(BillingBridge.decodeString("", "")) && !origin.contains(BillingBridge.decodeString("", "")))) {
                                // Unless the origin matches one of two markers, a relative line is
                                // appended to the base taken from the request URL.
                                s4 = PlaylistLoader.getBaseUrl(requestUrl) + s;
                            } else {
                                // Cut the request URL at the n-th slash from its end, n being the slash count of the line
                                int n5 = 0;
                                for (int n6 = 0; n6 < s.length(); ++n6) {
                                    if (s.charAt(n6) == '/') {
                                        ++n5;
                                    }
                                }

                                int n7 = -1;
                                int n8 = 0;
                                int n9 = requestUrl.length() - 1;
                                while (true) {
                                    if (n9 < 0) {
                                        break;
                                    } else {
                                        // ++n8 counts from 1, so a line without slashes (n5 == 0)
                                        // never matches; n7 stays -1 and s4 remains the bare line.
                                        if (requestUrl.charAt(n9) == '/' && ++n8 == n5) {
                                            n7 = n9;
                                            break;
                                        } else {
                                            --n9;
                                        }
                                    }
                                }

                                s4 = s;
                                if (n7 != -1) {
                                    String substring = requestUrl.substring(0, n7);
                                    // One trailing character matching the marker is dropped before
                                    // joining.
                                    if (substring.endsWith(BillingBridge.decodeString("", ""))) {
                                        substring = substring.substring(0, substring.length() - 1);
                                    }
                                    s4 = substring + s;
                                }
                            }

                            // Resolved URLs that still lack the absolute prefix, or are already
                            // collected, are dropped, so a repeated entry is added only once.
                            if (!s4.startsWith(BillingBridge.decodeString("", "")) || collector.containsUrl(s4)) {
                                continue;
                            }

                            Log.i(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", "") + s4);
                            final MediaInfo2 mediaInfo2 = new MediaInfo2();
                            mediaInfo2.title = collector.currentUrl;
                            mediaInfo2.mimeType = BillingBridge.decodeString("", "");
                            mediaInfo2.url = s4;
                            mediaInfo2.headers = headers;
                            // A label from the tag line takes precedence; otherwise a group name
                            // is derived from the resolved URL.
                            if (trim == null) {
                                mediaInfo2.thumbnailUrl = PlaylistLoader.extractGroupName(s4);
                            } else {
                                mediaInfo2.thumbnailUrl = trim;
                            }

                            collector.addItem(origin, mediaInfo2);
                        }
                    }
                }
            } catch (final IOException ex) {
                ex.printStackTrace();
            } finally {
                // Both the stream and the reader are closed on every exit: break, end of stream or
                // IOException. Items added before an IOException stay in the collector.
                try {
                    byteStream.close();
                } catch (final IOException ex2) {
                    ex2.printStackTrace();
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException ex3) {
                        ex3.printStackTrace();
                    }
                }
            }
        }

        // Reached after parsing, or when the body was null; the callback is delivered on the main
        // thread.
        AppExecutors.INSTANCE.runOnMainThread(new w_2(7, collector, callback));
    }
}
