package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.State.arr;
import static stubserver.State.str;

/**
 * Stand-in for the shop back end's shop profile, goods and delivery-fee paths (server-spec.md §3.1,
 * §3.2, §7, and shop/shipping/*).
 * <p>
 * shop/edit updates only the keys sent. Saving polygon_point (a JSON array or JSON text of
 * {lat,lng}, at least 3 points) sets region_type "2" (area mode); saving region_km sets the
 * region_type sent, default "1" (radius mode).
 * <p>
 * Delivery fee levels (shop/shipping/detail|change), a shape of this stand-in: a plain list of
 * {"distance":"<km>","fee":"<yuan>"} sorted by distance; an order up to `distance` km away pays
 * that level's fee (beyond the last level, the last fee). detail answers data = that list (flat).
 * change takes {"levels": [...]} (an array or its JSON text; "shipping" is also accepted) and
 * replaces the list; each distance must be a number above 0, distinct, each fee a number 0 or above.
 */
class ShopApi {

    static void register(StubServer s) {
        s.route("/sapi/shop/detail", StubServer.TOKEN, r -> detail(r.st, r.shop));
        s.route("/sapi/shop/edit", StubServer.AUDIT, ShopApi::edit);
        s.route("/sapi/shop/indexCate", StubServer.AUDIT, r -> {
            List<JSONObject> cates = r.st.where("categories", "shop_id", r.shopId());
            cates.sort((a, b) -> Double.compare(State.num(a, "orderby"), State.num(b, "orderby")));
            JSONArray out = new JSONArray();
            for (JSONObject c : cates) {
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"cate_id", "cate_name", "show_type", "orderby"}) {
                    o.put(k, str(c, k));
                }
                out.add(o);
            }
            JSONObject d = new JSONObject(true);
            d.put("show_cate", out);
            return d;
        });
        s.route("/sapi/shop/productList", StubServer.AUDIT, r -> {
            JSONArray up = new JSONArray();
            JSONArray down = new JSONArray();
            for (JSONObject p : r.st.where("products", "shop_id", r.shopId())) {
                if (r.s("cate_id").isEmpty() || r.s("cate_id").equals(p.getString("cate_id"))) {
                    ("1".equals(p.getString("status")) ? up : down).add(productView(p));
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("up_product", up);
            d.put("down_product", down);
            return d;
        });
        s.route("/sapi/product/changeStatus", StubServer.AUDIT, r -> {
            JSONObject p = ownProduct(r);
            String status = r.s("status");
            if (!status.equals("1") && !status.equals("2")) {
                throw new Req.Fail("4000", "状态参数错误");
            }
            p.put("status", status);
            return Req.ok(status.equals("1") ? "上架成功" : "下架成功", "");
        });
        s.route("/sapi/product/up-stock", StubServer.AUDIT, r -> {
            JSONObject p = ownProduct(r);
            if (!r.s("stock").matches("\\d{1,9}")) {
                throw new Req.Fail("4000", "请输入正确的库存");
            }
            p.put("stock", String.valueOf(Integer.parseInt(r.s("stock"))));
            return Req.ok("修改成功", "");
        });
        s.route("/sapi/shop/shipping/detail", StubServer.AUDIT, r -> arr(r.shop, "shipping_levels"));
        s.route("/sapi/shop/shipping/change", StubServer.AUDIT, ShopApi::changeLevels);
    }

    static JSONObject detail(State st, JSONObject shop) {
        JSONObject d = new JSONObject(true);
        d.put("id", str(shop, "id"));
        d.put("shop_id", str(shop, "id"));
        for (String k : new String[]{"title", "business_status", "auto_take_orders", "contact", "idcard", "logo",
                "banner", "business_hours_type", "business_hours_s", "business_hours_e", "notice", "mobile",
                "phone", "addr", "lng", "lat", "region_type", "region_km", "audit", "type"}) {
            d.put(k, str(shop, k));
        }
        d.put("thumb", arr(shop, "thumb"));
        JSONArray poly = new JSONArray();
        for (int i = 0; i < arr(shop, "polygon_point").size(); i++) {
            JSONObject pt = arr(shop, "polygon_point").getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("lat", State.num(pt, "lat"));
            o.put("lng", State.num(pt, "lng"));
            poly.add(o);
        }
        d.put("polygon_point", poly);
        d.put("shipping_levels", arr(shop, "shipping_levels"));
        d.put("history_income", State.money(OrderApi.income(st, str(shop, "id"))));
        return d;
    }

    static Object edit(Req r) {
        JSONObject shop = r.shop;
        if (r.p.containsKey("business_status")) {
            if (!r.s("business_status").matches("[12]")) {
                throw new Req.Fail("4000", "营业状态参数错误");
            }
            shop.put("business_status", r.s("business_status"));
        }
        if (r.p.containsKey("auto_take_orders")) {
            if (!r.s("auto_take_orders").matches("[01]")) {
                throw new Req.Fail("4000", "自动接单参数错误");
            }
            shop.put("auto_take_orders", r.s("auto_take_orders"));
        }
        if (r.p.containsKey("title")) {
            shop.put("title", r.need("title", "店铺名称不能为空"));
        }
        for (String k : new String[]{"business_hours_s", "business_hours_e"}) {
            if (r.p.containsKey(k)) {
                if (!r.s(k).matches("\\d{1,2}:\\d{2}")) {
                    throw new Req.Fail("4000", "营业时间不能为空！");
                }
                shop.put(k, r.s(k));
            }
        }
        for (String k : new String[]{"logo", "banner", "business_hours_type", "notice", "addr", "phone", "contact"}) {
            if (r.p.containsKey(k)) {
                shop.put(k, r.s(k));
            }
        }
        if (r.p.containsKey("thumb")) {
            shop.put("thumb", arr(r.p, "thumb"));
        }
        if (r.p.containsKey("region_km")) {
            double km;
            try {
                km = Double.parseDouble(r.s("region_km"));
            } catch (NumberFormatException e) {
                km = -1;
            }
            if (km <= 0) {
                throw new Req.Fail("4000", "请输入正确的配送距离");
            }
            shop.put("region_km", r.s("region_km"));
            shop.put("region_type", r.s("region_type").isEmpty() ? "1" : r.s("region_type"));
        }
        if (r.p.containsKey("polygon_point")) {
            JSONArray pts = arr(r.p, "polygon_point");
            if (pts.size() < 3) {
                throw new Req.Fail("4000", "区域点位不能少于3个");
            }
            JSONArray keep = new JSONArray();
            for (int i = 0; i < pts.size(); i++) {
                JSONObject o = new JSONObject(true);
                o.put("lat", State.num(pts.getJSONObject(i), "lat"));
                o.put("lng", State.num(pts.getJSONObject(i), "lng"));
                keep.add(o);
            }
            shop.put("polygon_point", keep);
            shop.put("region_type", "2");
        }
        return Req.ok("保存成功", "");
    }

    static Object changeLevels(Req r) {
        JSONArray in = arr(r.p, r.p.containsKey("levels") ? "levels" : "shipping");
        if (in.isEmpty()) {
            throw new Req.Fail("4000", "请至少设置一个配送费等级");
        }
        List<JSONObject> levels = new ArrayList<>();
        for (int i = 0; i < in.size(); i++) {
            JSONObject l = in.getJSONObject(i);
            double d;
            double f;
            try {
                d = Double.parseDouble(str(l, "distance").trim());
                f = Double.parseDouble(str(l, "fee").trim());
            } catch (NumberFormatException e) {
                throw new Req.Fail("4000", "请填写正确的距离和配送费");
            }
            if (d <= 0 || f < 0) {
                throw new Req.Fail("4000", "请填写正确的距离和配送费");
            }
            for (JSONObject o : levels) {
                if (State.num(o, "distance") == d) {
                    throw new Req.Fail("4000", "配送距离不能重复");
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("distance", trim(d));
            o.put("fee", State.money(f));
            levels.add(o);
        }
        levels.sort((a, b) -> Double.compare(State.num(a, "distance"), State.num(b, "distance")));
        r.shop.put("shipping_levels", new JSONArray(new ArrayList<Object>(levels)));
        return Req.ok("保存成功", "");
    }

    /** The shop's fee for an order distanceKm away. */
    static double shippingFee(JSONObject shop, double distanceKm) {
        JSONArray levels = arr(shop, "shipping_levels");
        double fee = 0;
        for (int i = 0; i < levels.size(); i++) {
            fee = State.num(levels.getJSONObject(i), "fee");
            if (distanceKm <= State.num(levels.getJSONObject(i), "distance")) {
                break;
            }
        }
        return fee;
    }

    private static String trim(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static JSONObject ownProduct(Req r) {
        JSONObject p = r.st.product(r.s("product_id"));
        if (p == null || !r.shopId().equals(p.getString("shop_id"))) {
            throw new Req.Fail("4004", "商品不存在");
        }
        return p;
    }

    static JSONObject productView(JSONObject p) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"product_id", "cate_id", "title", "price", "product_type", "stock", "sales", "status"}) {
            o.put(k, str(p, k));
        }
        o.put("photo", arr(p, "photo"));
        return o;
    }
}
