// Part of the stand-in backend: user/* (accounts, codes, passwords, balance, notifications).
package standin.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class UserApi extends Area {
    private final Random random = new Random();

    UserApi(State st) {
        super(st);
        on("user/get-code", this::getCode);
        on("user/login", this::login);
        on("user/register", this::register);
        on("user/password-find", this::passwordFind);
        on("user/bind-phone", this::bindPhone);
        on("user/info", this::info);
        on("user/edit", this::edit);
        on("user/password-change", this::passwordChange);
        on("user/add-password", this::addPassword);
        on("user/have-password", this::havePassword);
        on("user/check-password", this::checkPassword);
        on("user/withdraw", this::withdraw);
        on("user/del", this::del);
        on("user/logout", q -> ok(st.sessions.remove(q.s("uid")) ? "已退出登录" : "未登录", null));
        on("user/version", q -> {
            JsonObject v = st.cat.getAsJsonObject("version");
            return ok("获取成功", o("num", g(v, "num"), "discribe", g(v, "discribe"), "installationPackage", st.url(g(v, "installationPackage"))));
        });
        on("user/service-id", q -> ok("获取成功", o("id", st.cat.get("serviceId").getAsString())));
        on("user/push-record", q -> user(q) == null ? needLogin() : ok("获取成功", page(q, newest(State.where(st.notices, "uid", q.s("uid"))))));
        on("user/push-read-single", this::readSingle);
        on("user/push-read", q -> {
            for (JsonObject n : State.where(st.notices, "uid", q.s("uid"))) n.addProperty("isRead", "1");
            return ok("已全部标为已读", null);
        });
        on("user/is-read", q -> {
            int n = State.where(State.where(st.notices, "uid", q.s("uid")), "isRead", "0").size();
            return ok("获取成功", o("isRead", n > 0 ? "0" : "1", "count", n));
        });
        on("user/opinion-add", q -> {
            if (q.s("content").isEmpty()) return fail("请填写反馈内容");
            st.feedback.add(o("id", st.id(), "uid", q.s("uid"), "content", q.s("content"), "phone", q.s("phone"), "createDate", now()));
            return ok("感谢您的反馈", null);
        });
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>(l);
        java.util.Collections.reverse(r);
        return r;
    }

    /** Session fields saved by the app after login / third-party binding. */
    private JsonObject session(JsonObject u) {
        String uid = g(u, "uid");
        st.sessions.add(uid);
        return o("uid", uid, "rytoken", "sig-" + uid, "nickname", g(u, "nickname"), "name", g(u, "nickname"),
                "icon", st.url(g(u, "icon")), "phone", g(u, "phone"), "isnewuser", g(u, "isnewuser").isEmpty() ? "0" : g(u, "isnewuser"));
    }

    /** Checks and uses up the code issued for the phone. */
    private boolean code(String phone, String code) {
        boolean right = !code.isEmpty() && code.equals(st.codes.get(phone));
        if (right) st.codes.remove(phone);
        return right;
    }

    private JsonObject getCode(Req q) {
        String phone = q.s("phone");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        // The code is only kept in memory under the phone, replacing any earlier one, and no SMS
        // is sent. Register, password-find, bind-phone and del each use it up on a match, and
        // tests read it through StandInBackend.lastCode.
        String code = String.format("%06d", random.nextInt(1000000));
        st.codes.put(phone, code);
        return ok("验证码已发送", null);
    }

    private JsonObject login(Req q) {
        JsonObject u = st.userByPhone(q.s("phone"));
        if (q.s("phone").isEmpty() || q.s("password").isEmpty()) return fail("请输入手机号和密码");
        if (u == null) return fail("该手机号未注册");
        if (!g(u, "password").equalsIgnoreCase(q.s("password"))) return fail("密码错误");
        return ok("登录成功", session(u));
    }

    private JsonObject register(Req q) {
        String phone = q.s("phone");
        if (st.userByPhone(phone) != null) return fail("该手机号已注册");
        if (q.s("password").isEmpty()) return fail("请设置密码");
        if (!code(phone, q.s("code"))) return fail("验证码错误");
        JsonObject u = o("uid", st.id(), "phone", phone, "password", q.s("password"), "nickname", "用户" + phone.substring(phone.length() - 4),
                "icon", "user1", "balance", "0.00", "isnewuser", "1");
        st.users.put(g(u, "uid"), u);
        return ok("注册成功", session(u));
    }

    private JsonObject passwordFind(Req q) {
        JsonObject u = st.userByPhone(q.s("phone"));
        if (u == null) return fail("该手机号未注册");
        if (q.s("password").isEmpty()) return fail("请输入新密码");
        if (!code(q.s("phone"), q.s("code"))) return fail("验证码错误");
        u.addProperty("password", q.s("password"));
        return ok("密码已重置", null);
    }

    private JsonObject bindPhone(Req q) {
        String phone = q.s("phone"), account = q.s("account");
        JsonObject other = st.userByPhone(phone);
        if (!code(phone, q.s("code"))) return fail("验证码错误", o("icon", ""));
        JsonObject u;
        if (!account.isEmpty()) { // third-party sign-in: bind or create the user for that id
            u = State.where(new ArrayList<>(st.users.values()), "account", account).stream().findFirst().orElse(other);
            if (u == null) {
                u = o("uid", st.id(), "phone", phone, "nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "icon", "user1", "balance", "0.00", "isnewuser", "1");
                st.users.put(g(u, "uid"), u);
            }
            u.addProperty("account", account);
        } else {
            u = user(q);
            if (u == null) return fail("请先登录", o("icon", ""));
            if (other != null && other != u) return fail("该手机号已被其他账号绑定", o("icon", ""));
        }
        u.addProperty("phone", phone);
        return ok("绑定成功", session(u));
    }

    private JsonObject info(Req q) {
        JsonObject u = user(q);
        if (u == null) return fail("请先登录", o("icon", "", "name", ""));
        JsonObject d = pick(u, "uid", "nickname", "phone", "balance", "freeze", "consumption", "gender", "mail1", "mail2", "label");
        d.addProperty("name", g(u, "nickname"));
        d.addProperty("icon", st.url(g(u, "icon")));
        d.addProperty("idShow", g(u, "uid"));
        d.add("hasPayPassword", havePassword(q).getAsJsonObject("data").get("hasPayPassword"));
        d.add("hasDesignPassword", havePassword(q).getAsJsonObject("data").get("hasDesignPassword"));
        d.addProperty("enterWorkStatus", "-1"); // no application: the app makes none
        // c1..c5: the user's goods orders per order/list state "0".."4" (待付款, 待发货, 待收货, 待评价, 退款/售后).
        String[][] states = {{"-2"}, {"0"}, {"1"}, {"2"}, {"-4", "-3"}};
        for (int i = 0; i < states.length; i++) {
            int n = 0;
            for (JsonObject o : State.where(st.orders, "uid", g(u, "uid"))) if (java.util.Arrays.asList(states[i]).contains(g(o, "status"))) n++;
            d.addProperty("c" + (i + 1), String.valueOf(n));
        }
        return ok("获取成功", d);
    }

    private JsonObject edit(Req q) {
        JsonObject u = user(q);
        if (u == null) return needLogin();
        String name = q.s("nickname").isEmpty() ? q.s("name") : q.s("nickname");
        if (!name.isEmpty()) u.addProperty("nickname", name);
        for (String k : new String[]{"icon", "gender", "mail1", "mail2"}) if (!q.s(k).isEmpty()) u.addProperty(k, q.s(k));
        return ok("修改成功", info(q).getAsJsonObject("data"));
    }

    /** The stored password field of a type: "2" login, "1" pattern pay password, "0" digit pay password. */
    private static String field(String type) { return type.equals("2") ? "password" : type.equals("1") ? "pay1" : "pay0"; }

    private JsonObject passwordChange(Req q) {
        JsonObject u = user(q);
        if (u == null) return needLogin();
        String f = field(q.s("type"));
        if (q.s("password").isEmpty()) return fail("请输入新密码");
        if (!g(u, f).equalsIgnoreCase(q.s("oldPassword"))) return fail("原密码错误");
        u.addProperty(f, q.s("password"));
        return ok("密码修改成功", null);
    }

    private JsonObject addPassword(Req q) {
        JsonObject u = user(q);
        if (u == null) return needLogin();
        if (q.s("password").isEmpty()) return fail("请输入密码");
        String f = field(q.s("type").equals("1") ? "1" : "0");
        if (!g(u, f).isEmpty()) return fail("支付密码已设置，请修改原密码"); // a change goes through user/password-change
        u.addProperty(f, q.s("password"));
        return ok("支付密码设置成功", null);
    }

    private JsonObject havePassword(Req q) {
        JsonObject u = user(q);
        if (u == null) return needLogin();
        String pay = g(u, "pay0").isEmpty() ? "0" : "1", design = g(u, "pay1").isEmpty() ? "0" : "1";
        return ok("获取成功", o("hasPayPassword", pay, "havePayPassword", pay, "hasDesignPassword", design, "haveDesignPassword", design));
    }

    private JsonObject checkPassword(Req q) {
        JsonObject u = user(q);
        if (u == null) return fail("请先登录", o("is_correct", "0"));
        String stored = g(u, field(q.s("type").equals("1") ? "1" : "0"));
        if (stored.isEmpty()) return fail("请先设置支付密码", o("is_correct", "0"));
        return stored.equalsIgnoreCase(q.s("password")) ? ok("密码正确", o("is_correct", "1")) : fail("密码错误", o("is_correct", "0"));
    }

    private JsonObject withdraw(Req q) {
        JsonObject u = user(q);
        if (u == null) return needLogin();
        BigDecimal sum = dec(q.s("sum")), balance = dec(g(u, "balance"));
        if (sum.signum() <= 0) return fail("请输入正确的提现金额");
        if (q.s("account").isEmpty() || q.s("name").isEmpty()) return fail("请填写支付宝账号和真实姓名");
        if (sum.compareTo(balance) > 0) return fail("余额不足");
        u.addProperty("balance", money(balance.subtract(sum)));
        u.addProperty("freeze", money(dec(g(u, "freeze")).add(sum))); // held until the transfer is made
        return ok("提现申请已提交", null);
    }

    private JsonObject del(Req q) {
        JsonObject u = user(q);
        if (u == null) return needLogin();
        if (!g(u, "phone").equals(q.s("phone"))) return fail("手机号与账号不符");
        if (!code(q.s("phone"), q.s("code"))) return fail("验证码错误");
        st.users.remove(g(u, "uid"));
        st.sessions.remove(g(u, "uid"));
        st.cart.removeIf(l -> g(l, "uid").equals(g(u, "uid")));
        st.addresses.removeIf(l -> g(l, "uid").equals(g(u, "uid")));
        return ok("账号已注销", null);
    }

    private JsonObject readSingle(Req q) {
        for (JsonObject n : State.where(st.notices, "uid", q.s("uid")))
            if (g(n, "id").equals(q.s("id"))) {
                n.addProperty("isRead", "1");
                return ok("已读", null);
            }
        return fail("消息不存在");
    }
}
