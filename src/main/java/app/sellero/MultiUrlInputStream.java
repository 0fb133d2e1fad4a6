/*
 * Streams several HTTP bodies back to back: the constructor opens the first URL, and any read that
 * reaches the end of the current body calls openNext and retries. openNext closes the old stream,
 * opens the next URL with the shared headers and, once the last queued URL is taken, blocks
 * refetching pageUrl until unseen URLs appear or the shared controller goes IDLE. seenUrls and
 * retries persist across these calls.
 */
package app.sellero;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

import remote.control.tv.firetv.firestick.cast.PlaylistLoader;

/**
 * Reads a list of URLs one after another as a single stream; when the list runs out,
 * it is refreshed from the page URL with URLs not seen before.
 */
public final class MultiUrlInputStream extends InputStream {

    /**
     * Includes the initial list, so a refetch never queues a URL that was already listed.
     */
    public final HashSet<String> seenUrls;
    public final Map<String, String> headers;
    public Enumeration<String> urls;
    public InputStream current;
    public String pageUrl;
    /**
     * Counts failed open attempts and is reset only on success; once it reaches 3, every later
     * openNext skips the attempts and throws.
     */
    public int retries;

    public MultiUrlInputStream(ArrayList<String> urlList, Map<String, String> headers) {
        this.seenUrls = new HashSet<>();
        this.headers = headers;
        Vector<String> vector = new Vector<>();
        vector.addAll(urlList);
        this.seenUrls.addAll(urlList);
        this.urls = vector.elements();

        // Only an IOException is caught here; current then stays null and reads return -1.
        try {
            openNext();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int available() throws IOException {
        if (current == null) {
            return 0;
        }
        return current.available();
    }

    /**
     * With no URLs left, a single openNext call closes the current stream without a refetch, which
     * ends the loop.
     */
    public void close() throws IOException {
        urls = new Vector<String>().elements();
        do {
            openNext();
        } while (current != null);
    }

    public int read(byte[] bytes, int offset, int length) throws IOException {
        InputStream inputStream = current;
        if (inputStream == null) {
            return -1;
        }
        // Throws NullPointerException for a null array.
        bytes.getClass();
        if (offset < 0 || length < 0 || length > bytes.length - offset) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return 0;
        }
        int read = inputStream.read(bytes, offset, length);
        // A result of 0 or -1 moves to the next URL and repeats the request; when none is left,
        // current is null and -1 comes back.
        if (read <= 0) {
            openNext();
            return read(bytes, offset, length);
        }
        return read;
    }

    public final void openNext() throws IOException {
        InputStream inputStream = current;
        if (inputStream != null) {
            inputStream.close();
            current = null;
        }
        if (!urls.hasMoreElements()) {
            current = null;
            return;
        }

        String string = urls.nextElement();
        // replaceAll treats the decoded search strings as regular expressions.
        if (string.contains(Strings.BillingBridge.decodeString("", "")) || string.contains(Strings.BillingBridge.decodeString("", ""))) {
            string = string.replaceAll(Strings.BillingBridge.decodeString("", ""), Strings.BillingBridge.decodeString("", ""))
                    .replaceAll(Strings.BillingBridge.decodeString("", ""), Strings.BillingBridge.decodeString("", ""));
        }

        // The cast rejects non-HTTP schemes with ClassCastException.
        URLConnection connection = (HttpURLConnection) new URL(string).openConnection();
        Map<String, String> headerMap = this.headers;
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        while (this.retries < 3) {
            try {
                this.current = connection.getInputStream();
                this.retries = 0;
                break;
            } catch (IOException e) {
                e.printStackTrace();
                this.retries++;
            }
        }

        // Reached after three failures; this exception also escapes any read that triggered
        // openNext.
        if (this.current == null) {
            throw new NullPointerException(Strings.BillingBridge.decodeString("", ""));
        }

        // The refetch starts as soon as the last queued URL is opened, before its body is read.
        if (!this.urls.hasMoreElements()) {
            String pageContent = this.pageUrl;
            if (pageContent != null && CastMediaController.INSTANCE.getPlaybackState() != PlaybackState.IDLE) {
                Vector<String> vector = new Vector<>();
                // Each round sleeps 2000 ms on the calling thread, even after a hit; ending
                // through IDLE leaves an empty queue, so the stream ends after the current body.
                while (vector.isEmpty() && CastMediaController.INSTANCE.getPlaybackState() != PlaybackState.IDLE) {
                    ArrayList<String> fetchedUrls = PlaylistLoader.fetchLines(pageContent, headerMap);
                    if (fetchedUrls != null) {
                        String logMsg = Strings.BillingBridge.decodeString("", "");
                        Log.i(logMsg, Strings.BillingBridge.decodeString("", "") + fetchedUrls.size());
                        for (String url : fetchedUrls) {
                            if (!this.seenUrls.contains(url)) {
                                vector.add(url);
                                this.seenUrls.add(url);
                            }
                        }
                    }
                    SystemClock.sleep(2000L);
                }
                String logMsg2 = Strings.BillingBridge.decodeString("", "");
                Log.i(logMsg2, Strings.BillingBridge.decodeString("", "") + vector.size());
                this.urls = vector.elements();
            }
        }
    }

    /**
     * Single-byte read with the same advance-on-end behavior.
     */
    public int read() throws IOException {
        InputStream inputStream = current;
        if (inputStream == null) {
            return -1;
        }
        int read = inputStream.read();
        if (read == -1) {
            openNext();
            return read();
        }
        return read;
    }
}
