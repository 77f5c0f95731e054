/*
 * Builds PayParentsActivity from its createIntent with a price and a payment address. It checks
 * the shown price, the done button, and the case with no address.
 */
package com.baidu.homework.activity.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.rennoren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** "Ask a parent to pay": the page shows the price beside the payment code and closes on "done"; without a payment it closes at once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PayParentsActivityTest {

    /**
     * Runs before each test, so the application is set up before either page is built.
     */
    @Before
    public void start() {
        BaseApplication.getBaseApplication().onCreateInit();
    }

    @Test
    public void thePriceIsShownAndDoneCloses() {
        // The arguments are the price text and the payment code's address.
        PayParentsActivity page = Robolectric.buildActivity(PayParentsActivity.class, PayParentsActivity.createIntent(
                RuntimeEnvironment.getApplication(), "99.00", "https://pay.course.example/qr?order=1")).setup().get();
        // The price text is shown exactly as passed, with nothing added.
        assertEquals("99.00", ((TextView) page.findViewById(R.id.tv_pay_price)).getText().toString());
        assertFalse(page.isFinishing());
        Touch.tap(page.findViewById(R.id.bt_finish));
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAPaymentThePageCloses() {
        // With a null payment address, the page finishes during setup, without any tap.
        PayParentsActivity page = Robolectric.buildActivity(PayParentsActivity.class, PayParentsActivity.createIntent(
                RuntimeEnvironment.getApplication(), "99.00", null)).setup().get();
        assertTrue(page.isFinishing());
    }
}
