/*
 * A small stand-in for the app's servers (calendar-data, calendar-assets, calendar-service and
 * backend), for local runs and tests. Plain JDK: com.sun.net.httpserver, bound to 127.0.0.1.
 *
 *   GET /<file>.txt                 a text file under the data folder (rasi palan, blog/, dob/); else 404
 *   GET /jsoupReadRSS?newsType=T    the items of rss/T.xml as {"items":[{title,desc,time,link}]}
 *   GET /getAstroInventory          the services of inventory.json as [{"properties":{...}}], by order
 *   GET /storePaidAstroInput?...    keeps the submitted input, answers a new order id (plain text)
 *   GET /postOrderDetail?transactionId&phoneNumber&horoscopeType&transactionStatus   records it
 *   GET /getOrderDetail?phoneNumber=P   that phone's orders, newest first; a Success order's report
 *                                   is ready when reports/<transactionId>.pdf is in the data folder
 *
 * Run:   java stubs/server/StubServer.java [port (default 8080, 0 = any free)] [dataDir (default stubs/data)]
 * Tests: StubServer s = StubServer.start(0, "stubs/data"); ... "http://127.0.0.1:" + s.port() + "/" ...; s.stop();
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StubServer {

    /** Submitted inputs of storePaidAstroInput, by the order id answered for them (name/value pairs, in order). */
    public final Map<String, List<String[]>> inputs = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Transactions of postOrderDetail, oldest first. */
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final Path dataDir;
    private final SecureRandom random = new SecureRandom();

    private StubServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port), serving from dataDir. */
    public static StubServer start(int port, String dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(http, Paths.get(dataDir).toAbsolutePath().normalize());
        http.createContext("/", stub::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port, args.length > 1 ? args[1] : "stubs/data");
        System.out.println("Stub server on http://127.0.0.1:" + stub.port() + "/ serving " + stub.dataDir);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new LinkedHashMap<>();
            List<String[]> pairs = query(ex.getRequestURI().getRawQuery());
            for (String[] p : pairs) q.putIfAbsent(p[0], p[1]);
            switch (path) {
                case "/jsoupReadRSS": rss(ex, q.get("newsType")); break;
                case "/getAstroInventory": inventory(ex); break;
                case "/storePaidAstroInput": storeInput(ex, q, pairs); break;
                case "/postOrderDetail": postOrder(ex, q); break;
                case "/getOrderDetail": getOrders(ex, q.get("phoneNumber")); break;
                default: file(ex, path);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void file(HttpExchange ex, String path) throws IOException {
        Path f = dataDir.resolve(path.substring(1)).normalize();
        if (!f.startsWith(dataDir) || !f.toString().endsWith(".txt") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "Not found: " + path);
            return;
        }
        send(ex, 200, "text/plain", new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
    }

    private void rss(HttpExchange ex, String newsType) throws Exception {
        Path f = dataDir.resolve("rss").resolve(newsType + ".xml").normalize();
        if (newsType == null || !f.startsWith(dataDir.resolve("rss")) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "No feed: " + newsType);
            return;
        }
        NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile())
                .getElementsByTagName("item");
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", text(item, "title"));
            m.put("desc", text(item, "description"));
            m.put("time", text(item, "pubDate"));
            m.put("link", text(item, "link"));
            out.add(m);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("items", out);
        send(ex, 200, "application/json", Json.write(body));
    }

    private static String text(Element item, String tag) {
        NodeList n = item.getElementsByTagName(tag);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
    }

    @SuppressWarnings("unchecked")
    private void inventory(HttpExchange ex) throws IOException {
        List<Object> services = (List<Object>) Json.parse(
                new String(Files.readAllBytes(dataDir.resolve("inventory.json")), StandardCharsets.UTF_8));
        services.sort((a, b) -> Double.compare(((Number) ((Map<String, Object>) a).get("order")).doubleValue(),
                ((Number) ((Map<String, Object>) b).get("order")).doubleValue()));
        List<Object> out = new ArrayList<>();
        for (Object s : services) {
            Map<String, Object> m = (Map<String, Object>) s;
            Map<String, Object> props = new LinkedHashMap<>();
            for (String k : new String[]{"summary", "detail", "id", "price", "order"}) props.put(k, m.get(k));
            out.add(Collections.singletonMap("properties", props));
        }
        send(ex, 200, "application/json", Json.write(out));
    }

    private void storeInput(HttpExchange ex, Map<String, String> q, List<String[]> pairs) throws IOException {
        if (isEmpty(q.get("phoneNumber")) || isEmpty(q.get("horoscopeType"))) {
            send(ex, 400, "text/plain", "phoneNumber and horoscopeType are required");
            return;
        }
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder("order_");
        for (int i = 0; i < 14; i++) id.append(abc.charAt(random.nextInt(abc.length())));
        inputs.put(id.toString(), pairs);
        send(ex, 200, "text/plain", id.toString());
    }

    private void postOrder(HttpExchange ex, Map<String, String> q) throws IOException {
        if (isEmpty(q.get("phoneNumber")) || isEmpty(q.get("transactionStatus"))) {
            send(ex, 400, "text/plain", "phoneNumber and transactionStatus are required");
            return;
        }
        Map<String, String> order = new LinkedHashMap<>();
        for (String k : new String[]{"transactionId", "phoneNumber", "horoscopeType", "transactionStatus"}) {
            order.put(k, q.getOrDefault(k, ""));
        }
        order.put("transactionDate", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
        orders.add(order);
        send(ex, 200, "text/plain", "OK");
    }

    private void getOrders(HttpExchange ex, String phone) throws IOException {
        List<Object> out = new ArrayList<>();
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Map<String, String> o = orders.get(i);
                if (!o.get("phoneNumber").equals(phone)) continue;
                boolean ready = o.get("transactionStatus").equals("Success") && !o.get("transactionId").isEmpty()
                        && Files.isRegularFile(dataDir.resolve("reports").resolve(o.get("transactionId") + ".pdf"));
                Map<String, Object> props = new LinkedHashMap<>();
                props.put("isReportReady", String.valueOf(ready));
                props.put("phoneNumber", o.get("phoneNumber"));
                props.put("transactionStatus", o.get("transactionStatus"));
                props.put("horoscopeType", o.get("horoscopeType"));
                props.put("link", ready ? o.get("transactionId") : "");
                props.put("transactionDate", o.get("transactionDate"));
                props.put("transactionId", o.get("transactionId"));
                out.add(Collections.singletonMap("properties", props));
            }
        }
        send(ex, 200, "application/json", Json.write(out));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<String[]> query(String raw) {
        List<String[]> pairs = new ArrayList<>();
        if (raw == null || raw.isEmpty()) return pairs;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            pairs.add(new String[]{URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8)});
        }
        return pairs;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Just enough JSON for the data files and the answers. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            Json j = new Json(s);
            Object v = j.value();
            j.ws();
            if (j.i != s.length()) throw new IllegalArgumentException("Trailing JSON at " + j.i);
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect(']');
                    return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            if (num.isEmpty()) throw new IllegalArgumentException("Bad JSON at " + start);
            return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
        }

        private void expect(char c) {
            if (s.charAt(i) != c) throw new IllegalArgumentException("Expected " + c + " at " + i);
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
            i++;
            return b.toString();
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) b.append(',');
                    first = false;
                    write(o, b);
                }
                b.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else {
                b.append('"');
                for (char c : v.toString().toCharArray()) {
                    switch (c) {
                        case '"': b.append("\\\""); break;
                        case '\\': b.append("\\\\"); break;
                        case '\n': b.append("\\n"); break;
                        case '\r': b.append("\\r"); break;
                        case '\t': b.append("\\t"); break;
                        default:
                            if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                            else b.append(c);
                    }
                }
                b.append('"');
            }
        }
    }
}
