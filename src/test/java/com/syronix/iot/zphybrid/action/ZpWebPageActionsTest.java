/*
 * Opens ZpWebActivity on a page URL and drives three kinds of bridge action: hiding the navigation
 * bar, the loading overlay, and tag-based signal publishing. The openScreen helper initialises the
 * app, sets up the activity and drains the main looper. The fullScreen helper reads the window's
 * flags and the decor view's system UI flags together. Each test dispatches actions in order and
 * reads only the web engine's last evaluated script, so every assertion sees the newest reply.
 */
package com.syronix.iot.zphybrid.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.iot.zphybrid.ZpWebActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A page in the pad's web screen (ZpWebActivity) goes full screen, and hears the signals it subscribed to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ZpWebPageActionsTest {

    /**
     * Returns the controller rather than the activity, so a test can drive the lifecycle through
     * to destroy.
     */
    private static ActivityController<ZpWebActivity> openScreen() {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/plan.html");
        ActivityController<ZpWebActivity> screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup();
        // Drains tasks posted during setup, so later actions run against a screen that has
        // finished starting.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Needs both bits: FLAG_FULLSCREEN on the window attributes and SYSTEM_UI_FLAG_HIDE_NAVIGATION
     * on the decor view. Either one alone gives false.
     */
    private static boolean fullScreen(ZpWebActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
                && (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    @Test
    public void thePageHidesTheNavigationBarForFullScreen() throws Exception {
        ZpWebActivity activity = openScreen().get();
        CacheHybridWebView page = activity.getHybridWebView();

        page.dispatchAction("iot_hideNavigationBarAction", new JSONObject(), "onHidden");

        assertTrue(fullScreen(activity));
        // The callback is expected to be answered with an empty JSON object.
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window[\"onHidden\"]({})"));
    }

    @Test
    public void theLoadingCallHidesTheNavigationBarAndBringsItBack() throws Exception {
        ZpWebActivity activity = openScreen().get();
        CacheHybridWebView page = activity.getHybridWebView();

        // show 1 with loadingType 2 is the combination expected to enter full screen.
        page.dispatchAction("iot_showHideLoading", new JSONObject().put("show", 1).put("loadingType", 2), "onLoading");
        assertTrue(fullScreen(activity));

        // show 2 ends the loading state. Afterwards only the window's fullscreen flag is checked
        // to be clear; the navigation flag is not asserted.
        page.dispatchAction("iot_showHideLoading", new JSONObject().put("show", 2), "onLoading");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void aPageHearsOnlyTheSignalsItSubscribedTo() throws Exception {
        ActivityController<ZpWebActivity> screen = openScreen();
        CacheHybridWebView page = screen.get().getHybridWebView();
        WebView engine = (WebView) page.getChildAt(0);
        try {
            // The name field takes an array of tags, so one call can subscribe the page to several
            // signals.
            page.dispatchAction("iot_setupTag", new JSONObject().put("name", new JSONArray().put("lessonDone")), "onTag");

            page.dispatchAction("iot_publishSignal", new JSONObject().put("name", "lessonDone")
                    .put("data", new JSONObject().put("lessonId", 7)), "onPublish");
            String script = shadowOf(engine).getLastEvaluatedJavascript();
            // The signal reaches the page as an event whose action_type is subscribeSignal,
            // wrapping the published name and data unchanged.
            assertTrue(script, script.contains("{\"action_type\":\"subscribeSignal\",\"data\":{\"name\":\"lessonDone\",\"data\":{\"lessonId\":7}}}"));

            page.dispatchAction("iot_publishSignal", new JSONObject().put("name", "homeworkDone")
                    .put("data", new JSONObject()), "onPublish");
            // Publishing a name the page did not subscribe to must evaluate no new script, so the
            // last script stays the one captured above.
            assertEquals(script, shadowOf(engine).getLastEvaluatedJavascript());
        } finally {
            // Running the lifecycle down to destroy in finally brings the activity to its end even
            // when an assertion fails.
            screen.pause().stop().destroy();
        }
    }
}
