/*
 * Checks each plugin action that a page inside H5PluginController can dispatch against its own
 * H5PluginConfig. The actions are storage and read-back, turning scrolling off, marking the page
 * loaded, device data, level and frame changes, exit, and a cover that catches clicks. Before each
 * test, a plugin is shown at pid 7, and the test checks either the config's fields and views or
 * the last script the page's engine evaluated.
 */
package com.syronix.plugin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A plugin page shown over a live class drives its own container through the plugin actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class H5PluginPageActionsTest {

    private H5PluginController controller;
    /**
     * Rebuilt for each test by the setup below.
     */
    private H5PluginConfig plugin;

    @Before
    public void showAPluginPage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        controller = new H5PluginController(activity, false);
        // optype 1 and a webBudelData bundle show the page; the idle lets the controller's posted
        // work finish before the lookup.
        controller.optPlugin(new JSONObject().put("optype", 1).put("webBudelData", new JSONObject()
                .put("url", "https://example.com/plugin/index.html").put("pid", 7)).toString());
        shadowOf(Looper.getMainLooper()).idle();
        plugin = controller.getH5PluginConfig("https://example.com/plugin/index.html", 7);
    }

    private String lastScript() {
        // The page's engine is the web view's first child, and it keeps only the most recent
        // script, so each check must follow the call it checks.
        return shadowOf((WebView) plugin.webView.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageStoresValuesInMemoryAndForTheUserAndReadsThemBack() throws Exception {
        // saveType 1 is the in-memory store used in this test.
        plugin.webView.dispatchAction("storage", new JSONObject().put("saveType", 1).put("saveKey", "step").put("saveData", "3"), "onSave");
        plugin.webView.dispatchAction("getStorageValue", new JSONObject().put("saveType", 1).put("saveKey", "step"), "onMem");
        // The value comes back quoted a second time: "3" reaches the page as the string \"3\"
        // inside the callback's argument.
        assertTrue(lastScript(), lastScript().contains("window[\"onMem\"](\"\\\"3\\\"\")"));

        // saveType 2 is the per-user store; the same read-back shape is expected.
        plugin.webView.dispatchAction("storage", new JSONObject().put("saveType", 2).put("saveKey", "seen").put("saveData", "yes"), "onSave");
        plugin.webView.dispatchAction("getStorageValue", new JSONObject().put("saveType", 2).put("saveKey", "seen"), "onUser");
        assertTrue(lastScript(), lastScript().contains("window[\"onUser\"](\"\\\"yes\\\"\")"));
    }

    @Test
    public void thePageTurnsScrollingOff() throws Exception {
        plugin.webView.dispatchAction("disableWebScroll", new JSONObject().put("isDisable", 1), "onScroll");
        // isDisable 1 sets the config's scroll-off flag.
        assertTrue(plugin.isDisableScroll);
    }

    @Test
    public void theLoadedPageIsMarkedAndGetsTheDeviceData() throws Exception {
        // A one-slot array, so the lambda can record that the callback ran.
        boolean[] completed = new boolean[1];
        plugin.setLoadCompleteCallback(config -> completed[0] = true);
        plugin.webView.dispatchAction("pageLoadingComplete", new JSONObject(), "onLoaded");
        // pageLoadingComplete both sets loadFinish and calls the load-complete callback.
        assertTrue(plugin.loadFinish && completed[0]);

        plugin.webView.dispatchAction("requestDataFromNative", new JSONObject(), "onData");
        // The device-data answer goes to onData, and includes deviceOs and the page's host.
        assertTrue(lastScript(), lastScript().contains("onData") && lastScript().contains("deviceOs")
                && lastScript().contains("example.com"));
    }

    @Test
    public void thePageChangesItsLevelAndFrame() throws Exception {
        plugin.webView.dispatchAction("changeH5PlugLevel", new JSONObject().put("level", 30), "onLevel");
        // Level 30 moves the page's view into the layout manager's top level.
        assertSame(controller.getLayoutManager().getTopLevel(), plugin.contentView.getParent());

        plugin.webView.dispatchAction("resizeH5PlugFrame", new JSONObject().put("display",
                new JSONObject().put("level", -30).put("align", 2)), "onResize");
        // A resize can carry a level too: -30 moves the view into the bottom level, and align 2 is
        // stored in the page's layout data.
        assertEquals(2, plugin.lcsModel.layoutData.align);
        assertSame(controller.getLayoutManager().getBottomLevel(), plugin.contentView.getParent());
    }

    @Test
    public void thePageClosesItself() throws Exception {
        plugin.webView.dispatchAction("webExit", new JSONObject(), "onExit");
        // The removal is posted, so the looper must idle before the map is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.getWebViewMap().containsValue(plugin));
    }

    @Test
    public void thePageMakesTheWholeFrameCatchClicksAndLetsThemGo() throws Exception {
        View cover = plugin.contentView.findViewById(com.syronix.plugin.R.id.swanapp_tranparent_view);
        plugin.webView.dispatchAction("canClickableWholeH5Page", new JSONObject().put("clickable", 1), "onClick");
        // clickable 1 shows the cover and makes it catch clicks; clickable 0 hides it with GONE
        // and turns clicking off.
        assertTrue(cover.getVisibility() == View.VISIBLE && cover.isClickable());

        plugin.webView.dispatchAction("canClickableWholeH5Page", new JSONObject().put("clickable", 0), "onClick");
        assertTrue(cover.getVisibility() == View.GONE && !cover.isClickable());
    }
}
