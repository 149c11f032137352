package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Stand-in for the shop back end the app talks to (its nine API hosts and the push socket), for
 * tests and manual runs. HTTP on a loopback port, routed by path only (the host is ignored); every
 * API reply is HTTP 200 with the envelope {"code","msg","data"} (server-spec.md §0): "200" success,
 * "0" success of /api/upload/file, "2001" missing/unknown token on token paths, "2034" shop not
 * audited on business paths, "5001" purchase/exchange status changed meanwhile, "4xxx" refusals
 * whose msg the app shows. The push socket (PushServer) runs on its own port at /sw?shop_id=N.
 * <p>
 * Run alone: {@code mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer
 * -Dexec.args="8089 8090"} (defaults 8089 and 8090; seed from stubs/server/seed.json or the system
 * property stubserver.seed). SMS codes are printed to stdout ("SMS code for 138...: 123456").
 * <p>
 * Java API for tests:
 * <pre>
 * StubServer s = StubServer.start(0, 0);     // 0 = any free port
 * System.setProperty("shops.server", s.httpBase());   // http://127.0.0.1:port
 * System.setProperty("shops.push", s.pushBase());     // ws://127.0.0.1:port
 * s.lastSmsCode("13800000001");              // after the app asked for a code
 * s.state()                                  // State: s.state().shop("1"), .order(id), .list("orders"), .pushes ...
 * s.placeOrder("1") / s.placeOrder("1", order)  // a customer's order (pushes type 1 status 1)
 * s.cancelOrder(id), s.requestRefund(id), s.advanceDelivery(id)   // customer / courier steps
 * s.reviewPurchase(id, ok), s.shipPurchase(id), s.autoReceivePurchase(id)     // head office steps
 * s.reviewExchange(id, ok), s.receiveExchange(id), s.shipExchange(id), s.autoReceiveExchange(id)
 * s.bindWechat(shopId)                       // the owner scanned the WeChat binding code
 * s.pushConnections(shopId)                  // open push sockets of a shop
 * s.stop();
 * </pre>
 * The same steps answer over HTTP for manual runs: POST (or GET with a query) /stub/placeOrder
 * {"shop_id":"1",...}, /stub/cancelOrder {"order_id"}, /stub/requestRefund, /stub/advanceDelivery,
 * /stub/reviewPurchase {"id","ok":"1"|"0","reason"}, /stub/shipPurchase {"id"},
 * /stub/autoReceivePurchase, /stub/reviewExchange, /stub/receiveExchange, /stub/shipExchange,
 * /stub/autoReceiveExchange, /stub/bindWechat {"shop_id"}, /stub/sms {"mobile"} (last code),
 * /stub/state (the whole state tree).
 * <p>
 * GET pages: /files/name (uploads, generated files), /pages/agreement.html, /pages/privacy.html,
 * /api/article/1, /api/article/2, /user_h5/ (the mall page), /pages/printer-auth?plat_id=N.
 */
public class StubServer {
    static final int TOKEN = 1;
    /** Token plus an audited shop (2034 otherwise). */
    static final int AUDIT = 3;

    private final Map<String, Object[]> routes = new HashMap<>();
    private final Map<String, Req.Api> steps = new HashMap<>();
    private final AtomicInteger fileSeq = new AtomicInteger();
    private HttpServer http;
    private PushServer push;
    private ExecutorService pool;
    private State state;
    private String httpBase;
    private String pushBase;

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        int pushPort = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
        StubServer s = start(httpPort, pushPort);
        System.out.println("[stub] stand-in server at " + s.httpBase() + ", push socket at " + s.pushBase()
                + "/sw?shop_id=<id>; files in " + s.state().fileDir);
        Thread.currentThread().join();
    }

    public static StubServer start(int httpPort, int pushPort) throws Exception {
        String seed = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        return start(httpPort, pushPort, new File(seed));
    }

    public static StubServer start(int httpPort, int pushPort, File seed) throws Exception {
        StubServer s = new StubServer();
        InetAddress lo = InetAddress.getLoopbackAddress();
        s.http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        s.push = new PushServer(new InetSocketAddress(lo, pushPort));
        s.push.startAndWait();
        s.httpBase = "http://" + lo.getHostAddress() + ":" + s.http.getAddress().getPort();
        s.pushBase = "ws://" + lo.getHostAddress() + ":" + s.push.getPort();
        s.state = new State(seed, Files.createTempDirectory("stubserver-files").toFile(), s.httpBase);
        s.makeFiles();
        SessionApi.register(s);
        ShopApi.register(s);
        OrderApi.register(s);
        PrintApi.register(s);
        MoneyApi.register(s);
        PurchaseApi.register(s);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            push.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String httpBase() {
        return httpBase;
    }

    public String pushBase() {
        return pushBase;
    }

    public State state() {
        return state;
    }

    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    public List<JSONObject> pushes() {
        synchronized (state) {
            return new java.util.ArrayList<>(state.pushes);
        }
    }

    public int pushConnections(String shopId) {
        return push.connections(shopId);
    }

    // ---- server steps (customers, couriers, head office) ----

    public JSONObject placeOrder(String shopId) {
        return placeOrder(shopId, new JSONObject());
    }

    /** order: optional deliver_name, deliver_mobile, deliver_addr, distance (km), notes, products [{product_id, num}]. */
    public JSONObject placeOrder(String shopId, JSONObject order) {
        synchronized (state) {
            return OrderApi.placeOrder(this, shopId, order);
        }
    }

    public JSONObject cancelOrder(String orderId) {
        synchronized (state) {
            return OrderApi.cancelOrder(this, orderId);
        }
    }

    public JSONObject requestRefund(String orderId) {
        synchronized (state) {
            return OrderApi.requestRefund(this, orderId, "商品不想要了");
        }
    }

    public JSONObject advanceDelivery(String orderId) {
        synchronized (state) {
            return OrderApi.advanceDelivery(this, orderId);
        }
    }

    public JSONObject reviewPurchase(String id, boolean ok) {
        return reviewPurchase(id, ok, ok ? "" : "商品数量有误，请修改后重新提交");
    }

    public JSONObject reviewPurchase(String id, boolean ok, String reason) {
        synchronized (state) {
            return PurchaseApi.reviewPurchase(this, id, ok, reason);
        }
    }

    public JSONObject shipPurchase(String id) {
        synchronized (state) {
            return PurchaseApi.shipPurchase(this, id);
        }
    }

    public JSONObject autoReceivePurchase(String id) {
        synchronized (state) {
            return PurchaseApi.autoReceivePurchase(this, id);
        }
    }

    public JSONObject reviewExchange(String id, boolean ok) {
        return reviewExchange(id, ok, ok ? "" : "凭证不清晰，请重新上传");
    }

    public JSONObject reviewExchange(String id, boolean ok, String reason) {
        synchronized (state) {
            return PurchaseApi.reviewExchange(this, id, ok, reason);
        }
    }

    public JSONObject receiveExchange(String id) {
        synchronized (state) {
            return PurchaseApi.receiveExchange(this, id);
        }
    }

    public JSONObject shipExchange(String id) {
        synchronized (state) {
            return PurchaseApi.shipExchange(this, id);
        }
    }

    public JSONObject autoReceiveExchange(String id) {
        synchronized (state) {
            return PurchaseApi.autoReceiveExchange(this, id);
        }
    }

    public void bindWechat(String shopId) {
        synchronized (state) {
            MoneyApi.bindWechat(this, shopId);
        }
    }

    // ---- routing ----

    void route(String path, int flags, Req.Api api) {
        routes.put(path, new Object[]{flags, api});
    }

    /** A server step under /stub/name. */
    void step(String name, Req.Api api) {
        steps.put("/stub/" + name, api);
    }

    /** Records and sends a push message to the shop's sockets. */
    void push(String shopId, JSONObject message) {
        JSONObject rec = new JSONObject(true);
        rec.put("shop_id", shopId);
        rec.put("message", message);
        state.pushes.add(rec);
        int n = push.send(shopId, JSON.toJSONString(message));
        System.out.println("[stub] push to shop " + shopId + " (" + n + " socket(s)): " + message);
    }

    /** Stores the upload under the files dir and returns its URL. */
    String storeFile(Req.Upload u) throws IOException {
        String clean = u.filename == null ? "file" : u.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = fileSeq.incrementAndGet() + "_" + clean;
        Files.write(new File(state.fileDir, name).toPath(), u.bytes);
        return state.base + "/files/" + name;
    }

    private void makeFiles() throws IOException {
        Files.write(new File(state.fileDir, "placeholder.png").toPath(), png());
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Stand-in update package made by the stand-in server.".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        Files.write(new File(state.fileDir, "app-update.apk").toPath(), apk.toByteArray());
    }

    /** A plain opaque placeholder in one solid colour, served for image URLs with no stored file (seed pictures, QR codes). */
    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, 0x78909C);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (("GET".equals(method) || "HEAD".equals(method)) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Object[] route = routes.get(path);
            Req.Api step = steps.get(path);
            if (route == null && step == null) {
                if ("GET".equals(method) || "HEAD".equals(method)) {
                    Pages.serve(this, ex, path);
                } else {
                    reply(ex, method, path, new Req.Reply("404", "接口不存在: " + path, ""));
                }
                return;
            }
            Req r = new Req();
            r.path = path;
            r.srv = this;
            r.st = state;
            parse(ex, body, r);
            Object out;
            synchronized (state) {
                if (step != null) {
                    out = step.call(r);
                } else {
                    out = call(r, (Integer) route[0], (Req.Api) route[1]);
                }
            }
            reply(ex, method, path, out instanceof Req.Reply ? (Req.Reply) out : Req.ok("成功", out));
        } catch (Req.Fail f) {
            reply(ex, method, path, new Req.Reply(f.code, f.getMessage(), ""));
        } catch (Throwable t) {
            t.printStackTrace();
            reply(ex, method, path, new Req.Reply("500", "服务器错误: " + t, ""));
        }
    }

    private Object call(Req r, int flags, Req.Api api) throws Exception {
        r.session = state.tokens.get(r.token);
        if (r.session != null) {
            r.shop = state.shop(r.session.getString("shop_id"));
        }
        if ((flags & TOKEN) != 0 && (r.shop == null || "1".equals(r.shop.getString("closed")))) {
            return new Req.Reply("2001", "登录信息已失效，请重新登录", "");
        }
        if (flags == AUDIT && "0".equals(State.str(r.shop, "audit"))) {
            return new Req.Reply("2034", "店铺未认证，请先完成认证", "");
        }
        return api.call(r);
    }

    private void parse(HttpExchange ex, byte[] body, Req r) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.toLowerCase().contains("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) {
                parseMultipart(body, m.group(1), r);
            }
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.p = JSON.parseObject(text);
            } else if (text.contains("=")) {
                putForm(text, r.p);
            }
        }
        if (ex.getRequestURI().getRawQuery() != null) {
            JSONObject q = new JSONObject();
            putForm(ex.getRequestURI().getRawQuery(), q);
            for (String k : q.keySet()) {
                r.p.putIfAbsent(k, q.get(k));
            }
        }
        String token = ex.getRequestHeaders().getFirst("token");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if ((token == null || token.isEmpty()) && auth != null && auth.startsWith("Bearer ")) {
            token = auth.substring("Bearer ".length());
        }
        if (token == null || token.isEmpty()) {
            token = r.s("token");
        }
        r.token = token.trim();
    }

    private static void putForm(String text, JSONObject into) throws IOException {
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(b, delim, start);
            if (next < 0) {
                break;
            }
            int hdrEnd = indexOf(b, crlf2, start);
            if (hdrEnd >= 0 && hdrEnd < next) {
                String headers = new String(b, start, hdrEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
                String name = header(headers, "(?:^|[;\\s])name=\"([^\"]*)\"");
                String filename = header(headers, "filename=\"([^\"]*)\"");
                if (filename != null) {
                    Req.Upload u = new Req.Upload();
                    u.name = name;
                    u.filename = filename;
                    u.contentType = header(headers, "(?i)content-type:\\s*([^\\r\\n]+)");
                    u.bytes = content;
                    r.files.put(name, u);
                } else if (name != null) {
                    r.p.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (b[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void reply(HttpExchange ex, String method, String path, Req.Reply rep) throws IOException {
        JSONObject env = new JSONObject(true);
        env.put("code", rep.code);
        env.put("msg", rep.msg == null ? "" : rep.msg);
        env.put("data", rep.data == null ? "" : rep.data);
        String json = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect);
        System.out.println("[stub] " + method + " " + path + " -> " + rep.code
                + ("200".equals(rep.code) || "0".equals(rep.code) ? "" : " " + rep.msg));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private void serveFile(HttpExchange ex, String rawName) throws IOException {
        String name = new File(URLDecoder.decode(rawName, "UTF-8")).getName();
        File f = new File(state.fileDir, name);
        String lower = name.toLowerCase();
        if (!f.isFile() && (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg"))) {
            f = new File(state.fileDir, "placeholder.png");
        }
        if (!f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = lower.endsWith(".apk") ? "application/vnd.android.package-archive"
                : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".mp4") ? "video/mp4"
                : lower.endsWith(".pdf") ? "application/pdf"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }
}
