// Stand-in TV, media part: plays a URL by fetching it over HTTP (the app's media server), and keeps play state, position, duration and volume.
package standin.tv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints under /media (form-encoded POST bodies, JSON answers):
 * POST play (url, mime, title) and image (url, ...): fetch the URL, answer 502 when it can't be had;
 * POST control (action=play|pause|stop), seek (position ms), skip (by ms), volume (level 0..1); GET status.
 * A media item's duration is its byte length at {@link #bytesPerSecond}; a seek fetches the URL again from the
 * matching byte offset with a Range header, as a TV does.
 */
public final class TvMedia implements HttpHandler {
    public final int bytesPerSecond;
    /** Every fetch the TV made: "GET url" plus " Range: ..." when ranged, then " -> status". */
    public final List<String> fetches = Collections.synchronizedList(new ArrayList<>());

    private String url;
    private String mime;
    private String title;
    private String state = "Idle";
    private long length;
    private long duration;
    private long positionBase;
    private long playingSince;
    private double volume = 0.5;

    public TvMedia(int bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    public void mount(HttpServer server) {
        server.createContext("/media", this);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String op = ex.getRequestURI().getPath().substring("/media".length()).replaceFirst("^/", "");
        Map<String, String> form = parseForm(ex);
        int code = 200;
        String error = null;
        synchronized (this) {
            try {
                switch (op) {
                    case "play":
                    case "image":
                        load(form.get("url"), form.get("mime"), form.get("title"), op.equals("image"));
                        break;
                    case "control":
                        control(form.get("action"));
                        break;
                    case "seek":
                        seek(Long.parseLong(form.get("position")));
                        break;
                    case "skip":
                        seek(position() + Long.parseLong(form.get("by")));
                        break;
                    case "volume":
                        volume = Math.max(0, Math.min(1, Double.parseDouble(form.get("level"))));
                        break;
                    case "status":
                        break;
                    default:
                        code = 404;
                        error = "no such media command: " + op;
                }
            } catch (IOException | RuntimeException e) {
                state = "ERROR";
                code = 502;
                error = String.valueOf(e.getMessage());
            }
        }
        byte[] body = (error != null ? error : statusJson()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", error != null ? "text/plain" : "application/json");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void load(String url, String mime, String title, boolean image) throws IOException {
        this.url = url;
        this.mime = mime;
        this.title = title;
        length = fetch(url, 0);
        duration = image ? 0 : length * 1000 / bytesPerSecond;
        positionBase = 0;
        playingSince = System.currentTimeMillis();
        state = "Playing";
    }

    private void control(String action) {
        long pos = position();
        if ("pause".equals(action) && state.equals("Playing")) {
            positionBase = pos;
            state = "Paused";
        } else if ("play".equals(action) && (state.equals("Paused") || state.equals("Finished"))) {
            positionBase = state.equals("Finished") ? 0 : pos;
            playingSince = System.currentTimeMillis();
            state = "Playing";
        } else if ("stop".equals(action)) {
            positionBase = 0;
            state = "Idle";
        } else if (!"play".equals(action) && !"pause".equals(action)) {
            throw new IllegalArgumentException("unknown action " + action);
        }
    }

    private void seek(long to) throws IOException {
        if (url == null || state.equals("Idle")) throw new IllegalStateException("nothing is playing");
        long pos = Math.max(0, Math.min(duration, to));
        if (pos < duration) fetch(url, pos * bytesPerSecond / 1000);
        positionBase = pos;
        playingSince = System.currentTimeMillis();
    }

    /** Position in ms; a playing item that reached its end is Finished. */
    private long position() {
        if (!state.equals("Playing")) return positionBase;
        long pos = positionBase + System.currentTimeMillis() - playingSince;
        if (duration > 0 && pos >= duration) {
            state = "Finished";
            positionBase = duration;
            return duration;
        }
        return duration > 0 ? pos : 0;
    }

    /** GETs the URL (from the byte offset when it's > 0) and reads it all; returns the full length of the media. */
    private long fetch(String url, long from) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        if (from > 0) c.setRequestProperty("Range", "bytes=" + from + "-");
        int code = c.getResponseCode();
        fetches.add("GET " + url + (from > 0 ? " Range: bytes=" + from + "-" : "") + " -> " + code);
        if (code != 200 && code != 206) {
            c.disconnect();
            throw new IOException("media server answered " + code + " for " + url);
        }
        if (from > 0 && code != 206) throw new IOException("media server ignored the range");
        long read = 0;
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) read += n;
        }
        String range = c.getHeaderField("Content-Range");
        if (range != null && range.contains("/")) {
            return Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
        }
        return from + read;
    }

    private String statusJson() {
        long pos = position();
        return "{\"state\":\"" + state + "\",\"position\":" + pos + ",\"duration\":" + duration
                + ",\"volume\":" + volume + ",\"url\":" + quote(url) + ",\"mime\":" + quote(mime)
                + ",\"title\":" + quote(title) + "}";
    }

    private static String quote(String s) {
        if (s == null) return "null";
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parseForm(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> form = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return form;
    }

    /** Runs the media part alone: java standin.tv.TvMedia [port] [bytesPerSecond]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8060;
        int rate = args.length > 1 ? Integer.parseInt(args[1]) : 16000;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        new TvMedia(rate).mount(server);
        server.start();
        System.out.println("stand-in TV media on port " + port);
    }
}
