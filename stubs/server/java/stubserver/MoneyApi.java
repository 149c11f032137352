package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.State.money;
import static stubserver.State.num;
import static stubserver.State.str;

/**
 * Stand-in for the shop back end's money paths (server-spec.md §9-§13): bills computed from the
 * shop's orders, withdrawals, payout accounts, promoters and delivery platforms.
 * <ul>
 * <li>Sale bills: completed (status 5) orders by pay day, newest first; bill/sale/list 10 days a page,
 * bill/sale/detail 10 orders a page, both 0-based. bill/sale/count: completed orders paid from
 * s_day to e_day (inclusive): order_count, total_amount (Σ paid), shipping_fee, reality_amount
 * (Σ shop income), avg_amount (paid per order).</li>
 * <li>Delivery (tripartite) bills: orders handed to a delivery platform, by pay day, 1-based pages of
 * 10; delivered or under way count as deliveries (their platform fee), ones refunded or cancelled
 * after dispatch as deductions.</li>
 * <li>Cash: balance = income of completed orders − withdrawals; min_money 10.00, max_money
 * 50000.00 a time; a bound payout account is needed. cash/records lists incomes (+) and
 * withdrawals (−), newest first, 10 a page.</li>
 * <li>Binding: bind/alibindverify binds Alipay at once (and answers a QR image URL); bind/wxCode
 * answers a QR image URL and the binding completes when the owner "scans" it: the server step
 * bindWechat (StubServer.bindWechat, POST /stub/bindWechat {"shop_id"}).</li>
 * </ul>
 */
class MoneyApi {
    static final double MIN_CASH = 10;
    static final double MAX_CASH = 50000;

    static void register(StubServer s) {
        s.route("/sapi/bill/sale/list", StubServer.AUDIT, MoneyApi::saleList);
        s.route("/sapi/bill/sale/detail", StubServer.AUDIT, MoneyApi::saleDetail);
        s.route("/sapi/bill/sale/count", StubServer.AUDIT, MoneyApi::saleCount);
        s.route("/sapi/bill/tripartite/list", StubServer.AUDIT, MoneyApi::tripList);
        s.route("/sapi/bill/tripartite/detail", StubServer.AUDIT, MoneyApi::tripDetail);
        s.route("/sapi/cash/info", StubServer.AUDIT, r -> {
            JSONObject d = new JSONObject(true);
            d.put("is_cash", "1");
            d.put("is_tx_bind", bound(r.shop) ? "1" : "0");
            d.put("money", money(balance(r)));
            d.put("max_money", money(MAX_CASH));
            d.put("min_money", money(MIN_CASH));
            return d;
        });
        s.route("/sapi/cash/records", StubServer.AUDIT, MoneyApi::records);
        s.route("/sapi/cash/apply", StubServer.AUDIT, MoneyApi::apply);
        s.route("/sapi/bind/paylist", StubServer.AUDIT, r -> {
            JSONArray out = new JSONArray();
            boolean ali = "1".equals(str(account(r.shop, "alipay"), "isbind"));
            boolean wx = "1".equals(str(account(r.shop, "wxpay"), "isbind"));
            out.add(pay("wxpay", "微信", wx, wx && !ali));
            out.add(pay("alipay", "支付宝", ali, ali));
            return out;
        });
        s.route("/sapi/bind/aliinfo", StubServer.AUDIT, r -> {
            JSONObject a = account(r.shop, "alipay");
            JSONObject v = r.shop.getJSONObject("verify");
            JSONObject inner = new JSONObject(true);
            inner.put("real_name", str(v, "card_name").isEmpty() ? str(r.shop, "contact") : str(v, "card_name"));
            inner.put("card_num", str(v, "card_num").isEmpty() ? str(r.shop, "idcard") : str(v, "card_num"));
            inner.put("ali_account", str(a, "ali_account"));
            JSONObject d = new JSONObject(true);
            d.putAll(inner);
            d.put("data", inner);
            return d;
        });
        s.route("/sapi/bind/alibindverify", StubServer.AUDIT, r -> {
            String name = r.need("real_name", "请输入真实姓名");
            String card = r.need("card_num", "请输入身份证号");
            String acc = r.need("ali_account", "请输入支付宝账号");
            JSONObject a = account(r.shop, "alipay");
            a.put("real_name", name);
            a.put("card_num", card);
            a.put("ali_account", acc);
            a.put("isbind", "1");
            JSONObject d = new JSONObject(true);
            d.put("codeurl", r.st.base + "/files/alipay-bind-qr.png");
            return Req.ok("支付宝绑定成功", d);
        });
        s.route("/sapi/bind/alibind", StubServer.AUDIT, r -> {
            account(r.shop, "alipay").put("isbind", "0");
            return Req.ok("已解绑支付宝", "");
        });
        s.route("/sapi/bind/wxCode", StubServer.AUDIT, r -> {
            account(r.shop, "wxpay").put("pending", "1");
            JSONObject d = new JSONObject(true);
            d.put("codeurl", r.st.base + "/files/wx-bind-qr-" + r.shopId() + ".png");
            return d;
        });
        s.step("bindWechat", r -> {
            bindWechat(r.srv, r.s("shop_id"));
            return "";
        });
        s.route("/sapi/spread/user/list", StubServer.AUDIT, r -> {
            JSONArray out = new JSONArray();
            for (JSONObject u : r.st.where("spread_users", "shop_id", r.shopId())) {
                out.add(spreadView(u, true));
            }
            JSONObject d = new JSONObject(true);
            d.put("data", SessionApi.page(out, r.s("page"), 10, 1));
            return d;
        });
        s.route("/sapi/spread/user/detail", StubServer.AUDIT, r -> spreadView(ownSpread(r), false));
        s.route("/sapi/spread/user/change", StubServer.AUDIT, MoneyApi::spreadChange);
        s.route("/sapi/spread/user/del", StubServer.AUDIT, r -> {
            r.st.list("spread_users").remove(ownSpread(r));
            return Req.ok("删除成功", "");
        });
        s.route("/sapi/deliver/list", StubServer.AUDIT, r -> {
            JSONObject binds = r.shop.getJSONObject("deliver_binds");
            JSONArray out = new JSONArray();
            for (int i = 0; i < r.st.list("delivery_platforms").size(); i++) {
                JSONObject p = r.st.list("delivery_platforms").getJSONObject(i);
                JSONObject o = new JSONObject(true);
                o.put("peisong_id", str(p, "peisong_id"));
                o.put("peisong_name", str(p, "peisong_name"));
                o.put("isbind", binds != null && binds.containsKey(p.getString("peisong_id")) ? "1" : "0");
                out.add(o);
            }
            return SessionApi.page(out, r.s("page"), 10, 1);
        });
        s.route("/sapi/deliver/info", StubServer.AUDIT, r -> {
            JSONObject p = platform(r);
            JSONObject b = binds(r.shop).getJSONObject(p.getString("peisong_id"));
            JSONObject d = new JSONObject(true);
            d.put("name", b == null ? str(r.shop, "title") : str(b, "name"));
            d.put("address", b == null ? str(r.shop, "addr") : str(b, "address"));
            d.put("phone", b == null ? (str(r.shop, "phone").isEmpty() ? str(r.shop, "mobile") : str(r.shop, "phone")) : str(b, "phone"));
            d.put("contact", b == null ? str(r.shop, "contact") : str(b, "contact"));
            JSONObject cate = b == null ? null : findCate(p, str(b, "shop_type"));
            d.put("shop_type_name", str(cate, "cate_name"));
            d.put("shop_type", b == null ? "" : str(b, "shop_type"));
            d.put("isbind", b == null ? "0" : "1");
            return d;
        });
        s.route("/sapi/deliver/cate", StubServer.AUDIT, r -> State.arr(platform(r), "cates"));
        s.route("/sapi/deliver/bind", StubServer.AUDIT, r -> {
            JSONObject p = platform(r);
            JSONObject b = new JSONObject(true);
            b.put("name", r.need("name", "请输入门店名称"));
            b.put("address", r.need("address", "请输入门店地址"));
            b.put("contact", r.need("contact", "请输入联系人"));
            b.put("phone", r.need("phone", "请输入联系电话"));
            String type = r.need("shop_type", "请选择门店类型");
            if (findCate(p, type) == null) {
                throw new Req.Fail("4000", "请选择门店类型");
            }
            b.put("shop_type", type);
            b.put("bind_time", State.now());
            binds(r.shop).put(p.getString("peisong_id"), b);
            return Req.ok("入驻成功", "");
        });
    }

    // ---- bills ----

    private static int pageOf(Req r, int first) {
        try {
            return Integer.parseInt(r.s("page")) - first;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object saleList(Req r) {
        Map<String, List<JSONObject>> days = OrderApi.completedByDay(r.st, r.shopId());
        List<String> keys = new ArrayList<>(days.keySet());
        int p = pageOf(r, 0);
        JSONArray out = new JSONArray();
        for (int i = p * 10; i >= 0 && i < keys.size() && i < (p + 1) * 10; i++) {
            double amount = 0, ship = 0, fee = 0, total = 0, member = 0;
            for (JSONObject o : days.get(keys.get(i))) {
                amount += OrderApi.amount(o);
                ship += num(o, "shipping_fee");
                fee += OrderApi.fee(o);
                total += OrderApi.shopAmount(o);
                member += num(o, "member_commission");
            }
            JSONObject d = new JSONObject(true);
            d.put("order_count", String.valueOf(days.get(keys.get(i)).size()));
            d.put("order_amount", money(amount));
            d.put("delivery_amount", money(ship));
            d.put("commission", money(fee));
            d.put("total_amount", money(total));
            d.put("member_commission", money(member));
            JSONObject row = new JSONObject(true);
            row.put("day", keys.get(i));
            row.put("data", d);
            out.add(row);
        }
        return out;
    }

    static Object saleDetail(Req r) {
        List<JSONObject> orders = OrderApi.completedByDay(r.st, r.shopId()).get(r.s("day"));
        JSONArray all = new JSONArray();
        if (orders != null) {
            orders.sort((a, b) -> str(b, "pay_time").compareTo(str(a, "pay_time")));
            for (JSONObject o : orders) {
                JSONObject row = new JSONObject(true);
                row.put("order_id", str(o, "order_id"));
                row.put("order_num", str(o, "order_num"));
                row.put("amount", money(OrderApi.amount(o)));
                row.put("shipping_fee", money(num(o, "shipping_fee")));
                row.put("commission", money(OrderApi.fee(o)));
                row.put("total_amount", money(OrderApi.shopAmount(o)));
                row.put("member_commission", money(num(o, "member_commission")));
                all.add(row);
            }
        }
        return SessionApi.page(all, String.valueOf(pageOf(r, 0) + 1), 10, 1);
    }

    static Object saleCount(Req r) {
        String from = r.s("s_day").isEmpty() ? State.today() : r.s("s_day");
        String to = r.s("e_day").isEmpty() ? State.today() : r.s("e_day");
        int count = 0;
        double paid = 0, ship = 0, income = 0;
        for (Map.Entry<String, List<JSONObject>> e : OrderApi.completedByDay(r.st, r.shopId()).entrySet()) {
            if (e.getKey().compareTo(from) >= 0 && e.getKey().compareTo(to) <= 0) {
                for (JSONObject o : e.getValue()) {
                    count++;
                    paid += OrderApi.paid(o);
                    ship += num(o, "shipping_fee");
                    income += OrderApi.shopAmount(o);
                }
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("order_count", String.valueOf(count));
        d.put("reality_amount", money(income));
        d.put("shipping_fee", money(ship));
        d.put("total_amount", money(paid));
        d.put("avg_amount", money(count == 0 ? 0 : paid / count));
        return d;
    }

    private static TreeMap<String, List<JSONObject>> platformOrders(Req r) {
        TreeMap<String, List<JSONObject>> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JSONObject o : r.st.where("orders", "shop_id", r.shopId())) {
            if ("platform".equals(str(o, "delivery")) && str(o, "pay_time").length() >= 10) {
                days.computeIfAbsent(str(o, "pay_time").substring(0, 10), k -> new ArrayList<>()).add(o);
            }
        }
        return days;
    }

    private static boolean deducted(JSONObject o) {
        return str(o, "status").startsWith("-");
    }

    static Object tripList(Req r) {
        TreeMap<String, List<JSONObject>> days = platformOrders(r);
        List<String> keys = new ArrayList<>(days.keySet());
        int p = pageOf(r, 1);
        JSONArray out = new JSONArray();
        for (int i = p * 10; i >= 0 && i < keys.size() && i < (p + 1) * 10; i++) {
            int dc = 0, xc = 0;
            double da = 0, xa = 0;
            for (JSONObject o : days.get(keys.get(i))) {
                if (deducted(o)) {
                    xc++;
                    xa += num(o, "delivery_fee");
                } else {
                    dc++;
                    da += num(o, "delivery_fee");
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("delivery_count", String.valueOf(dc));
            d.put("delivery_amount", money(da));
            d.put("deduct_count", String.valueOf(xc));
            d.put("deduct_amount", money(xa));
            d.put("total_amount", money(da + xa));
            JSONObject row = new JSONObject(true);
            row.put("day", keys.get(i));
            row.put("data", d);
            out.add(row);
        }
        return out;
    }

    static Object tripDetail(Req r) {
        List<JSONObject> orders = platformOrders(r).get(r.s("day"));
        JSONArray all = new JSONArray();
        if (orders != null) {
            for (JSONObject o : orders) {
                JSONObject row = new JSONObject(true);
                row.put("order_no", str(o, "sn"));
                row.put("peisong_name", str(r.st.find("delivery_platforms", "peisong_id", str(o, "peisong_id")), "peisong_name"));
                row.put("amount", money(num(o, "delivery_fee")));
                row.put("status_name", deducted(o) ? "取消扣费" : "5".equals(str(o, "status")) ? "已完成" : "配送中");
                all.add(row);
            }
        }
        return SessionApi.page(all, r.s("page").isEmpty() ? "1" : r.s("page"), 10, 1);
    }

    // ---- cash ----

    static double balance(Req r) {
        double b = OrderApi.income(r.st, r.shopId());
        for (JSONObject w : r.st.where("withdrawals", "shop_id", r.shopId())) {
            b -= num(w, "money");
        }
        return Math.round(b * 100) / 100.0;
    }

    static boolean bound(JSONObject shop) {
        return "1".equals(str(account(shop, "alipay"), "isbind")) || "1".equals(str(account(shop, "wxpay"), "isbind"));
    }

    static Object records(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : r.st.where("orders", "shop_id", r.shopId())) {
            if ("5".equals(str(o, "status"))) {
                JSONObject row = new JSONObject(true);
                row.put("show_money", "+" + money(OrderApi.shopAmount(o)));
                row.put("title", "订单收入 #" + str(o, "order_num"));
                row.put("show_reason", "");
                row.put("show_time", str(o, "finish_time").isEmpty() ? str(o, "pay_time") : str(o, "finish_time"));
                rows.add(row);
            }
        }
        for (JSONObject w : r.st.where("withdrawals", "shop_id", r.shopId())) {
            JSONObject row = new JSONObject(true);
            row.put("show_money", "-" + money(num(w, "money")));
            row.put("title", str(w, "title"));
            row.put("show_reason", str(w, "show_reason"));
            row.put("show_time", str(w, "show_time"));
            rows.add(row);
        }
        rows.sort((a, b) -> str(b, "show_time").compareTo(str(a, "show_time")));
        return SessionApi.page(new JSONArray(new ArrayList<Object>(rows)), r.s("page"), 10, 1);
    }

    static Object apply(Req r) {
        double m;
        try {
            m = Double.parseDouble(r.need("money", "请输入提现金额！"));
        } catch (NumberFormatException e) {
            throw new Req.Fail("4000", "请输入正确的提现金额");
        }
        if (!bound(r.shop)) {
            throw new Req.Fail("4000", "尚未绑定提现账号！");
        }
        if (m < MIN_CASH) {
            throw new Req.Fail("4000", "提现金额不得小于" + money(MIN_CASH) + "元，无法提现！");
        }
        if (m > balance(r)) {
            throw new Req.Fail("4000", "输入金额大于可提现余额，无法提现！");
        }
        if (m > MAX_CASH) {
            throw new Req.Fail("4000", "单次提现不得超过" + money(MAX_CASH) + "元");
        }
        boolean ali = "1".equals(str(account(r.shop, "alipay"), "isbind"));
        JSONObject w = new JSONObject(true);
        w.put("id", r.st.nextId("withdrawals", "id"));
        w.put("shop_id", r.shopId());
        w.put("money", money(m));
        w.put("title", ali ? "提现到支付宝" : "提现到微信");
        w.put("show_reason", "");
        w.put("show_time", State.now());
        r.st.list("withdrawals").add(w);
        return Req.ok("提现申请已提交", "");
    }

    // ---- payout accounts ----

    static JSONObject account(JSONObject shop, String type) {
        JSONObject a = shop.getJSONObject(type);
        if (a == null) {
            a = new JSONObject(true);
            a.put("isbind", "0");
            shop.put(type, a);
        }
        return a;
    }

    private static JSONObject pay(String type, String title, boolean bound, boolean def) {
        JSONObject o = new JSONObject(true);
        o.put("paytype", type);
        o.put("paytype_title", title);
        o.put("isbind", bound ? "1" : "0");
        o.put("isdefault", def ? "1" : "0");
        return o;
    }

    static void bindWechat(StubServer srv, String shopId) {
        JSONObject shop = srv.state().shop(shopId);
        if (shop == null) {
            throw new Req.Fail("4004", "店铺不存在");
        }
        JSONObject a = account(shop, "wxpay");
        a.put("isbind", "1");
        a.put("pending", "0");
    }

    // ---- promoters ----

    private static JSONObject ownSpread(Req r) {
        JSONObject u = r.st.find("spread_users", "id", r.s("spread_id"));
        if (u == null || !r.shopId().equals(u.getString("shop_id"))) {
            throw new Req.Fail("4004", "推广员不存在");
        }
        return u;
    }

    private static JSONObject spreadView(JSONObject u, boolean withId) {
        JSONObject o = new JSONObject(true);
        if (withId) {
            o.put("id", str(u, "id"));
        }
        for (String k : new String[]{"name", "mobile", "commission", "baodi"}) {
            o.put(k, str(u, k));
        }
        return o;
    }

    static Object spreadChange(Req r) {
        boolean add = r.s("spread_id").isEmpty();
        JSONObject u = add ? new JSONObject(true) : ownSpread(r);
        String name = r.need("name", "请输入推广员姓名");
        if (name.length() > 20) {
            throw new Req.Fail("4000", "姓名不能超过20个字");
        }
        double commission;
        double baodi;
        try {
            commission = Double.parseDouble(r.need("commission", "请输入佣金百分比"));
            baodi = Double.parseDouble(r.need("baodi", "请输入保底金额"));
        } catch (NumberFormatException e) {
            throw new Req.Fail("4000", "请输入正确的佣金和保底金额");
        }
        if (commission < 0 || commission > 100 || baodi < 0) {
            throw new Req.Fail("4000", "请输入正确的佣金和保底金额");
        }
        if (add) {
            String mobile = r.s("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new Req.Fail("4000", "请输入正确的手机号");
            }
            for (JSONObject o : r.st.where("spread_users", "shop_id", r.shopId())) {
                if (mobile.equals(o.getString("mobile"))) {
                    throw new Req.Fail("4000", "该手机号已是推广员");
                }
            }
            u.put("id", r.st.nextId("spread_users", "id"));
            u.put("shop_id", r.shopId());
            u.put("mobile", mobile);
            r.st.list("spread_users").add(u);
        }
        u.put("name", name);
        u.put("commission", r.s("commission"));
        u.put("baodi", r.s("baodi"));
        return Req.ok(add ? "添加成功" : "修改成功", "");
    }

    // ---- delivery platforms ----

    private static JSONObject platform(Req r) {
        JSONObject p = r.st.find("delivery_platforms", "peisong_id", r.s("peisong_id"));
        if (p == null) {
            throw new Req.Fail("4004", "配送平台不存在");
        }
        return p;
    }

    private static JSONObject binds(JSONObject shop) {
        JSONObject b = shop.getJSONObject("deliver_binds");
        if (b == null) {
            b = new JSONObject(true);
            shop.put("deliver_binds", b);
        }
        return b;
    }

    private static JSONObject findCate(JSONObject platform, String cateId) {
        JSONArray cates = State.arr(platform, "cates");
        for (int i = 0; i < cates.size(); i++) {
            if (cates.getJSONObject(i).getString("cate_id").equals(cateId)) {
                return cates.getJSONObject(i);
            }
        }
        return null;
    }
}
