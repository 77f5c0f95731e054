/*
 * Robolectric tests of the new-phone form for a logged-in user whose phone is 13812345678. Typing
 * the account's own number and asking for a code must raise a toast. Typing a new number alone
 * starts a check with the server, whose failure is toasted. With a LocalHost answering both the
 * check and the set request, a filled-in form is submitted and the form closes with a success
 * toast.
 */
package com.baidu.homework.activity.user.passport;

import static com.baidu.homework.testing.Toasts.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.SessionCheckPhoneStatus;
import com.baidu.homework.common.net.model.v1.SessionUserPhoneSet;
import com.baidu.homework.testing.LocalHost;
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


/** The new-phone form: a new number is checked with the server, and the account's own number gets no code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ModifyPhoneActivityTest {

    private ModifyPhoneActivity page;

    @Before
    public void openForAUserWithAPhone() {
        BaseApplication.getBaseApplication().onCreateInit();
        // A session and a user with a phone are set before the form is built, so it opens against
        // this account's number.
        LoginSession.getInstance().setSession("session-of-a-user");
        LiveUserInfo user = new LiveUserInfo();
        user.phone = "13812345678";
        ServiceProvider.get(UserService.class).setUser(user);
        page = Robolectric.buildActivity(ModifyPhoneActivity.class,
                ModifyPhoneActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void theAccountsOwnNumberGetsNoCode() {
        ((EditText) page.findViewById(R.id.phone_number)).setText("13812345678");
        // Asks for a code for the number the account already has.
        page.findViewById(R.id.button_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // showedToast finds the message among all toasts shown, not only the latest.
        assertTrue(ShadowToast.showedToast(page.getString(2131821942)));
    }

    @Test
    public void aNewNumberIsCheckedWithTheServer() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        ((EditText) page.findViewById(R.id.phone_number)).setText("13912345678");
        // No server answers here: the check fails on the client, and the form says so.
        String expected = ErrorCode.CLIENT_NET_EXCEPTION.getErrorInfo();
        // Nothing is tapped: setting the number is enough to start the server check whose failure
        // is awaited.
        assertEquals(expected, awaitToast(expected));
    }

    @Test
    public void anAcceptedNewNumberClosesTheForm() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // Both URLs are answered before the number is typed, so the check sent on typing gets
            // this reply.
            host.answerData(SessionCheckPhoneStatus.Input.URL, "{\"showEntry\":0,\"loginType\":1}");
            host.answerData(SessionUserPhoneSet.Input.URL, "{}");
            ((EditText) page.findViewById(R.id.phone_number)).setText("13912345678");
            // Waits for the check request before filling the codes, so the submit comes after the
            // check.
            assertNotNull("the number was not checked: " + host.received(), host.await(SessionCheckPhoneStatus.Input.URL));
            ((EditText) page.findViewById(R.id.graph_code_edit)).setText("123456");
            ((EditText) page.findViewById(R.id.sms_edit)).setText("123456");
            // A tap rather than a click, so the submit button must be enabled to take it.
            Touch.tap(page.findViewById(R.id.btn_next_submit));
            assertNotNull("the change was not sent to the host setting: " + host.received(), host.await(SessionUserPhoneSet.Input.URL));
            // The success toast and the finishing form both follow the answer to the set request.
            assertEquals("修改成功", awaitToast("修改成功"));
            assertTrue("the modify form stayed open", page.isFinishing());
        }
    }

}
