/*
 * Dispatches the sales and pay page actions through a HybridWebView and checks their effects.
 * These are the rating-prompt preference, finished activities, scripts sent back to the page, and
 * confirm dialogs. Each test runs the app init and opens its own page through openPage. Where an
 * answer arrives later, the test polls the page's last script with real sleeps and looper idles up
 * to a bound. Each pay answer checked is a cancel or a non-success status.
 */
package com.baidu.homework.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.ZpHybridUtilsKtKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The course sales and pay pages: paying, a purchase marking the rating prompt, closing pages, the pay info request. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SalePayPageActionsTest {

    /**
     * The web view inside the error-tip wrapper is what receives dispatched actions and evaluates
     * the answers.
     */
    private HybridWebView openPage(FragmentActivity activity) {
        return new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void aPaidCourseMarksTheRatingPromptDue() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        HybridWebView page = openPage(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // The preference starts at 0, so the change to 1 below comes from the action.
        assertEquals(0, LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG));

        page.dispatchAction("NewFePaySuccess", new JSONObject(), "onPaid");
        assertEquals(1, LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG));
    }

    @Test
    public void thePageStatOfAPurchaseMarksTheRatingPromptDue() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        HybridWebView page = openPage(Robolectric.buildActivity(FragmentActivity.class).setup().get());

        // The stat named N9_0_1 with a courseId moves the preference from 0 to 1, as a paid course
        // does.
        page.dispatchAction("liveStatSendData", new JSONObject().put("name", "N9_0_1")
                .put("params", new JSONObject().put("courseId", "77")), "onStat");
        assertEquals(1, LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG));
    }

    @Test
    public void thePageClosesTheTopScreensItCounts() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentActivity sale = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Activities are built in the order home, detail, sale. The page on sale asks for 2, so
        // the top two, sale and detail, finish and home stays.
        openPage(sale).dispatchAction("saleDestroyPage", new JSONObject().put("count", 2), "onDestroy");
        assertTrue(sale.isFinishing() && detail.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aFailedPayInfoRequestIsReportedToThePage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        HybridWebView page = openPage(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        WebView engine = (WebView) page.getChildAt(0);

        page.dispatchAction("fetchPayInfos", new JSONObject().put("skuId", 5), "onPayInfo");
        // No server here: the order request ends in a network error.
        for (int i = 0; i < 200 && shadowOf(engine).getLastEvaluatedJavascript() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String script = shadowOf(engine).getLastEvaluatedJavascript();
        // An empty data list with an errNo other than 0 is how a failed request reaches the page.
        assertTrue(script, script.contains("onPayInfo") && script.contains("\"data\":[]") && !script.contains("\"errNo\":0"));
    }

    @Test
    public void aStudyCoinPaymentIsConfirmedFirstAndACancelReachesThePage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        HybridWebView page = openPage(Robolectric.buildActivity(FragmentActivity.class).setup().get());

        // payChannel 9 with payPrice 30 brings up a confirm dialog whose text carries the same 30.
        page.dispatchAction("saleFEPay", new JSONObject().put("payChannel", 9).put("payPrice", 30).put("payInfo", "order-7"), "onPay");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(ViewTexts.visibleTexts(confirm.getWindow().getDecorView()).contains("本次报名将扣除30学币"));
        ViewTexts.withText(confirm.getWindow().getDecorView(), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // Status 2 is the answer the page gets when the user cancels.
        assertTrue(script, script.contains("onPay") && script.contains("\"status\":2"));
    }

    @Test
    public void theLivePagesPaymentsReachThePayFlowsAndStayUnpaid() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        HybridWebView page = openPage(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        WebView engine = (WebView) page.getChildAt(0);
        // Both live actions take the same parameters and show a dialog. Each is cancelled and must
        // answer status 2 before the next one runs.
        for (String action : new String[]{"liveFePay", "liveFePayRecharge"}) {
            page.dispatchAction(action, new JSONObject().put("payChannel", 9).put("payPrice", 30).put("payInfo", "order-7"), "onPay");
            shadowOf(Looper.getMainLooper()).idle();
            ViewTexts.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(action, shadowOf(engine).getLastEvaluatedJavascript().contains("\"status\":2"));
        }

        // payInfo that is not an order cannot be paid, so the core pay flow must answer with a
        // status other than 0.
        page.dispatchAction("liveCommonFePayPay", new JSONObject().put("payInfo", "not an order").put("payChannel", 2).put("paySource", 1), "onCorePay");
        // String.valueOf turns a null script into "null" while waiting. Polls up to 300 times at
        // 10 ms, about 3 s.
        for (int i = 0; i < 300 && !String.valueOf(shadowOf(engine).getLastEvaluatedJavascript()).contains("onCorePay"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String answer = shadowOf(engine).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onCorePay") && answer.contains("\"status\":") && !answer.contains("\"status\":0"));
    }

    @Test
    public void aPagesPayReachesTheAppsPayImplementation() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The pad's start sets its web host after the app's tasks (FundamentalApplication, once a process).
        ZpHybridUtilsKtKt.initHybridManagerCheck();
        HybridWebView page = openPage(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        WebView engine = (WebView) page.getChildAt(0);

        // payInfo is a JSON order in the shape channel 2 reads; its fields only have to parse.
        page.dispatchAction("liveCommonFePayPay", new JSONObject().put("payChannel", 2).put("paySource", 1).put("payInfo",
                "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"1\",\"sign\":\"s1\"}"), "onCorePay");
        shadowOf(Looper.getMainLooper()).idle();
        // The pay flow's own answer (unpaid), not the -1 of a host without a pay implementation.
        String answer = shadowOf(engine).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onCorePay") && !answer.contains("\"status\":-1") && !answer.contains("\"status\":0"));
    }

}
