// Part of the stand-in backend: goods/* (categories, goods lists and details, reviews, collections).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class GoodsApi extends Area {
    GoodsApi(State st) {
        super(st);
        on("goods/category-fir", q -> ok("获取成功", o("dataList", named(st.all("categories")), "totalPage", 1)));
        on("goods/category-sec", q -> {
            JsonObject c = st.find("categories", q.s("id"));
            List<JsonObject> l = new ArrayList<>();
            if (c != null) for (JsonElement e : c.getAsJsonArray("children")) l.add(e.getAsJsonObject());
            return ok("获取成功", o("dataList", named(l), "totalPage", 1));
        });
        on("goods/icon", q -> ok("获取成功", o("dataList", named(st.all("icons")), "totalPage", 1)));
        on("goods/keywords", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement k : st.cat.getAsJsonArray("keywords")) l.add(o("id", l.size() + 1, "keywords", k.getAsString()));
            return ok("获取成功", o("dataList", l, "totalPage", 1));
        });
        on("goods/goods-list", q -> ok("获取成功", page(q, items(sorted(filter(q, st.all("goods"), true), q.s("type"))))));
        on("goods/special-list", q -> ok("获取成功", page(q, items(sorted(filter(q, State.where(st.all("goods"), "special", "1"), false), q.s("type"))))));
        on("goods/goods-detail", this::detail);
        on("goods/appraises-list", q -> {
            // Without a goods id: the reviews the user wrote (MelookFra).
            List<JsonObject> l = new ArrayList<>(q.s("id").isEmpty() ? State.where(st.reviews, "userId", q.s("uid")) : State.where(st.reviews, "goodsId", q.s("id")));
            Collections.reverse(l);
            return ok("获取成功", page(q, l));
        });
        on("goods/appraises", this::appraise);
        on("goods/college", this::college);
        on("goods/cart-add", this::cartNum);
    }

    /** id, name and the picture under image/icon/pic. */
    private List<JsonObject> named(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : l) {
            String pic = st.url(g(c, "pic"));
            r.add(o("id", g(c, "id"), "name", g(c, "name"), "image", pic, "icon", pic, "pic", pic));
        }
        return r;
    }

    /** Every filter key that is present narrows the list; absent keys do not. Type "0" (goods-list) without a key: the recommended goods. */
    private List<JsonObject> filter(Req q, List<JsonObject> goods, boolean byType) {
        List<JsonObject> l = new ArrayList<>();
        JsonObject village = st.find("communities", q.s("villageId")); // villageId: a community or its shop id
        String cat = q.s("categoryId"), shop = village != null ? g(village, "shopId") : q.s("villageId").isEmpty() ? q.s("shopId") : q.s("villageId");
        for (JsonObject g : goods) {
            if (!q.s("key").isEmpty() && !g(g, "name").contains(q.s("key"))) continue;
            if (!cat.isEmpty() && !g(g, "categoryId").equals(cat) && !parent(g(g, "categoryId")).equals(cat)) continue;
            if (!shop.isEmpty() && !g(g, "shopId").equals(shop)) continue;
            if (!q.s("iconId").isEmpty() && !g(g, "iconId").equals(q.s("iconId"))) continue;
            if (!q.s("shopCategory").isEmpty() && !g(g, "shopCategory").equals(q.s("shopCategory"))) continue;
            if (byType && q.s("type").equals("0") && q.s("key").isEmpty() && !g(g, "recommend").equals("1")) continue;
            l.add(g);
        }
        return l;
    }

    private String parent(String sec) {
        for (JsonObject c : st.all("categories"))
            for (JsonElement e : c.getAsJsonArray("children")) if (g(e.getAsJsonObject(), "id").equals(sec)) return g(c, "id");
        return "";
    }

    /** Sort codes: "1" newest (last in the catalogue first), "2"/"3" sales desc/asc, "4"/"5" price asc/desc. */
    private static List<JsonObject> sorted(List<JsonObject> l, String type) {
        switch (type) {
            case "1": Collections.reverse(l); break;
            case "2": l.sort(Comparator.comparing((JsonObject g) -> dec(g(g, "sale"))).reversed()); break;
            case "3": l.sort(Comparator.comparing((JsonObject g) -> dec(g(g, "sale")))); break;
            case "4": l.sort(Comparator.comparing((JsonObject g) -> dec(g(g, "price")))); break;
            case "5": l.sort(Comparator.comparing((JsonObject g) -> dec(g(g, "price"))).reversed()); break;
            default:
        }
        return l;
    }

    private List<JsonObject> items(List<JsonObject> goods) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : goods) l.add(item(st, g));
        return l;
    }

    /** A goods list row. */
    static JsonObject item(State st, JsonObject g) {
        String pic = st.url(g.getAsJsonArray("pics").get(0).getAsString());
        JsonObject shop = st.find("shops", g(g, "shopId"));
        return o("id", g(g, "id"), "goodsId", g(g, "id"), "productid", g(g, "id"), "name", g(g, "name"), "goodsName", g(g, "name"),
                "price", g(g, "price"), "goodsPrice", g(g, "price"), "originalPrice", g(g, "originalPrice"), "sale", g(g, "sale"),
                "image", pic, "icon", pic, "pic", pic, "goodsIcon", pic, "shopId", g(g, "shopId"), "shopName", g(shop, "name"), "logo", st.url(g(shop, "logo")));
    }

    /** Spec groups {id, name, goodsId}; a goods without specs has the single group 规格. */
    static List<JsonObject> groups(JsonObject g) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray specs = g.getAsJsonArray("specs");
        int n = specs == null ? 1 : specs.size();
        for (int i = 0; i < n; i++) l.add(o("id", g(g, "id") + "-n" + (i + 1), "name", specs == null ? "规格" : specs.get(i).getAsString(), "goodsId", g(g, "id")));
        return l;
    }

    /** SKUs {id, goodsId, stock, price, sort, content[{id: group id, name: value}]}; a goods without specs has one, 标准. */
    static List<JsonObject> skus(JsonObject g) {
        List<JsonObject> groups = groups(g), l = new ArrayList<>();
        JsonArray skus = g.getAsJsonArray("skus");
        if (skus == null) {
            JsonArray spec = new JsonArray();
            spec.add("标准");
            (skus = new JsonArray()).add(o("spec", spec, "price", g(g, "price"), "stock", g(g, "stock")));
        }
        for (int i = 0; i < skus.size(); i++) {
            JsonObject s = skus.get(i).getAsJsonObject();
            List<JsonObject> content = new ArrayList<>();
            JsonArray spec = s.getAsJsonArray("spec");
            for (int j = 0; j < spec.size(); j++) content.add(o("id", g(groups.get(j), "id"), "name", spec.get(j).getAsString()));
            l.add(o("id", g(g, "id") + "-" + (i + 1), "goodsId", g(g, "id"), "stock", g(s, "stock"), "price", g(s, "price"), "sort", i + 1, "content", content));
        }
        return l;
    }

    /** The SKU of a goods by id, or null. */
    static JsonObject sku(JsonObject g, String skuId) {
        for (JsonObject s : skus(g)) if (g(s, "id").equals(skuId)) return s;
        return null;
    }

    /** The SKU's values joined, e.g. "米白 600x600". */
    static String value(JsonObject sku) {
        StringBuilder b = new StringBuilder();
        for (JsonElement c : sku.getAsJsonArray("content")) b.append(b.length() > 0 ? " " : "").append(g(c.getAsJsonObject(), "name"));
        return b.toString();
    }

    private String collected(String uid, String type, String id) { return st.collects.contains(uid + "|" + type + "|" + id) ? "1" : "0"; }

    private JsonObject detail(Req q) {
        JsonObject g = st.find("goods", q.s("id"));
        if (g == null) return fail("商品不存在或已下架", null);
        JsonObject shop = st.find("shops", g(g, "shopId"));
        List<JsonObject> skus = skus(g);
        JsonArray picArg = new JsonArray();
        for (JsonElement p : g.getAsJsonArray("pics")) picArg.add(st.url(p.getAsString()));
        int stock = 0;
        for (JsonObject s : skus) stock += (int) dec(g(s, "stock")).longValue();
        JsonObject d = pick(g, "id", "name", "price", "originalPrice", "sale", "shopId", "video");
        d.addProperty("stock", String.valueOf(stock));
        d.addProperty("phone", g(shop, "serve"));
        d.addProperty("shopName", g(shop, "name"));
        d.addProperty("shopkeeper", g(shop, "shopkeeper"));
        d.addProperty("logo", st.url(g(shop, "logo")));
        d.addProperty("detailUrl", st.url("display/goods?id=" + g(g, "id")));
        d.addProperty("isCollect", collected(q.s("uid"), "0", g(g, "id")));
        d.add("picArg", picArg);
        d.add("skuNameList", arr(groups(g)));
        d.add("skuList", arr(skus));
        return ok("获取成功", d);
    }

    private JsonObject college(Req q) {
        if (user(q) == null) return needLogin();
        boolean shop = q.s("type").equals("1");
        if (st.find(shop ? "shops" : "goods", q.s("collegeId")) == null) return fail(shop ? "店铺不存在" : "商品不存在");
        String key = q.s("uid") + "|" + (shop ? "1" : "0") + "|" + q.s("collegeId");
        boolean added = st.collects.add(key);
        if (!added) st.collects.remove(key);
        return ok(added ? "收藏成功" : "已取消收藏", o("isCollect", added ? "1" : "0"));
    }

    /** goods/cart-add: sets the quantity of a cart line. */
    private JsonObject cartNum(Req q) {
        if (user(q) == null) return needLogin();
        for (JsonObject l : State.where(st.cart, "uid", q.s("uid")))
            if (g(l, "id").equals(q.s("id"))) {
                int num = q.i("num", 0);
                JsonObject sku = sku(st.find("goods", g(l, "goodsId")), g(l, "skuId"));
                if (num < 1) return fail("数量至少为1");
                if (num > dec(g(sku, "stock")).intValue()) return fail("库存不足");
                l.addProperty("goodsNum", String.valueOf(num));
                return ok("修改成功", null);
            }
        return fail("购物车中没有该商品");
    }

    /** goods/appraises: one review per entry; the order (status 2 待评价) becomes 3 已完成. */
    private JsonObject appraise(Req q) {
        JsonObject u = user(q);
        if (u == null) return needLogin();
        JsonObject order = null;
        for (JsonObject o : State.where(st.orders, "uid", g(u, "uid"))) if (g(o, "id").equals(q.s("orderId")) || g(o, "orderNum").equals(q.s("orderId"))) order = o;
        if (order == null) return fail("订单不存在");
        if (!g(order, "status").equals("2")) return fail("该订单不能评价");
        JsonArray list = q.list("list");
        if (list.size() == 0) return fail("请填写评价");
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject(), line = null;
            for (JsonElement x : order.getAsJsonArray("tmOrderDetailList")) if (g(x.getAsJsonObject(), "goodsId").equals(g(r, "goodsId"))) line = x.getAsJsonObject();
            if (line == null) return fail("订单中没有该商品");
            String score = g(r, "goodsScore").isEmpty() ? "5" : g(r, "goodsScore");
            st.reviews.add(o("id", st.id(), "goodsId", g(r, "goodsId"), "orderId", g(order, "id"), "userId", g(u, "uid"), "userName", g(u, "nickname"),
                    "userIcon", st.url(g(u, "icon")), "content", g(r, "content"), "goodsScore", score, "images", g(r, "images"),
                    "pic", g(r, "images"), "skuname", g(line, "skuValue"), "createDate", now(), "tmGoodsAppraisesReplyList", new JsonArray()));
        }
        order.addProperty("status", "3");
        return ok("评价成功", null);
    }
}
