/*
 * Requests from the shop reach their handlers through register. The detail, log, list and apply
 * routes only reach records whose shop_id equals the caller's shop, while the named head-office
 * steps find a record by id or sn and check only its current status. Each status change goes
 * through move, which sets status and update_date, puts a log entry at the front of logs and
 * pushes a message to the shop with srv.push. applyPurchase and applyExchange first check
 * old_status with stale, then check the move with allowed, and only then edit the record in place
 * in State. New records get an sn of "CG" or "HH", today's date without dashes and the id padded
 * to four digits, so id 7 gives a suffix of "0007". Detail answers are built by view and list rows
 * by list, and both take total_amount from goods, the sum of price times num over products.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static stubserver.State.arr;
import static stubserver.State.money;
import static stubserver.State.num;
import static stubserver.State.str;

/**
 * Stand-in for the shop back end's purchasing paths (server-spec.md §5, §6): purchase orders
 * (采购单) the shop places with head office, exchanges (换货单) after a purchase, the head-office
 * catalogue, and head office's own steps (review, ship, auto-receipt) that tests and runs trigger.
 * <p>
 * Purchase status: 1 draft, 2 awaiting review, 3 rejected, 4 approved, 5 shipped, 6 completed,
 * -1 closed. Shop moves (purchase/apply_new): new → 1|2; 1 → 1|2|-1; 3 → 1|2|-1; 2 → -1; 5 → 6.
 * Head office: 2 → 3|4 (reviewPurchase), 4 → 5 (shipPurchase: express, freight 10.00, a delivery
 * note in office_atta), 5 → 6 (autoReceivePurchase, is_auto "1").
 * Exchange status: 1 awaiting review, 2 rejected, 3 approved (shop ships to head office), 4 shop
 * shipped, 5 head office received, 6 head office shipped, 7 completed, -1 closed. Shop moves
 * (purchase-after/apply_new): new → 1 (within 2 hours of the source's completion, once per source);
 * 1 → -1; 2 → 1|-1; 3 → 4 (express_name, express_sn needed); 6 → 7. Head office: 1 → 2|3
 * (reviewExchange, fills office_contact_*), 4 → 5 (receiveExchange), 5 → 6 (shipExchange, from 4
 * it receives first; fills office_express_*), 6 → 7 (autoReceiveExchange, is_auto "1").
 * A stale old_status answers 5001. Every change is logged ({"title","date","new_data":{"reason"}})
 * and pushed (type 2 purchase / 3 exchange). Lists are 10 a page, 1-based, newest first.
 */
class PurchaseApi {

    static void register(StubServer s) {
        s.route("/sapi/shop/purchaseProductList", StubServer.AUDIT, r -> {
            JSONArray all = new JSONArray();
            String key = r.s("title").isEmpty() ? r.s("keyword") : r.s("title");
            for (int i = 0; i < r.st.list("catalogue").size(); i++) {
                JSONObject c = r.st.list("catalogue").getJSONObject(i);
                if (str(c, "title").contains(key)) {
                    JSONObject o = new JSONObject(true);
                    for (String k : new String[]{"product_id", "title", "weight", "unit"}) {
                        o.put(k, str(c, k));
                    }
                    o.put("cost_price", money(num(c, "cost_price")));
                    o.put("photo", arr(c, "photo"));
                    all.add(o);
                }
            }
            return wrap(SessionApi.page(all, r.s("page"), 10, 1));
        });
        s.route("/sapi/purchase/list_new", StubServer.AUDIT, r -> wrap(list(r, "purchases")));
        s.route("/sapi/purchase-after/list_new", StubServer.AUDIT, r -> wrap(list(r, "exchanges")));
        s.route("/sapi/purchase/detail_new", StubServer.AUDIT, r -> view(r.st, ownPurchase(r)));
        s.route("/sapi/purchase-after/detail_new", StubServer.AUDIT, r -> {
            if (!r.s("psn").isEmpty() && r.s("id").isEmpty() && r.s("sn").isEmpty()) {
                for (JSONObject e : r.st.where("exchanges", "psn", r.s("psn"))) {
                    if (r.shopId().equals(e.getString("shop_id"))) {
                        return Req.ok("该换货单已申请换货", view(r.st, e));
                    }
                }
                throw new Req.Fail("4004", "暂无换货单");
            }
            return view(r.st, ownExchange(r));
        });
        s.route("/sapi/purchase/detail_new_log", StubServer.AUDIT, r -> logs(ownPurchase(r)));
        s.route("/sapi/purchase-after/detail_new_log", StubServer.AUDIT, r -> logs(ownExchange(r)));
        s.route("/sapi/purchase/apply_new", StubServer.AUDIT, PurchaseApi::applyPurchase);
        s.route("/sapi/purchase-after/apply_new", StubServer.AUDIT, PurchaseApi::applyExchange);
        s.step("reviewPurchase", r -> reviewPurchase(r.srv, r.s("id"), !"0".equals(r.s("ok")), r.s("reason")));
        s.step("shipPurchase", r -> shipPurchase(r.srv, r.s("id")));
        s.step("autoReceivePurchase", r -> autoReceivePurchase(r.srv, r.s("id")));
        s.step("reviewExchange", r -> reviewExchange(r.srv, r.s("id"), !"0".equals(r.s("ok")), r.s("reason")));
        s.step("receiveExchange", r -> receiveExchange(r.srv, r.s("id")));
        s.step("shipExchange", r -> shipExchange(r.srv, r.s("id")));
        s.step("autoReceiveExchange", r -> autoReceiveExchange(r.srv, r.s("id")));
    }

    private static JSONObject wrap(Object list) {
        JSONObject d = new JSONObject(true);
        d.put("data", list);
        return d;
    }

    // ---- reading ----

    private static JSONObject ownPurchase(Req r) {
        JSONObject p = r.st.purchase(r.s("id"));
        if (p == null) {
            p = r.st.find("purchases", "sn", r.s("id").isEmpty() ? r.s("sn") : r.s("id"));
        }
        if (p == null || !r.shopId().equals(p.getString("shop_id"))) {
            throw new Req.Fail("4004", "采购单不存在");
        }
        return p;
    }

    private static JSONObject ownExchange(Req r) {
        JSONObject e = r.st.exchange(r.s("id"));
        if (e == null) {
            e = r.st.find("exchanges", "sn", r.s("id").isEmpty() ? r.s("sn") : r.s("id"));
        }
        if (e == null || !r.shopId().equals(e.getString("shop_id"))) {
            throw new Req.Fail("4004", "换货单不存在");
        }
        return e;
    }

    static double goods(JSONObject o) {
        double sum = 0;
        for (int i = 0; i < arr(o, "products").size(); i++) {
            JSONObject p = arr(o, "products").getJSONObject(i);
            sum += num(p, "price") * num(p, "num");
        }
        return sum;
    }

    static JSONObject view(State st, JSONObject o) {
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"id", "sn", "psn", "status", "create_date", "update_date", "shop_name",
                "create_name", "sub_order_after_id", "contact_name", "contact_mobile", "contact_addr", "remark",
                "express_name", "express_sn", "apply_type", "apply_reason", "office_contact_name",
                "office_contact_mobile", "office_contact_addr", "office_express_name", "office_express_sn"}) {
            v.put(k, str(o, k));
        }
        v.put("total_amount", money(goods(o)));
        // an unset return freight is "0", as the exchange screen reads it
        v.put("freight", num(o, "freight") == 0 ? "0" : money(num(o, "freight")));
        v.put("office_freight", money(num(o, "office_freight")));
        v.put("shop_atta", arr(o, "shop_atta"));
        v.put("office_atta", arr(o, "office_atta"));
        v.put("apply_images", arr(o, "apply_images"));
        JSONArray ps = new JSONArray();
        for (int i = 0; i < arr(o, "products").size(); i++) {
            JSONObject p = arr(o, "products").getJSONObject(i);
            JSONObject pv = new JSONObject(true);
            for (String k : new String[]{"product_id", "title", "weight", "unit", "num", "product_remark"}) {
                pv.put(k, str(p, k));
            }
            pv.put("price", money(num(p, "price")));
            pv.put("photo", arr(p, "photo"));
            ps.add(pv);
        }
        v.put("products", ps);
        return v;
    }

    private static JSONArray logs(JSONObject o) {
        return arr(o, "logs");
    }

    static JSONArray list(Req r, String list) {
        List<String> statuses = r.s("status").isEmpty() ? null : Arrays.asList(r.s("status").split(","));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : r.st.where(list, "shop_id", r.shopId())) {
            String created = str(o, "create_date");
            if ((statuses == null || statuses.contains(str(o, "status")))
                    && (r.s("sdate").isEmpty() || created.compareTo(r.s("sdate")) >= 0)
                    && (r.s("edate").isEmpty() || created.compareTo(r.s("edate")) <= 0)
                    && str(o, "sn").contains(r.s("sn"))) {
                rows.add(o);
            }
        }
        rows.sort((a, b) -> {
            int c = str(b, "create_date").compareTo(str(a, "create_date"));
            return c != 0 ? c : Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id")));
        });
        JSONArray out = new JSONArray();
        for (JSONObject o : rows) {
            JSONObject v = new JSONObject(true);
            for (String k : new String[]{"id", "sn", "psn", "status", "create_date", "update_date", "shop_name", "sub_order_after_id"}) {
                v.put(k, str(o, k));
            }
            v.put("total_amount", money(goods(o)));
            v.put("freight", money(num(o, "freight")));
            out.add(v);
        }
        return SessionApi.page(out, r.s("page"), 10, 1);
    }

    // ---- shop's changes ----

    private static void log(JSONObject o, String title, String reason) {
        JSONObject l = new JSONObject(true);
        l.put("title", title);
        l.put("date", State.now());
        if (reason != null && !reason.isEmpty()) {
            JSONObject nd = new JSONObject(true);
            nd.put("reason", reason);
            l.put("new_data", nd);
        }
        arr(o, "logs").add(0, l);
    }

    private static void move(StubServer srv, JSONObject o, String type, String status, String isAuto, String title, String reason) {
        o.put("status", status);
        o.put("update_date", State.now());
        log(o, title, reason);
        JSONObject m = new JSONObject(true);
        m.put("type", type);
        m.put("order_status", status);
        m.put("order_id", str(o, "id"));
        m.put("sn", str(o, "sn"));
        m.put("is_auto", isAuto);
        m.put("refund_status", "0");
        srv.push(str(o, "shop_id"), m);
    }

    private static void stale(Req r, JSONObject o) {
        String old = r.s("old_status");
        if (!old.isEmpty() && !old.equals(str(o, "status"))) {
            throw new Req.Fail("5001", "订单状态已变更，请刷新后重试");
        }
    }

    private static void allowed(String from, String to, String... pairs) {
        for (String p : pairs) {
            if (p.equals(from + ">" + to)) {
                return;
            }
        }
        throw new Req.Fail("4002", "当前状态不能进行此操作");
    }

    /** Products of a request ([{product_id,num,product_remark,unit}]) priced from the catalogue or the source. */
    private static JSONArray products(Req r, JSONArray source) {
        JSONArray in = arr(r.p, "products");
        JSONArray out = new JSONArray();
        for (int i = 0; i < in.size(); i++) {
            JSONObject w = in.getJSONObject(i);
            JSONObject c = null;
            for (int j = 0; source != null && j < source.size(); j++) {
                if (str(w, "product_id").equals(source.getJSONObject(j).getString("product_id"))) {
                    c = source.getJSONObject(j);
                }
            }
            if (source == null) {
                c = r.st.find("catalogue", "product_id", str(w, "product_id"));
            }
            if (c == null) {
                throw new Req.Fail("4004", "商品不存在");
            }
            if (num(w, "num") <= 0) {
                throw new Req.Fail("4000", "请填写" + str(c, "title") + "的数量");
            }
            if (source != null && num(w, "num") > num(c, "num")) {
                throw new Req.Fail("4000", str(c, "title") + "的换货数量不能超过采购数量");
            }
            JSONObject p = new JSONObject(true);
            p.put("product_id", str(c, "product_id"));
            p.put("title", str(c, "title"));
            p.put("weight", str(c, "weight"));
            p.put("unit", str(w, "unit").isEmpty() ? str(c, "unit") : str(w, "unit"));
            p.put("num", str(w, "num"));
            p.put("price", money(source == null ? num(c, "cost_price") : num(c, "price")));
            p.put("product_remark", str(w, "product_remark"));
            p.put("photo", arr(c, "photo"));
            out.add(p);
        }
        if (out.isEmpty()) {
            throw new Req.Fail("4000", source == null ? "请添加采购商品" : "请选择换货商品");
        }
        return out;
    }

    private static void contact(Req r, JSONObject o) {
        o.put("contact_name", r.need("contact_name", "请填写联系人"));
        o.put("contact_mobile", r.need("contact_mobile", "请填写联系电话"));
        o.put("contact_addr", r.need("contact_addr", "请填写收货地址"));
    }

    static Object applyPurchase(Req r) {
        String status = r.need("status", "状态参数错误");
        JSONObject o;
        boolean created = r.s("id").isEmpty();
        if (created) {
            allowed("new", status, "new>1", "new>2");
            o = new JSONObject(true);
            String id = r.st.nextId("purchases", "id");
            o.put("id", id);
            o.put("shop_id", r.shopId());
            o.put("sn", "CG" + State.today().replace("-", "") + String.format("%04d", Integer.parseInt(id)));
            o.put("create_date", State.now());
            o.put("shop_name", str(r.shop, "title"));
            o.put("create_name", str(r.shop, "contact"));
            o.put("sub_order_after_id", "");
            o.put("freight", "0.00");
            o.put("express_name", "");
            o.put("express_sn", "");
            o.put("office_atta", new JSONArray());
            o.put("logs", new JSONArray());
        } else {
            o = ownPurchase(r);
            stale(r, o);
            allowed(str(o, "status"), status, "1>1", "1>2", "1>-1", "3>1", "3>2", "3>-1", "2>-1", "5>6");
        }
        if (status.equals("1") || status.equals("2")) {
            JSONArray products = products(r, null);
            contact(r, o);
            o.put("products", products);
            o.put("remark", r.s("remark").isEmpty() ? "-1" : r.s("remark"));
            o.put("shop_atta", arr(r.p, "shop_atta"));
        }
        if (created) {
            r.st.list("purchases").add(o);
        }
        String title = status.equals("1") ? (created ? "创建采购单" : "保存采购单")
                : status.equals("2") ? "提交采购单，等待总部审核"
                : status.equals("-1") ? "关闭采购单" : "确认收货";
        move(r.srv, o, "2", status, "0", title, "");
        String msg = status.equals("1") ? "保存成功" : status.equals("2") ? "提交成功" : status.equals("-1") ? "已关闭" : "已确认收货";
        JSONObject d = new JSONObject(true);
        d.put("id", str(o, "id"));
        d.put("sn", str(o, "sn"));
        return Req.ok(msg, d);
    }

    static Object applyExchange(Req r) {
        String status = r.need("status", "状态参数错误");
        JSONObject o;
        boolean created = r.s("id").isEmpty();
        JSONObject source = null;
        if (created) {
            allowed("new", status, "new>1");
            String psn = r.need("psn", "请选择要换货的订单");
            source = r.st.find(psn.contains("CG") ? "purchases" : "exchanges", "sn", psn);
            if (source == null || !r.shopId().equals(source.getString("shop_id"))) {
                throw new Req.Fail("4004", "原订单不存在");
            }
            if (!str(source, "sub_order_after_id").isEmpty()) {
                throw new Req.Fail("4000", "该换货单已申请换货");
            }
            if (!str(source, "status").equals(psn.contains("CG") ? "6" : "7")) {
                throw new Req.Fail("4000", "订单未完成，不能申请换货");
            }
            Date done = State.parse(str(source, "update_date"));
            if (done == null || System.currentTimeMillis() - done.getTime() > 2 * 3600 * 1000L) {
                throw new Req.Fail("4000", "已超过换货申请时间");
            }
            o = new JSONObject(true);
            String id = r.st.nextId("exchanges", "id");
            o.put("id", id);
            o.put("shop_id", r.shopId());
            o.put("sn", "HH" + State.today().replace("-", "") + String.format("%04d", Integer.parseInt(id)));
            o.put("psn", psn);
            o.put("create_date", State.now());
            o.put("shop_name", str(r.shop, "title"));
            o.put("create_name", str(r.shop, "contact"));
            o.put("sub_order_after_id", "");
            o.put("logs", new JSONArray());
        } else {
            o = ownExchange(r);
            stale(r, o);
            allowed(str(o, "status"), status, "1>-1", "2>1", "2>-1", "3>4", "6>7");
        }
        if (status.equals("1")) {
            if (source == null) {
                String psn = str(o, "psn");
                source = r.st.find(psn.contains("CG") ? "purchases" : "exchanges", "sn", psn);
            }
            if (!r.s("apply_type").matches("[123]")) {
                throw new Req.Fail("4000", "请选择换货类型");
            }
            o.put("products", products(r, arr(source, "products")));
            contact(r, o);
            o.put("apply_type", r.s("apply_type"));
            o.put("apply_reason", r.need("apply_reason", "请填写换货原因"));
            o.put("apply_images", arr(r.p, "apply_images"));
        }
        if (status.equals("4")) {
            o.put("express_name", r.need("express_name", "请填写快递公司"));
            o.put("express_sn", r.need("express_sn", "请填写快递单号"));
            o.put("freight", money(num(r.p, "freight")));
        }
        if (created) {
            r.st.list("exchanges").add(o);
            source.put("sub_order_after_id", str(o, "id"));
        }
        String title = status.equals("1") ? (created ? "提交换货申请" : "重新提交换货申请")
                : status.equals("-1") ? "关闭换货单" : status.equals("4") ? "城市仓已发货" : "确认收货";
        move(r.srv, o, "3", status, "0", title, "");
        String msg = status.equals("1") ? "提交成功" : status.equals("-1") ? "已关闭" : status.equals("4") ? "已发货" : "已确认收货";
        JSONObject d = new JSONObject(true);
        d.put("id", str(o, "id"));
        d.put("sn", str(o, "sn"));
        return Req.ok(msg, d);
    }

    // ---- head office steps ----

    private static JSONObject purchase(StubServer srv, String id, String... from) {
        JSONObject o = srv.state().purchase(id);
        if (o == null) {
            o = srv.state().find("purchases", "sn", id);
        }
        if (o == null || !Arrays.asList(from).contains(str(o, "status"))) {
            throw new Req.Fail("4002", "采购单不存在或状态不符");
        }
        return o;
    }

    private static JSONObject exchange(StubServer srv, String id, String... from) {
        JSONObject o = srv.state().exchange(id);
        if (o == null) {
            o = srv.state().find("exchanges", "sn", id);
        }
        if (o == null || !Arrays.asList(from).contains(str(o, "status"))) {
            throw new Req.Fail("4002", "换货单不存在或状态不符");
        }
        return o;
    }

    static JSONObject reviewPurchase(StubServer srv, String id, boolean ok, String reason) {
        JSONObject o = purchase(srv, id, "2");
        if (ok) {
            move(srv, o, "2", "4", "0", "总部审核通过，等待发货", "");
        } else {
            move(srv, o, "2", "3", "0", "总部审核驳回", reason.isEmpty() ? "信息有误" : reason);
        }
        return view(srv.state(), o);
    }

    static JSONObject shipPurchase(StubServer srv, String id) {
        JSONObject o = purchase(srv, id, "4");
        o.put("express_name", "顺丰速运");
        o.put("express_sn", "SF" + (1000000000L + Long.parseLong(str(o, "id"))));
        o.put("freight", "10.00");
        JSONArray atta = new JSONArray();
        JSONObject f = new JSONObject(true);
        f.put("file_name", "发货单" + str(o, "sn") + ".png");
        f.put("url", srv.state().base + "/files/delivery-note-" + str(o, "id") + ".png");
        atta.add(f);
        o.put("office_atta", atta);
        move(srv, o, "2", "5", "0", "总部已发货：顺丰速运 " + str(o, "express_sn"), "");
        return view(srv.state(), o);
    }

    static JSONObject autoReceivePurchase(StubServer srv, String id) {
        JSONObject o = purchase(srv, id, "5");
        move(srv, o, "2", "6", "1", "系统自动确认收货", "");
        return view(srv.state(), o);
    }

    static JSONObject reviewExchange(StubServer srv, String id, boolean ok, String reason) {
        JSONObject o = exchange(srv, id, "1");
        if (ok) {
            JSONObject hq = srv.state().db.getJSONObject("head_office");
            o.put("office_contact_name", str(hq, "name"));
            o.put("office_contact_mobile", str(hq, "mobile"));
            o.put("office_contact_addr", str(hq, "addr"));
            move(srv, o, "3", "3", "0", "总部审核通过，请将商品寄回总部", "");
        } else {
            move(srv, o, "3", "2", "0", "总部审核驳回", reason.isEmpty() ? "信息有误" : reason);
        }
        return view(srv.state(), o);
    }

    static JSONObject receiveExchange(StubServer srv, String id) {
        JSONObject o = exchange(srv, id, "4");
        move(srv, o, "3", "5", "0", "总部已收货，待发出换货商品", "");
        return view(srv.state(), o);
    }

    static JSONObject shipExchange(StubServer srv, String id) {
        JSONObject o = exchange(srv, id, "4", "5");
        if ("4".equals(str(o, "status"))) {
            receiveExchange(srv, id);
        }
        o.put("office_express_name", "顺丰速运");
        o.put("office_express_sn", "SF" + (2000000000L + Long.parseLong(str(o, "id"))));
        o.put("office_freight", "12.00");
        move(srv, o, "3", "6", "0", "总部已发货：顺丰速运 " + str(o, "office_express_sn"), "");
        return view(srv.state(), o);
    }

    static JSONObject autoReceiveExchange(StubServer srv, String id) {
        JSONObject o = exchange(srv, id, "6");
        move(srv, o, "3", "7", "1", "系统自动确认收货", "");
        return view(srv.state(), o);
    }
}
