// Part of the stand-in backend: content/* (slideshows, info pages, about us) and the web pages served by GET display/...
package standin.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ContentApi extends Area {
    ContentApi(State st) {
        super(st);
        on("content/slideshow", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : State.where(st.all("slides"), "location", q.s("location")))
                if (q.s("iconId").isEmpty() || g(s, "iconId").equals(q.s("iconId")))
                    l.add(o("id", l.size() + 1, "pic", st.url(g(s, "pic")), "type", g(s, "type"),
                            "url", g(s, "type").equals("1") ? st.url(g(s, "url")) : g(s, "url")));
            return ok("获取成功", o("dataList", l, "totalPage", 1));
        });
        on("content/info-other", q -> info("info-" + q.s("type"), "display/info?id=" + q.s("type")));
        on("content/about-us", q -> {
            JsonObject a = st.cat.getAsJsonObject("about");
            JsonObject d = pick(a, "name", "phone", "mail", "content");
            d.addProperty("logo", st.url(g(a, "logo")));
            return ok("获取成功", d);
        });
    }

    private JsonObject pages() { return st.cat.getAsJsonObject("pages"); }

    /** info-other: the address of the page (shown by the app's web screen). */
    private JsonObject info(String key, String path) {
        JsonObject p = pages().getAsJsonObject(key);
        return p == null ? fail("暂无内容", o("content", "", "title", "")) : ok("获取成功", o("title", g(p, "title"), "content", st.url(path)));
    }

    /** GET display/{agreement|info|page|goods|shop}?id=..: an HTML page, or null when there is none. */
    byte[] page(String kind, String id) {
        String title, body;
        JsonObject p = pages().getAsJsonObject(kind + "-" + id);
        if (p != null) {
            title = g(p, "title");
            body = g(p, "body");
        } else if (kind.equals("goods") && st.find("goods", id) != null) {
            JsonObject g = st.find("goods", id);
            title = g(g, "name");
            body = g(g, "detail") + "</p><p>价格：¥" + g(g, "price") + "</p><p><img src=\"" + st.url(g.getAsJsonArray("pics").get(0).getAsString()) + "\">";
        } else if (kind.equals("shop") && st.find("shops", id) != null) {
            title = g(st.find("shops", id), "name") + "公告";
            body = g(st.find("shops", id), "announcement");
        } else return null;
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
