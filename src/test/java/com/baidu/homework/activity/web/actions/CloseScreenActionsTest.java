/*
 * Drives the page's action dispatcher with four close-screen actions and checks that the host
 * activity finishes. For the address action it also checks that the activity sets a result code
 * and returns the three address fields as intent extras. Each test starts from a fresh application
 * init and a new activity built in openThePage, so dispatchAction runs against a view attached to
 * a live FragmentActivity. The delayed-close case advances the main looper's clock to catch the
 * finish that comes later.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A page closes its own screen: after an appeal, a feedback, a homework check, or with a saved address as the result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CloseScreenActionsTest {

    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void openThePage() {
        // Runs the application's own init before any view is built, so the web view and its
        // actions start on an initialised application, with MMKV served by the shadow named in the
        // class config.
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void aCompletedAppealClosesTheScreen() throws Exception {
        // The params object and the callback name are empty, so no answer to the page is examined
        // here; only whether the activity finishes.
        page.dispatchAction("completeAppeal", new JSONObject(), "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aHomeworkCheckClosesTheScreen() throws Exception {
        page.dispatchAction("checkNewHomework", new JSONObject(), "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSentFeedbackSaysSoAndClosesTheScreen() throws Exception {
        page.dispatchAction("jumptolist", new JSONObject(), "");
        // Drains queued main-looper work so the toast shown after the action is recorded by
        // ShadowToast before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSavedAddressIsTheScreensResult() throws Exception {
        page.dispatchAction("afterSaveAddressAction", new JSONObject().put("user_name", "张三")
                .put("total_address", "北京市海淀区一号").put("phone_number", "13800000000"), "");
        assertTrue(activity.isFinishing());
        // The expected code is the action's own constant, compared with what Robolectric recorded
        // from setResult.
        assertEquals(AfterSaveAddressAction.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("张三", result.getStringExtra("user_name"));
        assertEquals("北京市海淀区一号", result.getStringExtra("total_address"));
        assertEquals("13800000000", result.getStringExtra("phone_number"));
    }

    @Test
    public void anAddressSavedBeforeSuccessClosesTheScreenAfterAMoment() throws Exception {
        page.dispatchAction("afterSaveAddressAction", new JSONObject().put("user_name", "李四")
                .put("beforeOrAfterSuccess", 0), "");
        assertFalse("closed at once", activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
        assertEquals("李四", shadowOf(activity).getResultIntent().getStringExtra("user_name"));
    }
}
