/*
 * Opens native dialogs from page actions and checks their texts, their closing and the answer each
 * sends back to the page. latestDialog drains the main looper before taking ShadowDialog's most
 * recent dialog, so dialogs shown through queued work are counted. answer reads the last
 * JavaScript run in the inner WebView, which is how a choice or a close reaches the named
 * callback. ViewTexts and Touch are the tests' own helpers for finding visible strings and tapping
 * views. Every test rebuilds the application state, the activity and the page in openThePage.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.homework.testing.Touch;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** A page shows native dialogs: a question with buttons, web dialogs it closes again, the real-name form, the WeChat hint, the upgrade and the re-login offers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DialogActionsTest {

    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void theQuestionTellsThePageWhichButtonWasPressed() throws Exception {
        // Title, description and both button texts are passed; three are checked as visible, and
        // the positive text is used below to find the button to click.
        page.dispatchAction("showDialog", new JSONObject().put("title", "退出课程").put("description", "确定退出吗？")
                .put("negativeText", "再想想").put("positiveText", "退出"), "onChoice");
        View window = latestDialog().getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(window).containsAll(Arrays.asList("退出课程", "确定退出吗？", "再想想")));

        // Clicking the positive button, labelled 退出, is expected to answer onChoice with res "2".
        ViewTexts.withText(window, "退出").performClick();
        // Drains the looper so work queued by the click has run before the answer is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("onChoice") && answer().contains("{\"res\":\"2\"}"));
    }

    @Test
    public void aCustomWebDialogClosedByThePageReportsTheChoice() throws Exception {
        page.dispatchAction("showCustomDialog", new JSONObject().put("url", "https://example.com/popup.html"), "onPopup");
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());

        // The close is requested by a second action carrying action 2. That value comes back, with
        // code 0, to onPopup from the opening call, while this call's own callback stays empty.
        page.dispatchAction("dismissCustomDialog", new JSONObject().put("action", 2), "");
        assertFalse(dialog.isShowing());
        assertTrue(answer(), answer().contains("onPopup") && answer().contains("\"action\":2") && answer().contains("\"code\":0"));
    }

    @Test
    public void aSlideUpWebDialogAnswersWhenItCloses() throws Exception {
        page.dispatchAction("slideUpWebView", new JSONObject().put("urlString", "https://example.com/sheet.html")
                .put("contentHeight", 0.6), "onSlide");
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());

        // Dismissing the dialog directly, as a user would, must still answer onSlide; only the
        // presence of the errorTips key is checked, not its value.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("onSlide") && answer().contains("errorTips"));
    }

    @Test
    public void theRealNameFormOpensAndAnswersWhenClosed() throws Exception {
        page.dispatchAction("liveShowRealNameAlert", new JSONObject(), "onRealName");
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());

        // The form must answer onRealName when it is dismissed from outside, not only through its
        // own buttons.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("onRealName"));
    }

    @Test
    public void theWeChatServiceAsksBeforeLeavingTheApp() throws Exception {
        page.dispatchAction("app_zyb_openWXKF", new JSONObject().put("corpId", "ww1").put("kfUrl", "https://example.com/kf"), "");
        Dialog hint = latestDialog();
        assertTrue(ViewTexts.visibleTexts(hint.getWindow().getDecorView()).contains("您即将打开微信，是否允许？"));
        // Tapping cancel must close the hint; whether any other app is opened is not checked.
        Touch.tap(hint.findViewById(R.id.tv_cancel));
        assertFalse(hint.isShowing());

        // This WeChat action takes its hint text from dialogContent, so the page's own wording
        // must appear in the newest dialog.
        page.dispatchAction("imp_openWxkf", new JSONObject().put("corpId", "ww1").put("dialogContent", "去微信联系老师？"), "");
        assertTrue(ViewTexts.visibleTexts(latestDialog().getWindow().getDecorView()).contains("去微信联系老师？"));
    }

    @Test
    public void theUpgradeTheFrontEndSendsIsOffered() throws Exception {
        // needUpdate, taskId, updatePosition and the download url travel in the update data, but
        // only the title and the description are checked as shown text.
        page.dispatchAction("liveShowForceUpgradeView", new JSONObject().put("posClass", "course_page")
                .put("updateData", new JSONObject().put("updatePosition", "myCourse").put("needUpdate", 2).put("taskId", 5)
                        .put("updateTitle", "发现新版本").put("updateDesc", "修复了已知问题")
                        .put("updateUrl", "https://example.com/app.apk")), "");
        View window = latestDialog().getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(window).containsAll(Arrays.asList("发现新版本", "修复了已知问题")));
    }

    @Test
    public void aLoginElsewhereAsksToLogInAgain() throws Exception {
        page.dispatchAction("reLoginDialog", new JSONObject().put("needCallBack", 1), "onReLogin");
        View window = latestDialog().getWindow().getDecorView();
        // The expected text comes from a string resource rather than a literal, so the check
        // follows the resource's wording.
        assertTrue(ViewTexts.visibleTexts(window).contains(activity.getString(R.string.user_service_impl_0446)));
    }

    private Dialog latestDialog() {
        // Runs queued main-looper work first so a dialog shown by a posted task is already the
        // latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a clear message here instead of a later NullPointerException when no dialog
        // was shown.
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    private String answer() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

}
