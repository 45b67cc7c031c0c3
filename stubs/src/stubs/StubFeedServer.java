// Stub feed server: a stand-in, on this machine, for the two outside hosts the app reads from, the deadlines
// feed host (deadlines.meta.json, deadlines.min.json.gz, deadlines.min.json) and the app-update manifest host
// (app-update.json). It serves the files of one folder over HTTP on 127.0.0.1, GET only:
//   - each file carries a strong ETag made from its content; If-None-Match with that tag gives 304, no body;
//   - a file whose name ends in ".gz" is sent as it is, with "Content-Encoding: gzip", so that OkHttp
//     decompresses it transparently;
//   - a missing file gives 404 (the app then falls back from the .gz snapshot to the plain one).
// Command line:  java stubs/src/stubs/StubFeedServer.java <folder> [port]    (port 0 or none: any free port)
// Tests:         StubFeedServer server = StubFeedServer.start(folder, 0); server.baseUrl(); server.stop();
//                server.notModified counts the requests answered 304.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubFeedServer {
    private final HttpServer server;
    private final Path root;
    public final AtomicInteger notModified = new AtomicInteger();

    private StubFeedServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: java stubs/src/stubs/StubFeedServer.java <folder> [port]");
            System.exit(2);
        }
        StubFeedServer server = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + server.root + " on " + server.baseUrl());
    }

    /** Serves the files of folder on 127.0.0.1:port (0: any free port) until stop(). */
    public static StubFeedServer start(Path folder, int port) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        if (!Files.isDirectory(root)) throw new IOException("Not a folder: " + root);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubFeedServer server = new StubFeedServer(http, root);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the folder's root; a file's URL is baseUrl() + its name. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Allow", "GET");
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            String etag = "\"" + sha256(body) + "\"";
            String name = file.getFileName().toString();
            exchange.getResponseHeaders().set("ETag", etag);
            if (matches(exchange.getRequestHeaders().getFirst("If-None-Match"), etag)) {
                notModified.incrementAndGet();
                exchange.sendResponseHeaders(304, -1);
                return;
            }
            if (name.endsWith(".gz")) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                name = name.substring(0, name.length() - 3);
            }
            exchange.getResponseHeaders().set("Content-Type",
                    name.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** If-None-Match holds "*" or a comma-separated list of tags, compared weakly (a W/ prefix is ignored). */
    private static boolean matches(String ifNoneMatch, String etag) {
        if (ifNoneMatch == null) return false;
        for (String tag : ifNoneMatch.split(",")) {
            tag = tag.trim();
            if (tag.startsWith("W/")) tag = tag.substring(2);
            if (tag.equals("*") || tag.equals(etag)) return true;
        }
        return false;
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
