// Stand-in backend: a small working replacement for the app's server, which cannot be had.
// It runs in-process on localhost (127.0.0.1, a free port) with the JDK's HTTP server and Gson and
// answers every POST /app/api/<path> of Url.java with the request and answer names that the app
// uses, computed from an in-memory state and the read-only catalogue.json beside it.
// Tests and the start command call System.setProperty("tcmj.api", backend.baseUrl()) before Url loads.
// GET serves the pictures and uploads (files/...) and the web pages (display/...).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StandInBackend {
    private final HttpServer server;
    private final String base;
    private State st;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private ContentApi content;
    private UploadApi upload;
    private final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final java.util.Set<String> held = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private volatile java.util.concurrent.CountDownLatch gate = new java.util.concurrent.CountDownLatch(0);

    private StandInBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/api/";
        reset();
        server.createContext("/app/api/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-backend"); t.setDaemon(true); return t; }));
        server.start();
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static StandInBackend start() {
        try { return new StandInBackend(); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** "http://127.0.0.1:PORT/app/api/": the value for the "tcmj.api" system property. */
    public String baseUrl() { return base; }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/app/api/".length()).replaceFirst("^/+", "");
            Req q = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            if (held.contains(path)) gate.await(15, java.util.concurrent.TimeUnit.SECONDS);
            if (failing.contains(path)) {
                ex.sendResponseHeaders(500, -1);
                return;
            }
            Function<Req, JsonObject> route = routes.get(path);
            byte[] body;
            String type = "application/json; charset=utf-8";
            synchronized (this) {
                if (route != null) body = route.apply(q).toString().getBytes(StandardCharsets.UTF_8);
                else if (path.startsWith("display/") && (body = content.page(path.substring(8), q.s("id"))) != null) type = "text/html; charset=utf-8";
                else if (path.startsWith("files/") && (body = upload.file(path.substring(6))) != null) type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
                else body = null;
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        } catch (RuntimeException | InterruptedException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    // ---- Java calls for tests: states that no screen can reach, and what the backend holds ----

    /** Back to the starting state of catalogue.json (the account only; no carts, orders...). */
    public synchronized void reset() {
        failing.clear();
        release();
        st = new State(base);
        content = new ContentApi(st);
        upload = new UploadApi(st);
        routes.clear();
        for (Area a : new Area[]{new UserApi(st), content, new GoodsApi(st), new CartApi(st), new AddressApi(st),
                new OrderApi(st), new ShopApi(st), new ProjectApi(st), upload}) routes.putAll(a.routes);
    }

    /** The paths answer HTTP 500 (a server error) until reset(). */
    public void fail(String... paths) { failing.addAll(java.util.Arrays.asList(paths)); }

    /** The paths answer again. */
    public void recover(String... paths) { failing.removeAll(java.util.Arrays.asList(paths)); }

    /** Answers to the paths wait until release(): a screen can be left before its answer comes. */
    public void hold(String... paths) {
        gate = new java.util.concurrent.CountDownLatch(1);
        held.addAll(java.util.Arrays.asList(paths));
    }

    /** Lets the held answers go. */
    public void release() {
        held.clear();
        gate.countDown();
    }

    /** The last SMS code issued by user/get-code for that phone (null if none is pending). */
    public synchronized String lastCode(String phone) { return st.codes.get(phone); }

    /** Whether the user has a session (signed in and not logged out). */
    public synchronized boolean signedIn(String uid) { return st.sessions.contains(uid); }

    /** Offers a newer app version through user/version; its package is served at files/tcmj-NUM.apk. */
    public synchronized void publishVersion(String num, String discribe) {
        st.cat.add("version", Area.o("num", num, "discribe", discribe, "installationPackage", "files/tcmj-" + num + ".apk"));
    }

    /** The account of a phone (uid, phone, password, pay0/pay1 pay passwords, nickname, icon, balance...), or null. */
    public synchronized JsonObject account(String phone) {
        JsonObject u = st.userByPhone(phone);
        return u == null ? null : u.deepCopy();
    }

    /** Adds n copies of a catalogue entry ("shops" or "goods") under the ids IDx1..IDxn: lists longer than one page. */
    public synchronized void addCopies(String list, String id, int n) {
        for (int i = 1; i <= n; i++) {
            JsonObject c = st.find(list, id).deepCopy();
            c.addProperty("id", id + "x" + i);
            st.cat.getAsJsonArray(list).add(c);
        }
    }

    public synchronized void setBalance(String uid, String amount) { st.users.get(uid).addProperty("balance", Area.money(Area.dec(amount))); }

    public synchronized String balance(String uid) { return Area.g(st.users.get(uid), "balance"); }

    /** Ships the paid goods orders (status 0) with that order number or id: status 1, waybill, traces, a push record. */
    public synchronized void shipOrder(String orderNum) {
        for (JsonObject o : orders(orderNum, st.orders)) if (Area.g(o, "status").equals("0")) OrderApi.ship(st, o);
    }

    /** The status of the goods or service order with that order number or id, or null. */
    public synchronized String orderStatus(String orderNum) {
        List<JsonObject> all = new ArrayList<>(st.orders);
        all.addAll(st.projects);
        List<JsonObject> l = orders(orderNum, all);
        return l.isEmpty() ? null : Area.g(l.get(0), "status");
    }

    public synchronized List<JsonObject> cartLines(String uid) { return copy(State.where(st.cart, "uid", uid)); }

    public synchronized List<JsonObject> addresses(String uid) { return copy(State.where(st.addresses, "uid", uid)); }

    /** Goods orders of the user (with tmOrderDetailList, status, emsno...). */
    public synchronized List<JsonObject> orders(String uid) { return copy(State.where(st.orders, "uid", uid)); }

    public synchronized List<JsonObject> serviceOrders(String uid) { return copy(State.where(st.projects, "uid", uid)); }

    public synchronized List<JsonObject> notices(String uid) { return copy(State.where(st.notices, "uid", uid)); }

    public synchronized List<JsonObject> reviews(String goodsId) { return copy(State.where(st.reviews, "goodsId", goodsId)); }

    /** Feedback (user/opinion-add). */
    public synchronized List<JsonObject> submissions() { return copy(st.feedback); }

    /** Whether the user collects the goods (type "0") or shop (type "1"). */
    public synchronized boolean collected(String uid, String type, String id) { return st.collects.contains(uid + "|" + type + "|" + id); }

    private static List<JsonObject> orders(String numOrId, List<JsonObject> all) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all) if (Area.g(o, "orderNum").equals(numOrId) || Area.g(o, "id").equals(numOrId)) l.add(o);
        return l;
    }

    private static List<JsonObject> copy(List<JsonObject> l) {
        List<JsonObject> c = new ArrayList<>();
        for (JsonElement e : l) c.add(e.getAsJsonObject().deepCopy());
        return c;
    }
}
