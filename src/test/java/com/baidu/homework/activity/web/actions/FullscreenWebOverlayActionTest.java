/*
 * Checks setFullscreenWebOverlay through the page's dispatcher. Type 1 with a url adds one child
 * to the window's decor view. Type 2 removes it and answers the opening call's callback with
 * success true, and type 1 without a url answers success false. Presence is measured by counting
 * decor children before and after, so the check relies on nothing else being added to the decor in
 * between.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page lays a full-screen web page over its screen, closes it again, and is told when it is closed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FullscreenWebOverlayActionTest {

    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void theOverlayOpensOverTheScreenAndClosesOnRequest() throws Exception {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Counted before the action so the overlay shows up as exactly one extra decor child, for
        // example 1 before and 2 after.
        int before = decor.getChildCount();
        page.dispatchAction("setFullscreenWebOverlay", new JSONObject().put("type", 1).put("url", "zyb://course/overlay"), "onOverlay");
        assertEquals("no overlay laid over the screen", before + 1, decor.getChildCount());

        // Type 2 closes the overlay; this call's callback is empty, and the answer checked goes to
        // onOverlay from the opening call.
        page.dispatchAction("setFullscreenWebOverlay", new JSONObject().put("type", 2), "");
        // Drains the looper so the removal has happened before the child count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, decor.getChildCount());
        assertTrue(answer(), answer().contains("onOverlay") && answer().contains("{\"success\":true}"));
    }

    @Test
    public void anOverlayWithoutAddressIsRefused() throws Exception {
        // With no url the action is refused: no overlay, only an answer with success false.
        page.dispatchAction("setFullscreenWebOverlay", new JSONObject().put("type", 1), "onOverlay");
        assertTrue(answer(), answer().contains("onOverlay") && answer().contains("{\"success\":false}"));
    }

    private String answer() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }
}
