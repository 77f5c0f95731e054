/*
 * Sends the title-bar and memory actions to a hybrid page hosted on a real screen, and checks what
 * they change: the title text view, the title bar's visibility, and the JavaScript the page is
 * last asked to evaluate. Before each test, openThePage starts the app's modules, builds the
 * screen and creates a page on it. Each test then sends an action name with JSON parameters and a
 * callback name through dispatchAction, and reads the outcome from the screen's views or from the
 * page's shadow WebView.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.activity.task.NewUserGiftListActivity;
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

/** A page inside a titled screen sets the title, hides the title bar and keeps values in the screen's memory. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TitleBarActionsTest {

    private NewUserGiftListActivity screen;
    private HybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        // This screen's layout supplies title_text and title_bar, the two views the assertions
        // look up, and the page is created on this screen so the title actions reach those views.
        screen = Robolectric.buildActivity(NewUserGiftListActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(screen).getWebView();
    }

    @Test
    public void thePageSetsTheTitleText() throws Exception {
        // Two different action names write the same title view, and the second overwrites the
        // first title, so the second assertion proves commonUpdateBarTitle works on its own rather
        // than that the first value stayed.
        page.dispatchAction("modifyTitleText", new JSONObject().put("title", "我的礼包"), "");
        assertEquals("我的礼包", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());

        page.dispatchAction("commonUpdateBarTitle", new JSONObject().put("title", "新手礼包"), "");
        assertEquals("新手礼包", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void thePageHidesAndShowsTheTitleBar() throws Exception {
        // is_hide 1 gives GONE and 0 gives VISIBLE, not INVISIBLE; the hide runs first because
        // showing only proves something once the bar was hidden.
        page.dispatchAction("commonHideTitleBar", new JSONObject().put("is_hide", 1), "");
        assertEquals(View.GONE, screen.findViewById(R.id.title_bar).getVisibility());

        page.dispatchAction("commonHideTitleBar", new JSONObject().put("is_hide", 0), "");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void thePageStoresAValueInTheScreenAndReadsItBack() throws Exception {
        // The set call passes an empty callback name; only the get call names onStep, and its
        // answer wraps the stored "2" as {"result":"2"}.
        page.dispatchAction("memData", new JSONObject().put("op", "set").put("k", "step").put("v", "2"), "");
        page.dispatchAction("memData", new JSONObject().put("op", "get").put("k", "step"), "onStep");
        assertTrue(answer(), answer().contains("onStep") && answer().contains("{\"result\":\"2\"}"));

        // The same set-then-get round trip, with g set to "true", another key and a non-ASCII
        // value that must come back unchanged.
        page.dispatchAction("memData", new JSONObject().put("op", "set").put("g", "true").put("k", "city").put("v", "北京"), "");
        page.dispatchAction("memData", new JSONObject().put("op", "get").put("g", "true").put("k", "city"), "onCity");
        assertTrue(answer(), answer().contains("{\"result\":\"北京\"}"));
    }

    /**
     * The page's first child is its WebView engine; its shadow keeps the last script evaluated,
     * which carries the callback's answer.
     */
    private String answer() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }
}
