// Stand-in TV (a device is not rebuilt): answers SSDP search, serves its description XML and a REST API on loopback, records what it got.
package tv.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One process holding one or more stand-in TVs on 127.0.0.1. Each TV has a plain HTTP server for its description
 * XML (the LOCATION of its SSDP answer) and an HTTPS server (self-signed) for its REST API; one UDP socket answers
 * SSDP M-SEARCH for all of them. Start: {@code java -cp app/target/classes tv.standin.StandInTv [--ssdp-port N] [--app ID=NAME]... NAME...}.
 * The app finds it when the setting {@code tv.discovery.target} (a system property) is {@code 127.0.0.1:N}.
 *
 * REST API of every TV (JSON bodies):
 * GET /v1/status; POST /v1/pin/display (shows a new 4-digit PIN); POST /v1/pin/verify {"pin":"1234"} answers
 * {"description":"TOKEN"} or 400; routes for later features (key presses, text, apps list, media, image display)
 * are added with {@link Tv#route} ("METHOD /prefix/*" for every path under a prefix); every request is recorded in
 * {@link #requests}. Apps: {@link Tv#app} gives a TV an app; GET /v1/apps lists them, POST /v1/apps/ID
 * launches one ({@link Tv#launched}).
 */
public final class StandInTv {

    /** A request one of the TVs received. */
    public static final class Request {
        public final String tv;
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final String body;

        Request(String tv, String method, String path, Map<String, String> headers, String body) {
            this.tv = tv;
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return tv + " " + method + " " + path + " " + body;
        }
    }

    /** The answer to a request: status and JSON body. */
    public static final class Reply {
        public final int status;
        public final String body;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Route {
        Reply handle(Tv tv, Request request);
    }

    /** One stand-in TV. */
    public final class Tv {
        public final String name;
        public final String uuid = UUID.randomUUID().toString();
        private final Map<String, Route> routes = new LinkedHashMap<>();
        private HttpServer descriptionServer;
        public final standin.tv.TvMedia media = new standin.tv.TvMedia(16000);
        private HttpsServer apiServer;
        private volatile String pin;
        private volatile String token;

        Tv(String name) {
            this.name = name;
            route("GET /v1/status", (tv, r) -> new Reply(200, "{\"status\":\"ready\",\"name\":\"" + tv.name + "\"}"));
            route("POST /v1/pin/display", (tv, r) -> {
                tv.pin = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                System.out.println("[" + tv.name + "] PIN on screen: " + tv.pin);
                return new Reply(200, "{\"description\":\"OK\"}");
            });
            route("POST /v1/pin/verify", (tv, r) -> {
                Matcher m = Pattern.compile("\"pin\"\\s*:\\s*\"?(\\d+)").matcher(r.body);
                if (tv.pin == null || !m.find() || !m.group(1).equals(tv.pin)) {
                    return new Reply(400, "{\"message\":\"wrong PIN\"}");
                }
                tv.token = UUID.randomUUID().toString().replace("-", "");
                tv.pin = null;
                return new Reply(200, "{\"description\":\"" + tv.token + "\"}");
            });
            // Other routes (key presses, text, media play/pause/seek/position, image display) are added with
            // route("POST /v1/...", (tv, r) -> new Reply(200, "{}")).
            appRoutes();
        }

        // ---- the TV's apps. GET /v1/apps lists the apps it was given ([{"id","name","icon"}]);
        // POST /v1/apps/<id> launches one (recorded in launched; 404 for an app it doesn't have). ----
        private final List<String[]> apps = new CopyOnWriteArrayList<>();
        /** The ids of the apps launched, in order. */
        public final List<String> launched = new CopyOnWriteArrayList<>();

        /** Gives the TV an app: its id, name and icon address. */
        public Tv app(String id, String name, String icon) {
            apps.add(new String[] {id, name, icon});
            return this;
        }

        private void appRoutes() {
            route("GET /v1/apps", (tv, r) -> {
                StringBuilder json = new StringBuilder("[");
                for (String[] app : apps) {
                    json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(quote(app[0]))
                            .append(",\"name\":").append(quote(app[1])).append(",\"icon\":").append(quote(app[2])).append('}');
                }
                return new Reply(200, json.append(']').toString());
            });
            route("POST /v1/apps/*", (tv, r) -> {
                String id = r.path.substring("/v1/apps/".length());
                for (String[] app : apps) {
                    if (app[0].equals(id)) {
                        launched.add(id);
                        System.out.println("[" + tv.name + "] launched " + id);
                        return new Reply(200, "{\"description\":\"OK\"}");
                    }
                }
                return new Reply(404, "{\"message\":\"no such app\"}");
            });
        }

        private String quote(String text) {
            return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        // ---- end of the TV's apps ----

        /** Adds or replaces the answer to "METHOD /path". */
        public void route(String methodAndPath, Route route) {
            routes.put(methodAndPath, route);
        }

        /** The PIN now on the TV's screen, or null. */
        public String pin() {
            return pin;
        }

        /** The client token the TV gave out last, or null. */
        public String token() {
            return token;
        }

        public String descriptionUrl() {
            return "http://127.0.0.1:" + descriptionServer.getAddress().getPort() + "/description.xml";
        }

        /** Where the REST API listens: https://127.0.0.1:port */
        public String apiUrl() {
            return "https://127.0.0.1:" + apiServer.getAddress().getPort();
        }

        void start(SSLContext ssl) throws IOException {
            InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
            descriptionServer = HttpServer.create(loopback, 0);
            descriptionServer.createContext("/", this::serveDescription);
            media.mount(descriptionServer); // media: play a URL, pause, seek, position, volume (stubs/standin/tv/TvMedia.java)
            descriptionServer.start();
            apiServer = HttpsServer.create(loopback, 0);
            apiServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
            apiServer.createContext("/", this::serveApi);
            apiServer.start();
        }

        void stop() {
            descriptionServer.stop(0);
            apiServer.stop(0);
        }

        private void serveDescription(HttpExchange exchange) throws IOException {
            record(exchange);
            String xml = "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n<device>\n"
                    + "<deviceType>urn:schemas-upnp-org:device:tvdevice:1</deviceType>\n"
                    + "<friendlyName>" + name + "</friendlyName>\n<manufacturer>Stand-in</manufacturer>\n"
                    + "<modelName>Stand-in TV</modelName>\n<UDN>uuid:" + uuid + "</UDN>\n"
                    + "<apiUrl>" + apiUrl() + "</apiUrl>\n</device>\n</root>\n";
            send(exchange, 200, "text/xml", xml);
        }

        private void serveApi(HttpExchange exchange) throws IOException {
            Request request = record(exchange);
            Route route = routes.get(request.method + " " + request.path);
            if (route == null) { // "METHOD /prefix/*" answers every path under /prefix/
                route = routes.get(request.method + " " + request.path.substring(0, request.path.lastIndexOf('/') + 1) + "*");
            }
            Reply reply = route == null ? new Reply(404, "{\"message\":\"unknown\"}") : route.handle(this, request);
            send(exchange, reply.status, "application/json", reply.body);
        }

        private Request record(HttpExchange exchange) throws IOException {
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), String.join(",", v)));
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Request request = new Request(name, exchange.getRequestMethod(), exchange.getRequestURI().getPath(), headers, body);
            requests.add(request);
            return request;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final List<Tv> tvs = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private DatagramSocket ssdp;
    private Thread ssdpThread;

    public StandInTv(String... names) {
        for (String name : names) {
            tvs.add(new Tv(name));
        }
    }

    public List<Tv> tvs() {
        return Collections.unmodifiableList(tvs);
    }

    public Tv tv(String name) {
        for (Tv tv : tvs) {
            if (tv.name.equals(name)) {
                return tv;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Starts every TV; {@code ssdpPort} 0 takes a free port. */
    public StandInTv start(int ssdpPort) throws Exception {
        SSLContext ssl = selfSignedContext();
        for (Tv tv : tvs) {
            tv.start(ssl);
        }
        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), ssdpPort));
        ssdpThread = new Thread(this::answerSearches, "stand-in-tv-ssdp");
        ssdpThread.setDaemon(true);
        ssdpThread.start();
        return this;
    }

    /** The setting value that points discovery here: host:port of the SSDP socket. */
    public String discoveryTarget() {
        return "127.0.0.1:" + ssdp.getLocalPort();
    }

    public void stop() {
        ssdp.close();
        for (Tv tv : tvs) {
            tv.stop();
        }
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                ssdp.receive(packet);
            } catch (IOException e) {
                return;
            }
            String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
            requests.add(new Request("ssdp", "M-SEARCH", "*", Collections.emptyMap(), message));
            if (!message.startsWith("M-SEARCH")) {
                continue;
            }
            Matcher st = Pattern.compile("(?im)^ST:\\s*(.+?)\\s*$").matcher(message);
            String target = st.find() ? st.group(1) : "upnp:rootdevice";
            for (Tv tv : tvs) {
                String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + tv.descriptionUrl()
                        + "\r\nSERVER: Linux/5 UPnP/1.0 StandInTv/1.0\r\nST: " + target + "\r\nUSN: uuid:" + tv.uuid
                        + "::" + target + "\r\n\r\n";
                byte[] bytes = answer.getBytes(StandardCharsets.US_ASCII);
                try {
                    ssdp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                } catch (IOException e) {
                    return;
                }
            }
        }
    }

    /** A key and self-signed certificate made by the JDK's keytool, for the HTTPS API. */
    private static SSLContext selfSignedContext() throws Exception {
        File dir = Files.createTempDirectory("stand-in-tv").toFile();
        File store = new File(dir, "tv.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "tv", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-validity", "3650", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "standin", "-keypass", "standin").redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "standin".toCharArray());
        }
        store.delete();
        dir.delete();
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    public static void main(String[] args) throws Exception {
        int port = 19000;
        List<String> names = new ArrayList<>();
        List<String> apps = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if ("--ssdp-port".equals(args[i])) {
                port = Integer.parseInt(args[++i]);
            } else if ("--app".equals(args[i])) { // --app ID=NAME gives every TV that app
                apps.add(args[++i]);
            } else {
                names.add(args[i]);
            }
        }
        if (names.isEmpty()) {
            names.add("Living Room TV");
        }
        StandInTv standIn = new StandInTv(names.toArray(new String[0])).start(port);
        for (String app : apps) {
            for (Tv tv : standIn.tvs) {
                tv.app(app.substring(0, app.indexOf('=')), app.substring(app.indexOf('=') + 1), "");
            }
        }
        System.out.println("Stand-in TV: SSDP on " + standIn.discoveryTarget() + " (app setting -D"
                + "tv.discovery.target=" + standIn.discoveryTarget() + ")");
        for (Tv tv : standIn.tvs) {
            System.out.println("  " + tv.name + ": description " + tv.descriptionUrl() + ", API " + tv.apiUrl());
        }
        int shown = 0;
        while (true) {
            Thread.sleep(500);
            List<Request> all = new ArrayList<>(standIn.requests);
            for (; shown < all.size(); shown++) {
                System.out.println("got: " + all.get(shown));
            }
        }
    }
}
