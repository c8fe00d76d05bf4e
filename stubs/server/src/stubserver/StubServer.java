/*
 * Replacement for the app's backend: the land API and file API, the update check, the web pages the app opens,
 * and the BeiDou terminal's HTTP API (under /bds). It is not the maker's server; it answers every route the app
 * calls, in the shape the app's own parsing code reads, from data held in memory and seeded from seed.json.
 *
 * Alone:      mvn -B -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.args=8080
 * In-process: String base = StubServer.start();  System.setProperty("app.server", base);
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves the app's HTTP routes from one loopback HttpServer, started at most once per JVM by
 * start. Route classes register handlers by path without the leading slash. A path under files/
 * with no exact match goes to the files/ handler, and any other unknown path gets 404. Handlers
 * run one at a time under the store's lock. A thrown exception becomes 500, and text bodies get
 * {base} replaced with the URL built from the Host header.
 */
public class StubServer {

    /** A route: one request in, one reply out. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** What a route sends back. Text bodies get "{base}" replaced by the request's base URL. */
    public static class Reply {
        final int status;
        final String type;
        final String text;
        final byte[] bytes;

        Reply(int status, String type, String text, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.text = text;
            this.bytes = bytes;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json;charset=utf-8", json, null);
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain;charset=utf-8", text, null);
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html;charset=utf-8", html, null);
        }

        public static Reply bytes(String type, byte[] bytes) {
            return new Reply(200, type, null, bytes);
        }

        public static Reply status(int status) {
            return new Reply(status, "text/plain", "", null);
        }
    }

    private static StubServer running;

    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        store = Store.load();
        LandRoutes.register(this);
        BdsRoutes.register(this);
        OceanRoutes.register(this);
        ChatRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Adds a route; the path has no leading slash, e.g. "user/login" or "bds/beidouinfo/getAddress". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts the server once per JVM on a free port; returns its base URL, e.g. "http://127.0.0.1:41234/". */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    static synchronized String start(int port) throws IOException {
        if (running == null) {
            running = new StubServer(port);
        }
        return "http://127.0.0.1:" + running.http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + base + " (run the app with -Dapp.server=" + base + ")");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
        try {
            Req req = new Req(exchange, base);
            Handler handler = routes.get(req.path);
            if (handler == null && req.path.startsWith("files/")) {
                handler = routes.get("files/");
            }
            if (handler == null) {
                reply = Reply.status(404);
            } else {
                synchronized (store) {
                    reply = handler.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500);
        }
        byte[] body = reply.bytes != null ? reply.bytes
                : reply.text.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
