package standin.web;

import com.belberio.android.sdk.util.Endpoints;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the outside web APIs that the app calls (their servers cannot be reached here). One local
 * HTTP server on 127.0.0.1; {@link com.belberio.android.sdk.util.Endpoints} sends each outside address to
 * it with the original host as the first path segment, and the service registered for that host answers
 * from its small catalogue in stubs/standin/web/data, doing the real work (filtering, paging, lookups).
 */
public final class WebStandIn {

    /** One outside host's API. path is what follows the host, query the decoded query parameters. */
    public interface Service {
        void handle(Request request) throws IOException;
    }

    private static final Map<String, Service> SERVICES = new LinkedHashMap<>();
    private static HttpServer server;
    private static int port;
    /** The setting as it was before the first start, put back by stop. */
    private static String before;

    private WebStandIn() {
    }

    /** Each service registers here under the host that the code names. */
    static {
        register("api.deezer.com", new DeezerService());
        register("connect.deezer.com", new DeezerService());
        register("cdns-preview.deezer.com", new DeezerService());
        register("api.mixer.example", new DeezerService());
        register("api.soundcloud.com", new SoundCloudService());
        register("soundcloud.com", new SoundCloudService());
        register("api-v2.soundcloud.com", new SoundCloudService());
        register("explore.mixapp.example", new SoundCloudService());
        register("api.vimeo.com", new VimeoService());
        register("player.vimeo.com", new VimeoService());
        register("api.mixapp.example", new AvailabilityService());
        register("api.parse.com", new ParseService());
        register("api.example", new UpdateService());
        register("mailing.example", new MailingService());
        register("mix.mixapp.example", new MixCloudService());
        register("api.dropbox.com", new DropboxService());
        register("api-content.dropbox.com", new DropboxService());
        register("musicbrainz.org", new MusicBrainzService());
        register("coverartarchive.org", new CoverArtService());
    }

    public static void register(String host, Service service) {
        SERVICES.put(host, service);
    }

    /** Starts the server on a free port of 127.0.0.1 and points {@link Endpoints} at it; returns the base. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            if (before == null) {
                before = System.getProperty(Endpoints.PROPERTY, "");
            }
            try {
                // the same port as the last run: sources made then keep the address they were given
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
            port = server.getAddress().getPort();
            server.createContext("/", WebStandIn::dispatch);
            // Answers go out on threads of their own: a client may leave one unread for a while
            // (the Vimeo downloader checks the file's status on one connection and reads it on another).
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "web-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(Endpoints.PROPERTY, base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (before != null) {
            System.setProperty(Endpoints.PROPERTY, before);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String raw = exchange.getRequestURI().getRawPath().substring(1);
            int slash = raw.indexOf('/');
            String host = slash < 0 ? raw : raw.substring(0, slash);
            Service service = SERVICES.get(host);
            Request request = new Request(exchange, slash < 0 ? "/" : raw.substring(slash));
            // The services answer one request at a time, as they did on the server's own thread;
            // the answer is written after, so one left unread holds up no other request.
            synchronized (SERVICES) {
                if (service == null) {
                    request.send(404, "text/plain", ("no stand-in for " + host).getBytes(StandardCharsets.UTF_8));
                } else {
                    service.handle(request);
                }
            }
            request.write();
        } catch (RuntimeException e) {
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    /** The catalogue file of a service, from stubs/standin/web/data. */
    public static String data(String name) throws IOException {
        File file = new File(System.getProperty("standin.data", "stubs/standin/web/data"), name);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static final class Request {
        public final HttpExchange exchange;
        public final String path;
        public final Map<String, String> query;
        private int status;
        private byte[] answer;

        Request(HttpExchange exchange, String path) {
            this.exchange = exchange;
            this.path = path;
            this.query = parse(exchange.getRequestURI().getRawQuery());
        }

        public String method() {
            return exchange.getRequestMethod();
        }

        public String param(String name, String fallback) {
            String value = query.get(name);
            return value == null ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            String value = query.get(name);
            return value == null ? fallback : Integer.parseInt(value);
        }

        public byte[] body() throws IOException {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        /** Form fields of a url-encoded body. */
        public Map<String, String> form() throws IOException {
            return parse(new String(body(), StandardCharsets.UTF_8));
        }

        public void json(int status, String json) throws IOException {
            send(status, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }

        /** The answer, written once the service has handled the request. */
        public void send(int status, String type, byte[] body) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            this.status = status;
            this.answer = body;
        }

        void write() throws IOException {
            if (answer != null) {
                exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
            }
        }

        private static Map<String, String> parse(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return map;
        }
    }
}
