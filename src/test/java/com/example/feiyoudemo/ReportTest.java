/*
 * Checks the game's periodic and role reports against the local server. beats counts "online"
 * reports for one session token and payChecks counts that token's pay-order list requests. The
 * heartbeat test steps the activity through resume, pause and destroy to see which timer runs
 * when. The role test feeds onSubmitUserInfo through the bridge and reads back reports and stored
 * preferences.
 */
package com.example.feiyoudemo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class ReportTest extends AppTest {

    private static long beats(String token) {
        // Filtering on the token keeps counts from other sessions on the shared server out.
        return server.reports("online").stream().filter(f -> token.equals(f.get("token"))).count();
    }

    private static long payChecks(String token) {
        // Pay checks are counted from the server's request log lines, matched by their start.
        return server.lines().stream().filter(l -> l.startsWith("GET /v1/pay.order/lists token=" + token)).count();
    }

    /** While logged in and resumed the game reports online every 60 s; pause and destroy stop it. */
    @Test
    public void heartbeatRunsWhileResumedOnly() throws Exception {
        // setup() carries the activity through create, start and resume, so it is resumed when the
        // login happens.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor("the game page", () -> lastUrl(activity) != null);
        String token = PayTest.logIn(activity);
        waitFor("the first beat", () -> beats(token) == 1);
        assertEquals(app().getPackageName(), server.reports("online").stream()
                .filter(f -> token.equals(f.get("token"))).findFirst().get().get("packageName"));
        // Each later(60000) adds one beat and one pay check, so after minute n both counts equal
        // n: 2, then 3.
        for (int minute = 2; minute <= 3; minute++) {
            later(60000);
            int n = minute;
            waitFor("a beat and a pay check in minute " + n, () -> beats(token) == n && payChecks(token) == n);
        }

        controller.pause();
        later(60000);
        // the pay check timer runs on and its runnable was posted after the heartbeat's
        waitFor("the pay check a minute later", () -> payChecks(token) == 4);
        assertEquals(3, beats(token));

        // Resuming sends a beat at once, taking the count from 3 to 4 without waiting a minute.
        controller.resume();
        waitFor("the beat on resume", () -> beats(token) == 4);
        controller.pause().stop().destroy();
        // The sleep and later(0) give any late request a chance to land; both counts staying at 4
        // shows destroy stops the pay check timer too.
        later(60000);
        Thread.sleep(300);
        later(0);
        assertEquals(4, beats(token));
        assertEquals(4, payChecks(token));
    }

    /** onSubmitUserInfo reports the action, then a LEVEL_UP, and stores the server and role names; a page may leave out cp_timestamp. */
    @Test
    public void roleReportSendsActionThenLevelUp() throws Exception {
        MainActivity activity = game();
        String roleId = "role-" + System.nanoTime();
        // Action "1" is sent as a CREATE_ROLE report followed by a LEVEL_UP; gameLevel comes back
        // as roleLevel and zoneName as serverName.
        bridge(activity, "onSubmitUserInfo", "{\"action\":\"1\",\"roleId\":\"" + roleId + "\",\"roleName\":\"勇者\","
                + "\"gameLevel\":\"7\",\"zoneId\":\"3\",\"zoneName\":\"三区\",\"cp_timestamp\":\"1700000000\"}");
        waitFor("both reports", () -> server.reports("CREATE_ROLE").stream().anyMatch(f -> roleId.equals(f.get("roleId")))
                && server.reports("LEVEL_UP").stream().anyMatch(f -> roleId.equals(f.get("roleId"))));
        Map<String, Object> created = server.reports("CREATE_ROLE").stream()
                .filter(f -> roleId.equals(f.get("roleId"))).findFirst().get();
        assertEquals("CREATE_ROLE", created.get("reportType"));
        assertEquals("7", created.get("roleLevel"));
        assertEquals("三区", created.get("serverName"));
        assertEquals("1700000000", created.get("cp_timestamp"));
        assertEquals("三区", pref("serverName", ""));
        assertEquals("勇者", pref("roleName", ""));

        // Action "0" becomes ENTER_SERVER, and with no cp_timestamp given the report carries "0".
        bridge(activity, "onSubmitUserInfo", "{\"action\":\"0\",\"roleId\":\"" + roleId + "\",\"roleName\":\"勇者\"}");
        waitFor("the report without cp_timestamp", () -> server.reports("ENTER_SERVER").stream()
                .anyMatch(f -> roleId.equals(f.get("roleId")) && "0".equals(f.get("cp_timestamp"))));
    }
}
