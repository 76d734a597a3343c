// Part of the stand-in backend: the read-only catalogue (catalogue.json) and everything held in memory.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    final String base;
    final JsonObject cat;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<JsonObject> cart = new ArrayList<>(), addresses = new ArrayList<>(), orders = new ArrayList<>(),
            projects = new ArrayList<>(), reviews = new ArrayList<>(), notices = new ArrayList<>(),
            feedback = new ArrayList<>();
    /** Collections as "uid|type|id" (type "0" goods, "1" shop). */
    final Set<String> collects = new LinkedHashSet<>();
    /** The uids signed in (login, register, third-party binding) and not logged out since. */
    final Set<String> sessions = new LinkedHashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int seq = 100;

    State(String base) {
        this.base = base;
        try (InputStreamReader r = new InputStreamReader(State.class.getResourceAsStream("/standin/backend/catalogue.json"), StandardCharsets.UTF_8)) {
            cat = JsonParser.parseReader(r).getAsJsonObject(); // lenient: the file's leading comment is allowed
        } catch (Exception e) {
            throw new IllegalStateException("standin/backend/catalogue.json missing from the class path", e);
        }
        for (JsonElement a : cat.getAsJsonArray("accounts")) {
            JsonObject u = a.getAsJsonObject().deepCopy();
            users.put(Area.g(u, "uid"), u);
        }
    }

    String id() { return String.valueOf(++seq); }

    /** An entry of a catalogue list by id, or null. */
    JsonObject find(String list, String id) {
        for (JsonElement e : cat.getAsJsonArray(list)) if (Area.g(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    List<JsonObject> all(String list) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray(list)) l.add(e.getAsJsonObject());
        return l;
    }

    /** The address of a catalogue picture name or a relative page path; full URLs stay as they are. */
    String url(String s) {
        if (s.isEmpty() || s.startsWith("http")) return s;
        return base + (s.contains("/") ? s : "files/" + s + ".png");
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (Area.g(u, "phone").equals(phone) && !phone.isEmpty()) return u;
        return null;
    }

    /** All items of a list whose field equals the value. */
    static List<JsonObject> where(List<JsonObject> list, String field, String value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list) if (Area.g(o, field).equals(value)) l.add(o);
        return l;
    }

    /** A push record for the user, pointing at a goods order ("" for a service order: the app opens orderId as a goods order). */
    void notice(String uid, String title, String content, String orderId) {
        notices.add(Area.o("id", id(), "uid", uid, "title", title, "content", content, "createDate", Area.now(), "isRead", "0", "orderId", orderId));
    }
}
