package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the stand-in server (it stands in for the shop back end): its parameters (JSON
 * body, multipart fields or query), uploaded files, and the session its token names.
 */
public class Req {
    public String path;
    /** Body fields: parsed JSON, multipart text fields, form or query parameters. */
    public JSONObject p = new JSONObject();
    public Map<String, Upload> files = new HashMap<>();
    public String token = "";
    /** {"shop_id","mobile"} of the token, or null. */
    public JSONObject session;
    /** The session's shop, or null. */
    public JSONObject shop;
    public StubServer srv;
    public State st;

    /** The parameter as trimmed text, "" when absent. */
    public String s(String key) {
        return State.str(p, key).trim();
    }

    public String shopId() {
        return State.str(shop, "id");
    }

    /** The text parameter; a missing or blank one fails with msg. */
    public String need(String key, String msg) {
        String v = s(key);
        if (v.isEmpty()) {
            throw new Fail("4000", msg);
        }
        return v;
    }

    /** An uploaded file part. */
    public static class Upload {
        public String name;
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    /** A handler for one path; returns the data (or a Reply for a custom code or msg). */
    public interface Api {
        Object call(Req r) throws Exception;
    }

    /** A full reply envelope. */
    public static class Reply {
        public final String code;
        public final String msg;
        public final Object data;

        public Reply(String code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    public static Reply ok(String msg, Object data) {
        return new Reply("200", msg, data);
    }

    /** A refusal: the reply carries this code and msg (HTTP stays 200). */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
