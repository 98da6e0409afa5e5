/*
 * Tests the ad-server client against a local HTTP server. Each test sets the answer the server
 * sends and calls the client, then checks what the listener was told and which paths and queries
 * reached the server. A dynamic proxy stands in for the listener and files each callback's
 * arguments under its method name, and await polls for that entry while the main looper runs. The
 * server thread and the test thread share the answer, the request log and the callback map.
 */
package com.lib.las;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.lib.json.JSONAppsDetail;
import com.sun.net.httpserver.HttpServer;

import mivolor.pipvideomaker.Activity.DroidMainActivity;
import mivolor.pipvideomaker.Fixtures;
import mivolor.pipvideomaker.util.DroidLASPrefbs;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// the ad server's answers come from a server on this machine: src/test/hosts points adserver.example at 127.0.0.1
@RunWith(RobolectricTestRunner.class)
public class LASCommanClassTest {

    private HttpServer server;
    /**
     * Synchronized because the server's handler thread appends while the test reads.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so the handler thread sees an answer that was set after the server started.
     */
    private volatile String answer;
    /**
     * Only the latest arguments of each method are kept; a second call before await overwrites the
     * first.
     */
    private final Map<String, Object[]> heard = new ConcurrentHashMap<>();
    private Activity activity;
    private LASCommanClass las;

    @Before
    public void setUp() throws Exception {
        // Binds port 80 on loopback, the port a plain http address reaches; backlog 0 lets the
        // system choose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            // A request without a query is logged as path?null.
            requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            // Every path gets the same answer, so a test sets answer before calling the client.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each listener method only records its arguments and returns null, which fits methods
        // that return void.
        LASCommanClass.OnLASCommanClassListener listener = (LASCommanClass.OnLASCommanClassListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{LASCommanClass.OnLASCommanClassListener.class},
                (proxy, method, args) -> {
                    heard.put(method.getName(), args);
                    return null;
                });
        las = new LASCommanClass(activity, listener);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    // what the listener heard through the named method, once the answer has come back
    private Object[] await(String method) {
        Fixtures.waitUntil(() -> heard.containsKey(method));
        // Removing the entry makes the next await on the same method wait for a new callback
        // rather than see the old one.
        return heard.remove(method);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void appDetailHandsOnEachApp() {
        answer = "{\"success\":true,\"Key\":[{\"Name\":\"One\"},{\"Name\":\"Two\"}]}";
        las.callAppsDetail("7");
        // The second argument is the list of apps parsed from Key, in order.
        List<JSONAppsDetail> apps = (List<JSONAppsDetail>) await("onResultAppDetail")[1];
        assertEquals(2, apps.size());
        assertEquals("One", apps.get(0).getName());
        assertEquals("Two", apps.get(1).getName());
        assertEquals("/APICall/AppDetail.aspx?AppId=7", requests.get(0));
    }

    @Test
    public void falseSuccessHandsOnTheServersMessage() {
        answer = "{\"success\":false,\"Msg\":\"No apps\"}";
        las.callExitApps("7");
        // With success false, the first argument is the server's Msg and the second is null.
        Object[] result = await("onResultExitAdList");
        assertEquals("No apps", result[0]);
        assertNull(result[1]);
    }

    @Test
    public void downloadUpdateIsSentUntilTheServerConfirmsIt() {
        answer = "{\"success\":false}";
        las.callDownloadUpdate("7");
        // A confirmed update is remembered: after success true, the third call reports false
        // without sending anything, so only two requests reach the server, and the second carries
        // the package name.
        assertEquals(false, await("onResultDownlaodUpdate")[0]);
        answer = "{\"success\":true}";
        las.callDownloadUpdate("7");
        assertEquals(true, await("onResultDownlaodUpdate")[0]);
        las.callDownloadUpdate("7");
        assertEquals(false, await("onResultDownlaodUpdate")[0]);
        assertEquals(2, requests.size());
        assertEquals("/APICall/OpenAppCall.aspx?AppId=7&Package=mivolor.pipvideomaker", requests.get(1));
    }

    @Test
    public void feedbackDropsCharactersThatBreakTheQuery() {
        answer = "{\"Msg\":\"Thanks\"}";
        las.callFeedback("7", "me@example.org", "it's #1 \"great\" 100% fun");
        assertEquals("Thanks", await("onResultFeedback")[0]);
        // The apostrophe, hash, quotes and percent sign are gone from the query the server saw.
        assertEquals("/APICall/SendFeedback.aspx?AppId=7&EmailId=me@example.org&Feedback=its 1 great 100 fun", requests.get(0));
    }

    @Test
    public void offlineSaysSoWithoutARequest() {
        // A null active network makes the client report being offline; the message comes through
        // onResultExitAdList even for callAppsDetail, and no request is sent.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        las.callAppsDetail("7");
        assertEquals("Network is not available.", await("onResultExitAdList")[0]);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void launcherKeepsTheRevenueAdFlagOfItsApp() {
        answer = "{\"success\":true,\"Key\":[{\"Name\":\"PIP Video Maker\",\"IsRevenewAd\":\"true\"}]}";
        Activity main = Robolectric.buildActivity(DroidMainActivity.class).setup().get();
        // Opening the launcher sends two requests; the test ends once both have been seen and the
        // revenue-ad flag from the answer is stored as true.
        Fixtures.waitUntil(() -> DroidLASPrefbs.getInstance(main).getIsRevenewAd() && requests.size() == 2);
    }
}
