// Part of the stand-in backend: address/* (the user's delivery addresses, at most one default).
package standin.backend;

import com.google.gson.JsonObject;

import java.util.List;

final class AddressApi extends Area {
    private static final String[] FIELDS = {"name", "userPhone", "province", "city", "county", "detail"};

    AddressApi(State st) {
        super(st);
        on("address/list", q -> {
            if (user(q) == null) return needLogin();
            List<JsonObject> l = State.where(st.addresses, "uid", q.s("uid"));
            // without nowPage (order confirmation) every address, so that the default one is found
            return ok("获取成功", q.s("nowPage").isEmpty() ? o("dataList", l, "totalPage", 1) : page(q, l));
        });
        on("address/add", this::add);
        on("address/del", q -> {
            if (user(q) == null) return needLogin();
            return st.addresses.removeIf(a -> g(a, "uid").equals(q.s("uid")) && g(a, "id").equals(q.s("id"))) ? ok("删除成功", null) : fail("地址不存在");
        });
    }

    /** Adds an address, or edits the one whose id is sent. */
    private JsonObject add(Req q) {
        if (user(q) == null) return needLogin();
        for (String k : new String[]{"name", "userPhone", "detail"}) if (q.s(k).isEmpty()) return fail("请填写完整的收货信息");
        JsonObject a = null;
        if (!q.s("id").isEmpty()) {
            for (JsonObject x : State.where(st.addresses, "uid", q.s("uid"))) if (g(x, "id").equals(q.s("id"))) a = x;
            if (a == null) return fail("地址不存在");
        } else st.addresses.add(a = o("id", st.id(), "uid", q.s("uid")));
        for (String k : FIELDS) a.addProperty(k, q.s(k));
        boolean def = q.s("isDefault").equals("1");
        if (def) for (JsonObject x : State.where(st.addresses, "uid", q.s("uid"))) x.addProperty("isDefault", "0");
        a.addProperty("isDefault", def ? "1" : "0");
        return ok("保存成功", a.deepCopy());
    }
}
