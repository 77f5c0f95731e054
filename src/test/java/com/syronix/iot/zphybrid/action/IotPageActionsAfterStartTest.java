/*
 * Robolectric tests of hybrid actions that only work once the app's start-up code has run. Setup
 * runs that start-up, builds a plain FragmentActivity and puts a CacheHybridWebView with its JS
 * bridge on it. Each test sends one action by name, with JSON parameters and a callback name,
 * through dispatchAction. It then checks the result through Robolectric shadows: shown toasts,
 * registered receivers and sent broadcasts, the next started activity, and the script last
 * evaluated on the inner WebView. The last test calls HybridWebViewSdk.shouldInterceptRequest
 * directly to see which local files the page may load.
 */
package com.syronix.iot.zphybrid.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.hybrid.HybridWebViewSdk;
import com.syronix.iot.tools.AppContext;
import com.syronix.iot.zphybrid.ZpWebActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** After the app's start, an IoT page shows toasts, keeps the voice assistant from waking, learns it is in front and opens pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class IotPageActionsAfterStartTest {

    /**
     * Host of the page; started activities and toasts are read back from its shadow.
     */
    private FragmentActivity activity;
    private CacheHybridWebView page;

    @Before
    public void startAppAndOpenPage() {
        // The app's start-up runs before the activity and page are built, so each action below is
        // dispatched into an already started app.
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new CacheHybridWebView(activity);
        // The bridge is turned on before any dispatch; replies are read back as JavaScript
        // evaluated on the page's first child.
        page.useJsBridge();
    }

    @Test
    public void thePageShowsAToastWithItsText() throws Exception {
        // The reply goes to the callback named by the last argument, which the script check below
        // looks for.
        page.dispatchAction("iot_showToast", new JSONObject().put("info", "Saved to the plan").put("type", 1), "onToast");
        // Idling the main looper runs work the action posted, so the toast is in the shadow's list
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>(); // every toast shown: a late toast of the start's requests may come after it
        // Only toasts with a view are read, and all visible texts of each view are collected, so
        // the order in which toasts arrive does not matter.
        for (Toast toast : shadowOf(activity.getApplication()).getShownToasts()) {
            if (toast.getView() != null) {
                shown.addAll(ViewTexts.visibleTexts(toast.getView()));
            }
        }
        assertTrue(shown.toString(), shown.contains("Saved to the plan"));
        // Child 0 is the inner WebView. An empty object in the callback call means the action
        // succeeded with no data to return.
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window[\"onToast\"]({})"));
    }

    @Test
    public void thePageKeepsTheVoiceAssistantAsleepAndLetsItWakeAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This intent is only a query key, used to ask the shadow which registered receivers match
        // "assistant.action".
        Intent wake = new Intent("assistant.action");

        // actionType 2 leaves a receiver registered for "assistant.action", and the last broadcast
        // the app sent is "assistant.close.float".
        page.dispatchAction("iot_wakeupAssistantAction", new JSONObject().put("actionType", 2), "onAssistant");
        assertFalse(shadowOf(app).getReceiversForIntent(wake).isEmpty());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("assistant.close.float", sent.get(sent.size() - 1).getAction());

        // actionType 1 removes that receiver again, so nothing matches the query intent
        // afterwards.
        page.dispatchAction("iot_wakeupAssistantAction", new JSONObject().put("actionType", 1), "onAssistant");
        assertTrue(shadowOf(app).getReceiversForIntent(wake).isEmpty());
    }

    @Test
    public void thePageLearnsItIsInFront() throws Exception {
        // No parameters are needed. The answer carries result as the string "1", not a number.
        page.dispatchAction("iot_isAppFrogroudAction", new JSONObject(), "onFront");

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window[\"onFront\"]({\"result\":\"1\"})"));
    }

    @Test
    public void thePageOpensThePadsWebScreenOnItsUrl() throws Exception {
        // The goto address, query string included, must reach ZpWebActivity unchanged in its "url"
        // extra.
        page.dispatchAction("iot_openPageAction", new JSONObject().put("goto", "https://pad.example.com/plan.html?week=2"), "onOpen");
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity returns the oldest started intent not yet taken from the shadow.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZpWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://pad.example.com/plan.html?week=2", opened.getStringExtra("url"));
    }

    @Test
    public void thePageLoadsTheAppsOwnFileButNotItsPreferences() throws Exception {
        // One file sits in the app's files directory and one in shared_prefs under the data
        // directory. Each gets one byte so both exist on disk.
        File picture = new File(AppContext.getApp().getFilesDir(), "plan.png");
        File prefs = new File(AppContext.getApp().getDataDir(), "shared_prefs/plan.xml");
        prefs.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1});
        Files.write(prefs.toPath(), new byte[]{1});

        assertNotNull(HybridWebViewSdk.shouldInterceptRequest(page, request("https://iot-pad-localhost/?localPath=" + picture.getPath())));
        assertNull(HybridWebViewSdk.shouldInterceptRequest(page, request("https://iot-pad-localhost/?localPath=" + prefs.getPath())));
        assertNotNull(HybridWebViewSdk.shouldInterceptRequest(page, request("https://iot-pad-localhostfile" + picture.getPath())));
        assertNull(HybridWebViewSdk.shouldInterceptRequest(page, request("https://iot-pad-localhostfile" + prefs.getPath())));
    }

    /**
     * A minimal request: GET, not the main frame and no headers, so only the URL differs between
     * the calls above.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
