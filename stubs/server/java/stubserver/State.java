package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory state of the stand-in server (it stands in for the shop back end). The whole seed.json
 * tree is kept as fastjson objects and changed in place: top-level lists "shops", "categories",
 * "products", "catalogue", "orders", "printers", "printer_factories", "delivery_platforms",
 * "spread_users", "sub_accounts", "withdrawals", "purchases", "exchanges", and the objects
 * "head_office" (the exchange return address) and
 * "app_version". Every record carries its shop in "shop_id". Besides the tree it keeps the SMS
 * codes, the session tokens, face-check tokens and every message pushed on the socket.
 * <p>
 * Seed strings "{base}" become the server's http base, and "-Nd HH:mm:ss" becomes the date-time N
 * days before today at that time, so seeded orders always lie in the recent past.
 * <p>
 * Callers lock this object (synchronized (state)) while they read or change it.
 */
public class State {
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern REL = Pattern.compile("^-(\\d+)d (\\d\\d:\\d\\d:\\d\\d)$");
    private static final SecureRandom RND = new SecureRandom();

    /** The seed tree, changed in place. */
    public final JSONObject db;
    /** mobile -> last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** token -> {"shop_id","mobile"} for shop sessions. */
    public final Map<String, JSONObject> tokens = new HashMap<>();
    /** token -> mobile for the buyer (mall) app, from shop/user/login. */
    public final Map<String, String> userTokens = new HashMap<>();
    /** face VerifyToken -> shop_id. */
    public final Map<String, String> faceTokens = new HashMap<>();
    /** Every message sent on the push socket, as {"shop_id","message"}. */
    public final List<JSONObject> pushes = new ArrayList<>();
    /** Where uploads and generated files live; served at GET /files/name. */
    public final File fileDir;
    /** http base of the server, e.g. http://127.0.0.1:8089. */
    public final String base;

    public State(File seed, File fileDir, String base) throws IOException {
        this.fileDir = fileDir;
        this.base = base;
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        db = (JSONObject) resolve(JSON.parseObject(text));
    }

    private Object resolve(Object v) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (String k : new ArrayList<>(o.keySet())) {
                o.put(k, resolve(o.get(k)));
            }
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolve(a.get(i)));
            }
        } else if (v instanceof String) {
            String s = ((String) v).replace("{base}", base);
            Matcher m = REL.matcher(s);
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(m.group(1)));
                return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + m.group(2);
            }
            return s;
        }
        return v;
    }

    // ---- lists and records ----

    public JSONArray list(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            db.put(name, a);
        }
        return a;
    }

    public JSONObject find(String list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (int i = 0; i < list(list).size(); i++) {
            JSONObject o = list(list).getJSONObject(i);
            if (value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    public List<JSONObject> where(String list, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list(list).size(); i++) {
            JSONObject o = list(list).getJSONObject(i);
            if (value != null && value.equals(o.getString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    /** One more than the largest numeric value of key in the list. */
    public String nextId(String list, String key) {
        long max = 0;
        for (int i = 0; i < list(list).size(); i++) {
            try {
                max = Math.max(max, Long.parseLong(list(list).getJSONObject(i).getString(key)));
            } catch (NumberFormatException e) {
                // non-numeric ids are skipped
            }
        }
        return String.valueOf(max + 1);
    }

    public JSONObject shop(String id) {
        return find("shops", "id", id);
    }

    public JSONObject order(String id) {
        return find("orders", "order_id", id);
    }

    public JSONObject product(String id) {
        return find("products", "product_id", id);
    }

    public JSONObject printer(String platId) {
        return find("printers", "plat_id", platId);
    }

    public JSONObject purchase(String id) {
        return find("purchases", "id", id);
    }

    public JSONObject exchange(String id) {
        return find("exchanges", "id", id);
    }

    /** Shops, not closed, that this mobile owns or is a sub-account of. */
    public List<JSONObject> shopsOf(String mobile) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list("shops").size(); i++) {
            JSONObject s = list("shops").getJSONObject(i);
            if ("1".equals(s.getString("closed"))) {
                continue;
            }
            boolean mine = mobile.equals(s.getString("mobile"));
            for (JSONObject sub : where("sub_accounts", "shop_id", s.getString("id"))) {
                mine |= mobile.equals(sub.getString("mobile"));
            }
            if (mine) {
                out.add(s);
            }
        }
        return out;
    }

    public String newToken(String prefix) {
        return prefix + Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
    }

    public String newSmsCode(String mobile) {
        String code = String.format("%06d", RND.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** Forgets every session of the shop. */
    public void dropTokens(String shopId) {
        tokens.values().removeIf(t -> shopId.equals(t.getString("shop_id")));
    }

    /** Print jobs the cloud printer received (oldest first). */
    public JSONArray printJobs(String platId) {
        JSONObject p = printer(platId);
        return p == null ? new JSONArray() : arr(p, "jobs");
    }

    // ---- small helpers shared by the handlers ----

    public static String now() {
        return new SimpleDateFormat(DATE_TIME).format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static Date parse(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME).parse(dateTime);
        } catch (Exception e) {
            return null;
        }
    }

    /** The field as text, "" when absent. */
    public static String str(JSONObject o, String key) {
        String v = o == null ? null : o.getString(key);
        return v == null ? "" : v;
    }

    public static double num(JSONObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The array field; a JSON-encoded string is decoded; absent, "" or "-1" gives an empty array. */
    public static JSONArray arr(JSONObject o, String key) {
        Object v = o == null ? null : o.get(key);
        if (v instanceof JSONArray) {
            return (JSONArray) v;
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.startsWith("[")) {
                return JSON.parseArray(s);
            }
        }
        JSONArray a = new JSONArray();
        if (o != null && (v == null || "".equals(v) || "-1".equals(v))) {
            o.put(key, a);
        }
        return a;
    }

    public static String money(double v) {
        return String.format("%.2f", v);
    }
}
