/*
 * Drives a book page's floating-window actions in order, from open to close, checking each answer.
 * A shared helper dispatches an action, runs the main looper, and returns the last script. Overlay
 * permission is granted first. The check action answers code 429 while the window exists and 404
 * after close.
 */
package com.syronix.yike.book.webfloat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** A book page opens its floating audio player, checks, hides, talks to and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FloatingWindowActionsTest {

    private HybridWebView page;

    /**
     * The callback name is "on_" plus the action. The idle lets posted answers land before the
     * last script is read.
     */
    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "on_" + action);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageDrivesItsFloatingPlayerFromOpenToClose() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
        // Overlay drawing is allowed before the open, since a floating window needs it.
        ShadowSettings.setCanDrawOverlays(true);

        String opened = call("openFloatingWindow", new JSONObject().put("url", "https://example.com/player.html").put("isShow", 1));
        // Open succeeds with code 200, answered to on_openFloatingWindow.
        assertTrue(opened, opened.contains("on_openFloatingWindow") && opened.contains("\"code\":200"));
        assertTrue(call("checkFloatingWindow", new JSONObject()).contains("\"code\":429"));
        assertTrue(call("hiddenFloatingWindow", new JSONObject().put("hidden", 1)).contains("hide success"));
        assertTrue(call("floatingWindowTransferBridge", new JSONObject().put("jsContext", "play()")).contains("communicate success"));
        assertTrue(call("closeFloatingWindow", new JSONObject()).contains("close success"));
        // After close, the same check answers 404.
        assertTrue(call("checkFloatingWindow", new JSONObject()).contains("\"code\":404"));
    }
}
