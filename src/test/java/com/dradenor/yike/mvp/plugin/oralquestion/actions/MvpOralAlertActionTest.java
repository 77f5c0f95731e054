/*
 * Drives the common-alert action through a hybrid web view built in a bare activity, outside any
 * room. Each test dispatches the action with a title, a comma-separated button list and a callback
 * name, then finds the dialog it shows and clicks one button by its text. It then reads the last
 * JavaScript that the inner WebView evaluated to check the callback name and the button index sent
 * back.
 */
package com.dradenor.yike.mvp.plugin.oralquestion.actions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An oral-practice page outside the live room asks for the common alert: the alert shows the page's
 * title and its two buttons, and the button pressed goes back to the page (confirm 1, cancel 0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MvpOralAlertActionTest {

    /**
     * The hybrid web view taken from the error-tip wrapper; its first child is the WebView whose
     * evaluated JavaScript carries the answers.
     */
    private HybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void theAlertShowsThePagesTextAndAnswersTheConfirm() throws Exception {
        // The buttons string is split on commas, and the index answered is the button's 0-based
        // place in it.
        page.dispatchAction("liveMVPShowCommonAlertView", new JSONObject().put("alertTitle", "还没录完，确定退出吗？")
                .put("buttons", "继续录制,退出"), "onAlert");
        View window = latestDialog().getWindow().getDecorView();
        assertTrue(ViewTexts.visibleTexts(window).toString(),
                ViewTexts.visibleTexts(window).containsAll(java.util.Arrays.asList("还没录完，确定退出吗？", "继续录制", "退出")));

        // This is the second button in the list, so the answer carries index 1.
        ViewTexts.withText(window, "退出").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("onAlert") && answer().contains("\"buttonIndex\":1"));
    }

    @Test
    public void theCancelButtonAnswersZero() throws Exception {
        page.dispatchAction("liveMVPShowCommonAlertView", new JSONObject().put("alertTitle", "确定重录吗？")
                .put("buttons", "取消,重录"), "onAlert");
        View window = latestDialog().getWindow().getDecorView();

        // This is the first button in the list, so the answer carries index 0.
        ViewTexts.withText(window, "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer(), answer().contains("onAlert") && answer().contains("\"buttonIndex\":0"));
    }

    private Dialog latestDialog() {
        // Drained first so that a dialog the action posts is shown before the latest one is asked
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no alert", dialog);
        return dialog;
    }

    private String answer() {
        // Each call reads the last evaluated script afresh, so it reflects only the newest
        // callback.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }
}
