package com.example.feiyoudemo;

import com.zendeno.feiyousdk.ui.PrivacyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AppStartTest extends AppTest {

    /** J1: the app starts, tracks start_app, shows fy_splash and stores the remote config. */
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
}
