/*
 * Drives the page's native actions through the web view of a YiKeErrorTipHybridWebView built in a
 * bare activity, then checks what they cause. Events the actions post on the EventBus are caught
 * by a MainPage listener registered in setUp and removed in tearDown. Reward boxes are found as
 * the latest dialog that Robolectric saw, by polling while the main looper idles. The reward tests
 * run inside a LocalHost that answers the reward request with an empty object, so no real network
 * is touched.
 */
package com.dradenor.yike.senior.fe.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.TaskGetReward;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.EventBus;
import com.baidu.media.Subscribe;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The course page tells the main page that the user is logged out or the index failed and updates the credits tab;
 * an unlocked reward box that it taps opens with its opening animation, then loops its end; a box of four rewards shows
 * all four.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CoursePageActionsTest {
    /** Listens as the course list fragment and the select tab do. */
    public static class MainPage {
        /**
         * Keeps every AnnounceTextEvent type in arrival order, duplicates included; the test
         * checks only membership, not order or count.
         */
        final List<Integer> codes = new ArrayList<>();
        /**
         * Holds only the last CourseTabItem posted and stays null if none arrives, so the field
         * assertions need the action to have posted one.
         */
        SelectTabCourseModel.CourseTabItem score;

        @Subscribe
        public void onCode(AnnounceTextEvent event) {
            codes.add(event.getType());
        }

        @Subscribe
        public void onScore(SelectTabCourseModel.CourseTabItem item) {
            score = item;
        }
    }

    /**
     * JUnit builds a new test instance for each test, so each test starts with an empty codes list
     * and a null score.
     */
    private final MainPage mainPage = new MainPage();
    private FragmentActivity activity;
    private HybridWebView page;

    @Before
    public void setUp() {
        BaseApplication.getBaseApplication().onCreateInit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the inner web view is kept, because dispatchAction is called on it.
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
        EventBus.register(mainPage);
    }

    @After
    public void tearDown() {
        // The EventBus is static, so without this a listener from an earlier test would go on
        // receiving later tests' events.
        EventBus.unregister(mainPage);
    }

    private void call(String action, JSONObject params) {
        // "onAnswer" is passed as the callback name; nothing the action sends back is checked
        // here.
        page.dispatchAction(action, params, "onAnswer");
        // Idling runs the work the action posted to the main thread, so its events have arrived
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMainPageHearsOfALoggedOutUserAndAFailedIndex() throws Exception {
        call("mainIndexNotLogin", new JSONObject());
        call("mainIndexRequestFail", new JSONObject());
        // Each of the two calls is expected to post one of these two types; which call posts which
        // is not checked.
        assertTrue(mainPage.codes.toString(), mainPage.codes.contains(49) && mainPage.codes.contains(50));
    }

    @Test
    public void theCreditsTabIsShownWithTheCoursesScore() throws Exception {
        call("updateCourseScoreAction", new JSONObject().put("show", "1").put("url", "https://m.example.com/score")
                .put("icon", "https://img.example.com/badge.png").put("text", "85分"));
        // The title and the selected flag come from the action itself, while tip and subtitle take
        // the params' text and url.
        assertEquals("学分", mainPage.score.title);
        assertTrue(mainPage.score.selected);
        assertEquals("85分", mainPage.score.tip);
        assertEquals("https://m.example.com/score", mainPage.score.subtitle);
    }

    /** The JVM host shows no window, so a Lottie's drawable never turns visible and its animation waits: a shown one is turned visible, as a device's window does. */
    private static void windowShows(LottieAnimationView lottie) {
        // Null lotties, those not yet shown and those without a drawable are skipped.
        if (lottie != null && lottie.isShown() && lottie.getDrawable() != null) {
            lottie.getDrawable().setVisible(true, false);
        }
    }

    @Test
    public void anUnlockedRewardBoxPlaysItsOpeningThenLoopsItsEnd() throws Exception {
        try (LocalHost host = LocalHost.start().answerData(TaskGetReward.Input.URL, "{}")) {
            call("courseTaskGetRewardBox", new JSONObject().put("courseId", 301).put("rewardId", "77").put("rewardLevelTypeId", "2")
                    .put("rewardSatisfyStatus", 1).put("rewardGetStatus", 0).put("rewardContent", new JSONArray().put(new JSONObject()
                            .put("rewardType", 1).put("scoreInfo", new JSONObject().put("scoreCount", 5).put("scoreRewardTitle", "5学豆")))));
            // The looper runs a started animation to its end as it idles (a loop twice): the opening has played out
            // once it is hidden and the end loop shows at its last frame.
            boolean played = false;
            // At most 300 rounds of 10 ms, so the box has roughly three seconds plus idle time to
            // play.
            for (int i = 0; i < 300 && !played; i++) {
                Thread.sleep(10);
                // The dialog is looked up again each round, because it appears only after the
                // action's posted work has run.
                Dialog box = ShadowDialog.getLatestDialog();
                LottieAnimationView opening = box == null ? null : box.findViewById(R.id.reward_box_view_01ff);
                LottieAnimationView loop = box == null ? null : box.findViewById(R.id.reward_box_view_0200);
                // Visibility is set before idling so that this idle can advance the animations.
                windowShows(opening);
                windowShows(loop);
                shadowOf(Looper.getMainLooper()).idle();
                // Done only when the opening is gone and the loop is shown at exactly its last
                // frame (progress 1f).
                played = loop != null && opening.getVisibility() == View.GONE && loop.isShown() && loop.getProgress() == 1f;
            }
            assertTrue("the box's opening never played into its end loop", played);
        }
    }

    @Test
    public void aBoxOfFourRewardsShowsAllFour() throws Exception {
        JSONArray rewards = new JSONArray();
        // Rewards 1 to 4 get a scoreCount equal to their number and titles "1学豆" to "4学豆", which
        // are the texts checked below.
        for (int i = 1; i <= 4; i++) {
            rewards.put(new JSONObject().put("rewardType", 1).put("scoreInfo", new JSONObject().put("scoreCount", i).put("scoreRewardTitle", i + "学豆")));
        }
        try (LocalHost host = LocalHost.start().answerData(TaskGetReward.Input.URL, "{}")) {
            call("courseTaskGetRewardBox", new JSONObject().put("courseId", 301).put("rewardId", "78").put("rewardLevelTypeId", "2")
                    .put("rewardSatisfyStatus", 1).put("rewardGetStatus", 0).put("rewardContent", rewards));
            Dialog box = null;
            for (int i = 0; i < 300 && (box == null || !box.isShowing()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                box = ShadowDialog.getLatestDialog();
                // A latest dialog without the four-reward container is dropped, so the loop keeps
                // waiting for the right dialog.
                box = box != null && box.findViewById(R.id.reward_box_view_03f5) != null ? box : null;
            }
            assertTrue("the box of four rewards never showed", box != null && box.isShowing());
            List<String> texts = ViewTexts.visibleTexts(box.findViewById(R.id.reward_box_view_03f5));
            assertTrue(texts.toString(), texts.containsAll(List.of("1学豆", "2学豆", "3学豆", "4学豆")));
            // The text is searched in the whole window, and a nonzero width shows that the fourth
            // reward was laid out and not squeezed out.
            assertTrue("the fourth reward is 0 px wide", ViewTexts.withText(box.getWindow().getDecorView(), "4学豆").getWidth() > 0);
        }
    }
}
