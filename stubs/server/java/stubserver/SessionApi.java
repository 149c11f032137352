/*
 * Routes are bound in register with a guard level of 0, TOKEN or AUDIT, and the "sms" and "state"
 * steps read State directly. SMS codes are kept in State.smsCodes by mobile, and checkCode
 * compares against that map. Login makes a token with newToken and stores {"shop_id","mobile"}
 * under it in State.tokens, and logout removes it again. The settle routes save the upload with
 * storeFile, fill fields from regex groups of the file name or from fixed values, and wrap them
 * under "data". page slices a list: page "2" with n 10 and first 1 gives items 10 to 19, a page
 * that is not a number gives the first page, and an empty page gives the whole list.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.State.str;

/**
 * Stand-in for the shop back end's session, registration and verification paths (server-spec.md
 * §1, §2, §3.3-3.5, §13 sub-accounts, §14.1, §15.1).
 * <p>
 * Stand-in rules for the services that are not rebuilt:
 * <ul>
 * <li>SMS gateway: /api/sendSms makes a 6-digit code, prints "SMS code for &lt;mobile&gt;: &lt;code&gt;"
 * and keeps it (StubServer.lastSmsCode, /stub/sms). get-this-shop checks it without using it up;
 * smsLogin and settle/apply use it up.</li>
 * <li>OCR (settle/card, settle/license, settle/permit): fixed fields, unless the uploaded file's
 * name carries them. ID front: name "张三", number "110101199001011234", or from a file named
 * "..card_&lt;name&gt;_&lt;number&gt;.jpg". ID back: valid 20200101-20400101, or from
 * "..._&lt;yyyyMMdd&gt;_&lt;yyyyMMdd|长期&gt;.jpg". Licence: "示例商贸有限公司", person "张三", reg. no.
 * "91110000MA0000000X", valid "长期", or name and number from "..license_&lt;name&gt;_&lt;number&gt;.jpg".
 * Permit: "张三", "JY11101010000001", "2030-12-31". photo_img and show_img are the stored file's
 * URL. settle/apply sets the shop's contact/idcard to the card name/number it was sent.</li>
 * <li>Face check: aface/getPersonToken issues a VerifyToken for the shop (card name and number must
 * be given); aface/getPersonResult passes ("1") for a token this server issued to that shop.</li>
 * <li>Bank card check: aface/getBankInfo (and getBankResult) accepts 12-19 digits and names the bank
 * "中国工商银行"; other input is refused.</li>
 * <li>shop/verify stores the record and passes the audit (audit "1"; type "2" enterprise, else "1").</li>
 * </ul>
 */
class SessionApi {
    static final String CARD_NAME = "张三";
    static final String CARD_NUM = "110101199001011234";

    static void register(StubServer s) {
        s.route("/api/sendSms", 0, SessionApi::sendSms);
        s.route("/sapi/get-this-shop", 0, SessionApi::getThisShop);
        s.step("sms", r -> {
            JSONObject d = new JSONObject(true);
            d.put("mobile", r.s("mobile"));
            d.put("code", r.st.smsCodes.getOrDefault(r.s("mobile"), ""));
            return d;
        });
        s.step("state", r -> r.st.db);
        s.route("/sapi/smsLogin", 0, SessionApi::smsLogin);
        s.route("/sapi/logout", 0, SessionApi::logout);
        s.route("/sapi/shop/user/login", StubServer.AUDIT, r -> {
            String t = r.st.newToken("u-");
            r.st.userTokens.put(t, r.s("mobile").isEmpty() ? str(r.session, "mobile") : r.s("mobile"));
            JSONObject d = new JSONObject(true);
            d.put("token", t);
            return d;
        });
        s.route("/sapi/push/bind", StubServer.TOKEN, r -> {
            r.shop.put("cid", r.s("cid"));
            return "";
        });
        s.route("/sapi/settle/card", 0, SessionApi::card);
        s.route("/sapi/settle/license", 0, SessionApi::license);
        s.route("/sapi/settle/permit", 0, SessionApi::permit);
        s.route("/sapi/settle/apply", 0, SessionApi::apply);
        s.route("/sapi/shop/get-verify", StubServer.TOKEN, SessionApi::getVerify);
        s.route("/sapi/shop/verify", StubServer.TOKEN, SessionApi::verify);
        s.route("/sapi/aface/getPersonToken", StubServer.TOKEN, r -> {
            r.need("cardname", "请填写身份证姓名");
            r.need("cardnumber", "请填写身份证号");
            String t = r.st.newToken("vt-");
            r.st.faceTokens.put(t, r.shopId());
            JSONObject d = new JSONObject(true);
            d.put("VerifyToken", t);
            return d;
        });
        s.route("/sapi/aface/getPersonResult", StubServer.TOKEN, r -> {
            JSONObject d = new JSONObject(true);
            d.put("passed", r.shopId().equals(r.st.faceTokens.get(r.s("verifyToken"))) ? "1" : "0");
            return d;
        });
        s.route("/sapi/aface/getBankInfo", StubServer.TOKEN, SessionApi::bank);
        s.route("/sapi/aface/getBankResult", StubServer.TOKEN, SessionApi::bank);
        s.route("/sapi/aface/checkBankResult", StubServer.TOKEN, r -> {
            JSONObject d = new JSONObject(true);
            d.put("passed", "1");
            return d;
        });
        s.route("/sapi/shop/close", StubServer.TOKEN, r -> {
            r.shop.put("closed", "1");
            r.shop.put("business_status", "2");
            r.st.dropTokens(r.shopId());
            return Req.ok("账号已注销", "");
        });
        s.route("/sapi/app/versions", 0, r -> {
            JSONObject v = r.st.db.getJSONObject("app_version");
            return v == null ? "" : v;
        });
        s.route("/api/upload/file", StubServer.TOKEN, r -> {
            Req.Upload u = r.files.get("file");
            if (u == null && !r.files.isEmpty()) {
                u = r.files.values().iterator().next();
            }
            if (u == null) {
                throw new Req.Fail("4000", "请选择文件");
            }
            String url = r.srv.storeFile(u);
            JSONObject d = new JSONObject(true);
            d.put("url", url.substring(url.lastIndexOf('/') + 1));
            d.put("all_url", url);
            return new Req.Reply("0", "上传成功", d);
        });
        s.route("/sapi/subAccount/list", StubServer.AUDIT, r -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : r.st.where("sub_accounts", "shop_id", r.shopId())) {
                out.add(subView(a));
            }
            return page(out, r.s("page"), 10, 1);
        });
        s.route("/sapi/subAccount/add", StubServer.AUDIT, r -> {
            JSONObject a = r.st.find("sub_accounts", "sub_qr_id", r.s("sub_qr_id"));
            if (a == null) {
                return Req.ok("添加成功", subView(addSub(r, r.s("mobile"), r.s("name"))));
            }
            if (!r.s("name").isEmpty()) {
                a.put("name", r.s("name"));
            }
            return Req.ok("修改成功", subView(a));
        });
        s.route("/sapi/subAccount/del/1", StubServer.AUDIT, r -> {
            String id = r.s("sub_qr_id").isEmpty() ? r.s("id") : r.s("sub_qr_id");
            JSONObject a = r.st.find("sub_accounts", "sub_qr_id", id);
            if (a == null || !r.shopId().equals(a.getString("shop_id"))) {
                throw new Req.Fail("4004", "子账号不存在");
            }
            r.st.list("sub_accounts").remove(a);
            return Req.ok("删除成功", "");
        });
        s.route("/sapi/subAccount/auth", StubServer.AUDIT, r -> {
            JSONObject a = r.st.find("sub_accounts", "sub_qr_id", r.s("sub_qr_id"));
            if (a == null || !r.shopId().equals(a.getString("shop_id"))) {
                throw new Req.Fail("4004", "子账号不存在");
            }
            if (r.p.containsKey("auth")) {
                a.put("auth", r.s("auth"));
            }
            JSONObject d = subView(a);
            d.put("auth", str(a, "auth"));
            return d;
        });
    }

    static Object sendSms(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Req.Fail("4000", "请输入正确的手机号");
        }
        String code = r.st.newSmsCode(mobile);
        System.out.println("SMS code for " + mobile + ": " + code);
        return Req.ok("短信已发送", "");
    }

    private static void checkCode(Req r, String mobile, String code) {
        if (mobile.isEmpty()) {
            throw new Req.Fail("4000", "请输入手机号");
        }
        if (code.isEmpty()) {
            throw new Req.Fail("4000", "请输入验证码");
        }
        if (!code.equals(r.st.smsCodes.get(mobile))) {
            throw new Req.Fail("4001", "验证码错误");
        }
    }

    static Object getThisShop(Req r) {
        checkCode(r, r.s("mobile"), r.s("code"));
        List<JSONObject> shops = r.st.shopsOf(r.s("mobile"));
        if (shops.isEmpty()) {
            throw new Req.Fail("4004", "该手机号未入驻店铺");
        }
        JSONArray out = new JSONArray();
        for (JSONObject s : shops) {
            JSONObject o = new JSONObject(true);
            o.put("shop_id", s.getString("id"));
            o.put("title", str(s, "title"));
            out.add(o);
        }
        return out;
    }

    /**
     * With shop_id: logs in to that shop. Without (SonLoginActivity): with a valid session token it
     * adds the mobile as a sub-account of the session's shop; otherwise it logs in when the mobile
     * has exactly one shop.
     */
    static Object smsLogin(Req r) {
        String mobile = r.s("mobile");
        checkCode(r, mobile, r.s("smscode"));
        List<JSONObject> shops = r.st.shopsOf(mobile);
        JSONObject shop = null;
        if (!r.s("shop_id").isEmpty()) {
            for (JSONObject s : shops) {
                if (s.getString("id").equals(r.s("shop_id"))) {
                    shop = s;
                }
            }
            if (shop == null) {
                throw new Req.Fail("4004", "该手机号未入驻此店铺");
            }
        } else {
            JSONObject session = r.st.tokens.get(r.token);
            if (session != null) {
                r.st.smsCodes.remove(mobile);
                r.shop = r.st.shop(session.getString("shop_id"));
                JSONObject a = r.st.find("sub_accounts", "mobile", mobile);
                if (a == null || !r.shopId().equals(a.getString("shop_id"))) {
                    a = addSub(r, mobile, r.s("name"));
                }
                return Req.ok("子账号已添加", subView(a));
            }
            if (shops.isEmpty()) {
                throw new Req.Fail("4004", "该手机号未入驻店铺");
            }
            if (shops.size() > 1) {
                throw new Req.Fail("4000", "请选择要登录的店铺");
            }
            shop = shops.get(0);
        }
        r.st.smsCodes.remove(mobile);
        String token = r.st.newToken("t-");
        JSONObject session = new JSONObject(true);
        session.put("shop_id", shop.getString("id"));
        session.put("mobile", mobile);
        r.st.tokens.put(token, session);
        JSONObject d = new JSONObject(true);
        d.put("token", token);
        d.put("id", shop.getString("id"));
        d.put("title", str(shop, "title"));
        d.put("lng", str(shop, "lng"));
        d.put("lat", str(shop, "lat"));
        return Req.ok("登录成功", d);
    }

    static Object logout(Req r) {
        r.st.tokens.remove(r.token);
        r.st.tokens.remove(r.s("token"));
        return Req.ok("退出成功", "");
    }

    private static JSONObject addSub(Req r, String mobile, String name) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Req.Fail("4000", "请输入正确的手机号");
        }
        for (JSONObject a : r.st.where("sub_accounts", "shop_id", r.shopId())) {
            if (mobile.equals(a.getString("mobile"))) {
                throw new Req.Fail("4000", "该手机号已是子管理员");
            }
        }
        JSONObject a = new JSONObject(true);
        a.put("sub_qr_id", r.st.nextId("sub_accounts", "sub_qr_id"));
        a.put("shop_id", r.shopId());
        a.put("name", name.isEmpty() ? "子管理员" + mobile.substring(7) : name);
        a.put("mobile", mobile);
        a.put("created_at", State.now());
        a.put("auth", "");
        r.st.list("sub_accounts").add(a);
        return a;
    }

    private static JSONObject subView(JSONObject a) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"sub_qr_id", "name", "mobile", "created_at"}) {
            o.put(k, str(a, k));
        }
        return o;
    }

    /** The page (1-based unless first is 0) of size n; no page parameter gives everything. */
    static JSONArray page(JSONArray all, String page, int n, int first) {
        if (page.isEmpty()) {
            return all;
        }
        int p;
        try {
            p = Integer.parseInt(page) - first;
        } catch (NumberFormatException e) {
            p = 0;
        }
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, p) * n; i < all.size() && i < (Math.max(0, p) + 1) * n; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ---- settle (registration) and OCR stand-ins ----

    private static Req.Upload upload(Req r, String part) {
        Req.Upload u = r.files.get(part);
        if (u == null && !r.files.isEmpty()) {
            u = r.files.values().iterator().next();
        }
        if (u == null) {
            throw new Req.Fail("4000", "请上传图片");
        }
        return u;
    }

    private static JSONObject wrap(JSONObject inner) {
        JSONObject d = new JSONObject(true);
        d.put("data", inner);
        return d;
    }

    static Object card(Req r) throws Exception {
        Req.Upload u = upload(r, "card_img");
        String url = r.srv.storeFile(u);
        String fn = u.filename == null ? "" : u.filename;
        JSONObject o = new JSONObject(true);
        if ("back".equals(r.s("side"))) {
            Matcher m = Pattern.compile(".*_(\\d{8})_(\\d{8}|长期)\\.[^.]+$").matcher(fn);
            o.put("start_date", m.matches() ? m.group(1) : "20200101");
            o.put("end_date", m.matches() ? m.group(2) : "20400101");
        } else {
            Matcher m = Pattern.compile(".*card_([^_]+)_([0-9Xx]{15,18})\\.[^.]+$").matcher(fn);
            o.put("name", m.matches() ? m.group(1) : CARD_NAME);
            o.put("num", m.matches() ? m.group(2) : CARD_NUM);
        }
        o.put("photo_img", url);
        o.put("show_img", url);
        return Req.ok("识别成功", wrap(o));
    }

    static Object license(Req r) throws Exception {
        Req.Upload u = upload(r, "license_img");
        String url = r.srv.storeFile(u);
        Matcher m = Pattern.compile(".*license_([^_]+)_([0-9A-Za-z]{15,18})\\.[^.]+$").matcher(u.filename == null ? "" : u.filename);
        JSONObject o = new JSONObject(true);
        o.put("name", m.matches() ? m.group(1) : "示例商贸有限公司");
        o.put("person", CARD_NAME);
        o.put("reg_num", m.matches() ? m.group(2) : "91110000MA0000000X");
        o.put("valid_period", "长期");
        o.put("photo_img", url);
        o.put("show_img", url);
        return Req.ok("识别成功", wrap(o));
    }

    static Object permit(Req r) throws Exception {
        String url = r.srv.storeFile(upload(r, "permit_img"));
        JSONObject o = new JSONObject(true);
        o.put("经营者名称", CARD_NAME);
        o.put("许可证编号", "JY11101010000001");
        o.put("有效期至", "2030-12-31");
        o.put("photo_img", url);
        o.put("show_img", url);
        return Req.ok("识别成功", wrap(o));
    }

    /** Registration: checks the SMS code and creates a shop waiting for verification (audit "0"). */
    static Object apply(Req r) {
        String title = r.need("title", "请输入店铺名称");
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Req.Fail("4000", "请输入正确的手机号");
        }
        checkCode(r, mobile, r.s("smscode"));
        r.need("card_name", "请上传身份证正面");
        r.need("card_num", "请上传身份证正面");
        r.st.smsCodes.remove(mobile);
        JSONObject s = new JSONObject(true);
        s.put("id", r.st.nextId("shops", "id"));
        s.put("title", title);
        s.put("mobile", mobile);
        s.put("phone", r.s("phone"));
        s.put("contact", r.s("card_name"));
        s.put("idcard", r.s("card_num"));
        s.put("addr", r.s("address") + r.s("house_num"));
        s.put("lng", r.s("lng").isEmpty() ? "126.579929" : r.s("lng"));
        s.put("lat", r.s("lat").isEmpty() ? "45.699745" : r.s("lat"));
        s.put("audit", "0");
        s.put("type", "1");
        s.put("closed", "0");
        s.put("business_status", "2");
        s.put("auto_take_orders", "0");
        s.put("logo", "");
        s.put("banner", "");
        s.put("thumb", new JSONArray());
        s.put("business_hours_type", "0");
        s.put("business_hours_s", "08:00");
        s.put("business_hours_e", "22:00");
        s.put("notice", "");
        s.put("region_type", "1");
        s.put("region_km", "3");
        s.put("polygon_point", new JSONArray());
        s.put("shipping_levels", new JSONArray());
        s.put("created_at", State.now());
        JSONObject settle = new JSONObject(true);
        for (String k : new String[]{"agent_id", "card_name", "card_num", "card_validity", "card_photo",
                "card_back_photo", "license_name", "license_num", "license_person", "license_validity",
                "license_photo", "permit_num", "permit_validity", "permit_photo"}) {
            settle.put(k, r.s(k));
        }
        s.put("settle", settle);
        s.put("verify", new JSONObject());
        r.st.list("shops").add(s);
        return Req.ok("注册成功", "");
    }

    static Object getVerify(Req r) {
        JSONObject v = r.shop.getJSONObject("verify");
        JSONObject d = new JSONObject(true);
        d.put("audit", str(r.shop, "audit"));
        d.put("type", str(r.shop, "type").isEmpty() ? "1" : str(r.shop, "type"));
        for (String k : new String[]{"card_name", "card_num", "card_validity", "bank_card", "opening_bank",
                "updated_at", "card_photo", "card_photo_back", "company_bank", "company_img", "company_name",
                "company_no", "company_validity"}) {
            d.put(k, str(v, k));
        }
        return d;
    }

    static Object verify(Req r) {
        boolean company = "2".equals(r.s("type"));
        r.need("card_name", "请上传身份证");
        r.need("card_num", "请上传身份证");
        if (company) {
            r.need("company_name", "请上传营业执照");
            r.need("company_bank", "请输入对公账户");
        } else {
            r.need("bank_card", "请输入银行卡号");
        }
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"card_name", "card_num", "card_validity", "card_photo", "bank_card",
                "opening_bank", "company_bank", "company_name", "company_no", "company_validity", "company_img"}) {
            v.put(k, r.s(k));
        }
        v.put("card_photo_back", r.s("card_back_photo"));
        v.put("updated_at", State.now());
        r.shop.put("verify", v);
        r.shop.put("type", company ? "2" : "1");
        r.shop.put("audit", "1");
        return Req.ok("认证成功", "");
    }

    static Object bank(Req r) {
        String card = r.s("bankcard").replace(" ", "");
        if (!card.matches("\\d{12,19}")) {
            throw new Req.Fail("4000", "银行卡号有误，请核对后重新输入");
        }
        JSONObject d = new JSONObject(true);
        d.put("bank", "中国工商银行");
        d.put("bankcard", card);
        return d;
    }
}
