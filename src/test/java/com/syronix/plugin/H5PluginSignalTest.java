/*
 * Checks how signal messages drive a plugin page through H5PluginController. A show signal makes
 * the page. An update signal sent before the page reports it has loaded is held and handed over on
 * pageLoadingComplete. A close signal removes the page even right after the show. A separate
 * controller with its error page on walks two failed loads through the auto-retry tip, then the
 * reload and exit choices.
 */
package com.syronix.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/** The class's signals drive a plugin page shown over a live class: new data for the page, and its close. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class H5PluginSignalTest {

    private static final String URL = "https://example.com/plugin/vote.html";
    /**
     * Rebuilt before each test; the load-failure test replaces both with its own.
     */
    private H5PluginController controller;
    private H5PluginConfig plugin;

    @Before
    public void showAPluginPage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        controller = new H5PluginController(activity, false);
        controller.optPlugin(signal("webBudelData", new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        plugin = controller.getH5PluginConfig(URL, 12);
    }

    private static String signal(String bundle, JSONObject extra) throws Exception {
        // Builds one signal, for example signal("closeWebBudelData", {}) gives
        // {"closeWebBudelData":{"url":URL,"pid":12},"extra":{}}. The bundle name picks the
        // operation, and URL plus pid pick the page.
        return new JSONObject().put(bundle, new JSONObject().put("url", URL).put("pid", 12)).put("extra", extra).toString();
    }

    @Test
    public void dataSentBeforeThePageLoadedReachesItOnceLoaded() throws Exception {
        controller.optPlugin(signal("updateWebBudelData", new JSONObject().put("round", 2)));
        WebView web = (WebView) plugin.webView.getChildAt(0);
        // A null last script shows the update was held, not sent to a page that hasn't loaded.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        plugin.webView.dispatchAction("pageLoadingComplete", new JSONObject(), "onLoaded");
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The held update reaches the page once it reports it has loaded, through updateData with
        // the round value.
        assertTrue(script, script.contains("updateData") && script.contains("round") && script.contains("2"));
    }

    @Test
    public void theCloseSignalRightAfterTheShowTakesThePageAway() throws Exception {
        assertNotNull(plugin.contentView.getParent());
        controller.optPlugin(signal("closeWebBudelData", new JSONObject()));
        // No idle is needed: the close takes the page's view out of its parent at once, and drops
        // the page from the controller's map.
        assertNull(plugin.contentView.getParent());
        assertFalse(controller.getWebViewMap().containsValue(plugin));
    }

    /** The page can't load: 网络不好，自动重试中……; the retry fails too: 重新加载 loads it again, 退出 takes it away. */
    @Test
    public void aPageThatCannotLoadRetriesThenOffersReloadAndExit() throws Exception {
        // True turns the error page on, which the retry tip and buttons need.
        controller = new H5PluginController(Robolectric.buildActivity(FragmentActivity.class).setup().get(), true); // error page on
        controller.optPlugin(signal("webBudelData", new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        plugin = controller.getH5PluginConfig(URL, 12);
        WebView web = (WebView) plugin.webView.getChildAt(0);
        WebViewClient engine = shadowOf(web).getWebViewClient();
        engine.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", URL);
        engine.onPageFinished(web, URL); // a device's web view reports the failed load's finish after its error
        assertTrue(ViewTexts.visibleTexts(plugin.contentView).contains("网络不好，自动重试中……"));
        // One second on the main looper lets the retry run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the retry
        engine.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", URL);
        engine.onPageFinished(web, URL);
        // After the retry also fails, the page offers 重新加载 and 退出 in place of the auto-retry tip.
        assertTrue(ViewTexts.visibleTexts(plugin.contentView).containsAll(Arrays.asList("重新加载", "退出")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Touch.tap(ViewTexts.withText(plugin.contentView, "重新加载"));
        // A reload is recognized by the web view's background turning transparent.
        assertTrue("重新加载 did not load the page again", ((ColorDrawable) plugin.webView.getBackground()).getColor() == Color.TRANSPARENT);
        Touch.tap(ViewTexts.withText(plugin.contentView, "退出"));
        assertNull("退出 left the page", plugin.contentView.getParent());
    }
}
