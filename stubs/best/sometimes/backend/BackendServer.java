// Stand-in for the app's REST server: answers every call of best.sometimes.data.net.*Api on loopback.
package best.sometimes.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * HTTP side of the stand-in: routes, request parsing (query, JSON, form, multipart), generated
 * PNGs, uploaded files and the few HTML pages the app opens. The work itself is in Backend.
 */
public class BackendServer {

    static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
    }

    private static BackendServer current;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    final Backend backend;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        backend = new Backend(baseUrl);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-worker");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        routes();
    }

    /** Starts a fresh server (seed state) on 127.0.0.1:port, 0 for any free port; a running one is stopped first. */
    public static synchronized BackendServer start(int port) {
        if (current != null) {
            current.stop();
        }
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            current = server;
            log("listening on " + server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend cannot start on port " + port, e);
        }
    }

    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            pool.shutdownNow();
            if (current == this) {
                current = null;
            }
        }
    }

    public static synchronized BackendServer current() {
        return current;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last verification code the running server made for the phone (SMS, voice or callback), or null. */
    public static String lastCode(String phone) {
        BackendServer server = current();
        return server == null ? null : server.backend.lastCode(phone);
    }

    /** Test only: marks an order paid, as the payment provider's notice would. */
    public static void markPaidForTest(int orderId) {
        current().backend.markPaid(orderId);
    }

    /** Runs the server alone on the port of the setting sometimes.baseUrl (default http://127.0.0.1:18080). */
    public static void main(String[] args) throws Exception {
        URI uri = URI.create(System.getProperty("sometimes.baseUrl", "http://127.0.0.1:18080"));
        if (!InetAddress.getByName(uri.getHost()).isLoopbackAddress()) {
            throw new IllegalArgumentException("sometimes.baseUrl must be a loopback address: " + uri);
        }
        start(uri.getPort() == -1 ? 80 : uri.getPort());
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- routes ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+\\}", "([^/]+)")), handler));
    }

    private void routes() {
        Backend b = backend;
        // system and accounts
        on("GET", "/api/system/code", r -> b.sendCode(r, "短信验证码"));
        on("GET", "/api/system/code/voice", r -> b.sendCode(r, "语音验证码"));
        on("POST", "/api/common/help", b::callCustomerService);
        on("GET", "/api/system/rules/beans", r -> b.beanRules());
        on("GET", "/api/advertisings", r -> b.ads());
        on("GET", "/api/users/avatars", r -> b.systemAvatars());
        on("GET", "/api/system/configs", r -> b.configs());
        on("POST", "/api/users", b::register);
        on("POST", "/api/users/session", b::login);
        on("POST", "/api/users/password/reset", b::resetPassword);
        on("GET", "/api/users/{userId}/profile", b::profile);
        on("PUT", "/api/users/{userId}/profile", b::updateProfile);
        on("POST", "/api/users/avatar", b::uploadAvatar);
        // content
        on("GET", "/api/index", b::index);
        on("GET", "/api/discoverys", b::discoveries);
        on("GET", "/api/discoverys/{id}", b::discovery);
        on("GET", "/api/restaurants", b::restaurants);
        on("GET", "/api/restaurants/{id}", b::restaurant);
        on("GET", "/api/articles/indexArticles", b::setMeals);
        on("GET", "/api/articles/{id}", b::setMeal);
        on("GET", "/api/themes", b::themes);
        on("GET", "/api/themes/{id}", b::theme);
        on("GET", "/api/columns", b::columns);
        on("GET", "/api/columns/editors", r -> b.editors());
        on("GET", "/api/columns/base/{id}", b::column);
        on("GET", "/api/comments", b::comments);
        on("POST", "/api/comments", b::postComment);
        on("POST", "/api/praises", b::like);
        on("DELETE", "/api/praises/{id}", b::unlike);
        on("GET", "/api/notes/myNotes", b::myNotes);
        on("GET", "/api/notes/{id}", b::note);
        on("POST", "/api/notes", b::postNote);
        // orders and payment
        on("GET", "/api/users/{userId}/orders", b::myOrders);
        on("GET", "/api/orders/{id}", b::order);
        on("PUT", "/api/orders/{id}", b::changeDiningTime);
        on("DELETE", "/api/orders/{id}", b::cancelOrder);
        on("POST", "/api/orders/appraise", b::rate);
        on("POST", "/api/orders/{id}/refund", b::refund);
        on("POST", "/api/creatOrders", b::book);
        on("GET", "/api/coupons", b::myCoupons);
        on("GET", "/api/coupons/available", b::availableCoupons);
        on("POST", "/api/alipay/wappay", b::wapPayUrl);
        on("POST", "/api/ping/charges", b::pingppCharge);
        // files and pages
        on("GET", "/img/{name}", r -> new Raw(200, "image/png", image(r.var(0))));
        on("GET", "/upload/{name}", b::upload);
        on("GET", "/page/{name}", b::page);
        on("GET", "/pay/alipay/wap", b::wapCashier);
        // Every asynchronous payment notice gets the plain body fail and the request is ignored,
        // so this route never records a payment; Alipay counts any reply other than success as not
        // received and sends the notice again.
        on("POST", "/pay/alipay/notify", r -> new Raw(200, "text/plain", "fail".getBytes(StandardCharsets.UTF_8)));
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        try {
            Req r = new Req(ex);
            Object result = null;
            boolean found = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(r.path);
                if (m.matches() && route.method.equals(r.method)) {
                    r.vars = new String[m.groupCount()];
                    for (int i = 0; i < r.vars.length; i++) {
                        r.vars[i] = URLDecoder.decode(m.group(i + 1), "UTF-8");
                    }
                    synchronized (backend) {
                        result = route.handler.handle(r);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                status = 404;
                result = Backend.fail(404, "接口不存在：" + r.method + " " + r.path);
            }
            if (result instanceof Raw) {
                status = ((Raw) result).status;
                type = ((Raw) result).type;
                out = ((Raw) result).bytes;
            } else {
                out = MAPPER.writeValueAsBytes(result);
            }
        } catch (Unauthorized u) {
            status = 401;
            out = MAPPER.writeValueAsBytes(Backend.fail(401, "请先登录"));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = MAPPER.writeValueAsBytes(Backend.fail(500, "服务器错误：" + e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A non-JSON answer. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Thrown by a call that needs a user when USER_ID/TOKEN do not match a session: answered with HTTP 401. */
    static final class Unauthorized extends RuntimeException {
    }

    // ---- requests ----

    /** One request: path (repeated slashes merged), query, headers and the body as JSON, form or multipart. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final HttpExchange ex;
        final byte[] body;
        String[] vars = new String[0];
        private Map<String, Object> json;
        private Map<String, List<Part>> parts;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            query = parseForm(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
        }

        String var(int i) {
            return vars[i];
        }

        int intVar(int i) {
            return Integer.parseInt(vars[i]);
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        int qi(String name, int def) {
            String v = q(name);
            return v == null ? def : Integer.parseInt(v);
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        String contentType() {
            String t = ex.getRequestHeaders().getFirst("Content-Type");
            return t == null ? "" : t.toLowerCase();
        }

        /** The body as a JSON object (or a url-encoded form), empty when there is none. */
        @SuppressWarnings("unchecked")
        Map<String, Object> json() throws IOException {
            if (json == null) {
                if (contentType().contains("x-www-form-urlencoded")) {
                    json = new LinkedHashMap<String, Object>(parseForm(new String(body, StandardCharsets.UTF_8)));
                } else if (body.length > 0 && !contentType().startsWith("multipart/")) {
                    json = MAPPER.readValue(body, LinkedHashMap.class);
                } else {
                    json = new LinkedHashMap<>();
                }
            }
            return json;
        }

        /** The multipart parts by name. */
        Map<String, List<Part>> parts() {
            if (parts == null) {
                parts = new LinkedHashMap<>();
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ex.getRequestHeaders().getFirst("Content-Type") == null ? "" : ex.getRequestHeaders().getFirst("Content-Type"));
                if (m.find()) {
                    for (Part part : parseMultipart(body, m.group(1))) {
                        parts.computeIfAbsent(part.name, k -> new ArrayList<>()).add(part);
                    }
                }
            }
            return parts;
        }

        /** A multipart text field, decoded as UTF-8. */
        String field(String name) {
            List<Part> list = parts().get(name);
            return list == null ? null : new String(list.get(0).bytes, StandardCharsets.UTF_8);
        }

        List<Part> files(String name) {
            List<Part> list = parts().get(name);
            return list == null ? new ArrayList<Part>() : list;
        }
    }

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] bytes;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> list = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            Part part = new Part();
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            part.bytes = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (part.name != null) {
                list.add(part);
            }
            pos = next;
        }
        return list;
    }

    private static String attribute(String line, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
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

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- images ----

    /** A plain PNG for /img/NAME.png; a name ending in _WxH gives that size (else 64x64), its colour comes from the name. */
    private byte[] image(String name) throws IOException {
        synchronized (images) {
            byte[] png = images.get(name);
            if (png == null) {
                int w = 64;
                int h = 64;
                Matcher m = Pattern.compile("_(\\d+)x(\\d+)").matcher(name);
                if (m.find()) {
                    w = Math.min(Integer.parseInt(m.group(1)), 1600);
                    h = Math.min(Integer.parseInt(m.group(2)), 1600);
                }
                int hash = name.replaceAll("_\\d+x\\d+", "").hashCode();
                png = png(w, h, 0x60 + (hash & 0x7f), 0x60 + ((hash >> 8) & 0x7f), 0x60 + ((hash >> 16) & 0x7f));
                images.put(name, png);
            }
            return png;
        }
    }

    static byte[] png(int w, int h, int red, int green, int blue) throws IOException {
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0; y < h; y++) {
            int row = y * (w * 3 + 1);
            for (int x = 0; x < w; x++) {
                // a lighter band across the middle, so a picture is not a flat square
                boolean band = y > h / 3 && y < h * 2 / 3;
                raw[row + 1 + x * 3] = (byte) (band ? red + 0x20 : red);
                raw[row + 2 + x * 3] = (byte) (band ? green + 0x20 : green);
                raw[row + 3 + x * 3] = (byte) (band ? blue + 0x20 : blue);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, w);
        writeInt(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
