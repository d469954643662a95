// Stand-in for the app's HTTP backend (the real one is not available): a small in-memory server on the
// JDK's com.sun.net.httpserver. Data is seeded from seed.json; each area registers its routes (one Routes
// class per area). Replies are the app's JSON envelope {success, data, errorCode, errorMessage}; a call
// without a valid login token gets errorCode 403. Run by hand: java -cp <classes:gson> server.CarServer [port]
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class CarServer {

    /** One handler per path; it returns the reply's data or throws ApiError. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Each area's routes. */
    public interface Routes {
        void register(CarServer server);
    }

    /** The areas' route classes; add a line for a new one. */
    static List<Routes> routes() {
        List<Routes> list = new ArrayList<>();
        list.add(new AuthRoutes());
        list.add(new ClientsRoutes());
        list.add(new MoneyRoutes());
        list.add(new StaffRoutes());
        list.add(new BillRoutes());
        list.add(new WorkflowRoutes());
        list.add(new ReceptionRoutes());
        list.add(new CommsRoutes());
        list.add(new DevicesRoutes());
        list.add(new AccountRoutes());
        list.add(new BrandRoutes());
        list.add(new StockRoutes());
        return list;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefix = new LinkedHashMap<>();
    private final Map<String, Boolean> open = new LinkedHashMap<>();
    /** Every request seen, "METHOD path", for tests to read. */
    public final List<String> log = new ArrayList<>();

    private CarServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        for (Routes r : routes()) r.register(this);
    }

    /** Starts on 127.0.0.1 (port 0: any free port) with the seed data. */
    public static CarServer start(int port) throws IOException {
        CarServer s = new CarServer(port, Store.seeded());
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * A route that needs a valid token. A path ending in "/*" matches everything below it. An exact path may
     * start with a method ("PUT api/employee"): that route takes only that method, before the plain path.
     */
    public void on(String path, Handler h) {
        add(path, h, false);
    }

    /** A route that needs no token (login, registration, version check...). */
    public void open(String path, Handler h) {
        add(path, h, true);
    }

    private void add(String path, Handler h, boolean isOpen) {
        path = trim(path);
        if (path.endsWith("/*")) prefix.put(path.substring(0, path.length() - 1), h);
        else exact.put(path, h);
        open.put(path, isOpen);
    }

    private static String trim(String p) {
        while (p.startsWith("/")) p = p.substring(1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject env = new JsonObject();
        int status = 200;
        byte[] raw = null;
        try {
            String path = trim(ex.getRequestURI().getPath());
            synchronized (log) {
                log.add(ex.getRequestMethod() + " " + path);
            }
            String key = ex.getRequestMethod() + " " + path;
            Handler h = exact.get(key);
            if (h == null) h = exact.get(key = path);
            if (h == null) {
                String best = null;
                for (String p : prefix.keySet()) {
                    if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
                }
                if (best != null) {
                    h = prefix.get(best);
                    key = best + "*";
                }
            }
            if (h == null) {
                status = 404;
                throw new ApiError(404, "no such path: " + path);
            }
            Req req = new Req(ex, path, key.endsWith("*") ? path.substring(key.length() - 1) : "");
            if (!Boolean.TRUE.equals(open.get(key))) {
                req.user = store.userByToken(req.token());
                if (req.user == null) throw new ApiError(403, "请重新登录");
            }
            Object data;
            synchronized (store) {
                data = h.handle(req);
            }
            if (data instanceof byte[]) {
                raw = (byte[]) data;
            } else {
                JsonElement tree = data == null ? JsonNull.INSTANCE
                        : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
                env.addProperty("success", true);
                env.add("data", tree);
                env.addProperty("errorCode", 0);
                env.addProperty("errorMessage", "");
            }
        } catch (ApiError e) {
            fail(env, e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            fail(env, 500, String.valueOf(e));
        }
        byte[] body = raw != null ? raw : GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw != null ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        ex.close();
    }

    private static void fail(JsonObject env, int code, String message) {
        env.addProperty("success", false);
        env.add("data", JsonNull.INSTANCE);
        env.addProperty("errorCode", code);
        env.addProperty("errorMessage", message);
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        CarServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("carrepair.port", 8080));
        System.out.println("backend stand-in on " + s.baseUrl());
    }
}
