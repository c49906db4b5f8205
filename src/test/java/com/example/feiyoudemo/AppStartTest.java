package com.example.feiyoudemo;

import com.zendeno.feiyousdk.ui.PrivacyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class AppStartTest extends AppTest {

    /** The app starts, tracks start_app, shows fy_splash and stores the remote config. */
    @Test
    public void startShowsSplashAndStoresRemoteConfig() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        dialog(PrivacyDialog.class);
        assertFalse(server.tracked("start_app").isEmpty());
        assertEquals(server.base() + "/privacy", pref("privacyUrl", ""));
        android.view.ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(app().getString(R.string.app_name),
                ((android.widget.TextView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0)).getText());
    }

    /** A config reply that is no JSON (a proxy's error page) leaves the splash its default links and the game page unloaded. */
    @Test
    public void configErrorPageIsSurvived() throws Exception {
        server.setErrorPage("/device/init");
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            dialog(PrivacyDialog.class);
            long pages = errorPages("GET /device/init");
            MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor("the game's config request", () -> errorPages("GET /device/init") > pages);
            settle();
            assertNull(lastUrl(game));
        } finally {
            server.setErrorPage(null);
        }
    }
}
