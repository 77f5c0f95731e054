package com.syronix.airclass.flutter.action.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.R;
import com.baidu.homework.common.net.model.v1.PlutoCheckAppUpdate;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.FalconSettingActionWorker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The Flutter settings pages' commands, as the settings command handler hands them to their actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FalconSettingActionsTest {

    private final JSONObject[] answer = new JSONObject[1];

    @Before
    public void openASettingsPage() {
        BaseApplication.getBaseApplication().onCreateInit(); // the start's work once the user has agreed to the privacy tip
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    /** Sends one command and waits for its answer or a toast (no server here: requests end in errors). */
    private JSONObject send(String sid, JSONObject params) throws InterruptedException {
        answer[0] = null;
        int toasts = ShadowToast.shownToastCount();
        new FalconSettingActionWorker().handle(sid, params, result -> answer[0] = result);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 400 && answer[0] == null && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    /** Sends a command that opens a dialog and answers only once the user presses a button. */
    private Dialog show(String sid, JSONObject params) {
        answer[0] = null;
        new FalconSettingActionWorker().handle(sid, params, result -> answer[0] = result);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer[0]);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, String text) {
        View button = ViewTexts.withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (bounded) until a shown toast says {@code part} (a late toast of another request may come first):
     *  the texts of the toasts shown, a line each. */
    private static String awaitToast(String part) throws InterruptedException {
        for (int i = 0; i < 400 && !shownToastTexts().contains(part); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shownToastTexts();
    }

    /** The texts of the toasts shown (the app's toasts hold theirs in a view of their own), a line each. */
    private static String shownToastTexts() {
        StringBuilder texts = new StringBuilder();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.append(toast.getView() != null ? String.join(" ", ViewTexts.visibleTexts(toast.getView()))
                    : ReflectionHelpers.getField(Shadow.extract(toast), "text")).append('\n');
        }
        return texts.toString();
    }

    @Test
    public void theCommonAlertShowsItsTextsAndReportsTheLeftButton() throws Exception {
        Dialog alert = show("showCommonAlert", new JSONObject().put("title", "Leave?").put("content", "Your answers are lost")
                .put("left", "Leave").put("right", "Stay"));
        List<String> texts = ViewTexts.visibleTexts(alert.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains("Leave?") && texts.contains("Your answers are lost"));
        click(alert, "Leave");
        assertEquals(1, answer[0].getInt("status"));
    }

    @Test
    public void theBindPhoneAlertSendsTheUserToBinding() throws Exception {
        Dialog alert = show("bindPhoneAlert", new JSONObject());
        assertTrue(ViewTexts.visibleTexts(alert.getWindow().getDecorView()).contains("请先绑定手机账号才能修改密码"));
        click(alert, "去绑定");
        assertEquals(1, answer[0].getInt("status"));
    }

    @Test
    public void aNewPasswordIsCheckedThenSubmitted() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        assertEquals(0, send("modifyPasswordSubmit", new JSONObject().put("phone", "13800000000").put("identifyCode", "1234")
                .put("password", "abc12345").put("rePassword", "abc12346")).getInt("status"));
        String shown = awaitToast("两次密码填的不一致");
        assertTrue(shown, shown.contains("两次密码填的不一致"));

        JSONObject result = send("modifyPasswordSubmit", new JSONObject().put("phone", "13800000000")
                .put("identifyCode", "1234").put("password", "abc12345").put("rePassword", "abc12345"));
        assertEquals(0, result.getInt("status"));
    }

    @Test
    public void phoneChecksThatCannotReachTheServerAnswerZero() throws Exception {
        assertEquals(0, send("requestPhoneNumberStatus", new JSONObject().put("phone", "13800000000")).getInt("status"));
        assertEquals(0, send("checkUserPhoneWithCode", new JSONObject().put("code", "1234")).getInt("status"));
        assertEquals(0, send("sendVerifyCode", new JSONObject().put("phone", "13800000000").put("type", 1)).getInt("status"));
    }

    @Test
    public void anAppealStatusThatCannotBeLoadedIsReported() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        JSONObject result = send("getUserAppealStatus", new JSONObject());
        assertEquals(0, result.length());
        String shown = awaitToast("网络异常，请检查后重试");
        assertTrue(shown, shown.contains("网络异常，请检查后重试"));
    }

    @Test
    public void aRealNameOfOneCharacterIsRefused() throws Exception {
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        assertNull(send("submitStuRealName", new JSONObject().put("name", "A")));
        String shown = awaitToast("请按要求正常输入内容哟。");
        assertTrue(shown, shown.contains("请按要求正常输入内容哟。"));
    }

    @Test
    public void checkNewVersionAsksTheServerAndSaysTheAppIsTheLatest() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            host.answerData(PlutoCheckAppUpdate.Input.URL, "{\"taskId\":0,\"apkUrl\":\"\"}");
            ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
            new FalconSettingActionWorker().handle("checkNewVersion", new JSONObject(), result -> answer[0] = result);
            assertNotNull("the version was not asked", host.await(PlutoCheckAppUpdate.Input.URL));
            String latest = RuntimeEnvironment.getApplication().getString(R.string.aboutus_toast_new_version);
            String shown = awaitToast(latest);
            assertTrue(shown, shown.contains(latest));
        }
    }

    @Test
    public void aNewPhoneThatCannotBeSubmittedShowsTheError() throws Exception {
        assertNull(send("submitNewPhone", new JSONObject().put("phone", "13900000000").put("code", "1234")));
        assertNotNull(ShadowToast.getLatestToast());
    }
}
