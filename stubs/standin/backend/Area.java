// Part of the stand-in backend: base of the per-area request handlers, with the answer envelope and JSON helpers.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

abstract class Area {
    final State st;
    final Map<String, Function<Req, JsonObject>> routes = new LinkedHashMap<>();

    Area(State st) { this.st = st; }

    void on(String path, Function<Req, JsonObject> handler) { routes.put(path, handler); }

    /** The envelope of api.md section 2; data left out when null. */
    static JsonObject env(String result, String note, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("resultNote", note);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(String note, JsonObject data) { return env("0", note, data == null ? new JsonObject() : data); }

    /** A refusal: data still carries an empty list for the screens that read it unchecked. */
    static JsonObject fail(String note) { return env("1", note, o("dataList", new JsonArray(), "totalPage", "1")); }

    static JsonObject fail(String note, JsonObject data) { return env("1", note, data); }

    /** A JSON object from key/value pairs; null becomes "", a collection of objects a JSON array. */
    @SuppressWarnings("unchecked")
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Collection) o.add(k, arr((Collection<? extends JsonElement>) v));
            else o.addProperty(k, v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** A string field, "" when absent. */
    static String g(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of the named fields ("" when absent). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement e = src.get(k);
            if (e != null && !e.isJsonPrimitive() && !e.isJsonNull()) o.add(k, e.deepCopy());
            else o.addProperty(k, g(src, k));
        }
        return o;
    }

    /** One page of a list: data {totalPage, dataList} from nowPage (1-based) and pageCount (default 10). */
    static JsonObject page(Req q, List<JsonObject> all) {
        int size = Math.max(1, q.i("pageCount", 10));
        int now = Math.max(1, q.i("nowPage", 1));
        int total = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.min(all.size(), (now - 1) * size);
        return o("totalPage", total, "dataList", all.subList(from, Math.min(all.size(), from + size)));
    }

    static BigDecimal dec(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return BigDecimal.ZERO; }
    }

    static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** The account of the request's uid (or sid), null when not logged in. */
    JsonObject user(Req q) { return st.users.get(q.s("uid").isEmpty() ? q.s("sid") : q.s("uid")); }

    static JsonObject needLogin() { return fail("请先登录"); }
}
