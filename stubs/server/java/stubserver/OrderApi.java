package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.State.arr;
import static stubserver.State.money;
import static stubserver.State.num;
import static stubserver.State.str;

/**
 * Stand-in for the shop back end's customer-order paths (server-spec.md §4, and the action paths
 * model/Api.java names) and the customer/courier steps.
 * <p>
 * order status: "1" 待接单 (paid, new), "2" 待发单 (accepted), "3" 待取货 (handed to a delivery
 * platform, courier on the way), "4" 配送中 (delivering: by the shop itself, or picked up by the
 * platform courier), "5" 已完成 (delivered), "-1" 已取消 (cancelled by the customer), "-3" 已退款
 * (refunded by the shop), "-4" 已拒接 (refused by the shop; pushed without alert).
 * refund_status: "0" none, "1" 退款中 (customer asked), "2" refunded, "3" refund refused.
 * The list rows' isfragment (OrderDCLAdapter buttons): 1 = status 1, 2 = status 2, 3 = status 3,
 * 4 = status 4 self-delivered (its "submit" = peiorder/finish), 5 = status 4 by a platform,
 * 6 = refund_status "1" (any status); tabs: 待接单 = 1, 待发单 = 2, 配送中 = 3 and 4, 退款中 = 6.
 * <p>
 * Paths beyond the spec: POST /sapi/order/list {"tab":"待接单"|"待发单"|"配送中"|"退款中" or
 * "type":"1".."4", "page":1} answers the tab's rows (flat array, 10 per page; all rows without
 * page), since the app's pending list has no path of its own.
 * Actions, each {"order_id"}: order/jiedan 1→2; order/refuse 1→-4 (optional "reason");
 * order/refund: with a refund request, "type":"2" (or "agree":"0") refuses it (refund_status 3),
 * else agrees (status -3); without one, the shop refunds an order in 2..4 (status -3);
 * peiorder/create 2→4 self-delivery when "peisong_id" is ""/"0", else 2→3 on that delivery platform;
 * peiorder/finish 3|4→5; order/again 3|4→2 (dispatch again); peisong/amount lists the shop's joined
 * delivery platforms with their fee for the order (ThirdModel fields); order/order = order/detail.
 * Money per order: goods = Σ price×num; amount = goods + packet_amount − activity_amount (without the
 * delivery fee); paid (the customer's total) = amount + shipping_fee; fee (platform) = 5% of goods;
 * shop_amount = will_amount = paid − fee − member_commission. Income counts completed (status 5) orders.
 */
class OrderApi {
    static final double FEE_RATE = 0.05;

    static void register(StubServer s) {
        s.route("/sapi/order/quant", StubServer.AUDIT, OrderApi::quant);
        s.route("/sapi/order/list", StubServer.AUDIT, OrderApi::list);
        s.route("/sapi/order/history", StubServer.AUDIT, OrderApi::history);
        s.route("/sapi/order/detail", StubServer.AUDIT, r -> view(r.st, own(r)));
        s.route("/sapi/order/order", StubServer.AUDIT, r -> view(r.st, own(r)));
        s.route("/sapi/order/jiedan", StubServer.AUDIT, r -> {
            JSONObject o = own(r);
            need(o, "1");
            accept(r.srv, o, "商家已接单");
            return Req.ok("接单成功", view(r.st, o));
        });
        s.route("/sapi/order/refuse", StubServer.AUDIT, r -> {
            JSONObject o = own(r);
            need(o, "1");
            change(r.srv, o, "-4", "商家拒接订单" + (r.s("reason").isEmpty() ? "" : "：" + r.s("reason")) + "，款项已退回");
            return Req.ok("已拒接", view(r.st, o));
        });
        s.route("/sapi/order/refund", StubServer.AUDIT, OrderApi::refund);
        s.route("/sapi/peiorder/create", StubServer.AUDIT, OrderApi::dispatch);
        s.route("/sapi/peiorder/finish", StubServer.AUDIT, r -> {
            JSONObject o = own(r);
            need(o, "3", "4");
            o.put("finish_time", State.now());
            change(r.srv, o, "5", "订单已送达");
            return Req.ok("订单已完成", view(r.st, o));
        });
        s.route("/sapi/order/again", StubServer.AUDIT, r -> {
            JSONObject o = own(r);
            need(o, "3", "4");
            o.put("delivery", "");
            o.put("peisong_id", "");
            o.put("delivery_fee", "0.00");
            change(r.srv, o, "2", "订单已取消配送，待重新发单");
            return Req.ok("已重新发单", view(r.st, o));
        });
        s.route("/sapi/peisong/amount", StubServer.AUDIT, r -> {
            JSONObject o = own(r);
            JSONArray out = new JSONArray();
            for (JSONObject p : joinedPlatforms(r.st, r.shop)) {
                out.add(platformOffer(p, o));
            }
            return out;
        });
        s.step("placeOrder", r -> placeOrder(r.srv, r.s("shop_id"), r.p));
        s.step("cancelOrder", r -> cancelOrder(r.srv, r.s("order_id")));
        s.step("requestRefund", r -> requestRefund(r.srv, r.s("order_id"), r.s("reason").isEmpty() ? "商品不想要了" : r.s("reason")));
        s.step("advanceDelivery", r -> advanceDelivery(r.srv, r.s("order_id")));
    }

    // ---- views ----

    static String label(JSONObject o) {
        if ("1".equals(str(o, "refund_status"))) {
            return "退款中";
        }
        switch (str(o, "status")) {
            case "1": return "待接单";
            case "2": return "待发单";
            case "3": return "待取货";
            case "4": return "配送中";
            case "5": return "已完成";
            case "-1": return "已取消";
            case "-3": return "已退款";
            case "-4": return "已拒接";
            default: return "";
        }
    }

    static int isfragment(JSONObject o) {
        if ("1".equals(str(o, "refund_status"))) {
            return 6;
        }
        switch (str(o, "status")) {
            case "1": return 1;
            case "2": return 2;
            case "3": return 3;
            case "4": return "self".equals(str(o, "delivery")) ? 4 : 5;
            default: return 0;
        }
    }

    static double goods(JSONObject o) {
        double sum = 0;
        for (int i = 0; i < arr(o, "products").size(); i++) {
            JSONObject p = arr(o, "products").getJSONObject(i);
            sum += num(p, "product_price") * num(p, "product_num");
        }
        return sum;
    }

    static double amount(JSONObject o) {
        return goods(o) + num(o, "packet_amount") - num(o, "activity_amount");
    }

    static double paid(JSONObject o) {
        return amount(o) + num(o, "shipping_fee");
    }

    static double fee(JSONObject o) {
        return Math.round(goods(o) * FEE_RATE * 100) / 100.0;
    }

    static double shopAmount(JSONObject o) {
        return paid(o) - fee(o) - num(o, "member_commission");
    }

    /** Income of the shop's completed orders. */
    static double income(State st, String shopId) {
        double sum = 0;
        for (JSONObject o : st.where("orders", "shop_id", shopId)) {
            if ("5".equals(o.getString("status"))) {
                sum += shopAmount(o);
            }
        }
        return sum;
    }

    static JSONObject view(State st, JSONObject o) {
        JSONObject v = new JSONObject(true);
        v.put("order_id", str(o, "order_id"));
        v.put("order_num", str(o, "order_num"));
        v.put("sn", str(o, "sn"));
        v.put("order_status", str(o, "status"));
        v.put("status", str(o, "status"));
        v.put("refund_status", str(o, "refund_status"));
        v.put("order_label", label(o));
        v.put("isfragment", isfragment(o));
        v.put("amount", money(amount(o)));
        v.put("shop_amount", money(shopAmount(o)));
        v.put("will_amount", money(shopAmount(o)));
        v.put("fee", money(fee(o)));
        v.put("member_commission", money(num(o, "member_commission")));
        v.put("product_all_price", money(goods(o)));
        v.put("shipping_fee", money(num(o, "shipping_fee")));
        v.put("packet_amount", money(num(o, "packet_amount")));
        v.put("activity_amount", money(num(o, "activity_amount")));
        int count = 0;
        JSONArray products = new JSONArray();
        for (int i = 0; i < arr(o, "products").size(); i++) {
            JSONObject p = arr(o, "products").getJSONObject(i);
            JSONObject pv = new JSONObject(true);
            pv.put("product_id", str(p, "product_id"));
            pv.put("product_title", str(p, "product_title"));
            pv.put("product_num", str(p, "product_num"));
            pv.put("product_price", money(num(p, "product_price")));
            pv.put("product_total_price", money(num(p, "product_price") * num(p, "product_num")));
            products.add(pv);
            count += (int) num(p, "product_num");
        }
        v.put("product_num", String.valueOf(count));
        v.put("product_total_num", String.valueOf(count));
        v.put("products", products);
        v.put("deliver_name", str(o, "deliver_name"));
        v.put("deliver_mobile", str(o, "deliver_mobile"));
        String m = str(o, "deliver_mobile");
        v.put("show_mobile", m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m);
        v.put("deliver_addr", str(o, "deliver_addr"));
        v.put("distance", str(o, "distance"));
        v.put("notes", str(o, "notes"));
        v.put("pay_time", str(o, "pay_time"));
        v.put("finish_time", str(o, "finish_time"));
        Date paid = State.parse(str(o, "pay_time"));
        v.put("history_time_label", paid == null ? "立即送达"
                : "预计" + new SimpleDateFormat("HH:mm").format(new Date(paid.getTime() + 40 * 60000L)) + "送达");
        v.put("delivery", str(o, "delivery"));
        JSONObject platform = st.find("delivery_platforms", "peisong_id", str(o, "peisong_id"));
        v.put("peisong_id", str(o, "peisong_id"));
        v.put("peisong_name", "self".equals(str(o, "delivery")) ? "商家自配送" : str(platform, "peisong_name"));
        v.put("delivery_fee", money(num(o, "delivery_fee")));
        v.put("refund_reason", str(o, "refund_reason"));
        v.put("logs", arr(o, "logs"));
        return v;
    }

    // ---- paths ----

    private static JSONObject own(Req r) {
        JSONObject o = r.st.order(r.s("order_id"));
        if (o == null || !r.shopId().equals(o.getString("shop_id"))) {
            throw new Req.Fail("4004", "订单不存在");
        }
        return o;
    }

    private static void need(JSONObject o, String... statuses) {
        if (!"1".equals(str(o, "refund_status"))) {
            for (String s : statuses) {
                if (s.equals(str(o, "status"))) {
                    return;
                }
            }
        }
        throw new Req.Fail("4002", "订单状态已变化，请刷新后重试");
    }

    static Object quant(Req r) {
        int pend = 0, receive = 0, pick = 0, delivery = 0, delivered = 0, refund = 0;
        String today = State.today();
        for (JSONObject o : r.st.where("orders", "shop_id", r.shopId())) {
            int f = isfragment(o);
            pend += f == 1 ? 1 : 0;
            receive += f == 2 ? 1 : 0;
            pick += f == 3 ? 1 : 0;
            delivery += f >= 3 && f <= 5 ? 1 : 0;
            refund += f == 6 ? 1 : 0;
            delivered += "5".equals(str(o, "status")) && str(o, "finish_time").startsWith(today) ? 1 : 0;
        }
        JSONObject d = new JSONObject(true);
        d.put("pend_num", String.valueOf(pend));
        d.put("receive_num", String.valueOf(receive));
        d.put("pick_num", String.valueOf(pick));
        d.put("delivery_num", String.valueOf(delivery));
        d.put("delivered_num", String.valueOf(delivered));
        d.put("refund_num", String.valueOf(refund));
        return d;
    }

    static Object list(Req r) {
        String tab = r.s("tab").isEmpty() ? r.s("type") : r.s("tab");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : r.st.where("orders", "shop_id", r.shopId())) {
            int f = isfragment(o);
            boolean in;
            switch (tab) {
                case "1": case "待接单": in = f == 1; break;
                case "2": case "待发单": in = f == 2; break;
                case "3": case "配送中": in = f >= 3 && f <= 5; break;
                case "4": case "退款中": in = f == 6; break;
                default: in = f != 0;
            }
            if (in) {
                rows.add(o);
            }
        }
        rows.sort((a, b) -> str(b, "pay_time").compareTo(str(a, "pay_time")));
        JSONArray out = new JSONArray();
        for (JSONObject o : rows) {
            out.add(view(r.st, o));
        }
        return SessionApi.page(out, r.s("page"), 10, 1);
    }

    /** Finished orders (5, -1, -3, -4) grouped by pay day, newest first, 5 days a page (1-based). */
    static Object history(Req r) throws Exception {
        TreeMap<String, List<JSONObject>> days = new TreeMap<>();
        for (JSONObject o : r.st.where("orders", "shop_id", r.shopId())) {
            if (isfragment(o) == 0 && str(o, "pay_time").length() >= 10) {
                days.computeIfAbsent(str(o, "pay_time").substring(0, 10), k -> new ArrayList<>()).add(o);
            }
        }
        List<String> keys = new ArrayList<>(days.descendingKeySet());
        int page = r.s("page").isEmpty() ? 1 : Integer.parseInt(r.s("page"));
        JSONObject itemsData = new JSONObject(true);
        JSONObject items = new JSONObject(true);
        for (int i = (page - 1) * 5; i >= 0 && i < keys.size() && i < page * 5; i++) {
            String day = keys.get(i);
            String key = "a" + new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000;
            List<JSONObject> list = days.get(day);
            list.sort((a, b) -> str(b, "pay_time").compareTo(str(a, "pay_time")));
            int ok = 0;
            JSONArray arr = new JSONArray();
            for (JSONObject o : list) {
                ok += "5".equals(str(o, "status")) ? 1 : 0;
                arr.add(view(r.st, o));
            }
            JSONObject sum = new JSONObject(true);
            sum.put("show_date", day);
            sum.put("success_num", String.valueOf(ok));
            sum.put("cancel_num", String.valueOf(list.size() - ok));
            itemsData.put(key, sum);
            items.put(key, arr);
        }
        JSONObject d = new JSONObject(true);
        d.put("items_data", itemsData);
        d.put("itmes", items);
        return d;
    }

    static Object refund(Req r) {
        JSONObject o = own(r);
        if ("1".equals(str(o, "refund_status"))) {
            if ("2".equals(r.s("type")) || "0".equals(r.s("agree"))) {
                o.put("refund_status", "3");
                change(r.srv, o, str(o, "status"), "商家拒绝退款");
                return Req.ok("已拒绝退款", view(r.st, o));
            }
            o.put("refund_status", "2");
            change(r.srv, o, "-3", "商家同意退款，款项已退回");
            return Req.ok("退款成功", view(r.st, o));
        }
        need(o, "2", "3", "4");
        o.put("refund_status", "2");
        change(r.srv, o, "-3", "商家已退款" + (r.s("reason").isEmpty() ? "" : "：" + r.s("reason")));
        return Req.ok("退款成功", view(r.st, o));
    }

    static Object dispatch(Req r) {
        JSONObject o = own(r);
        need(o, "2");
        String pid = r.s("peisong_id");
        if (pid.isEmpty() || "0".equals(pid)) {
            o.put("delivery", "self");
            o.put("peisong_id", "");
            o.put("delivery_fee", "0.00");
            change(r.srv, o, "4", "商家自配送，配送中");
            return Req.ok("已开始自配送", view(r.st, o));
        }
        JSONObject p = null;
        for (JSONObject j : joinedPlatforms(r.st, r.shop)) {
            if (pid.equals(j.getString("peisong_id"))) {
                p = j;
            }
        }
        if (p == null) {
            throw new Req.Fail("4000", "未入驻该配送平台");
        }
        o.put("delivery", "platform");
        o.put("peisong_id", pid);
        o.put("delivery_fee", platformOffer(p, o).getString("fee"));
        change(r.srv, o, "3", "已呼叫" + str(p, "peisong_name") + "骑手，待取货");
        return Req.ok("发单成功", view(r.st, o));
    }

    static List<JSONObject> joinedPlatforms(State st, JSONObject shop) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject binds = shop.getJSONObject("deliver_binds");
        for (int i = 0; i < st.list("delivery_platforms").size(); i++) {
            JSONObject p = st.list("delivery_platforms").getJSONObject(i);
            if (binds != null && binds.containsKey(p.getString("peisong_id"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** ThirdModel fields: the platform's price for the order (base fee + per-km fee). */
    static JSONObject platformOffer(JSONObject p, JSONObject o) {
        double km = num(o, "distance");
        double fee = num(p, "base_fee") + num(p, "km_fee") * km;
        JSONObject t = new JSONObject(true);
        t.put("peisong_id", str(p, "peisong_id"));
        t.put("peisong_title", str(p, "peisong_name"));
        t.put("juli", str(o, "distance"));
        t.put("deliveryNo", "DN" + str(o, "order_id") + str(p, "peisong_id"));
        t.put("city_fee", money(num(p, "base_fee")));
        t.put("fee", money(fee));
        t.put("fee_bl", money(fee));
        t.put("expiredTime", new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 35 * 60000L)));
        return t;
    }

    // ---- changes and pushes ----

    static void log(JSONObject o, String desc) {
        JSONObject l = new JSONObject(true);
        l.put("log_desc", desc);
        l.put("log_time", State.now());
        arr(o, "logs").add(l);
    }

    static void change(StubServer srv, JSONObject o, String status, String desc) {
        o.put("status", status);
        log(o, desc);
        push(srv, o);
    }

    static void push(StubServer srv, JSONObject o) {
        JSONObject m = new JSONObject(true);
        m.put("type", "1");
        m.put("order_status", str(o, "status"));
        m.put("order_id", str(o, "order_id"));
        m.put("sn", str(o, "sn"));
        m.put("refund_status", str(o, "refund_status").isEmpty() ? "0" : str(o, "refund_status"));
        m.put("is_auto", "0");
        srv.push(str(o, "shop_id"), m);
    }

    private static void accept(StubServer srv, JSONObject o, String desc) {
        change(srv, o, "2", desc);
    }

    // ---- customer and courier steps ----

    /**
     * A customer's paid order: products [{product_id, num}] of the shop's listed goods (default:
     * 2 of its first listed product); stock goes down, sales up; shipping fee from the shop's fee
     * levels by distance (default 2.5 km). Pushes status 1; when the shop auto-accepts orders
     * (auto_take_orders "1") it is accepted at once and pushed again as status 2.
     */
    static JSONObject placeOrder(StubServer srv, String shopId, JSONObject in) {
        State st = srv.state();
        JSONObject shop = st.shop(shopId);
        if (shop == null || "1".equals(shop.getString("closed"))) {
            throw new Req.Fail("4004", "店铺不存在");
        }
        if (!"1".equals(shop.getString("business_status"))) {
            throw new Req.Fail("4000", "店铺已打烊");
        }
        JSONArray want = arr(in, "products");
        if (want.isEmpty()) {
            for (JSONObject p : st.where("products", "shop_id", shopId)) {
                if ("1".equals(p.getString("status"))) {
                    JSONObject w = new JSONObject();
                    w.put("product_id", p.getString("product_id"));
                    w.put("num", "2");
                    want.add(w);
                    break;
                }
            }
        }
        if (want.isEmpty()) {
            throw new Req.Fail("4000", "店铺暂无在售商品");
        }
        JSONArray lines = new JSONArray();
        for (int i = 0; i < want.size(); i++) {
            JSONObject w = want.getJSONObject(i);
            JSONObject p = st.product(str(w, "product_id"));
            int n = (int) Math.max(1, num(w, "num"));
            if (p == null || !shopId.equals(p.getString("shop_id")) || !"1".equals(p.getString("status"))) {
                throw new Req.Fail("4004", "商品不存在或已下架");
            }
            if (num(p, "stock") < n) {
                throw new Req.Fail("4000", str(p, "title") + "库存不足");
            }
            p.put("stock", String.valueOf((int) num(p, "stock") - n));
            p.put("sales", String.valueOf((int) num(p, "sales") + n));
            JSONObject l = new JSONObject(true);
            l.put("product_id", str(p, "product_id"));
            l.put("product_title", str(p, "title"));
            l.put("product_num", String.valueOf(n));
            l.put("product_price", str(p, "price"));
            lines.add(l);
        }
        String now = State.now();
        int seq = 1;
        for (JSONObject o : st.where("orders", "shop_id", shopId)) {
            seq += str(o, "pay_time").startsWith(now.substring(0, 10)) ? 1 : 0;
        }
        double km = in.containsKey("distance") ? num(in, "distance") : 2.5;
        JSONObject o = new JSONObject(true);
        String id = st.nextId("orders", "order_id");
        o.put("order_id", id);
        o.put("shop_id", shopId);
        o.put("order_num", String.valueOf(seq));
        o.put("sn", "SO" + now.replaceAll("[^0-9]", "") + id);
        o.put("status", "1");
        o.put("refund_status", "0");
        o.put("deliver_name", str(in, "deliver_name").isEmpty() ? "李女士" : str(in, "deliver_name"));
        o.put("deliver_mobile", str(in, "deliver_mobile").isEmpty() ? "13900000000" : str(in, "deliver_mobile"));
        o.put("deliver_addr", str(in, "deliver_addr").isEmpty() ? "华润大厦A座1201" : str(in, "deliver_addr"));
        o.put("distance", String.valueOf(km));
        o.put("notes", str(in, "notes"));
        o.put("products", lines);
        o.put("packet_amount", str(in, "packet_amount").isEmpty() ? "1.00" : str(in, "packet_amount"));
        o.put("activity_amount", str(in, "activity_amount").isEmpty() ? "0.00" : str(in, "activity_amount"));
        o.put("shipping_fee", money(ShopApi.shippingFee(shop, km)));
        o.put("member_commission", str(in, "member_commission").isEmpty() ? "0.00" : str(in, "member_commission"));
        o.put("pay_time", now);
        o.put("finish_time", "");
        o.put("delivery", "");
        o.put("peisong_id", "");
        o.put("delivery_fee", "0.00");
        o.put("refund_reason", "");
        o.put("logs", new JSONArray());
        st.list("orders").add(o);
        log(o, "顾客已下单并支付");
        push(srv, o);
        if ("1".equals(shop.getString("auto_take_orders"))) {
            accept(srv, o, "系统自动接单");
        }
        return view(st, o);
    }

    static JSONObject cancelOrder(StubServer srv, String orderId) {
        JSONObject o = srv.state().order(orderId);
        if (o == null) {
            throw new Req.Fail("4004", "订单不存在");
        }
        need(o, "1", "2");
        change(srv, o, "-1", "顾客已取消订单");
        return view(srv.state(), o);
    }

    static JSONObject requestRefund(StubServer srv, String orderId, String reason) {
        JSONObject o = srv.state().order(orderId);
        if (o == null) {
            throw new Req.Fail("4004", "订单不存在");
        }
        need(o, "2", "3", "4", "5");
        o.put("refund_status", "1");
        o.put("refund_reason", reason);
        change(srv, o, str(o, "status"), "顾客申请退款：" + reason);
        return view(srv.state(), o);
    }

    /** Courier steps: 3→4 (picked up), 4→5 (delivered). */
    static JSONObject advanceDelivery(StubServer srv, String orderId) {
        JSONObject o = srv.state().order(orderId);
        if (o == null) {
            throw new Req.Fail("4004", "订单不存在");
        }
        need(o, "3", "4");
        if ("3".equals(str(o, "status"))) {
            change(srv, o, "4", "骑手已取货，配送中");
        } else {
            o.put("finish_time", State.now());
            change(srv, o, "5", "订单已送达");
        }
        return view(srv.state(), o);
    }

    /** Completed orders grouped by pay day (yyyy-MM-dd), newest first. */
    static Map<String, List<JSONObject>> completedByDay(State st, String shopId) {
        TreeMap<String, List<JSONObject>> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JSONObject o : st.where("orders", "shop_id", shopId)) {
            if ("5".equals(str(o, "status")) && str(o, "pay_time").length() >= 10) {
                days.computeIfAbsent(str(o, "pay_time").substring(0, 10), k -> new ArrayList<>()).add(o);
            }
        }
        return days;
    }
}
