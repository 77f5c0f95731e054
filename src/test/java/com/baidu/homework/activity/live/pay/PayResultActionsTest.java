/*
 * Sends two page actions through a CacheHybridWebView with its JavaScript bridge on, hosted in a
 * fresh activity made before each test. Answers to the page are read as the last JavaScript the
 * inner WebView evaluated. The payment test polls for an onPay answer and checks that its status
 * is not 0. The paid-order test checks the started LivePaySuccessWebActivity and builds it up to
 * postCreate to read its address, then resumes it and presses back.
 */
package com.baidu.homework.activity.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A page's payment (backup_FIRE) goes to the app's pay flow and stays unpaid here; a paid order's page
 * (liveFePaySuccess) opens the payment result page with the order's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PayResultActionsTest {
    private FragmentActivity activity;
    private CacheHybridWebView page;

    @Before
    public void setUp() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new CacheHybridWebView(activity);
        page.useJsBridge();
    }

    private String lastAnswer() {
        // The inner WebView is the view's first child; the result is null until anything has been
        // evaluated.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void aPaymentOfThePageStaysUnpaid() throws Exception {
        page.dispatchAction("backup_FIRE", new JSONObject().put("payInfo", "not an order").put("payChannel", 2).put("paySource", 1), "onPay");
        // the pay flow may answer from another thread through its handler: wait for the answer itself
        for (int i = 0; i < 300 && (lastAnswer() == null || !lastAnswer().contains("onPay")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // After up to 300 rounds of a 10 ms sleep plus a 10 ms idle, about 6 s, this is whatever
        // was evaluated last, which the next assertions check for onPay.
        String answer = lastAnswer();
        assertNotNull("the page heard nothing of its payment", answer);
        assertTrue(answer, answer.contains("onPay") && answer.contains("\"status\":"));
        // A status of 0 in the answer counts as paid; any other status passes.
        assertFalse("the payment was answered as paid: " + answer, answer.contains("\"status\":0"));
    }

    @Test
    public void aPaidOrderOpensItsResultPage() throws Exception {
        page.dispatchAction("liveFePaySuccess", new JSONObject().put("orderId", "o-7").put("payWay", 0)
                .put("paySuccessUrl", "https://example.com/pay/ok"), "");
        // Advances the main looper by one second, so tasks posted with a delay up to then run
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no result page opened", next);
        assertEquals(LivePaySuccessWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o-7", next.getStringExtra("INPUT_ORDER_ID"));
        // With payWay 0, the calling activity is not finished.
        assertFalse("payWay 0 keeps the page open", activity.isFinishing());

        // ActivityController lets each lifecycle step run on its own; setup() would have run
        // resume too.
        org.robolectric.android.controller.ActivityController<LivePaySuccessWebActivity> screen =
                Robolectric.buildActivity(LivePaySuccessWebActivity.class, next).create().start().postCreate(null);
        shadowOf(Looper.getMainLooper()).idle();
        LivePaySuccessWebActivity result = screen.get();
        // the result page's address, before onResume tells the page that it resumed (a javascript: call)
        WebView engine = (WebView) ((android.view.ViewGroup) result.findViewById(com.baidu.homework.R.id.pay_success_web_view)).getChildAt(0);
        // The address loaded must be the paySuccessUrl passed in the action.
        assertEquals("https://example.com/pay/ok", shadowOf(engine).getLastLoadedUrl());
        screen.resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        result.onBackPressed();
        assertTrue(result.isFinishing());
    }
}
