package com.example.feiyoudemo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.example.feiyoudemo.start.GameServer;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the game-server stand-in reached through `zendeno.server`, a main looper
 * that runs until what a step waits for has come, the game page's `android` bridge, and a reset of
 * the SDK's singletons after each test (the app is made anew for each test, they are not).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static GameServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = GameServer.start(0);
            System.setProperty("zendeno.server", server.base());
        }
    }

    @After
    public void resetSingletons() throws Exception {
        for (String name : new String[]{"com.zendeno.feiyousdk.ZendenoSDK", "com.lib.master.FYMasterSdk",
                "com.zendeno.feiyousdk.tracking.TrackingManager", "com.zendeno.feiyousdk.widget.FloatMenuManager"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType().getName().equals(name)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        com.zendeno.feiyousdk.ZendenoSDK.isLogin = false;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, its clock and the requests' threads until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Gives a request the time to reach the server, and its reply the time to reach its callback. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How often the server has answered request (e.g. "GET /device/init") with its error page. */
    protected static long errorPages(String request) {
        return server.lines().stream().filter(l -> l.startsWith(request) && l.endsWith("-> page")).count();
    }

    protected static Object pref(String key, Object otherwise) {
        return SharedPreferenceUtil.getPreference(app(), key, otherwise);
    }

    /** MainActivity once its config came and the game page was loaded. */
    protected static MainActivity game() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the game page", () -> lastUrl(activity) != null);
        return activity;
    }

    protected static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    protected static String lastUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** Plays the game page: calls the `android` bridge as its JavaScript would. */
    protected static void bridge(MainActivity activity, String method, String... args) throws Exception {
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the game page is handed `onFYCallback('name', ...)` and returns that call. */
    protected static String callback(MainActivity activity, String name) {
        waitFor("onFYCallback " + name, () -> String.valueOf(lastUrl(activity))
                .startsWith("javascript:onFYCallback('" + name + "'"));
        return lastUrl(activity);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T dialog(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }
}
