/*
 * Tests how ZendenoSDKMasterAsyTask retries and cancels requests, using a local HttpServer whose
 * answer depends on the request path. Each test starts the server with serve() and sends a request
 * with a callback that adds every answer to got. The test then waits until got or hits changes.
 * hits counts requests per path, so the assertions check how many attempts the task made. stop()
 * frees any blocked /slow handler and shuts the server after each test.
 */
package com.zendeno.feiyousdk.http;

import com.example.feiyoudemo.AppTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;

public class HttpTest extends AppTest {
    /**
     * Request count per path. merge makes the first hit 1, so the handler sees 1, 2, 3 on
     * successive attempts.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /**
     * Holds the /slow handler until counted down. stop() also counts it down, so a stalled handler
     * cannot keep the server waiting after a test.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final List<String> got = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    /** /flaky answers 500 twice and then 200, /down always 500, /slow 200 once released. */
    private String serve() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            int hit = hits.merge(path, 1, Integer::sum);
            if (path.equals("/slow")) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            byte[] body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            // && binds tighter than ||, so /down always gets 500, while /flaky gets 500 on hits 1
            // and 2 and 200 on hit 3.
            ex.sendResponseHeaders(path.equals("/down") || path.equals("/flaky") && hit <= 2 ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @After
    public void stop() {
        release.countDown();
        if (http != null) http.stop(0);
    }

    private ZendenoHttpCallBack record() {
        return new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String returnJson) {
                got.add(returnJson);
            }

            @Override
            public void onCancel() {
                got.add("cancel");
            }
        };
    }

    /** A failed answer is retried: three attempts in all, then onResponse, or onCancel when all three failed. */
    @Test
    public void failedAnswersAreRetriedThreeTimes() throws Exception {
        String base = serve();
        // Two 500s followed by a 200 should give exactly one onResponse, carrying the body, after
        // three requests.
        ZendenoSDKMasterAsyTask.newInstance().doPost(app(), base + "/flaky", new HashMap<>(), null, record());
        waitFor("the flaky answer", () -> !got.isEmpty());
        assertEquals(Arrays.asList("{\"code\":0}"), got);
        assertEquals(Integer.valueOf(3), hits.get("/flaky"));

        got.clear();
        ZendenoSDKMasterAsyTask.newInstance().doGet(app(), base + "/down", null, record());
        waitFor("giving up", () -> !got.isEmpty());
        assertEquals(Arrays.asList("cancel"), got);
        assertEquals(Integer.valueOf(3), hits.get("/down"));
    }

    /** A task cancelled while its request is out calls onCancel once and never onResponse. */
    @Test
    public void cancelledTaskCallsOnCancelOnce() throws Exception {
        String base = serve();
        ZendenoSDKMasterAsyTask task = ZendenoSDKMasterAsyTask.newInstance();
        task.doGet(app(), base + "/slow", null, record());
        waitFor("the request", () -> hits.containsKey("/slow"));
        // The cancel happens while the handler is still blocked, so the request is in flight.
        // Releasing it afterwards lets a late answer come back, which must not reach onResponse.
        task.cancel(true);
        release.countDown();
        waitFor("onCancel", () -> !got.isEmpty());
        // This pause gives any stray second callback time to arrive before got is checked.
        Thread.sleep(300);
        later(0);
        assertEquals(Arrays.asList("cancel"), got);
        // A single hit shows the cancelled task made no retry.
        assertEquals(Integer.valueOf(1), hits.get("/slow"));
    }
}
