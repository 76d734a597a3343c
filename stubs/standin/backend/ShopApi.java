// Part of the stand-in backend: shop/* (shop list and page) and the communities (shop/socity-list, shop/socity-code).
package standin.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ShopApi extends Area {
    ShopApi(State st) {
        super(st);
        on("shop/list", this::list);
        on("shop/info", this::info);
        on("shop/socity-list", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.all("communities"))
                if (g(c, "name").contains(q.s("name"))) {
                    JsonObject d = pick(c, "id", "name", "address", "shopId");
                    d.addProperty("logo", st.url(g(c, "logo")));
                    d.addProperty("remarks", g(c, "address"));
                    d.addProperty("distance", distance(q, c));
                    l.add(d);
                }
            l.sort(Comparator.comparing(d -> dec(g(d, "distance"))));
            return ok("获取成功", page(q, l));
        });
        on("shop/socity-code", q -> { // right code: data.id = the community's shop; wrong: no data
            JsonObject c = st.find("communities", q.s("shopId"));
            if (c == null) return fail("小区不存在", null);
            if (!g(c, "code").equals(q.s("code"))) return fail("验证码错误", null);
            return ok("验证成功", o("id", g(c, "shopId"), "name", g(c, "name")));
        });
    }

    /** Kilometres from the request's position (latitude/longitude). */
    static String distance(Req q, JsonObject place) {
        double lat = dec(q.s("latitude")).doubleValue(), lng = dec(q.s("longitude")).doubleValue();
        if (q.s("latitude").isEmpty() || q.s("longitude").isEmpty()) return "";
        double la = Math.toRadians(dec(g(place, "latitude")).doubleValue()), lb = Math.toRadians(lat);
        double dl = Math.toRadians(dec(g(place, "longitude")).doubleValue() - lng);
        double km = 6371 * Math.acos(Math.min(1, Math.sin(la) * Math.sin(lb) + Math.cos(la) * Math.cos(lb) * Math.cos(dl)));
        return money(BigDecimal.valueOf(km));
    }

    /** A shop list row; sale = the shop's goods sold. */
    static JsonObject item(State st, JsonObject s, Req q) {
        int sale = 0;
        for (JsonObject g : State.where(st.all("goods"), "shopId", g(s, "id"))) sale += dec(g(g, "sale")).intValue();
        JsonObject d = pick(s, "id", "name", "remarks", "address", "star", "grade", "city");
        d.addProperty("shopId", g(s, "id"));
        d.addProperty("logo", st.url(g(s, "logo")));
        d.addProperty("sale", String.valueOf(sale));
        d.addProperty("distance", q == null ? "" : distance(q, s));
        return d;
    }

    /** Sort: "0" popularity, "1" rating, "2" distance; name narrows (suggestions). */
    private JsonObject list(Req q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : st.all("shops")) if (g(s, "name").contains(q.s("name"))) l.add(s);
        switch (q.s("type")) {
            case "0": l.sort(Comparator.comparing((JsonObject s) -> dec(g(s, "popularity"))).reversed()); break;
            case "1": l.sort(Comparator.comparing((JsonObject s) -> dec(g(s, "star"))).reversed()); break;
            case "2": l.sort(Comparator.comparing((JsonObject s) -> dec(distance(q, s)))); break;
            default:
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : l) rows.add(item(st, s, q));
        return ok("获取成功", page(q, rows));
    }

    private JsonObject info(Req q) {
        JsonObject s = st.find("shops", q.s("shopId"));
        if (s == null) return fail("店铺不存在", o("isCollect", "0", "pic", "", "shopCategories", new ArrayList<JsonObject>()));
        JsonObject d = item(st, s, null);
        for (String k : new String[]{"serve", "shopkeeper", "latitude", "longitude"}) d.addProperty(k, g(s, k));
        d.addProperty("announcement", st.url("display/shop?id=" + g(s, "id")));
        StringBuilder pics = new StringBuilder();
        for (var p : s.getAsJsonArray("pics")) pics.append(pics.length() > 0 ? "|" : "").append(st.url(p.getAsString()));
        d.addProperty("pic", pics.toString());
        int n = 0;
        for (String k : st.collects) if (k.endsWith("|1|" + g(s, "id"))) n++;
        d.addProperty("collectNum", String.valueOf(n));
        d.addProperty("isCollect", st.collects.contains(q.s("uid") + "|1|" + g(s, "id")) ? "1" : "0");
        d.add("shopCategories", s.get("categories").deepCopy());
        return ok("获取成功", d);
    }
}
