package com.syronix.iot.zphybrid.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.CacheInterceptor;
import com.baidu.media.HostConfig2;
import com.baidu.media.OkHttpClientUtils;
import com.syronix.iot.zphybrid.ZpWebActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A pad page's own HTTP request (iot_httpRequest) goes to the address it gives, built on the app's host setting, and the
 * page gets the server's answer as {errNo 0, data}; a request it describes wrongly is refused with the parameter error.
 * The action sends through the pad's shared OkHttp client (OkHttpClientUtils), which the app's start builds (the
 * FundamentalApplication module of the IoT module registry runs HttpClientInitializer); the client, like the start's
 * modules, is built once for the process, and the test waits until it is there before the first request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class IotHttpRequestActionTest {

    private LocalHost host;
    private CacheHybridWebView page;

    @Before
    public void openPage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        host = LocalHost.start();
        for (int i = 0; i < 500 && !OkHttpClientUtils.INSTANCE.isInitialized(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the start built no HTTP client", OkHttpClientUtils.INSTANCE.isInitialized());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/plan.html");
        page = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get().getHybridWebView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopHost() throws Exception {
        host.close();
    }

    /** The page's answer to the call named callback, waited for (running the main looper), as JSON. */
    private JSONObject answer(String callback) throws Exception {
        WebView engine = (WebView) page.getChildAt(0);
        String prefix = "window[\"" + callback + "\"](";
        for (int i = 0; i < 500; i++) {
            String script = shadowOf(engine).getLastEvaluatedJavascript();
            if (script != null && script.contains(prefix)) {
                return new JSONObject(script.substring(script.indexOf(prefix) + prefix.length(), script.lastIndexOf(");")));
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no answer to " + callback);
    }

    /**
     * A request as the host received it ("path?query body"), less the signature parameters (sig, stamp) that the
     * client's common-parameter interceptor adds to every request: they must be there.
     */
    private static String unsigned(String received) {
        int space = received.indexOf(' ');
        Uri uri = Uri.parse("http://host" + received.substring(0, space));
        assertNotNull("the request is not signed: " + received, uri.getQueryParameter("sig"));
        assertNotNull("the request has no stamp: " + received, uri.getQueryParameter("stamp"));
        StringBuilder query = new StringBuilder();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals("sig") && !name.equals("stamp")) {
                query.append(query.length() == 0 ? "?" : "&").append(name).append('=').append(uri.getQueryParameter(name));
            }
        }
        return uri.getPath() + query + received.substring(space);
    }

    /** The page's save requests as the host received them (the start's own requests may reach the host too). */
    private List<String> saves() {
        return host.received().stream().filter(r -> r.startsWith("/iot-study/plan/save?") || r.startsWith("/iot-study/plan/save "))
                .collect(Collectors.toList());
    }

    @Test
    public void aGetRequestReachesTheHostAndThePageGetsTheAnswer() throws Exception {
        host.answer("/iot-study/plan/list", "{\"plans\":[3,5]}");

        page.dispatchAction("iot_httpRequest", new JSONObject()
                .put("url", HostConfig2.resolveUrl("/iot-study/plan/list?grade=4"))
                .put("type", "GET")
                .put("bodyType", "application/json")
                .put("header", new JSONObject().put("X-Plan", "week")), "onPlans");

        JSONObject answer = answer("onPlans");
        assertEquals(0, answer.getInt("errNo"));
        assertEquals("{\"plans\":[3,5]}", answer.getString("data"));
        assertTrue(answer.has("loadTimes"));
        assertEquals("/iot-study/plan/list?grade=4 ", unsigned(host.await("/iot-study/plan/list")));
    }

    @Test
    public void aFormAndAJsonPostSendTheirBodies() throws Exception {
        host.answer("/iot-study/plan/save", "{\"ok\":1}");

        page.dispatchAction("iot_httpRequest", new JSONObject()
                .put("url", HostConfig2.resolveUrl("/iot-study/plan/save"))
                .put("type", "POST")
                .put("bodyType", "application/x-www-form-urlencoded")
                .put("params", new JSONObject().put("planId", 12).put("name", "weekOne")), "onForm");
        assertEquals("{\"ok\":1}", answer("onForm").getString("data"));
        assertEquals("/iot-study/plan/save planId=12&name=weekOne", unsigned(saves().get(0)));

        page.dispatchAction("iot_httpRequest", new JSONObject()
                .put("url", HostConfig2.resolveUrl("/iot-study/plan/save"))
                .put("type", "POST")
                .put("bodyType", "application/json")
                .put("requestBodyString", "{\"planId\":13}"), "onJson");
        assertEquals(0, answer("onJson").getInt("errNo"));
        assertEquals("/iot-study/plan/save {\"planId\":13}", unsigned(saves().get(1)));
    }

    @Test
    public void aRequestWithoutAnHttpAddressOrWithAnUnknownMethodIsRefused() throws Exception {
        page.dispatchAction("iot_httpRequest", new JSONObject()
                .put("url", "file:///sdcard/plan.json").put("type", "GET").put("bodyType", "application/json"), "onFile");
        JSONObject refused = answer("onFile");
        assertEquals(-5, refused.getInt("errNo"));
        assertNotNull(refused.getString("errMsg"));

        page.dispatchAction("iot_httpRequest", new JSONObject()
                .put("url", HostConfig2.resolveUrl("/iot-study/plan/list")).put("type", "PUT").put("bodyType", "application/json"), "onPut");
        assertEquals(-5, answer("onPut").getInt("errNo"));
        assertTrue(host.received().toString(), host.received().stream().noneMatch(r -> r.startsWith("/iot-study/")));
    }

    /**
     * With the app's API cache on (HttpClientInitializer then adds CacheInterceptor to the client), a list asked for
     * page by page: the second page is asked of the server, not answered with the first page's stored body.
     */
    @Test
    public void aCachedListGivesTheSecondPageItsOwnAnswer() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CacheInterceptor()).build();
        String list = HostConfig2.resolveUrl("/iot-study/plan/list?cache_enabled=1&read_cache=1&page=");
        host.answer("/iot-study/plan/list", "{\"plans\":[3,5]}");
        try (Response first = client.newCall(new Request.Builder().url(list + 1).build()).execute()) {
            assertEquals("{\"plans\":[3,5]}", first.body().string());
        }
        host.answer("/iot-study/plan/list", "{\"plans\":[8]}");
        try (Response second = client.newCall(new Request.Builder().url(list + 2).build()).execute()) {
            assertEquals("{\"plans\":[8]}", second.body().string());
        }
    }
}
