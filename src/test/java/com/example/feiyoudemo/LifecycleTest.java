/*
 * Drives MainActivity through back, pause, resume, stop and destroy, and checks what each step
 * starts or stops: the quit dialog, START_APP logs, the heartbeat to the shared server, the
 * paid-order check and the forwarding of permission results. Counts come from Robolectric's log
 * and the server's recorded lines, and the main looper's clock is moved by hand.
 */
package com.example.feiyoudemo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lib.feiyou.sdk.callback.FYPermissionCallBack;
import com.lib.feiyou.sdk.utils.FYPermissionUtil;
import com.zendeno.feiyousdk.ZendenoSDK;
import com.zendeno.feiyousdk.utils.GDTSDKUtil;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LifecycleTest extends AppTest {

    /**
     * OPEN is static, so it must be turned off again or later tests would keep logging.
     */
    @After
    public void reportersOff() {
        GDTSDKUtil.OPEN = false;
    }

    /** Back asks 是否退出游戏; 取消 closes the dialog and the game goes on. */
    @Test
    public void backAsksToQuitAndCancelKeepsGame() {
        MainActivity activity = game();
        activity.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(quit.isShowing());
        assertEquals("是否退出游戏", shadowOf(quit).getMessage().toString());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quit.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** Resume logs start-app and restarts a logged-in heartbeat, pause stops it, destroy stops the timers; permission results reach FYPermissionUtil. */
    @Test
    public void lifecycleDrivesHeartbeatTimersAndPermissionResults() throws Exception {
        // Turned on so that START_APP actions reach the GDTAction log that startApps counts.
        GDTSDKUtil.OPEN = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor("the game page", () -> lastUrl(activity) != null);
        assertEquals(1, startApps());
        bridge(activity, "onInit");

        // Puts a counting callback into FYPermissionUtil's static field, which is cleared again
        // below.
        Field callback = FYPermissionUtil.class.getDeclaredField("mPermissionCallBack");
        callback.setAccessible(true);
        AtomicInteger calls = new AtomicInteger();
        callback.set(null, (FYPermissionCallBack) calls::incrementAndGet);
        // new int[1] holds a single 0, which Android reads as PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1001, new String[]{"android.permission.READ_PHONE_STATE"}, new int[1]);
        assertEquals(1, calls.get());
        callback.set(null, null);

        SharedPreferenceUtil.savePreference(activity, "uid", "lifecycle-uid");
        SharedPreferenceUtil.savePreference(activity, "token", "lifecycle-token");
        // uid, token and isLogin are set directly, so resume starts a heartbeat without a real
        // login.
        ZendenoSDK.isLogin = true;
        controller.pause().resume();
        assertEquals(2, startApps());
        waitFor("a heartbeat", () -> heartbeats() == 1);
        // Moving the clock 60 s brings one more heartbeat.
        later(60_000);
        waitFor("the next heartbeat", () -> heartbeats() == 2);
        controller.pause();
        // While the activity is paused, two minutes of clock must bring no heartbeat.
        later(120_000);
        settle();
        assertEquals(2, heartbeats());

        ZendenoSDK.getInstance().startReportPayTimer();
        waitFor("an order check", () -> orderChecks() == 1);
        // After destroy, further time brings no second order check, and the login flag is cleared.
        controller.stop().destroy();
        later(120_000);
        settle();
        assertEquals(1, orderChecks());
        assertFalse(ZendenoSDK.isLogin);
    }

    private static long startApps() {
        return ShadowLog.getLogsForTag("GDTAction").stream().filter(l -> l.msg.contains("START_APP")).count();
    }

    private static long orderChecks() {
        // Only requests with this test's token count, since the server keeps lines from other
        // tests.
        return server.lines().stream().filter(l -> l.startsWith("GET /v1/pay.order/lists token=lifecycle-token")).count();
    }

    private static long heartbeats() {
        return server.reports("online").stream().filter(f -> "lifecycle-uid".equals(f.get("uid"))).count();
    }
}
