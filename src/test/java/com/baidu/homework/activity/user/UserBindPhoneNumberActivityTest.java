package com.baidu.homework.activity.user;

import static com.baidu.homework.testing.Toasts.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.media.LoginSession;
import com.rennoren.R;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** Binding a new phone: the number already bound is refused, and a new one asks the server for a code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UserBindPhoneNumberActivityTest {

    private UserBindPhoneNumberActivity page;

    @Before
    public void openForAUserWithAPhone() {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        LiveUserInfo user = new LiveUserInfo();
        user.phone = "13812345678";
        ServiceProvider.get(UserService.class).setUser(user);
        page = Robolectric.buildActivity(UserBindPhoneNumberActivity.class,
                UserBindPhoneNumberActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    private void submit(String phone) {
        ((EditText) page.findViewById(R.id.bind_phone_number_input)).setText(phone);
        Touch.tap(page.findViewById(R.id.bind_phone_next));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNumberAlreadyBoundIsRefused() {
        submit("13812345678");
        assertEquals(page.getString(R.string.err_bind_number_not_chage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewNumberAsksForACodeAndAFailedRequestIsReported() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        submit("13912345678");
        // No server answers here: the code request fails on the client, and the page says so.
        String expected = ErrorCode.CLIENT_NET_EXCEPTION.getErrorInfo();
        assertEquals(expected, awaitToast(expected));
    }

}
