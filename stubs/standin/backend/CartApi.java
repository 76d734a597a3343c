// Part of the stand-in backend: cart/* (lines per user, merged by goods + SKU, listed per shop).
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartApi extends Area {
    CartApi(State st) {
        super(st);
        on("cart/add", this::add);
        on("cart/list", this::list);
        on("cart/del", q -> {
            if (user(q) == null) return needLogin();
            List<String> ids = Arrays.asList(q.s("cids").split(","));
            int before = st.cart.size();
            st.cart.removeIf(l -> g(l, "uid").equals(q.s("uid")) && ids.contains(g(l, "id")));
            return before == st.cart.size() ? fail("请选择要删除的商品") : ok("删除成功", null);
        });
    }

    private JsonObject add(Req q) {
        if (user(q) == null) return needLogin();
        JsonObject g = st.find("goods", q.s("goodsId"));
        JsonObject sku = g == null ? null : GoodsApi.sku(g, q.s("skuId"));
        if (sku == null) return fail("请选择商品规格");
        int num = Math.max(1, q.i("goodsNum", 1));
        JsonObject line = null;
        for (JsonObject l : State.where(st.cart, "uid", q.s("uid")))
            if (g(l, "goodsId").equals(g(g, "id")) && g(l, "skuId").equals(g(sku, "id"))) line = l;
        int total = num + (line == null ? 0 : Integer.parseInt(g(line, "goodsNum")));
        if (total > dec(g(sku, "stock")).intValue()) return fail("库存不足");
        if (line == null) st.cart.add(line = o("id", st.id(), "uid", q.s("uid"), "goodsId", g(g, "id"), "shopId", g(g, "shopId"), "skuId", g(sku, "id"),
                "skuValue", q.s("skuValue").isEmpty() ? GoodsApi.value(sku) : q.s("skuValue")));
        line.addProperty("goodsNum", String.valueOf(total));
        return ok("加入购物车成功", null);
    }

    /** One entry per shop with store{} and goodsCartList[]; an empty cart has no dataList (api.md section 2). */
    private JsonObject list(Req q) {
        if (user(q) == null) return fail("请先登录", new JsonObject());
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject l : State.where(st.cart, "uid", q.s("uid"))) {
            JsonObject g = st.find("goods", g(l, "goodsId")), sku = GoodsApi.sku(g, g(l, "skuId"));
            JsonObject shop = st.find("shops", g(l, "shopId"));
            String logo = st.url(g(shop, "logo"));
            JsonObject entry = shops.computeIfAbsent(g(l, "shopId"), k -> o("id", k, "shopId", k, "shopName", g(shop, "name"), "shopIcon", logo,
                    "store", o("id", k, "logo", logo, "name", g(shop, "name")), "goodsCartList", new ArrayList<JsonObject>()));
            entry.getAsJsonArray("goodsCartList").add(o("id", g(l, "id"), "icon", st.url(g.getAsJsonArray("pics").get(0).getAsString()),
                    "goodsId", g(g, "id"), "name", g(g, "name"), "price", g(sku, "price"), "goodsNum", g(l, "goodsNum"), "skuId", g(l, "skuId"),
                    "inventory", g(sku, "stock"), "unit", "件", "content", g(l, "skuValue")));
        }
        return ok("获取成功", shops.isEmpty() ? new JsonObject() : o("dataList", new ArrayList<>(shops.values()), "totalPage", 1));
    }
}
