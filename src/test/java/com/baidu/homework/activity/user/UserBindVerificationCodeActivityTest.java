package com.baidu.homework.activity.user;

import static com.baidu.homework.testing.Toasts.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.ErrorCode;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The code step of binding a phone: resending waits out a minute, and the typed code is sent with the number. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UserBindVerificationCodeActivityTest {

    private UserBindVerificationCodeActivity page;

    @Before
    public void openForANumber() {
        BaseApplication.getBaseApplication().onCreateInit();
        page = Robolectric.buildActivity(UserBindVerificationCodeActivity.class,
                UserBindVerificationCodeActivity.createIntent(RuntimeEnvironment.getApplication(), "13912345678")).setup().get();
    }

    @Test
    public void resendWaitsOutTheMinute() {
        assertFalse(page.findViewById(R.id.tv_get_code).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(page.findViewById(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void theCodeIsSentAndAFailedBindIsReported() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        ((EditText) page.findViewById(R.id.verification_code_input)).setText("1234");
        Touch.tap(page.findViewById(R.id.verification_code_next));
        // No server answers here: the bind fails on the client, and the page says so.
        String expected = ErrorCode.CLIENT_NET_EXCEPTION.getErrorInfo();
        assertEquals(expected, awaitToast(expected));
        assertFalse(page.isFinishing());
    }

}
