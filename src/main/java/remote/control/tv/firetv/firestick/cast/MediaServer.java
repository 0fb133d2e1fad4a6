/*
 * Serves registered media to the TV over plain HTTP. start binds the port and runs a daemon
 * acceptor thread that hands each connection to a cached thread pool. serve reads one request,
 * finds its source through lookup, and either streams a local file with byte-range support or
 * relays an http(s) source through proxy. Every response closes the connection. start and stop are
 * synchronized and share serverSocket and workers; a null serverSocket means stopped.
 */
package remote.control.tv.firetv.firestick.cast;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sellero.MediaItem;
import app.sellero.MediaItemRegistry;

/**
 * The phone's media server on port 8895: the TV fetches cast media from it. A path is one that LabelRegistry
 * holds; its source is a file on the phone (served with byte ranges) or an http(s) URL (proxied with the item's
 * headers, the Range header passed on).
 */
public final class MediaServer {
    public static final int PORT = 8895;
    private static final String TAG = "MediaServer";

    public final Context context;
    private final int port;
    /**
     * Null while stopped; start uses it as its already-running check.
     */
    private ServerSocket serverSocket;
    private ExecutorService workers;

    public MediaServer(Context context) {
        this(context, PORT);
    }

    public MediaServer(Context context, int port) {
        this.context = context;
        this.port = port;
    }

    public synchronized void start() throws IOException {
        // A second start while running does nothing.
        if (serverSocket != null) return;
        ServerSocket socket = new ServerSocket();
        try {
            // Address reuse lets a restart bind the port again while earlier connections linger in
            // TIME_WAIT.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            // On a bind failure the socket is closed and the fields stay null, so start can be
            // tried again.
            socket.close();
            throw e;
        }
        serverSocket = socket;
        workers = Executors.newCachedThreadPool();
        Thread acceptor = new Thread(() -> {
            // The loop ends once stop closes this socket: accept then throws, and that error goes
            // unlogged because the socket is already closed.
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException e) {
                    if (!socket.isClosed()) Log.w(TAG, "accept failed", e);
                }
            }
        }, "MediaServer:" + port);
        // Daemon, so the acceptor alone never keeps the process alive.
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        serverSocket = null;
        // Workers are shut down with interrupts; client sockets still open are not closed here.
        if (workers != null) workers.shutdownNow();
        workers = null;
    }

    public int getListeningPort() {
        ServerSocket socket = serverSocket;
        // -1 stands for not running.
        return socket == null ? -1 : socket.getLocalPort();
    }

    /** The source and file name registered for a request path, the latest registration first. */
    static Labels.LabelPair lookup(String path) {
        // Walking from the end makes the newest registration win when a path is registered more
        // than once. labels and pairs are parallel lists, both read under the registry's lock.
        // Example: label "v.mp4" matches request path "/v.mp4" as well as "v.mp4".
        LabelRegistry registry = LabelRegistry.INSTANCE;
        synchronized (LabelRegistry.INSTANCE) {
            for (int i = registry.labels.size() - 1; i >= 0; i--) {
                String label = registry.labels.get(i);
                if (label == null) continue;
                if (label.equals(path) || ("/" + label).equals(path)) return registry.pairs.get(i);
            }
        }
        return null;
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            // A client that sends nothing for 30 seconds makes reads throw, which ends this
            // request.
            socket.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) return;
            Map<String, String> headers = new LinkedHashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    // Header names are lowercased so "Range" and "range" find the same entry; a
                    // repeated header keeps its last value.
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                status(out, 400, "Bad Request");
                return;
            }
            String method = parts[0];
            boolean head = method.equals("HEAD");
            if (!head && !method.equals("GET")) {
                status(out, 405, "Method Not Allowed");
                return;
            }
            String path = parts[1];
            int query = path.indexOf('?');
            // The query string plays no part in the lookup: "/v.mp4?t=1" looks up "/v.mp4".
            if (query >= 0) path = path.substring(0, query);
            Labels.LabelPair pair = lookup(path);
            if (pair == null) {
                try {
                    // Percent-encoded paths match on a second try; a malformed escape counts as
                    // not found.
                    pair = lookup(URLDecoder.decode(path, "UTF-8"));
                } catch (IllegalArgumentException e) {
                    pair = null;
                }
            }
            if (pair == null || pair.source == null) {
                status(out, 404, "Not Found");
                return;
            }
            String lower = pair.source.toLowerCase(Locale.US);
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                // The undecoded path is passed on, so the proxy looks up the item's headers under
                // the path as it was requested.
                proxy(out, pair.source, path, headers.get("range"), head);
            } else {
                sendFile(out, new File(pair.source), contentType(pair), headers.get("range"), head);
            }
        } catch (IOException e) {
            Log.w(TAG, "request failed: " + e);
        }
    }

    private static String contentType(Labels.LabelPair pair) {
        // A file name containing a slash is taken as a ready MIME type; otherwise the type is
        // guessed from the source's extension, falling back to binary.
        if (pair.fileName != null && pair.fileName.contains("/")) return pair.fileName;
        String guessed = URLConnection.guessContentTypeFromName(pair.source);
        return guessed != null ? guessed : "application/octet-stream";
    }

    private static void sendFile(OutputStream out, File file, String type, String range, boolean head) throws IOException {
        if (!file.isFile() || !file.canRead()) {
            status(out, 404, "Not Found");
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        boolean partial = false;
        // Only a single "bytes=" range is honoured; several ranges, or a number that fails to
        // parse, get the whole file with 200.
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String spec = range.substring(6).trim();
            int dash = spec.indexOf('-');
            try {
                // Worked ranges for a 1000-byte file: "bytes=-200" gives 800 to 999, "bytes=100-"
                // gives 100 to 999, and "bytes=100-5000" is clipped to 100 to 999.
                if (dash == 0) {
                    long suffix = Long.parseLong(spec.substring(1));
                    start = Math.max(0, length - suffix);
                } else if (dash > 0) {
                    start = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) end = Math.min(end, Long.parseLong(spec.substring(dash + 1)));
                }
                partial = true;
            } catch (NumberFormatException e) {
                partial = false;
            }
            // A start at or past the file's length, or after the end, is answered 416:
            // "bytes=1000-" on 1000 bytes, or "bytes=500-100". An empty file gets 416 for any
            // parsed range.
            if (partial && (start >= length || start > end)) {
                write(out, "HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length
                        + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n");
                return;
            }
        }
        // Bounds are inclusive, so 100 to 999 is 900 bytes.
        long count = end - start + 1;
        StringBuilder head1 = new StringBuilder();
        head1.append(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n")
                .append("Content-Type: ").append(type).append("\r\n")
                .append("Accept-Ranges: bytes\r\n")
                .append("Content-Length: ").append(count).append("\r\n");
        if (partial) head1.append("Content-Range: bytes ").append(start).append('-').append(end).append('/').append(length).append("\r\n");
        head1.append("Connection: close\r\n\r\n");
        write(out, head1.toString());
        // HEAD gets the same headers, lengths included, but no body.
        if (head) return;
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(start);
            byte[] buf = new byte[64 * 1024];
            long left = count;
            while (left > 0) {
                // Each read is capped by what the range still needs, so no byte past end is sent;
                // an early end of file stops the loop short.
                int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
        }
        out.flush();
    }

    private static void proxy(OutputStream out, String url, String path, String range, boolean head) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(30000);
        if (head) c.setRequestMethod("HEAD");
        // Headers stored for the item go upstream with the request; the client's Range is set
        // after them and wins on a clash.
        MediaItem item = MediaItemRegistry.instance.get(path);
        Map<String, String> itemHeaders = item == null ? null : item.getHeaders();
        if (itemHeaders != null) {
            for (Map.Entry<String, String> e : itemHeaders.entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
        }
        if (range != null) c.setRequestProperty("Range", range);
        int code;
        try {
            code = c.getResponseCode();
        } catch (IOException e) {
            // A source that cannot be reached is answered 502.
            status(out, 502, "Bad Gateway");
            return;
        }
        if (code >= 400) {
            c.disconnect();
            // Upstream errors keep their status code, with a generic reason phrase and no body.
            status(out, code, "Upstream Error");
            return;
        }
        // Any other status is relayed with the phrase "Partial Content" for 206 and "OK" for
        // everything else.
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(code == 206 ? "Partial Content" : "OK").append("\r\n");
        // Only these four headers are copied, so the type, length and range the TV sees are the
        // source's own.
        for (String name : new String[]{"Content-Type", "Content-Length", "Content-Range", "Accept-Ranges"}) {
            String value = c.getHeaderField(name);
            if (value != null) h.append(name).append(": ").append(value).append("\r\n");
        }
        h.append("Connection: close\r\n\r\n");
        write(out, h.toString());
        if (!head) {
            try (InputStream body = c.getInputStream()) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = body.read(buf)) > 0) out.write(buf, 0, n);
            }
        }
        out.flush();
        c.disconnect();
    }

    private static void status(OutputStream out, int code, String reason) throws IOException {
        // Every error reply has an empty body and closes the connection.
        write(out, "HTTP/1.1 " + code + " " + reason + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n");
        out.flush();
    }

    private static void write(OutputStream out, String text) throws IOException {
        // ISO-8859-1 turns each char into exactly one byte, as HTTP header text expects.
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Each byte becomes one char, carriage returns are dropped and a line ends at LF; null comes
     * back only when the stream ends before any byte of a line.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') break;
            if (b != '\r') sb.append((char) b);
        }
        return b == -1 && sb.length() == 0 ? null : sb.toString();
    }
}
