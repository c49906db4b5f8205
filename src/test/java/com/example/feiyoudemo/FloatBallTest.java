package com.example.feiyoudemo;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zendeno.feiyousdk.ui.Agreement;
import com.zendeno.feiyousdk.ui.MobileLoginDialog;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FloatBallTest extends AppTest {

    /** Ids the first commit's R.java leaves out. */
    private static int id(String name) {
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    /** A touch at (rawX, rawY) on the screen that lands at (x, y) in the ball, which moves under the finger. */
    private static void touch(View view, int action, float rawX, float rawY, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        event.offsetLocation(x - rawX, y - rawY);
        view.dispatchTouchEvent(event);
    }

    /** The Agreement page the game was asked to open, checked to be the customer-service (kf) page. */
    private static Agreement service(MainActivity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Agreement.class.getName(), intent.getComponent().getClassName());
        assertEquals("kf", intent.getStringExtra("type"));
        return Robolectric.buildActivity(Agreement.class, intent).setup().get();
    }

    /** The ball follows a drag, snaps to the nearer (right) edge, tucks past it after 3 s, its point beside it; a drag is no click, a click opens customer service. */
    @Test
    public void ballDragsSnapsTucksAndOpensService() throws Exception {
        MainActivity game = LoginTest.loggedIn("17702070101");
        View ball = LoginTest.floatBall(game);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        assertEquals(View.VISIBLE, ball.findViewById(id("iv_float_point_right")).getVisibility());
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, width * 3 / 4, 200, 30, 30);
        assertEquals(width * 3 / 4, params.x);
        assertEquals(200, params.y);
        touch(ball, MotionEvent.ACTION_UP, width * 3 / 4, 200, 30, 30);
        assertEquals(width, params.x);
        View logo = ((ViewGroup) ball).getChildAt(0);
        waitFor("the ball tucked past the right edge",
                () -> ((ViewGroup.MarginLayoutParams) logo.getLayoutParams()).rightMargin < 0);
        assertNull("a drag opens nothing", shadowOf(game).getNextStartedActivity());
        assertEquals(View.VISIBLE, ball.findViewById(id("iv_float_point")).getVisibility());
        ball.performClick();
        service(game);
        assertEquals(View.INVISIBLE, ball.findViewById(id("iv_float_point")).getVisibility());
    }

    /** The kefu icon opens the kf page with server and role; after 10 logo taps it shows the report buttons, which toast. */
    @Test
    public void kefuPageAndDebugReportsAfterTenLogoTaps() throws Exception {
        MainActivity game = game();
        SharedPreferenceUtil.savePreference(game, "serverName", "一区");
        SharedPreferenceUtil.savePreference(game, "roleName", "剑客");
        bridge(game, "onLogin");
        MobileLoginDialog login = dialog(MobileLoginDialog.class);
        View logo = login.findViewById(id("fy_logo"));
        try {
            for (int i = 0; i < 9; i++) logo.performClick();
            login.findViewById(R.id.iv_login_kefu).performClick();
            Agreement page = service(game);
            String url = shadowOf((WebView) page.findViewById(R.id.web_agreement)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(server.base() + "/assistant?uname=") && url.endsWith("|一区|剑客"));
            assertEquals(View.GONE, page.findViewById(id("register_report")).getVisibility());

            logo.performClick();
            login.findViewById(R.id.iv_login_kefu).performClick();
            page = service(game);
            assertEquals(View.GONE, page.findViewById(R.id.web_agreement).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(id("pay_report")).getVisibility());
            page.findViewById(id("register_report")).performClick();
            assertEquals("注册事件上报成功", ShadowToast.getTextOfLatestToast());
            page.findViewById(id("pay_report")).performClick();
            assertEquals("支付事件上报成功", ShadowToast.getTextOfLatestToast());
        } finally {
            MobileLoginDialog.openDebug = false;
        }
    }
}
