/*
 * Robolectric tests of the code login page. Each page is reached the way the app reaches it: the
 * login choice page is built and starts the code login at once. The intent it started is taken
 * from the shadow application and used to build the page, and the setup then types a phone. The
 * tests follow the UserService login to the choice page, see a failed code request reported, see a
 * login tap refused without the agreement, and open the password login with the typed phone.
 */
package com.baidu.homework.activity.user.newpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import android.telephony.TelephonyManager;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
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
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The app's login: its choice page opens the code login, which asks the server for a code and leads to the password login with the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LoginVerifyCodeNewActivityTest {

    /**
     * Rebuilt before each test from the intent the choice page started.
     */
    private LoginVerifyCodeNewActivity page;

    /** The login choice page opens the code login at once; returns what it started. */
    private static Intent codeLoginOpenedBy(Intent splash) {
        // Running setup takes the choice page through create, start and resume, during which it
        // starts the code login.
        Robolectric.buildActivity(LoginSplashNewActivity.class, splash).setup();
        // Takes the next started intent that has not yet been read, which here is the one the
        // choice page just started.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the login page opened no code login", login);
        assertEquals(LoginVerifyCodeNewActivity.class.getName(), login.getComponent().getClassName());
        return login;
    }

    @Before
    public void openTheCodeLogin() {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent login = codeLoginOpenedBy(LoginSplashNewActivity.createIntent(RuntimeEnvironment.getApplication(), false, false));
        page = Robolectric.buildActivity(LoginVerifyCodeNewActivity.class, login).setup().get();
        ((EditText) page.findViewById(R.id.activity_login_phone_edittext)).setText("13812345678");
        // Idles so any work posted by the text change runs before a test touches the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAppsLoginLeadsToTheCodeLogin() {
        // A device that has been up a while: the login ignores taps within a second of the last.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        // A device with no SIM: the one-key (carrier) login is not offered.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // A bare activity for the login call to start screens from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceProvider.get(UserService.class).login(host, 10);
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("login opened no screen", splash);
        assertEquals(LoginSplashNewActivity.class.getName(), splash.getComponent().getClassName());
        // The code login reached this way must carry SHOW_BACK as true; a missing extra reads as
        // false and fails.
        assertTrue(codeLoginOpenedBy(splash).getBooleanExtra("SHOW_BACK", false));
    }

    @Test
    public void getCodeAsksTheServerAndReportsAFailure() throws Exception {
        ((CheckBox) page.findViewById(R.id.activity_login_agree_checkbox)).setChecked(true);
        // Clears earlier toasts so only one raised by this click can satisfy the wait.
        ShadowToast.reset();
        page.findViewById(R.id.activity_login_get_code_button).performClick();
        // No server answers here: the request fails on the client, and the page says so.
        String failure = ErrorCode.CLIENT_NET_EXCEPTION.getErrorInfo();
        // Polls up to 200 times at 50 ms, idling the main looper each round, until a toast holds
        // the failure text.
        for (int i = 0; i < 200 && !toastTexts().contains(failure); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(toastTexts().toString(), toastTexts().contains(failure));
    }

    /**
     * Reads texts from the latest toast's view, or gives an empty list when there is none, so the
     * polling loop never sees null.
     */
    private static List<String> toastTexts() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? Collections.emptyList() : ViewTexts.visibleTexts(toast.getView());
    }

    @Test
    public void theLoginButtonTakesAFingersTapAndAsksForTheAgreement() {
        ((EditText) page.findViewById(R.id.activity_login_code_edittext)).setText("1234");
        ShadowToast.reset();
        // The commit button sits inside the verify-login widget and is tapped, not clicked, so it
        // must take a real touch. The agreement box is not ticked in this test.
        Touch.tap(page.findViewById(R.id.verify_login_btn).findViewById(R.id.commit_btn));
        assertTrue(toastTexts().toString(), toastTexts().contains("同意下方协议才可继续登录哦~"));
    }

    @Test
    public void passwordLoginOpensWithTheTypedPhone() {
        Touch.tap(page.findViewById(R.id.check_password_login_tv));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPasswordNewActivity.class.getName(), next.getComponent().getClassName());
        // The extra may hold the phone with spaces, so they are removed before comparing.
        assertEquals("13812345678", next.getStringExtra("INPUT_PHONE_NUMBER").replace(" ", ""));
    }
}
