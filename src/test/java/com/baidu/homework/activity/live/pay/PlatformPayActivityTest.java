/*
 * Opens PlatformPayActivity for service 12, item 30, against a LocalHost that answers the cashier
 * and the unified order. A user session is set, then cleared after each test. The test switches
 * from the preselected channel to alipay and checks that the order request names it.
 */
package com.baidu.homework.activity.live.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.PlatPayCashier;
import com.baidu.homework.common.net.model.v1.PlatPayUnified;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.media.LoginSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cashier, as the study-coin page opens it for an offer: the order goes out with the channel the user checked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PlatformPayActivityTest {

    /**
     * Runs after each test, even a failed one, so the session set in the test does not carry over.
     */
    @After
    public void logOut() {
        LoginSession.getInstance().setSession("");
    }

    @Test
    public void theOrderCarriesTheCheckedChannel() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        try (LocalHost host = LocalHost.start()) {
            // The cashier answer lists two channels, wxpay with selected 1 and alipay with
            // selected 0, so the page opens with wxpay checked.
            host.answerData(PlatPayCashier.Input.URL, "{\"product\":{\"serviceId\":12,\"itemId\":30,\"name\":\"30学币\","
                    + "\"desc\":[{\"key\":\"商品\",\"value\":\"30学币\"}],\"priceString\":\"应付\",\"price\":3000},\"quantity\":1,"
                    + "\"totalFee\":3000,\"reduceFee\":0,\"coin\":0,\"coupons\":[],\"payChannels\":["
                    + "{\"channelId\":0,\"payChannel\":\"wxpay\",\"name\":\"微信支付\",\"selected\":1},"
                    + "{\"channelId\":1,\"payChannel\":\"alipay\",\"name\":\"支付宝支付\",\"selected\":0}]}");
            host.answerData(PlatPayUnified.Input.URL, "{\"orderId\":880001,\"channelId\":1,\"payChannel\":\"alipay\",\"payParam\":\"\"}");
            // 12 and 30 match the serviceId and itemId of the cashier answer.
            PlatformPayActivity page = Robolectric.buildActivity(PlatformPayActivity.class,
                    PlatformPayActivity.createIntent(RuntimeEnvironment.getApplication(), 12, 30)).setup().get();
            assertNotNull("no cashier asked: " + host.received(), host.await(PlatPayCashier.Input.URL));

            // Taps alipay before pay, so the order must follow the user's choice over the server's
            // preselection.
            Touch.tap(page.findViewById(R.id.account_pay_alipay));
            Touch.tap(page.findViewById(R.id.pay_button));
            String order = host.await(PlatPayUnified.Input.URL);
            assertNotNull("no order sent: " + host.received(), order);
            assertTrue(order, order.contains("payChannel=alipay"));
        }
    }
}
