/*
 * Robolectric tests of the password login page, opened with the phone 13812345678 already given.
 * The login helper fills phone, password and agreement, clicks the login button and idles the main
 * looper. toastAfterLogin then reads the texts inside the latest toast's view. Two tests start a
 * LocalHost that answers the login and user-info URLs, then poll the looper until the expected
 * toast or started activity shows up. The last test follows "forgot password" to the reset page
 * and checks that the phone is carried over.
 */
package com.baidu.homework.activity.user.newpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.user.newpassport.findpassword.FindPasswordNewActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.Sessionlogin;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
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

import java.util.Collections;
import java.util.List;

/** Password login: the login button checks the agreement and the phone before it sends, and "forgot" opens the reset. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LoginPasswordNewActivityTest {

    /**
     * Reassigned by the accepted-login test, so the helpers act on whichever instance that test
     * built.
     */
    private LoginPasswordNewActivity page;

    @Before
    public void openLogin() {
        BaseApplication.getBaseApplication().onCreateInit();
        // Built with the last two flags false; the accepted-login test builds its own instance
        // with the first flag true.
        page = Robolectric.buildActivity(LoginPasswordNewActivity.class, LoginPasswordNewActivity.createIntent(
                RuntimeEnvironment.getApplication(), "13812345678", false, false)).setup().get();
    }

    /**
     * Sets the agreement box directly and uses performClick, so the click handler runs even when
     * the button would not take a touch. Idling afterwards runs the work the click posted.
     */
    private void login(String phone, boolean agreed) {
        ((EditText) page.findViewById(R.id.login_phone_edit)).setText(phone);
        ((EditText) page.findViewById(R.id.login_password_edit)).setText("abcd12345");
        ((CheckBox) page.findViewById(R.id.login_agreement_checkbox)).setChecked(agreed);
        page.findViewById(R.id.login_button_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads texts from the toast's view rather than its plain text; fails at once if the click
     * raised no toast.
     */
    private List<String> toastAfterLogin(String phone, boolean agreed) {
        login(phone, agreed);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return ViewTexts.visibleTexts(toast.getView());
    }

    @Test
    public void loginWithoutTheAgreementAsksForIt() {
        List<String> texts = toastAfterLogin("13812345678", false);
        assertTrue(texts.toString(), texts.contains("同意下方协议才可继续登录哦~"));
    }

    @Test
    public void theAgreementBoxTicksByTouch() {
        // Ticked by a tap rather than setChecked, so the box's own touch handling is what is
        // tested.
        CheckBox box = page.findViewById(R.id.login_agreement_checkbox);
        Touch.tap(box);
        assertTrue("the tap did not tick the agreement box", box.isChecked());
    }

    @Test
    public void aPhoneThatIsNoMobileNumberIsRefused() {
        // Eleven digits like the valid number but starting with 2, so only the number's form makes
        // it fail.
        List<String> texts = toastAfterLogin("23812345678", true);
        assertTrue(texts.toString(), texts.contains("请输入正确的手机号"));
    }

    @Test
    public void aRefusedLoginShowsTheServersReason() throws Exception {
        // Try-with-resources closes the local host even when an assertion fails.
        try (LocalHost host = LocalHost.start()) {
            // A reply with a nonzero errNo and an errstr; the page is expected to show that errstr
            // in a toast.
            host.answer(Sessionlogin.Input.URL, "{\"errNo\":23417,\"errstr\":\"该账号已停用\",\"data\":{}}");
            login("13812345678", true);
            String request = host.await(Sessionlogin.Input.URL);
            assertNotNull("the login was not sent to the host setting: " + host.received(), request);
            // The password goes out as MD5 of its MD5, so the request body must contain
            // "password=" followed by that double hash of "abcd12345".
            assertTrue(request, request.contains("password=" + TextUtil.md5(TextUtil.md5("abcd12345"))));
            List<String> texts = Collections.emptyList();
            // The reply is handled asynchronously, so this re-reads the latest toast each round,
            // treating no toast as an empty list. It polls up to 200 times at 50 ms and stops once
            // the server's text appears.
            for (int i = 0; i < 200 && !(texts = ShadowToast.getLatestToast() == null ? Collections.emptyList()
                    : ViewTexts.visibleTexts(ShadowToast.getLatestToast().getView())).contains("该账号已停用"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(texts.toString(), texts.contains("该账号已停用"));
        }
    }

    @Test
    public void anAcceptedLoginStoresTheSessionAndOpensTheHomeScreen() throws Exception {
        // The login as the start opens it for a user who isn't logged in: the home screen comes next.
        LoginPasswordNewActivity fromTheStart = Robolectric.buildActivity(LoginPasswordNewActivity.class,
                LoginPasswordNewActivity.createIntent(RuntimeEnvironment.getApplication(), "13812345678", true, false)).setup().get();
        try (LocalHost host = LocalHost.start()) {
            host.answerData(Sessionlogin.Input.URL, "{\"zybuss\":\"session-from-the-server\"}");
            host.answerData(LiveUserInfo.Input.URL, "{\"uid\":4321,\"uname\":\"Xiaoming\",\"gradeId\":5}");
            // Points the login helper at the instance opened as the start, whose success leads on
            // to the home screen.
            page = fromTheStart;
            login("13812345678", true);
            // The user-info request follows only an accepted login, so waiting for it shows that
            // the login reply was taken.
            assertNotNull("no user info asked: " + host.received(), host.await(LiveUserInfo.Input.URL));
            Intent next = null;
            // getNextStartedActivity removes the intent it returns, so the loop stops on the first
            // screen started and keeps it in next.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // The session comes from the login reply and the uid 4321 from the user-info reply, so
            // both answers were stored.
            assertEquals("session-from-the-server", LoginSession.getInstance().getSession());
            assertEquals(4321L, ServiceProvider.get(UserService.class).getUser().uid);
            assertNotNull("no screen opened after the login", next);
            assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void forgotPasswordOpensTheResetWithThePhone() {
        Touch.tap(page.findViewById(R.id.login_forgot_password));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindPasswordNewActivity.class.getName(), next.getComponent().getClassName());

        // Builds the reset page from the exact intent that "forgot" started, so the phone reaches
        // it only through that intent.
        FindPasswordNewActivity reset = Robolectric.buildActivity(FindPasswordNewActivity.class, next).setup().get();
        String phone = ((EditText) reset.findViewById(R.id.phone_input)).getText().toString();
        // The field may group digits with spaces, so spaces are removed before comparing.
        assertEquals("13812345678", phone.replace(" ", ""));
    }
}
