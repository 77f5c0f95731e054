/*
 * Hands Flutter login commands to FalconEventActionHandler, which routes each one to its action,
 * then checks the code and msg of the JSON answer. With no server reachable, the request commands
 * each answer a fixed failure code: 403 for code login, 303 for reset, 400 for a missing phone
 * number or an unreachable code request. The navigation commands are checked through the toasts
 * shown and the next started activity instead of their answer.
 */
package com.syronix.airclass.flutter.action.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.FalconEventActionHandler;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The Flutter login page's commands, as the login command handler hands them to their actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FalconLoginActionsTest {

    /**
     * Started before each test after IndexActivity.alive is reset, so the login runs as if no home
     * screen exists.
     */
    private FragmentActivity loginPage;

    @Before
    public void openTheLoginPage() {
        BaseApplication.getBaseApplication().onCreateInit(); // the start's work once the user has agreed to the privacy tip
        IndexActivity.alive = false; // the login shows before any home screen (an earlier test's stays marked alive)
        loginPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Sends one command of the login page and waits for its answer (no server here: requests end in errors). */
    private JSONObject send(String action, JSONObject params) throws InterruptedException {
        JSONObject[] answer = new JSONObject[1];
        new FalconEventActionHandler().handle(action, params, result -> answer[0] = result);
        // Bounded wait of at most 400 rounds of 25 ms, sleeping for the request thread and
        // draining the main looper for its posted answer.
        for (int i = 0; i < 400 && answer[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the page got no answer to " + action, answer[0]);
        return answer[0];
    }

    @Test
    public void aPasswordLoginThatFailsTellsThePageWhy() throws Exception {
        JSONObject answer = send("requestPhoneNumPwdToLogin", new JSONObject().put("phoneNum", "13800000000").put("password", "secret1"));
        // Any code other than 200 counts as failure, provided the message is not empty.
        assertTrue(answer.toString(), answer.getInt("code") != 200 && !answer.getString("msg").isEmpty());
    }

    @Test
    public void aCodeLoginThatFailsIsReportedAsRefused() throws Exception {
        JSONObject answer = send("requestLoginWithPhoneAndCode", new JSONObject().put("phoneNum", "13800000000").put("codeText", "1234"));
        // A failed code login answers 403.
        assertEquals(403, answer.getInt("code"));
    }

    @Test
    public void aCodeRequestNeedsAPhoneNumber() throws Exception {
        JSONObject answer = send("requestVerifyCode", new JSONObject());
        // With no phoneNum the command answers 400 before any request can fail.
        assertEquals(400, answer.getInt("code"));
        assertEquals("格式错误", answer.getString("msg"));
    }

    @Test
    public void aPasswordResetThatFailsIsReported() throws Exception {
        JSONObject answer = send("requestResetPassword", new JSONObject().put("phoneNum", "13800000000")
                .put("codeText", "1234").put("password", "secret2"));
        // A failed password reset answers 303.
        assertEquals(303, answer.getInt("code"));
    }

    @Test
    public void aResetCodeForAnUnreachableServerReportsTheNetworkError() throws Exception {
        JSONObject answer = send("sendVerificationCodeToReset", new JSONObject().put("phoneNum", "13800000000"));
        // An unreachable server answers 400 with the message "网络错误", unlike the format error
        // above, which shares the same code.
        assertEquals(400, answer.getInt("code"));
        assertEquals("网络错误", answer.getString("msg"));
    }

    @Test
    public void aGradeChosenBeforeLoginIsKept() throws Exception {
        JSONObject answer = send("falcon_action_get_select_grade", new JSONObject().put("gradeId", 3));
        // The grade command answers status 1, and the grade service looked up through
        // ServiceProvider then reports grade 3.
        assertEquals(1, answer.getInt("status"));
        assertEquals(3, ServiceProvider.get(GradeService.class).getGradeId());
    }

    @Test
    public void aSuccessfulLoginOpensTheHomeScreen() throws Exception {
        // The callback is ignored; this command is checked only by what it shows and starts.
        new FalconEventActionHandler().handle("loginSuccessToshowRootVC", new JSONObject(), result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>(); // every toast shown: a late toast of the start's requests may come after it
        // Only toasts with a custom view are read, through the texts visible in that view; toasts
        // without a view are skipped.
        for (Toast toast : shadowOf(loginPage.getApplication()).getShownToasts()) {
            if (toast.getView() != null) {
                shown.addAll(ViewTexts.visibleTexts(toast.getView()));
            }
        }
        assertTrue(shown.toString(), shown.contains("登录成功"));
        // Any started activity counts here; its class is not checked.
        Intent home = shadowOf(loginPage.getApplication()).getNextStartedActivity();
        assertNotNull("no home screen", home);
    }

    @Test
    public void closingTheQuickLoginPageOpensTheHomeScreen() throws Exception {
        new FalconEventActionHandler().handle("closeQuickLoginPage", new JSONObject(), result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(loginPage.getApplication()).getNextStartedActivity();
        assertNotNull("no home screen", home);
        // Closing the quick login starts IndexActivity itself, because alive was reset before the
        // test.
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
    }
}
