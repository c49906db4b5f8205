package com.example.feiyoudemo.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.feiyoudemo.MainActivity;
import com.example.feiyoudemo.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part and no more. It starts the game-server stand-in, points the SDK at it
 * through `zendeno.server`, lets Robolectric create the app from its manifest (MyApplication),
 * launches SplashActivity, runs the main looper through the splash and prints what is on screen.
 * Run it with `mvn test -Dtest=Start` (it is left out of the default test run by its name).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static GameServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = GameServer.start(Integer.getInteger("port", 0));
        System.setProperty("zendeno.server", server.base());
    }

    @Test
    public void start() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity shown = next == null ? splash
                : Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run();
        System.out.println("== on screen: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "   ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "   ");
        }
        server.stop();
    }

    /** The SDK's requests run on background threads: lets their answers reach the main looper. */
    private static void run() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void print(View view, String indent) {
        if (view instanceof WebView) {
            System.out.println(indent + "WebView " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
