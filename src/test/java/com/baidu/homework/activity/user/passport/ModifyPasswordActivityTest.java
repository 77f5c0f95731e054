package com.baidu.homework.activity.user.passport;

import static com.baidu.homework.testing.Toasts.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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


/** The password form that settings opens: it takes the user's phone, checks the two new passwords, and sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ModifyPasswordActivityTest {

    private ModifyPasswordActivity page;

    @Before
    public void openForgetPasswordForm() {
        BaseApplication.getBaseApplication().onCreateInit();
        page = Robolectric.buildActivity(ModifyPasswordActivity.class,
                ModifyPasswordActivity.createForgetIntent(RuntimeEnvironment.getApplication(), "13812345678")).setup().get();
    }

    private void fillPasswords(String first, String second) {
        ((EditText) page.findViewById(R.id.new_password1)).setText(first);
        ((EditText) page.findViewById(R.id.new_password2)).setText(second);
        page.findViewById(R.id.btn_next_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFormStartsWithTheUsersPhoneAndCanSendTheCode() {
        assertEquals("13812345678", ((EditText) page.findViewById(R.id.phone_number)).getText().toString());
        assertTrue("send-code stays off for a valid phone", page.findViewById(R.id.button_sure).isEnabled());
    }

    @Test
    public void twoDifferentPasswordsAreRefused() {
        fillPasswords("abcd12345", "abcd12346");
        assertEquals("亲，两次密码填的不一致哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void matchingPasswordsAreSentAndAFailedSaveIsReported() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        fillPasswords("abcd12345", "abcd12345");
        // No server answers here: the request fails on the client, and the form says so.
        String expected = ErrorCode.CLIENT_NET_EXCEPTION.getErrorInfo();
        assertEquals(expected, awaitToast(expected));
    }

}
