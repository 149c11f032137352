/*
 * Runs the FirstScreen test through JUnitCore from a plain main method, so the app can be launched
 * without a test runner. The test starts StubServer and puts its two addresses in system
 * properties before LoginActivity is built. It then prints every text the first screen holds and
 * draws the window into a PNG. The process exit code reports whether the run passed.
 */
package com.synorio.shops;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.synorio.shops.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app: the stand-in server on loopback and the launcher activity under Robolectric
 * (Android's host here), pointed at it. Prints what the first screen shows and saves a picture of
 * it to target/first-screen.png. Run with {@code mvn -q test-compile exec:exec@run-app}.
 */
public class RunApp {

    public static void main(String[] args) {
        // runClasses honours FirstScreen's RunWith annotation, so Robolectric still sets up the
        // Android environment even though this is an ordinary main.
        Result result = JUnitCore.runClasses(FirstScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 1 on any failure lets the build step that launched this fail too.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class FirstScreen {
        @Test
        public void show() throws Exception {
            StubServer server = StubServer.start(0, 0);
            // Both properties are set before the activity is built, so anything that reads them
            // during setup already sees these addresses.
            System.setProperty("shops.server", server.httpBase());
            System.setProperty("shops.push", server.pushBase());
            System.out.println("Stand-in server: " + server.httpBase() + ", push socket: " + server.pushBase());
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            System.out.println("First screen (" + activity.getClass().getSimpleName() + ") shows:");
            for (String text : ShopTestBase.texts(root)) {
                System.out.println("  " + text);
            }
            // createBitmap throws on a zero width or height, so this depends on setup() having
            // laid out the decor view; NATIVE graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so opening the stream fails if target
            // does not exist there.
            try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/first-screen.png");
            server.stop();
        }
    }
}
