// Part of the stand-in backend: one request's parameters (query, form, JSON or multipart body) and uploaded files.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    final JsonObject p = new JsonObject();
    /** Uploaded files in order: file name and bytes. */
    final List<Map.Entry<String, byte[]>> files = new ArrayList<>();

    Req(String query, String contentType, byte[] body) {
        form(query);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) multipart(body, contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        else if (ct.contains("json") || text.startsWith("{")) {
            if (!text.isEmpty()) for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                p.add(e.getKey(), e.getValue());
        } else form(text);
    }

    /** A parameter as a string; absent or null gives "". Numbers come as their text. */
    String s(String k) { return Area.g(p, k).trim(); }

    int i(String k, int def) {
        try { return new BigDecimal(s(k)).intValue(); } catch (RuntimeException e) { return def; }
    }

    /** A list parameter: a JSON array, or its JSON text when it came as a form field. */
    JsonArray list(String k) {
        JsonElement e = p.get(k);
        if (e != null && e.isJsonPrimitive()) try { e = JsonParser.parseString(e.getAsString()); } catch (RuntimeException x) { e = null; }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.addProperty(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private void multipart(byte[] b, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = find(b, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2; // past the boundary and its CRLF
            int next = find(b, mark, start);
            int head = find(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, head + 4, next - 2);
            Matcher name = NAME.matcher(h), file = FILE.matcher(h);
            String n = name.find() ? name.group(1) : "";
            String f = file.find() ? file.group(1) : null;
            if (f != null || n.equals("file")) files.add(Map.entry(f == null ? n : f, content));
            else if (!n.isEmpty()) p.addProperty(n, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static int find(byte[] b, byte[] m, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - m.length; i++) {
            for (int j = 0; j < m.length; j++) if (b[i + j] != m[j]) continue outer;
            return i;
        }
        return -1;
    }
}
