/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on this machine's loopback, at the port of the app's base-URL setting
 * (string resource server_base_url). Each API path is answered from the JSON file of the same name
 * under stubs/server/data/ (P@name=value.json answers a request with that parameter, e.g. a further page);
 * the account paths keep accounts in memory (Accounts) so that their answers
 * follow the requests; report, track and statistics posts get {"rt":1}. Every request is kept, so that
 * a test can see what the app sent. Used by the tests and the start only.
 * Runs on its own too: mvn -q test-compile, then java -cp target/test-classes com.quasalia.stub.StubServer [port]
 */
package com.quasalia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** One request as the server saw it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String authorization;

        Request(String method, String path, Map<String, String> params, String authorization) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.authorization = authorization;
        }
    }

    private static StubServer running;

    private final HttpServer server;
    private final File dataDir;
    public final Accounts accounts = new Accounts();
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** Answers a test sets for a path (no query), taking the place of its data file until removed. */
    public final Map<String, String> answers = new java.util.concurrent.ConcurrentHashMap<>();
    /** Paths a test makes fail: answered with status 500 until removed. */
    public final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        accounts.imageBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";
        server.start();
    }

    /**
     * Starts the server on the given base URL's port; later calls return it. Robolectric may load this
     * class again in another sandbox: the server that an earlier copy left on the port, kept among the
     * system properties, is stopped first; when another sandbox's copy has taken the port over, this
     * copy starts its server again.
     */
    public static synchronized StubServer start(String baseUrl) throws IOException {
        if (running == null || System.getProperties().get(StubServer.class.getName()) != running.server) {
            Object earlier = System.getProperties().get(StubServer.class.getName());
            if (earlier instanceof HttpServer) {
                ((HttpServer) earlier).stop(0);
            }
            running = new StubServer(java.net.URI.create(baseUrl).getPort(), dataDir());
            System.getProperties().put(StubServer.class.getName(), running.server);
        }
        return running;
    }

    static File dataDir() {
        String dir = System.getProperty("quasalia.server.data");
        return new File(dir != null ? dir : "stubs/server/data");
    }

    /** The requests made to a path, oldest first. */
    public List<Request> requestsTo(String path) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request request : requests) {
                if (request.path.equals(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        byte[] content = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        params.putAll(type != null && type.startsWith("multipart/") ? parts(content)
                : parse(new String(content, StandardCharsets.UTF_8)));
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Request request = new Request(exchange.getRequestMethod(), path, params, auth);
        requests.add(request);
        File image = new File(dataDir, path);
        if (path.startsWith("img/") && image.isFile()) {
            byte[] data = Files.readAllBytes(image.toPath());
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
            return;
        }
        String body = answers.containsKey(path) ? answers.get(path) : accounts.answer(request);
        if (body == null) {
            File file = dataFile(path, params);
            if (file.isFile()) {
                body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else if (Accounts.isReport(path)) {
                body = "{\"rt\":1}";
            }
        }
        byte[] bytes = (body == null ? "{\"rt\":0,\"msg\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(failing.contains(path) ? 500 : body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The data file for a path: P@name=value.json for the first request parameter that has one
     * (e.g. a further page: list@pageindex=2.json), else P.json.
     */
    private File dataFile(String path, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            File file = new File(dataDir, path + "@" + param.getKey() + "=" + param.getValue() + ".json");
            if (file.isFile()) {
                return file;
            }
        }
        return new File(dataDir, path + ".json");
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    /** The parts of a multipart body: name -> its text, or its file name for a file part. */
    private static Map<String, String> parts(byte[] content) {
        Map<String, String> params = new LinkedHashMap<>();
        Matcher m = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?.*?\r\n\r\n(.*?)\r\n--",
                Pattern.DOTALL).matcher(new String(content, StandardCharsets.ISO_8859_1));
        while (m.find()) {
            params.put(m.group(1), m.group(2) != null ? m.group(2)
                    : new String(m.group(3).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        start("http://127.0.0.1:" + (args.length > 0 ? args[0] : "18765") + "/");
        System.out.println("stub server on 127.0.0.1:" + (args.length > 0 ? args[0] : "18765"));
    }
}
