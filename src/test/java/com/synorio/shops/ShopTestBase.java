package com.synorio.shops;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.synorio.shops.utils.OkhttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

/**
 * Starts the stand-in server for a test class and points the app at it (shops.server, shops.push).
 * Helpers wait for the app's OkHttp replies, which reach the screens through the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    /** The colour of the stand-in server's placeholder picture. */
    protected static final int PLACEHOLDER = 0xFF78909C;
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0, 0);
        System.setProperty("shops.server", server.httpBase());
        System.setProperty("shops.push", server.pushBase());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearSession() throws Exception {
        Hawk.deleteAll();
        // ButterKnife's click debounce flag is static; the post that re-enables it dies with the
        // previous test's looper.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Lets the app's requests still under way finish and their replies reach this test's screens,
     * so that none lands in the next test (Hawk and the main looper outlive a test).
     */
    @After
    public void finishRequests() {
        waitForReplies();
    }

    /**
     * Runs the main looper until the app has no request under way and every reply has reached its
     * screen (replies may send further requests).
     */
    protected static void waitForReplies() {
        try {
            Field client = OkhttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
            long end = System.currentTimeMillis() + 15000;
            int quiet = 0;
            while (quiet < 2) {
                idle();
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                    quiet++;
                } else if (System.currentTimeMillis() > end) {
                    throw new AssertionError("requests still under way: " + dispatcher.runningCalls());
                } else {
                    quiet = 0;
                    Thread.sleep(10);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's requests go to a real server). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the view shows an opaque picture whose centre is near this colour (e.g. the server's placeholder). */
    protected static void waitForPicture(final ImageView view, final int rgb) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (!(view.getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
                Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
                int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
                return Color.alpha(c) == 255 && Math.abs(Color.red(c) - Color.red(rgb)) < 16
                        && Math.abs(Color.green(c) - Color.green(rgb)) < 16 && Math.abs(Color.blue(c) - Color.blue(rgb)) < 16;
            }
        });
    }

    /** Waits until a toast with this text was shown. */
    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Waits until the activity started the next screen, and returns its intent. */
    protected static Intent waitForStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Logs in through the server's own session paths and stores the session as LoginActivity does. */
    protected static void login(String mobile, String shopId) throws Exception {
        post("/api/sendSms", "{\"mobile\":\"" + mobile + "\",\"type\":\"2\"}", "");
        JSONObject body = new JSONObject();
        body.put("mobile", mobile);
        body.put("smscode", server.lastSmsCode(mobile));
        body.put("shop_id", shopId);
        JSONObject data = JSONObject.parseObject(post("/sapi/smsLogin", body.toJSONString(), "")).getJSONObject("data");
        Hawk.put("token", data.getString("token"));
        Hawk.put("newlon", data.getString("lng"));
        Hawk.put("newlat", data.getString("lat"));
        Hawk.put("shopid", data.getString("id"));
        Hawk.put("mobile", mobile);
    }

    /** Posts JSON to the stand-in server the way the app does and returns the reply text. */
    protected static String post(String path, String json, String token) throws Exception {
        Request request = new Request.Builder().url(server.httpBase() + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Every text shown in a view tree, for assertions on what a screen shows. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets two seconds of the screen's clock pass, as a user's pause does, so list refresh animations end. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
