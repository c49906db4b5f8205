/*
 * Tests the splash screen's consent and permission flow and the FYPermissionUtil rules behind it.
 * The splash shows the privacy dialog; agreeing, directly or through the tip dialog, stores
 * has_agree_guide and asks for the missing permissions. Answering the system prompt opens
 * MainActivity and finishes the splash. A start with consent already stored skips both and opens
 * the game on a 3 s delay. FYPermissionUtil keeps its progress in static fields, so each test
 * resets them by reflection.
 */
package com.example.feiyoudemo;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lib.feiyou.sdk.utils.FYPermissionUtil;
import com.zendeno.feiyousdk.ui.Agreement;
import com.zendeno.feiyousdk.ui.PrivacyDialog;
import com.zendeno.feiyousdk.ui.PrivacyTipDialog;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {
    private static final String PHONE = "android.permission.READ_PHONE_STATE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    /** FYPermissionUtil keeps its place in the groups and its activity across calls: start and leave each test afresh. */
    @Before
    @After
    public void resetPermissionFlow() throws Exception {
        // The fields are static, hence set(null, ...): int fields go back to 0 and the rest to
        // null.
        for (String name : new String[]{"index", "indexInGroup", "mActivity", "mPermissionCallBack"}) {
            Field field = FYPermissionUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == int.class ? (Object) 0 : null);
        }
    }

    private static SplashActivity splash() {
        // setup() runs the splash up to resumed, so its first dialog is already up.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Waits for the permission request that FYPermissionUtil posts and returns it. */
    private static PermissionsRequest requested(Activity activity) {
        // The request is posted, not made at once, so time is moved on before waiting for it.
        later(1);
        waitFor("a permission request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        return shadowOf(activity).getLastRequestedPermission();
    }

    /** The user answers the system prompt; the splash must then hand over to MainActivity. */
    private static void answerAndExpectGame(SplashActivity splash, PermissionsRequest request) {
        // An all-zero array answers every permission as granted, since PERMISSION_GRANTED is 0.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // getNextStartedActivity removes the most recent intent, so each call sees an earlier one.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Agreeing saves the consent, asks for the permissions, then opens the game; both links open the Agreement page. */
    @Test
    public void privacyAgreeSavesConsentAsksPermissionsAndOpensGame() {
        SplashActivity splash = splash();
        PrivacyDialog privacy = dialog(PrivacyDialog.class);
        // The two links are read in text order: the first must open Agreement with type "yhxy",
        // the second with "ysxy".
        Spanned text = (Spanned) ((TextView) privacy.findViewById(R.id.tv_guide_content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] types = {"yhxy", "ysxy"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(privacy.findViewById(R.id.tv_guide_content));
            // Taking each intent off the list keeps the next loop from seeing the previous link's
            // page.
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(Agreement.class.getName(), page.getComponent().getClassName());
            assertEquals(types[i], page.getStringExtra("type"));
        }

        privacy.findViewById(R.id.bt_agree).performClick();
        assertEquals(true, pref("has_agree_guide", false));
        assertFalse(privacy.isShowing());
        answerAndExpectGame(splash, requested(splash));
    }

    /** Refusing shows the tip dialog; agreeing there goes on to the permissions and the game. */
    @Test
    public void privacyDisagreeShowsTipThenAgreeOpensGame() {
        SplashActivity splash = splash();
        dialog(PrivacyDialog.class).findViewById(R.id.bt_disagree).performClick();
        PrivacyTipDialog tip = dialog(PrivacyTipDialog.class);
        // While the tip dialog is up nothing has been requested yet.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        tip.findViewById(R.id.bt_agree).performClick();
        assertEquals(true, pref("has_agree_guide", false));
        answerAndExpectGame(splash, requested(splash));
    }

    /** Only the missing permissions are asked for, once, with code 1001; the answer ends the splash. */
    @Test
    public void permissionRequestAsksOnlyMissingOnesOnce() {
        // With phone state already granted, only the two storage permissions are left to ask for,
        // in this order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        SplashActivity splash = splash();
        dialog(PrivacyDialog.class).findViewById(R.id.bt_agree).performClick();
        PermissionsRequest request = requested(splash);
        assertEquals(1001, request.requestCode);
        assertArrayEquals(new String[]{WRITE, READ}, request.requestedPermissions);
        answerAndExpectGame(splash, request);
        // MainActivity was taken off first as the latest intent; under it lies the one permission
        // request intent, and nothing else, which shows the prompt came only once.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** With consent stored, the splash closes 3 s after the config came and MainActivity opens. */
    @Test
    public void returningStartOpensGameAfterThreeSeconds() {
        SharedPreferenceUtil.savePreference(app(), "has_agree_guide", true);
        SplashActivity splash = splash();
        // The 3 s count is checked from the time the remote config stored privacyUrl.
        waitFor("the remote config", () -> !"".equals(pref("privacyUrl", "")));
        // At 2900 ms nothing has started; 100 ms later, at 3000 ms, MainActivity opens.
        later(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        later(100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Stored consent means no permission request at all.
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    /** A gifts link puts its code on the clipboard and says so. */
    @Test
    public void giftLinkCopiesCode() {
        // The code query parameter of the gifts link is what lands on the clipboard.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gamedemo://gifts?code=GIFT-2024"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("礼包码已复制，请前往兑换", ShadowToast.getTextOfLatestToast());
    }

    /** Permission rules: accreditation off or nothing missing calls back at once, with no request. */
    @Test
    public void permissionCallsBackAtOnceWhenNothingToAsk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger calls = new AtomicInteger();
        // With accreditation off the callback runs at once, inside initPermission. The static flag
        // is restored in finally for later tests.
        FYPermissionUtil.isOpenAccredit = false;
        try {
            FYPermissionUtil.initPermission(activity, calls::incrementAndGet);
        } finally {
            FYPermissionUtil.isOpenAccredit = true;
        }
        assertEquals(1, calls.get());

        // With all three granted the callback runs again at once, and even after more time no
        // request is posted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE, WRITE, READ);
        FYPermissionUtil.initPermission(activity, calls::incrementAndGet);
        assertEquals(2, calls.get());
        later(10);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    /** Permission rules: every missing permission is asked for in group order; only the result of request 1001 calls back. */
    @Test
    public void permissionResultCallsBackOnlyFor1001() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger calls = new AtomicInteger();
        FYPermissionUtil.initPermission(activity, calls::incrementAndGet);
        PermissionsRequest request = requested(activity);
        // With nothing granted, the two storage permissions come before phone state, and the
        // callback waits for the answer.
        assertEquals(Arrays.asList(WRITE, READ, PHONE), Arrays.asList(request.requestedPermissions));
        assertEquals(0, calls.get());
        // An unknown request code such as 42 is ignored; only 1001 calls back.
        FYPermissionUtil.onRequestPermissionsResult(activity, 42, request.requestedPermissions, new int[3]);
        assertEquals(0, calls.get());
        FYPermissionUtil.onRequestPermissionsResult(activity, 1001, request.requestedPermissions, new int[3]);
        assertEquals(1, calls.get());
    }

    /** Permission rules: a denied phone-state answer (code 10288) asks for storage once when it is missing, else calls back. */
    @Test
    public void phoneStateResultAsksStorageOnceOrCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger calls = new AtomicInteger();
        // Everything is granted here, so initPermission has already called back once before the
        // 10288 answer calls back a second time, making 2.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE, WRITE, READ);
        FYPermissionUtil.initPermission(activity, calls::incrementAndGet);
        FYPermissionUtil.onRequestPermissionsResult(activity, 10288, new String[]{PHONE}, new int[]{-1});
        assertEquals(2, calls.get());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE, READ);
        List<Integer> requests = new ArrayList<>();
        // The delegate records request codes in place of the shadow's request; returning true
        // tells ActivityCompat the request is handled.
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            @Override
            public boolean requestPermissions(Activity a, String[] permissions, int requestCode) {
                requests.add(requestCode);
                return true;
            }

            @Override
            public boolean onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
                return false;
            }
        });
        try {
            FYPermissionUtil.onRequestPermissionsResult(activity, 10288, new String[]{PHONE}, new int[]{-1});
            later(10);
        } finally {
            // The delegate is global, so it is cleared in finally.
            ActivityCompat.setPermissionCompatDelegate(null);
        }
        // With storage now denied, the 10288 answer leads to a single request with code 10289 and
        // no extra callback.
        assertEquals(Arrays.asList(10289), requests);
        assertEquals(2, calls.get());
    }
}
