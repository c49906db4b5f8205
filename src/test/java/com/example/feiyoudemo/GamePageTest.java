/*
 * Checks the game page that MainActivity loads: its URL from the config, its android bridge, and
 * what its WebViewClient answers for intercepted requests, either from the app's assets or from a
 * loopback file server started per test. A second test checks the fields that a tracked start_app
 * event carries to the shared server.
 */
package com.example.feiyoudemo;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;
import com.zendeno.feiyousdk.utils.CommonUtil;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GamePageTest extends AppTest {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13};
    /**
     * Counts requests per path; the server's handler thread writes it while the test thread reads
     * it.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private HttpServer files;

    /** A file server of the game's static files: every path answers PNG bytes, cacheable for 10 minutes. */
    private String files() throws IOException {
        // Port 0 lets the system pick a free port on the loopback address.
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", ex -> {
            hits.merge(ex.getRequestURI().getPath(), 1, Integer::sum);
            ex.getResponseHeaders().set("Cache-Control", "max-age=600");
            ex.sendResponseHeaders(200, PNG.length);
            ex.getResponseBody().write(PNG);
            ex.close();
        });
        files.start();
        return "http://127.0.0.1:" + files.getAddress().getPort();
    }

    @After
    public void stopFiles() {
        // The field is null when the test never called files(); stop(0) does not wait for open
        // exchanges.
        if (files != null) files.stop(0);
    }

    /**
     * A bare GET with no headers, enough for shouldInterceptRequest to choose its response by URL.
     */
    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** The config's h5Url is loaded with the bridge; the loading background comes from the assets, static files through the cache. */
    @Test
    public void gamePageLoadsWithBridgeAndServesItsFiles() throws Exception {
        MainActivity activity = game();
        WebView webView = webView(activity);
        // Any run of digits may follow t=, so the check holds whatever number the app puts there.
        assertTrue(lastUrl(activity), Pattern.matches(Pattern.quote(server.base() + "/game?packageName="
                + app().getPackageName() + "&t=") + "\\d+", lastUrl(activity)));
        assertNotNull(shadowOf(webView).getJavascriptInterface("android"));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The answer must be the bytes of the asset loading.jpg, whatever host the URL names.
        WebResourceResponse background = client.shouldInterceptRequest(webView,
                get("https://assets.example/H5download/other/loadingBg_v3.jpg"));
        assertArrayEquals(read(app().getAssets().open("loading.jpg")), read(background.getData()));

        String base = files();
        WebResourceResponse png = client.shouldInterceptRequest(webView, get(base + "/res/hero.png"));
        assertEquals("image/png", png.getMimeType());
        assertArrayEquals(PNG, read(png.getData()));
        // One hit means the file came from the file server exactly once for this request.
        assertEquals(Integer.valueOf(1), hits.get("/res/hero.png"));
    }

    /** A tracked event reaches /gameLog/track/<event> with the device's fields. */
    @Test
    public void trackedEventCarriesDeviceFields() {
        String uuid = CommonUtil.getDeviceUuid(app());
        // The server lives for the whole run and keeps earlier events, so only this device's
        // start_app counts, and it may arrive after the test has started.
        waitFor("start_app of this device", () -> server.tracked("start_app").stream()
                .anyMatch(f -> uuid.equals(f.get("device_uuid"))));
        Map<String, Object> fields = server.tracked("start_app").stream()
                .filter(f -> uuid.equals(f.get("device_uuid"))).findFirst().get();
        assertEquals(app().getPackageName(), fields.get("package_name"));
        assertEquals(Build.MODEL, fields.get("device_model"));
        assertEquals(Build.BRAND, fields.get("device_brand"));
        // The event's sessionId must match the one the app stored in preferences.
        assertEquals(pref("tracking_session_id", ""), fields.get("sessionId"));
        assertEquals("1.0", fields.get("versionName"));
    }
}
