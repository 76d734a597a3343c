// Part of the stand-in backend: project/* (service orders: labour, decoration, supervision, costing; campaigns).
package standin.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Service status: "0" 待付款, "1" 待确认 (paid), "2" 已确认, "-1" 已取消, "-2" 退款中, "-3" 已退款. */
final class ProjectApi extends Area {
    private static final String[] PRICES = {"unitPrice", "oddPrice", "remoteWorkPrice", "measurePrice", "taxPrice"};

    ProjectApi(State st) {
        super(st);
        on("project/craft-list", q -> ok("获取成功", o("dataList", st.all("crafts"), "totalPage", 1)));
        on("project/get-price", q -> {
            JsonObject p = st.cat.getAsJsonObject("prices").getAsJsonObject(q.s("type"));
            return p == null ? fail("暂无该项目报价", o("price", "", "explains", "")) : ok("获取成功", pick(p, "price", "explains"));
        });
        on("project/order-add", this::add);
        on("project/order-list", q -> {
            if (user(q) == null) return needLogin();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : State.where(st.projects, "uid", q.s("uid")))
                if ((q.s("state").isEmpty() || g(o, "status").equals(q.s("state"))) && (q.s("projectName").isEmpty() || g(o, "projectName").equals(q.s("projectName"))))
                    l.add(o.deepCopy());
            Collections.reverse(l);
            return ok("获取成功", page(q, l));
        });
        on("project/order-detail", q -> {
            JsonObject o = user(q) == null ? null : OrderApi.find(st.projects, q.s("id"), q.s("uid"));
            return o == null ? fail("订单不存在", null) : ok("获取成功", o.deepCopy());
        });
        on("project/campaign", q -> ok("获取成功", page(q, campaigns())));
    }

    private List<JsonObject> campaigns() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : st.all("campaigns"))
            l.add(o("id", g(c, "id"), "campaign", g(c, "campaign"), "title", g(c, "campaign"), "pic", st.url(g(c, "pic")), "createDate", g(c, "createDate"), "url", st.url(g(c, "url"))));
        return l;
    }

    /** A service order (status "0"); the price is the server's: the worker's five prices for labour, else the get-price value. */
    private JsonObject add(Req q) {
        if (user(q) == null) return needLogin();
        String type = q.s("projectName");
        JsonObject worker = null;
        String price;
        if (type.equals("0")) {
            JsonObject c = st.find("crafts", q.s("workerId"));
            if (c == null) return fail("请选择工种");
            worker = c.deepCopy();
            BigDecimal sum = BigDecimal.ZERO;
            for (String k : PRICES) sum = sum.add(dec(g(c, k)));
            price = money(sum);
        } else {
            JsonObject p = st.cat.getAsJsonObject("prices").getAsJsonObject(type);
            if (p == null) return fail("暂不支持该项目预约");
            if (q.s("phone").isEmpty()) return fail("请填写联系电话");
            price = g(p, "price");
        }
        JsonObject o = o("id", st.id(), "orderNum", OrderApi.orderNum(st), "uid", q.s("uid"), "projectName", type, "status", "0", "price", price, "createDate", now());
        for (String k : new String[]{"name", "phone", "area", "mail", "projectDescribe", "projectContract", "standard", "haveDesign", "haveBuild"}) o.addProperty(k, q.s(k));
        if (worker != null) o.add("worker", worker);
        st.projects.add(o);
        return ok("预约成功", o("orderNum", g(o, "orderNum"), "price", price, "id", g(o, "id")));
    }
}
