package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server, which can't be had: a JDK-only HTTP server on localhost at the
 * port that BaseUrl and BaseURL in res/values/strings.xml name. Every POST to /api/NAME is a form
 * handled by the endpoint registered under NAME; the answers are computed from a store loaded
 * from data.txt beside this file, and actions change that store.
 *
 * Alone: javac -d target/stubserver stubs/stubserver/*.java && java -cp target/stubserver stubserver.StubServer
 */
public class StubServer {
    public static final int PORT = 8089;
    static final String DATA = "stubs/stubserver/data.txt";

    /** One endpoint: the posted form in, the JSON reply out. */
    public interface Endpoint {
        Object handle(Map<String, String> params) throws Exception;
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** table name to its rows; each row maps field names to values. */
    final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        Start.register(this);
        Retailers.register(this);
        RetailerManagement.register(this);
        Complaints.register(this);
        Wallet.register(this);
        Passbook.register(this);
        DistributorLists.register(this);
        Reports.register(this);
    }

    public static void main(String[] args) throws IOException {
        new StubServer().start(PORT);
        System.out.println("Stand-in server on http://localhost:" + PORT + "/api/");
    }

    public synchronized void start(int port) throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops every change and reloads the data file. */
    public synchronized void load() throws IOException {
        tables.clear();
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            int space = line.indexOf(' ');
            Map<String, String> row = new LinkedHashMap<>();
            for (String field : line.substring(space + 1).split("\\|")) {
                int eq = field.indexOf('=');
                row.put(field.substring(0, eq).trim(), field.substring(eq + 1).trim());
            }
            rows(line.substring(0, space)).add(row);
        }
    }

    void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Endpoint endpoint = endpoints.get(name);
        int code = 200;
        String reply;
        if (endpoint == null) {
            code = 404;
            reply = json(obj("Status_code", "0", "Description", "Unknown endpoint " + name));
        } else {
            try {
                synchronized (this) {
                    reply = json(endpoint.handle(form(body)));
                }
            } catch (Exception e) {
                code = 500;
                reply = json(obj("Status_code", "0", "Description", String.valueOf(e)));
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    // ---- the store ----

    List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    /** A new row from field, value pairs. */
    static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) row.put(pairs[i], pairs[i + 1]);
        return row;
    }

    /** The sum of two stored amounts, as stored. */
    static String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).stripTrailingZeros().toPlainString();
    }

    /** The first row of table whose field equals value, or null. */
    Map<String, String> find(String table, String field, String value) {
        for (Map<String, String> row : rows(table)) {
            if (row.get(field) != null && row.get(field).equals(value)) return row;
        }
        return null;
    }

    /** The signed-in account: UserID with the Hash its last sign-in got, or null. */
    Map<String, String> account(Map<String, String> params) {
        Map<String, String> account = find("account", "username", params.get("UserID"));
        if (account == null || account.get("Hash") == null || !account.get("Hash").equals(params.get("Hash"))) return null;
        return account;
    }

    /** Whether a stored yyyy-MM-dd date lies between from and to, both included; each end is dd/MM/yyyy or yyyy-MM-dd. */
    static boolean inRange(String date, String from, String to) {
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            return !day.before(parse(from)) && !day.after(parse(to));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    private static Date parse(String date) throws ParseException {
        return new SimpleDateFormat(date.contains("/") ? "dd/MM/yyyy" : "yyyy-MM-dd").parse(date.trim());
    }

    /** A stored yyyy-MM-dd date in another pattern. */
    static String format(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- JSON ----

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    static String json(Object value) {
        if (value == null) return "null";
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof Collection) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (Collection<?>) value) {
                if (sb.length() > 1) sb.append(',');
                sb.append(json(item));
            }
            return sb.append(']').toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
