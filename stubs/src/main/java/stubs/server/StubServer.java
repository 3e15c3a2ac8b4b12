package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the logistics back end, which cannot be had here: a small working HTTP server on
 * 127.0.0.1 that answers the pages the app's request classes call (request/*), keeping what the app
 * posts in memory (see {@link Store}) and answering later reads from that state (see {@link Pages}).
 * Sessions are kept by the cookie SESSION that the login page sets.
 */
public final class StubServer {

    /** Pages that the app calls without a session cookie. */
    static final Set<String> COOKIE_FREE = Set.of("login.htm", "current_time.htm", "store_multiple_locations.htm");

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static final SecureRandom random = new SecureRandom();
    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1 with fresh seed data; port 0 takes a free one. Returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return port();
        }
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        store = Store.load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", StubServer::handle);
        server.start();
        return port();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            store = null;
        }
    }

    /** The bound port, or -1 when the server is not running. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println("Stub server listening on http://127.0.0.1:" + start(port) + "/");
    }

    /** One parsed call: the page, the body as JSON or form fields or multipart parts, and the session. */
    static final class Req {
        String method;
        String page;
        JsonObject json = new JsonObject();
        JsonElement body;
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, Part> parts = new HashMap<>();
        Store.Session session;

        /** A value from the JSON body or, failing that, from the form fields; null when absent. */
        String str(String key) {
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return form.get(key);
        }

        long num(String key, long def) {
            String s = str(key);
            if (s == null || s.isBlank()) {
                return def;
            }
            try {
                return new java.math.BigDecimal(s.trim()).longValue();
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int integer(String key, int def) {
            return (int) num(key, def);
        }

        boolean bool(String key) {
            return "true".equalsIgnoreCase(str(key));
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** What goes back: status, content type and bytes, plus headers. */
    static final class Reply {
        int status = 200;
        String contentType;
        byte[] data;
        Map<String, String> headers = new HashMap<>();

        static Reply of(String contentType, byte[] data) {
            Reply r = new Reply();
            r.contentType = contentType;
            r.data = data;
            return r;
        }

        static Reply text(String s) {
            return of("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(JsonElement e) {
            return of("application/json; charset=utf-8", gson.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int status) {
            Reply r = text("");
            r.status = status;
            return r;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = exchange.getRequestURI().getPath();
        try {
            Req req = new Req();
            req.method = exchange.getRequestMethod();
            req.page = path.startsWith("/") ? path.substring(1) : path;
            parseBody(req, exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes());
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(req.form, query);
            }
            synchronized (store) {
                req.session = store.session(sessionToken(exchange.getRequestHeaders().getFirst("Cookie")));
                if (!Pages.exists(req.page)) {
                    reply = Reply.status(404);
                } else if (req.session == null && !COOKIE_FREE.contains(req.page)) {
                    reply = Reply.status(401);
                } else {
                    reply = Pages.handle(store, req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500);
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(reply.status, reply.data.length == 0 ? -1 : reply.data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.data);
        }
    }

    /** The value of the first name=value pair when it is SESSION; the app sends back the raw Set-Cookie value. */
    static String sessionToken(String cookie) {
        if (cookie == null) {
            return null;
        }
        String first = cookie.split(";")[0].trim();
        return first.startsWith("SESSION=") ? first.substring("SESSION=".length()) : null;
    }

    static String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static void parseBody(Req req, String contentType, byte[] data) {
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (data.length == 0) {
            return;
        }
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(req, contentType, data);
            return;
        }
        String text = new String(data, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(req.form, text);
            return;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            req.body = JsonParser.parseString(trimmed);
            if (req.body.isJsonObject()) {
                req.json = req.body.getAsJsonObject();
            }
        }
    }

    static void parseForm(Map<String, String> form, String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(Req req, String contentType, byte[] data) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(data, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring("content-type:".length()).trim();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(data, headerEnd + 4, Math.max(0, next - 2 - (headerEnd + 4)));
            part.data = out.toByteArray();
            if (name != null) {
                req.parts.put(name, part);
                if (part.fileName == null) {
                    req.form.put(name, part.text());
                }
            }
            pos = next;
        }
    }

    private static String attribute(String header, String name) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
