package com.synorio.shops.utils;

import com.alibaba.fastjson.JSONException;
import com.synorio.shops.listener.OkhttpListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * POST requests on one shared OkHttpClient: a JSON body or a multipart body, with or without the
 * session token (sent as header "token"). The listener is called on an OkHttp thread; the reply
 * body is already read into memory then, so callers can read response.body().string() later on
 * the UI thread. Network failures, and replies that are not a JSON object (such as a gateway's
 * error page), go to fair(call, e).
 *
 * The app names its servers by full URL. System property "shops.server" (e.g.
 * "http://127.0.0.1:8089") points every http/https request at that base address instead, keeping
 * path and query; "shops.push" does the same for ws/wss addresses. Unset, URLs stay as written.
 */
public class OkhttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The URL rebased on the address set in System property "shops.server" (http/https) or
     * "shops.push" (ws/wss); unchanged when the property is not set.
     */
    public static String rewrite(String url) {
        if (url == null) {
            return null;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        String base;
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            base = System.getProperty("shops.server");
        } else if (lower.startsWith("ws://") || lower.startsWith("wss://")) {
            base = System.getProperty("shops.push");
        } else {
            return url;
        }
        if (base == null || base.trim().isEmpty()) {
            return url;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        int hostStart = url.indexOf("://") + 3;
        int rest = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, hostStart);
            if (i >= 0 && i < rest) {
                rest = i;
            }
        }
        return base + url.substring(rest);
    }

    public static void okHttpPost(String url, String json, OkhttpListener listener) {
        post(url, RequestBody.create(JSON, json), null, listener);
    }

    public static void okHttpPostaddtoken(String url, String json, String token, OkhttpListener listener) {
        post(url, RequestBody.create(JSON, json), token, listener);
    }

    public static void okHttpPostUploadfile(String url, RequestBody body, OkhttpListener listener) {
        post(url, body, null, listener);
    }

    public static void okHttpPostUploadfilewithtoken(String url, RequestBody body, String token, OkhttpListener listener) {
        post(url, body, token, listener);
    }

    private static void post(String url, RequestBody body, String token, final OkhttpListener listener) {
        Request.Builder builder = new Request.Builder().url(rewrite(url)).post(body);
        if (token != null) {
            builder.header("token", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.fair(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Response buffered;
                try {
                    ResponseBody body = response.body();
                    MediaType type = body != null ? body.contentType() : null;
                    byte[] bytes = body != null ? body.bytes() : new byte[0];
                    if (com.alibaba.fastjson.JSON.parseObject(new String(bytes, StandardCharsets.UTF_8)) == null) {
                        throw new IOException("empty reply");
                    }
                    buffered = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
                } catch (IOException | JSONException e) {
                    listener.fair(call, e);
                    return;
                } finally {
                    response.close();
                }
                listener.success(call, buffered);
            }
        });
    }
}
