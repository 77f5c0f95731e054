package com.dradenor.yike.mvp.plugin.aibanxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxIntroduceFragment;
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxTargetFragment;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.resourcedown.mix.MixIntentBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;

/**
 * The AI study companion's page, opened with the intent that the room's page dispatcher builds for
 * it: the lesson's preloaded companion settings (ice-break on, target off) put the ice-break page
 * there and mark the course's ice-break as done; skipping it goes on to the lesson's next step, the
 * sign-in page, for the same lesson. With a reward target (ice-break off), the target page shows the
 * lesson's reward and marks the lesson's target as set; skipping it goes on to sign-in as well.
 *
 * The page's animations play through PAG (org.libpag), whose renderer is a native library that the
 * JVM can't load: the tests' stand-ins of PAG's view and files (src/test/java/org/libpag) play
 * nothing, and each file loads with no text to put the ice-break's words in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AiBxPreActivityTest {

    /** Opens the page as the room's dispatcher does, for lesson 2002 of course 1001 with these companion settings. */
    private static AiBxPreActivity open(String pre) {
        BaseApplication.getBaseApplication().onCreateInit();
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.AIAccompany.config.data = "{\"pre\":" + pre + "}";
        PreloadingCache.getInstance().storeValue(1001L, 2002L, preloading);
        AiBxCache.saveIceBreak(new HashSet<String>()); // no course has had its ice-break yet
        AiBxCache.saveRewardTarget(new HashSet<String>()); // nor a lesson its target
        RoomDownInfoList steps = new RoomDownInfoList();
        steps.mixRoomStepType = 2; // the lesson has a sign-in step
        Intent intent = MixIntentBuilder.buildIntent(RuntimeEnvironment.getApplication(), AiBxPreActivity.class,
                2002L, 1001L, steps, "enter");
        AiBxPreActivity page = Robolectric.buildActivity(AiBxPreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theIceBreakOfTheLessonInTheIntentShowsAndSkipGoesOnToSignIn() {
        AiBxPreActivity page = open("{\"iceBreak\":{\"valid\":1,\"text\":\"Hello\"},"
                + "\"rewardTarget\":{\"valid\":0},\"gimmeFive\":{\"valid\":0}}");

        assertEquals(1001L, page.courseId);
        assertEquals(2002L, page.lessonId);
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.aibx_content);
        assertTrue(String.valueOf(shown), shown instanceof AiBxIntroduceFragment);
        assertTrue(AiBxCache.getIceBreak().toString(), AiBxCache.getIceBreak().contains("1001"));

        Touch.tap(page.findViewById(R.id.tv_skip));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("skip opened no page", next);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2002L, next.getLongExtra("lessonId", 0));
        assertEquals(1001L, next.getLongExtra("courseId", 0));
    }

    @Test
    public void aLessonsRewardTargetShowsItsRewardAndSkipGoesOnToSignIn() {
        AiBxPreActivity page = open("{\"iceBreak\":{\"valid\":0},\"rewardTarget\":{\"valid\":1,"
                + "\"rewards\":[{\"rewardTypeId\":1,\"count\":5,\"condDesc\":\"答对3题\"}]},\"gimmeFive\":{\"valid\":0}}");

        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.aibx_content);
        assertTrue(String.valueOf(shown), shown instanceof AiBxTargetFragment);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pag_task_item3).getVisibility()); // the one reward
        assertTrue(AiBxCache.getRewardTarget().toString(), AiBxCache.getRewardTarget().contains("2002"));

        Touch.tap(page.findViewById(R.id.tv_ai_bx_next)); // 跳过
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("skip opened no page", next);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTargetOfThreeRewardsShowsTheRewardsItHasRoomFor() {
        AiBxPreActivity page = open("{\"iceBreak\":{\"valid\":0},\"rewardTarget\":{\"valid\":1,\"rewards\":["
                + "{\"rewardTypeId\":1,\"count\":5,\"condDesc\":\"答对3题\"},{\"rewardTypeId\":2,\"count\":1,\"condDesc\":\"全勤\"},"
                + "{\"rewardTypeId\":3,\"count\":2,\"condDesc\":\"举手\"}]},\"gimmeFive\":{\"valid\":0}}");

        for (int id : new int[]{R.id.pag_task_item1, R.id.pag_task_item2}) { // the page shows two of them
            View reward = page.findViewById(id);
            assertTrue(reward + " is " + reward.getWidth() + "x" + reward.getHeight(),
                    reward.isShown() && reward.getWidth() > 0 && reward.getHeight() > 0);
        }
    }

    @After
    public void forgetTheLesson() {
        PreloadingCache.getInstance().storeValue(1001L, 2002L, null);
        AiBxCache.saveIceBreak(new HashSet<String>());
        AiBxCache.saveRewardTarget(new HashSet<String>());
    }
}
