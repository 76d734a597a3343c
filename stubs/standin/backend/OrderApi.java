// Part of the stand-in backend: order/* (goods orders; the service-order variants of refund and
// order-complete), coupon/can-use and pay/* (WeChat/Alipay is the billing stand-in: never paid).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Goods status: -2 待付款, 0 待发货, 1 待收货, 2 待评价, 3 已完成, -1 已取消, -4 退款中, -3 已退款.
 */
final class OrderApi extends Area {
    OrderApi(State st) {
        super(st);
        on("order/create-order_single", this::single);
        on("order/create-order", this::fromCart);
        on("order/list", this::list);
        on("order/detail", q -> {
            JsonObject o = order(q);
            return o == null ? fail("订单不存在", o("tmOrderDetailList", new JsonArray(), "hasEms", "0")) : ok("获取成功", view(o));
        });
        on("order/reason", q -> {
            List<JsonObject> l = new ArrayList<>();
            JsonArray r = st.cat.getAsJsonObject("reasons").getAsJsonArray(q.s("type"));
            if (r != null) for (JsonElement e : r) l.add(o("id", q.s("type") + "-" + (l.size() + 1), "reason", e.getAsString()));
            return ok("获取成功", o("dataList", l, "totalPage", 1));
        });
        on("order/order-cancel", this::cancel);
        on("order/refund", this::refund);
        on("order/refund-cancel", q -> {
            JsonObject o = find(st.orders, q.s("id"), null);
            if (o == null || !g(o, "status").equals("-4")) return fail("该订单没有进行中的退款");
            o.addProperty("status", g(o, "refundFrom"));
            return ok("已取消退款", null);
        });
        on("order/order-complete", this::complete);
        on("order/delivery", q -> {
            for (JsonObject o : st.orders)
                if (g(o, "hasEms").equals("1") && g(o, "emscode").equals(q.s("emsCode")) && g(o, "emsno").equals(q.s("emsNo")))
                    return ok("获取成功", o("EBusinessID", "standin", "OrderCode", g(o, "orderNum"), "ShipperCode", g(o, "emscode"), "LogisticCode", g(o, "emsno"),
                            "Success", "true", "State", "2", "Reason", "", "Traces", o.get("traces").deepCopy()));
            return fail("暂无物流信息", o("Traces", new JsonArray(), "ShipperCode", "", "LogisticCode", ""));
        });
        on("coupon/can-use", this::coupons);
        on("pay/wechat-pay", this::billing);
        on("pay/balance-pay", this::balancePay);
    }

    /** An order of a list by id or order number, of the user when uid is given. */
    static JsonObject find(List<JsonObject> list, String idOrNum, String uid) {
        for (JsonObject o : list)
            if ((g(o, "id").equals(idOrNum) || g(o, "orderNum").equals(idOrNum)) && !idOrNum.isEmpty() && (uid == null || g(o, "uid").equals(uid))) return o;
        return null;
    }

    private JsonObject order(Req q) { return user(q) == null ? null : find(st.orders, q.s("id"), q.s("uid")); }

    private static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("traces");
        return v;
    }

    static String orderNum(State st) { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.id(); }

    /** A new unpaid order of one shop, with the address copied in. */
    private JsonObject create(JsonObject u, JsonObject addr, String shopId, String num, JsonArray lines, String remarks) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : lines) total = total.add(dec(g(e.getAsJsonObject(), "goodsPrice")).multiply(dec(g(e.getAsJsonObject(), "goodsNum"))));
        JsonObject shop = st.find("shops", shopId);
        JsonObject o = o("id", st.id(), "orderNum", num, "uid", g(u, "uid"), "status", "-2", "totalMoney", money(total), "createDate", now(),
                "shopId", shopId, "shopName", g(shop, "name"), "shopIcon", st.url(g(shop, "logo")), "remarks", remarks,
                "userName", g(addr, "name"), "userPhone", g(addr, "userPhone"), "userAddress", g(addr, "province") + g(addr, "city") + g(addr, "county"),
                "userAddressDetail", g(addr, "detail"), "hasEms", "0", "emscode", "", "emsno", "", "emsname", "", "traces", new JsonArray(), "tmOrderDetailList", lines);
        st.orders.add(o);
        return o;
    }

    private JsonObject line(String num, JsonObject g, JsonObject sku, String qty, String skuValue) {
        return o("id", st.id(), "ordernum", num, "goodsId", g(g, "id"), "goodsName", g(g, "name"), "goodsNum", qty,
                "goodsIcon", st.url(g.getAsJsonArray("pics").get(0).getAsString()), "goodsPrice", g(sku, "price"), "skuId", g(sku, "id"),
                "skuValue", skuValue.isEmpty() ? GoodsApi.value(sku) : skuValue);
    }

    private JsonObject address(Req q) {
        for (JsonObject a : State.where(st.addresses, "uid", q.s("uid"))) if (g(a, "id").equals(q.s("addressId"))) return a;
        return null;
    }

    private JsonObject single(Req q) {
        JsonObject u = user(q), addr = address(q);
        if (u == null) return needLogin();
        if (addr == null) return fail("请选择收货地址");
        JsonObject g = st.find("goods", q.s("goodsId"));
        JsonObject sku = g == null ? null : GoodsApi.sku(g, q.s("skuId"));
        if (sku == null) return fail("请选择商品规格");
        int num = q.i("goodsNum", 1);
        if (num < 1 || num > dec(g(sku, "stock")).intValue()) return fail("库存不足");
        String n = orderNum(st);
        JsonArray lines = new JsonArray();
        lines.add(line(n, g, sku, String.valueOf(num), q.s("skuValue")));
        JsonObject o = create(u, addr, g(g, "shopId"), n, lines, q.s("remarks"));
        return ok("下单成功", o("orderNum", n, "totalMoney", g(o, "totalMoney"), "id", g(o, "id")));
    }

    /** One order per shop entry, all under one order number (the pay number); the cart lines are used up. */
    private JsonObject fromCart(Req q) {
        JsonObject u = user(q), addr = address(q);
        if (u == null) return needLogin();
        if (addr == null) return fail("请选择收货地址");
        JsonArray shops = q.list("shop");
        List<List<JsonObject>> picked = new ArrayList<>();
        for (JsonElement e : shops) {
            List<String> ids = Arrays.asList(g(e.getAsJsonObject(), "shoppingCartIds").split(","));
            List<JsonObject> ls = new ArrayList<>();
            for (JsonObject l : State.where(st.cart, "uid", q.s("uid"))) if (ids.contains(g(l, "id"))) ls.add(l);
            if (ls.isEmpty()) return fail("购物车中没有所选商品");
            picked.add(ls);
        }
        if (picked.isEmpty()) return fail("请选择商品");
        String n = orderNum(st);
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < picked.size(); i++) {
            JsonArray lines = new JsonArray();
            for (JsonObject l : picked.get(i)) {
                JsonObject g = st.find("goods", g(l, "goodsId"));
                lines.add(line(n, g, GoodsApi.sku(g, g(l, "skuId")), g(l, "goodsNum"), g(l, "skuValue")));
            }
            JsonObject e = shops.get(i).getAsJsonObject();
            total = total.add(dec(g(create(u, addr, g(picked.get(i).get(0), "shopId"), n, lines, g(e, "remarks")), "totalMoney")));
            st.cart.removeAll(picked.get(i));
        }
        return ok("下单成功", o("orderNum", n, "totalMoney", money(total)));
    }

    /** Tab codes of OrderFra: "" all, "0" 待付款, "1" 待发货, "2" 待收货, "3" 待评价, "4" refunds. */
    private JsonObject list(Req q) {
        if (user(q) == null) return needLogin();
        List<String> states = Arrays.asList(new String[][]{{"-2"}, {"0"}, {"1"}, {"2"}, {"-4", "-3"}}[Math.min(4, Math.max(0, q.i("state", 0)))]);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : State.where(st.orders, "uid", q.s("uid"))) if (q.s("state").isEmpty() || states.contains(g(o, "status"))) l.add(view(o));
        Collections.reverse(l);
        return ok("获取成功", page(q, l));
    }

    private JsonObject cancel(Req q) {
        JsonObject o = find(st.orders, q.s("id"), null); // the app sends no uid here
        if (o == null) return fail("订单不存在");
        if (!g(o, "status").equals("-2")) return fail("只有待付款的订单可以取消");
        String reason = q.s("cancelReason");
        JsonArray texts = st.cat.getAsJsonObject("reasons").getAsJsonArray("0");
        if (reason.matches("0-\\d+") && Integer.parseInt(reason.substring(2)) <= texts.size()) reason = texts.get(Integer.parseInt(reason.substring(2)) - 1).getAsString();
        o.addProperty("status", "-1");
        o.addProperty("cancelReason", reason);
        return ok("订单已取消", null);
    }

    /** Goods order (type "1"): 0 → -4. Service order (type "0", id = its order number): 1 → -2. */
    private JsonObject refund(Req q) {
        if (user(q) == null) return needLogin();
        boolean service = q.s("type").equals("0");
        JsonObject o = find(service ? st.projects : st.orders, q.s("id"), q.s("uid"));
        if (o == null) return fail("订单不存在");
        if (!g(o, "status").equals(service ? "1" : "0")) return fail("该订单当前不能申请退款");
        if (q.s("refundReason").isEmpty()) return fail("请选择退款原因");
        o.addProperty("refundFrom", g(o, "status"));
        o.addProperty("status", service ? "-2" : "-4");
        for (String k : new String[]{"refundReason", "refundRemarks", "refundPic"}) o.addProperty(k, q.s(k));
        return ok("退款申请已提交", null);
    }

    /** Goods order: 1 → 2 (待评价). Service order (type "0"): 1 → 2 (已确认). */
    private JsonObject complete(Req q) {
        if (user(q) == null) return needLogin();
        boolean service = q.s("type").equals("0");
        JsonObject o = find(service ? st.projects : st.orders, q.s("id"), q.s("uid"));
        if (o == null) return fail("订单不存在");
        if (!g(o, "status").equals("1")) return fail(service ? "该订单当前不能确认" : "该订单尚未发货");
        o.addProperty("status", "2");
        return ok(service ? "已确认完成" : "已确认收货", null);
    }

    /** Test hook (StandInBackend.shipOrder): status 1 with a waybill, traces and a push record. */
    static void ship(State st, JsonObject o) {
        String no = "SF" + g(o, "id") + "0001";
        JsonArray traces = new JsonArray();
        traces.add(o("AcceptTime", now(), "AcceptStation", "【" + g(o, "shopName") + "】商家已发货", "Remark", ""));
        traces.add(o("AcceptTime", now(), "AcceptStation", "快件已到达北京转运中心", "Remark", ""));
        for (String[] kv : new String[][]{{"status", "1"}, {"hasEms", "1"}, {"emscode", "SF"}, {"emsno", no}, {"emsname", "顺丰速运"}}) o.addProperty(kv[0], kv[1]);
        o.add("traces", traces);
        st.notice(g(o, "uid"), "订单已发货", "您的订单" + g(o, "orderNum") + "已发货，运单号" + no, g(o, "id"));
    }

    /** Coupons of the catalogue, which every user holds: "0" usable (for money when sent), "1" used (none: no call uses one), "2" expired. */
    private JsonObject coupons(Req q) {
        if (user(q) == null) return needLogin();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : st.all("coupons")) {
            boolean expired = g(c, "endTime").compareTo(today) < 0;
            boolean reach = q.s("money").isEmpty() || dec(g(c, "reachMoney")).compareTo(dec(q.s("money"))) <= 0;
            if (q.s("state").equals("2") ? expired : !q.s("state").equals("1") && !expired && reach) {
                JsonObject d = c.deepCopy();
                d.addProperty("title", g(c, "name"));
                l.add(d);
            }
        }
        return ok("获取成功", page(q, l));
    }

    /** The unpaid goods (type "1") or service (type "2") orders of a pay number; either kind when type is absent. */
    private List<JsonObject> unpaid(Req q) {
        String num = q.s("ordernum").isEmpty() ? q.s("orderNum") : q.s("ordernum");
        List<JsonObject> l = new ArrayList<>();
        if (!q.s("type").equals("2")) for (JsonObject o : State.where(st.orders, "orderNum", num)) if (g(o, "status").equals("-2")) l.add(o);
        if (!q.s("type").equals("1")) for (JsonObject o : State.where(st.projects, "orderNum", num)) if (g(o, "status").equals("0")) l.add(o);
        l.removeIf(o -> !g(o, "uid").equals(q.s("uid")));
        return l;
    }

    /** pay/wechat-pay (WeChat and Alipay): the billing stand-in, which never completes a payment. */
    private JsonObject billing(Req q) {
        if (user(q) == null) return needLogin();
        boolean order = !(q.s("ordernum") + q.s("orderNum")).isEmpty();
        if (order && unpaid(q).isEmpty()) return fail("订单不存在或已支付", new JsonObject());
        return fail("支付未完成：微信/支付宝支付在本环境不可用", new JsonObject());
    }

    /** pay/balance-pay: pays from a balance that covers the amount, checking the pay password when one is sent. */
    private JsonObject balancePay(Req q) {
        JsonObject u = user(q);
        if (u == null) return needLogin();
        List<JsonObject> l = unpaid(q);
        if (l.isEmpty()) return fail("订单不存在或已支付", new JsonObject());
        String pw = q.s("password");
        if (!pw.isEmpty() && !pw.equalsIgnoreCase(g(u, "pay0")) && !pw.equalsIgnoreCase(g(u, "pay1"))) return fail("支付密码错误", new JsonObject());
        BigDecimal sum = BigDecimal.ZERO, balance = dec(g(u, "balance"));
        for (JsonObject o : l) sum = sum.add(dec(o.has("totalMoney") ? g(o, "totalMoney") : g(o, "price")));
        if (sum.compareTo(balance) > 0) return fail("余额不足", new JsonObject());
        u.addProperty("balance", money(balance.subtract(sum)));
        u.addProperty("consumption", money(dec(g(u, "consumption")).add(sum)));
        for (JsonObject o : l) {
            o.addProperty("status", o.has("totalMoney") ? "0" : "1");
            st.notice(g(u, "uid"), "订单支付成功", "订单" + g(o, "orderNum") + "已支付¥" + (o.has("totalMoney") ? g(o, "totalMoney") : g(o, "price")), o.has("totalMoney") ? g(o, "id") : "");
        }
        return ok("支付成功", o("orderNum", g(l.get(0), "orderNum"), "totalMoney", money(sum), "balance", g(u, "balance")));
    }
}
