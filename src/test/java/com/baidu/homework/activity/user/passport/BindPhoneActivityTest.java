package com.baidu.homework.activity.user.passport;

import static com.baidu.homework.testing.Toasts.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.testing.ShadowMMKV;
import com.rennoren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** Binding a phone to the account: a password under six characters is refused, a valid form is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BindPhoneActivityTest {

    private BindPhoneActivity page;

    @Before
    public void openBindPhone() {
        BaseApplication.getBaseApplication().onCreateInit();
        page = Robolectric.buildActivity(BindPhoneActivity.class,
                BindPhoneActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    private void submit(String password) {
        ((EditText) page.findViewById(R.id.phone_number)).setText("13812345678");
        ((EditText) page.findViewById(R.id.sms_edit)).setText(password);
        page.findViewById(R.id.btn_next_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShortPasswordIsRefused() {
        submit("12345");
        assertEquals(page.getString(R.string.account_wrong_pwd), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aValidFormIsSentAndAFailedBindIsReported() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        submit("abcd1234");
        // No server answers here: the login for the bind fails on the client, and the form says so.
        String expected = ErrorCode.CLIENT_NET_EXCEPTION.getErrorInfo();
        assertEquals(expected, awaitToast(expected));
    }

}
