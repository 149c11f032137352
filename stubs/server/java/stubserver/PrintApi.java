package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static stubserver.State.arr;
import static stubserver.State.money;
import static stubserver.State.str;

/**
 * Stand-in for the shop back end's cloud printer paths (server-spec.md §8, §4.5). The cloud
 * printer is a device: here each printer record keeps the jobs it was sent in "jobs"
 * ([{"kind":"order"|"test","order_id","time","text"}], State.printJobs(platId)).
 * printer/auth answers data.url = the stand-in vendor page /pages/printer-auth?plat_id=N, which
 * marks the printer authorised when opened. printer/print sends the order's receipt to every
 * printer of the shop with auto_print "1"; isautoprint's have_auto is "1" when there is one.
 */
class PrintApi {

    static void register(StubServer s) {
        s.route("/sapi/printer/factory/list", StubServer.AUDIT, r -> r.st.list("printer_factories"));
        s.route("/sapi/printer/list", StubServer.AUDIT, r -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : r.st.where("printers", "shop_id", r.shopId())) {
                list.add(view(p));
            }
            JSONObject d = new JSONObject(true);
            d.put("auto_take_orders", str(r.shop, "auto_take_orders").isEmpty() ? "0" : str(r.shop, "auto_take_orders"));
            d.put("printer_list", list);
            return d;
        });
        s.route("/sapi/printer/info", StubServer.AUDIT, r -> view(own(r)));
        s.route("/sapi/printer/change", StubServer.AUDIT, PrintApi::change);
        s.route("/sapi/printer/auth", StubServer.AUDIT, r -> {
            JSONObject p = own(r);
            JSONObject d = new JSONObject(true);
            d.put("url", r.st.base + "/pages/printer-auth?plat_id=" + p.getString("plat_id"));
            return d;
        });
        s.route("/sapi/printer/del", StubServer.AUDIT, r -> {
            r.st.list("printers").remove(own(r));
            return Req.ok("删除成功", "");
        });
        s.route("/sapi/printer/print/test", StubServer.AUDIT, r -> {
            JSONObject p = own(r);
            job(p, "test", "", "打印测试\n" + str(r.shop, "title") + "\n" + str(p, "title") + " 打印正常\n" + State.now());
            return Req.ok("测试打印已发送", "");
        });
        s.route("/sapi/printer/isautoprint", StubServer.AUDIT, r -> {
            JSONObject d = new JSONObject(true);
            d.put("have_auto", autoPrinters(r).isEmpty() ? "0" : "1");
            return d;
        });
        s.route("/sapi/printer/print", StubServer.AUDIT, r -> {
            JSONObject o = r.st.order(r.s("order_id"));
            if (o == null || !r.shopId().equals(o.getString("shop_id"))) {
                throw new Req.Fail("4004", "订单不存在");
            }
            JSONArray printers = autoPrinters(r);
            for (int i = 0; i < printers.size(); i++) {
                job(printers.getJSONObject(i), "order", o.getString("order_id"), receipt(r.st, r.shop, o));
            }
            return Req.ok(printers.isEmpty() ? "未开启自动打印的云打印机" : "已发送打印", "");
        });
    }

    private static JSONObject own(Req r) {
        JSONObject p = r.st.printer(r.s("plat_id"));
        if (p == null || !r.shopId().equals(p.getString("shop_id"))) {
            throw new Req.Fail("4004", "打印机不存在");
        }
        return p;
    }

    private static JSONArray autoPrinters(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject p : r.st.where("printers", "shop_id", r.shopId())) {
            if ("1".equals(p.getString("auto_print"))) {
                out.add(p);
            }
        }
        return out;
    }

    static JSONObject view(JSONObject p) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"plat_id", "from", "title", "machine_code", "mkey", "auto_print", "authorized"}) {
            o.put(k, str(p, k));
        }
        return o;
    }

    /** plat_id "0" (or absent) adds a printer and answers its plat_id; otherwise updates it. */
    static Object change(Req r) {
        String from = r.need("from", "请选择打印机品牌");
        JSONObject factory = r.st.find("printer_factories", "type", from);
        if (factory == null) {
            throw new Req.Fail("4000", "不支持的打印机品牌");
        }
        String code = r.need("machine_code", "请输入终端号");
        String mkey = r.need("mkey", "请输入密钥");
        String auto = r.s("auto_print").isEmpty() ? "2" : r.s("auto_print");
        if (!auto.equals("1") && !auto.equals("2")) {
            throw new Req.Fail("4000", "自动打印参数错误");
        }
        JSONObject p;
        boolean add = r.s("plat_id").isEmpty() || "0".equals(r.s("plat_id"));
        if (add) {
            for (JSONObject q : r.st.where("printers", "shop_id", r.shopId())) {
                if (code.equals(q.getString("machine_code"))) {
                    throw new Req.Fail("4000", "该打印机已添加");
                }
            }
            p = new JSONObject(true);
            p.put("plat_id", r.st.nextId("printers", "plat_id"));
            p.put("shop_id", r.shopId());
            p.put("authorized", "0");
            p.put("jobs", new JSONArray());
            r.st.list("printers").add(p);
        } else {
            p = own(r);
        }
        p.put("from", from);
        p.put("title", str(factory, "name") + "(" + code + ")");
        p.put("machine_code", code);
        p.put("mkey", mkey);
        p.put("auto_print", auto);
        JSONObject d = new JSONObject(true);
        d.put("plat_id", p.getString("plat_id"));
        return Req.ok(add ? "添加成功" : "修改成功", d);
    }

    private static void job(JSONObject printer, String kind, String orderId, String text) {
        JSONObject j = new JSONObject(true);
        j.put("kind", kind);
        j.put("order_id", orderId);
        j.put("time", State.now());
        j.put("text", text);
        arr(printer, "jobs").add(j);
    }

    static String receipt(State st, JSONObject shop, JSONObject order) {
        JSONObject v = OrderApi.view(st, order);
        StringBuilder b = new StringBuilder();
        b.append(str(shop, "title")).append("\n#").append(v.getString("order_num")).append(" ")
                .append(v.getString("sn")).append("\n下单时间：").append(v.getString("pay_time")).append("\n");
        JSONArray ps = v.getJSONArray("products");
        for (int i = 0; i < ps.size(); i++) {
            JSONObject p = ps.getJSONObject(i);
            b.append(p.getString("product_title")).append(" x").append(p.getString("product_num"))
                    .append(" ").append(p.getString("product_total_price")).append("\n");
        }
        b.append("配送费：").append(v.getString("shipping_fee")).append("\n包装费：").append(v.getString("packet_amount"))
                .append("\n实付：").append(money(OrderApi.paid(order))).append("\n备注：")
                .append(v.getString("notes").isEmpty() ? "无" : v.getString("notes")).append("\n")
                .append(v.getString("deliver_name")).append(" ").append(v.getString("show_mobile")).append("\n")
                .append(v.getString("deliver_addr"));
        return b.toString();
    }
}
