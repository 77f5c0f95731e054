/*
 * Sends study-page bridge actions to a YiKeErrorTipHybridWebView and reads the JavaScript returned
 * to the page. The inspection state comes from a value in LivePreferenceUtils. Reward claims go
 * through a network request, so those tests poll: they sleep so the request thread can finish,
 * then drain the main looper so its posted answer runs. The last test serves a canned reward from
 * LocalHost, so the claim succeeds and shows the reward dialog.
 */
package com.syronix.airclass.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.rennoren.R;
import com.syronix.airclass.net.model.StudyTaskReward;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The study pages: whether the inspection mode is on, and claiming a study task's reward, which shows it in a dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StudyPageActionsTest {

    /**
     * The inner HybridWebView of a fresh error-tip page, rebuilt before each test.
     */
    private HybridWebView page;

    @Before
    public void openAStudyPage() {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    /**
     * Returns null until the page has been answered at least once.
     */
    private String lastScript() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageReadsWhetherTheInspectionModeIsOn() throws Exception {
        // Each dispatch uses its own callback name, so finding "offState" or "onState" ties the
        // script to that call. With nothing stored, the state reads 0.
        page.dispatchAction("getXunJianState", new JSONObject(), "offState");
        String script = lastScript();
        assertTrue(script, script != null && script.contains("offState") && script.contains("\"state\":0"));

        // Once "1" is stored under KEY_INSPECTION, the same action answers state 1.
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_INSPECTION, "1"); // as the debug panel's switch stores it
        page.dispatchAction("getXunJianState", new JSONObject(), "onState");
        assertTrue(lastScript(), lastScript().contains("onState") && lastScript().contains("\"state\":1"));
    }

    @Test
    public void aFailedRewardClaimIsReportedToThePage() throws Exception {
        // task_id is sent as a long.
        page.dispatchAction("studyTaskReceiveReward", new JSONObject().put("task_id", 31L), "onReward");
        // No server here: the claim request ends in a network error.
        for (int i = 0; i < 200 && (lastScript() == null || !lastScript().contains("onReward")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failed claim answers success 0 with the failure text.
        assertTrue(lastScript(), lastScript().contains("\"success\":0") && lastScript().contains("领取失败，请重试"));
    }

    @Test
    public void aRewardClaimWithoutATaskIdIsAnsweredWithAFailure() throws Exception {
        // Without a task_id, one drain of the main looper is enough for the answer to appear, with
        // no waiting on another thread.
        page.dispatchAction("studyTaskReceiveReward", new JSONObject(), "onReward");
        shadowOf(Looper.getMainLooper()).idle();
        String script = lastScript();
        assertTrue(String.valueOf(script), script != null && script.contains("onReward") && script.contains("\"success\":0"));
    }

    @Test
    public void theClaimedRewardsButtonShowsItsWordAndATouchClosesIt() throws Exception {
        // try-with-resources stops the local server even when an assertion fails.
        try (LocalHost host = LocalHost.start()) {
            // Canned reward data for the reward URL: type 1, quantity 5, an empty image URL.
            host.answerData(StudyTaskReward.Input.URL, "{\"type\":1,\"quantity\":5,\"imageUrl\":\"\",\"reward\":\"学币\",\"desc\":\"完成学习任务\",\"rewardContent\":\"5学币\"}");
            page.dispatchAction("studyTaskReceiveReward", new JSONObject().put("task_id", 31L), "onReward");
            // Same bounded wait as in the failed-claim test.
            for (int i = 0; i < 200 && (lastScript() == null || !lastScript().contains("onReward")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Dialog reward = ShadowDialog.getLatestDialog();
            // The claim's success is seen as a dialog that is showing.
            assertTrue(lastScript(), reward != null && reward.isShowing());
            Button sure = reward.findViewById(R.id.bt_sure);
            assertEquals("确定", sure.getText().toString());
            // Tapping the button must close the dialog.
            Touch.tap(sure);
            assertFalse(reward.isShowing());
        }
    }
}
