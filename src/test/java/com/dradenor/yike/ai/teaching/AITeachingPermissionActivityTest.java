/*
 * Drives the AI mentor flow from link to teaching room, with the media engine's classes replaced
 * by shadows from the config. openPermissionPage sends the fixed EnterParam through
 * AITeachingUtil.jumpToPermissionPage and builds AITeachingPermissionActivity from the captured
 * intent. Tapping that page's jump button starts AITeachingRoomActivity only when RECORD_AUDIO is
 * granted; otherwise a toast asks for the microphone. Other tests follow a router link that
 * fetches boot and question data from LocalHost. They also check the room's layout sizes, and that
 * its lesson page loads the first URL of the boot config.
 */
package com.dradenor.yike.ai.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZmsAVSourceManager;
import com.baidu.homework.testing.ShadowZmsEngine;
import com.baidu.homework.testing.ShadowZmsObject;
import com.baidu.homework.testing.ShadowZmsSdk;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.PageJumpHelper;
import com.syronix.common.web.WebView;
import com.dradenor.yike.ai.teaching.data.EnterParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The AI mentor link reaches the permission page with the lesson's boot and question data; the page holds the user
 * back until the microphone is allowed, then leads into the teaching room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowZmsObject.class, ShadowZmsSdk.class, ShadowZmsEngine.class, ShadowZmsAVSourceManager.class},
        instrumentedPackages = "com.dradenor.zms")
public class AITeachingPermissionActivityTest {
    // A plain activity that launches the permission page, so the intent it starts can be read from
    // the application's started-activity queue.
    private Activity lessonList;
    // Three ids, a boot config whose aiClassConfig has one intro URL and one greet slice, and a
    // question config with one question whose content is itself a JSON string, hence the doubled
    // escapes. The intro URL is the one the room's lesson page must load.
    private final EnterParam lesson = new EnterParam(31L, 502L, 77L, "{\"extension\":{\"aiClassConfig\":{\"urls\":[{\"stage\":\"intro\","
            + "\"index\":\"1\",\"url\":\"http://localhost/ai/intro?page=1\"}],\"sliceInfo\":{\"intro\":{\"greet\":"
            + "[\"http://localhost/ai/greet.m3u8\"]}}}}}", "{\"questions\":[{\"tid\":5,\"detail\":{\"content\":"
            + "\"{\\\"latexQuestion\\\":{\\\"image\\\":{\\\"url\\\":\\\"http://localhost/ai/q5.png\\\"}}}\"}}]}");

    @Before
    public void start() {
        BaseApplication.getBaseApplication().onCreateInit();
        lessonList = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void withoutTheMicrophoneThePageAsksForIt() {
        Activity page = openPermissionPage();

        // The looper is idled after the tap so any posted work, a toast or a startActivity, runs
        // before the checks.
        Touch.tap(page.findViewById(R.id.repeat_permission_jump_iv));
        shadowOf(Looper.getMainLooper()).idle();

        // With no permission nothing is started, and the latest toast's visible texts must include
        // the prompt.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ViewTexts.visibleTexts(ShadowToast.getLatestToast().getView()).contains("请开启麦克风权限"));
    }

    @Test
    public void withTheMicrophoneThePageLeadsIntoTheLesson() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity page = openPermissionPage();

        Touch.tap(page.findViewById(R.id.repeat_permission_jump_iv));
        shadowOf(Looper.getMainLooper()).idle();

        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AITeachingRoomActivity.class.getName(), room.getComponent().getClassName());
        // The permission page finishes once it hands over to the room, so going back does not
        // return to it.
        assertTrue(page.isFinishing());

        // the room sizes its teacher to the screen on its first layout and stays up
        Activity teaching = Robolectric.buildActivity(AITeachingRoomActivity.class, room).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(teaching.isFinishing());
        View teacher = teaching.findViewById(R.id.teacherContainer);
        assertTrue(teacher.getLayoutParams().height > 0
                && ((ViewGroup.MarginLayoutParams) teacher.getLayoutParams()).topMargin > 0);
        View h5 = teaching.findViewById(R.id.h5), back = teaching.findViewById(R.id.backBtn);
        assertTrue("the courseware or the back button has no size", h5.getHeight() > 0 && back.isShown() && back.getWidth() > 0);

        // on that layout the room sized its own info panel, not a question card's copy of the room's views
        ViewGroup roomViews = (ViewGroup) h5.getParent();
        // Scans the direct children instead of using findViewById, which returns the first match
        // in depth order and could hit a copy of infoContainer inside a question card. The last
        // direct child with that id wins.
        View info = null;
        for (int i = 0; i < roomViews.getChildCount(); i++) {
            info = roomViews.getChildAt(i).getId() == R.id.infoContainer ? roomViews.getChildAt(i) : info;
        }
        assertTrue("the room's info panel was not sized", info.getLayoutParams().width > 0);
    }

    @Test
    public void theMentorLinkOnNormalAnswersOpensThePermissionPageAndThenTheRoom() throws Exception {
        try (LocalHost host = LocalHost.start()) {
            // Both answers are registered before the link is followed, since the route asks for
            // bootstrap and detail data once it is opened.
            host.answerData("/exercise/exam/aipronunciation/bootstrap", "{\"examId\":77,\"extension\":{\"sleep\":0}}");
            host.answerData("/exercise/exam/aipronunciation/detail", "{\"questionList\":[{\"qid\":5}]}");
            ZybBaseActivity lesson = Robolectric.buildActivity(ZybBaseActivity.class).setup().get();

            PageJumpHelper.pageJump(lesson, "approuter://www.course.example/live/native/aimentor/main?courseId=31&lessonId=502");

            // The link's data loads asynchronously, so the loop sleeps 20 ms and idles the main
            // looper up to 500 times, about 10 s, until the permission page's intent appears.
            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(AITeachingPermissionActivity.class.getName(), next.getComponent().getClassName());
            // examId 77 comes from the bootstrap answer and qid 5 from the detail answer, so both
            // server replies must have reached the intent.
            EnterParam param = EnterParam.Companion.fromIntent(next);
            assertEquals(77L, param.getExamId());
            assertTrue(param.getQuestionConfig(), param.getQuestionConfig().contains("\"qid\":5"));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            Activity page = Robolectric.buildActivity(AITeachingPermissionActivity.class, next).setup().get();
            Touch.tap(page.findViewById(R.id.repeat_permission_jump_iv));
            shadowOf(Looper.getMainLooper()).idle();
            Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AITeachingRoomActivity.class.getName(), room.getComponent().getClassName());
        }
    }

    @Test
    public void theRoomShowsItsLessonPageOnceItsEnginesAreReady() throws Exception {
        // A static switch on the engine shadow, set before the room is built so it is in force
        // when the room starts its engines.
        ShadowZmsEngine.starts = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        try (LocalHost host = LocalHost.start()) {
            // The sign answer carries a fixed signature and the current time in milliseconds as a
            // string, so the timestamp is always current when the room reads it.
            host.answerData("/exercise/api/lanvatia/sign", "{\"signature\":\"5d41402abc4b2a76b9719d911017c592\",\"timeStamp\":\""
                    + System.currentTimeMillis() + "\"}");
            Activity page = openPermissionPage();
            Touch.tap(page.findViewById(R.id.repeat_permission_jump_iv));
            Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity teaching = Robolectric.buildActivity(AITeachingRoomActivity.class, room).setup().get();

            // the evaluation engine and the player start; the back button hides after 5 s and the info panel slides in
            WebView lesson = null;
            // Each round sleeps 10 ms and advances the looper 50 ms, so 400 rounds give up to 20 s
            // of looper time, well past the 5 s back-button timer. The loop stops once a WebView
            // appears inside the h5 container.
            for (int i = 0; i < 400 && lesson == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                lesson = webViewIn(teaching.findViewById(R.id.h5));
            }
            // One more 50 ms of looper time lets the lesson page's layout and load settle before
            // the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertFalse("the room shows its error page", teaching.findViewById(R.id.errorLayout).isShown());
            assertTrue("no lesson page", lesson != null && lesson.getUrl().startsWith("http://localhost/ai/intro?page=1"));
            assertTrue("the lesson page has no size", lesson.isShown() && lesson.getHeight() > 0);
        }
    }

    // Depth-first search. It returns the view itself if it is a WebView, otherwise the first
    // WebView found among its children in order, and null if there is none. It never descends into
    // a WebView's own children.
    private static WebView webViewIn(View view) {
        for (int i = 0; view instanceof ViewGroup && !(view instanceof WebView) && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    // Uses the lessonList and lesson fields. It fails the test if the started intent is not for
    // the permission page, and returns that page fully set up.
    private Activity openPermissionPage() {
        AITeachingUtil.INSTANCE.jumpToPermissionPage(lessonList, lesson);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AITeachingPermissionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AITeachingPermissionActivity.class, next).setup().get();
    }
}
