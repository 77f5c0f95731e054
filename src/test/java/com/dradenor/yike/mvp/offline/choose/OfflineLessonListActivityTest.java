/*
 * Drives the lesson-choosing screen end to end under Robolectric. A local host answers the course
 * cache list request with a fixed JSON body. An app link opened from a plain activity yields the
 * intent that builds OfflineLessonListActivity, and the test pumps the main looper until the
 * RecyclerView has bound rows. The first test checks the titles, the sizes of the list and its
 * rows, and that tapping a row's card makes the app request the classroom "pre" path with both
 * ids. The second test changes the host's answer, takes the screen through a stop and a restart,
 * and checks that the list reloads to the shorter set.
 */
package com.dradenor.yike.mvp.offline.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ProviderSelector;
import com.dradenor.yike.mvp.offline.choose.view.OfflineLessonAdapter;
import com.dradenor.yike.mvp.offline.repository.Coursecachelist;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/**
 * A course's lessons to choose for download, opened by its app link: the list shows the server's
 * lessons in rows across the screen, and a tap on one starts its download (the lesson's room data
 * is asked for).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class OfflineLessonListActivityTest {

    /**
     * The provider's task list and the dispatcher's video list are process-wide, so they are
     * emptied here to keep one test's lessons out of the next; ShadowStatFs.reset drops the disk
     * stats registered by the test.
     */
    @After
    public void forgetTheLessons() {
        ProviderSelector.getProvider().clearTasks();
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().clear();
        ShadowStatFs.reset();
    }

    @Test
    public void theListShowsTheServersLessonsAndATapStartsTheLessonsDownload() throws Exception {
        // Runs the application's own init step by hand before any screen or request code is used.
        BaseApplication.getBaseApplication().onCreateInit();
        // Wi-Fi and room on the disk: the download asks nothing first
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments in order: detailed state CONNECTED, type TYPE_WIFI, subtype 0, available true,
        // state CONNECTED.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Registers 1 << 20 = 1,048,576 blocks each for total, free and available on "/", so the
        // disk reads as having all of its blocks free.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        // try-with-resources closes the local host when the block ends, including when an
        // assertion throws.
        try (LocalHost host = LocalHost.start()) {
            // Two lessons of course 3201, each with a download size of 4096 bytes and its own
            // playback link carrying its lesson id.
            host.answerData(Coursecachelist.Input.URL, "{\"courseId\":3201,\"courseName\":\"Summer maths\",\"lesson\":["
                    + "{\"lessonId\":3301,\"isRhLesson\":1,\"lessonName\":\"Lesson 1: fractions\",\"subTitle\":\"Mon 19:00\","
                    + "\"downloadVideoByte\":4096,\"appJmpUrlForPlayback\":\"approuter://www.course.example/live/native/lbk/video?courseId=3201&lessonId=3301\"},"
                    + "{\"lessonId\":3302,\"isRhLesson\":1,\"lessonName\":\"Lesson 2: decimals\",\"subTitle\":\"Wed 19:00\","
                    + "\"downloadVideoByte\":4096,\"appJmpUrlForPlayback\":\"approuter://www.course.example/live/native/lbk/video?courseId=3201&lessonId=3302\"}]}");
            // A plain activity only supplies a Context for PageJumpHelper to start the link from.
            Activity coursePage = Robolectric.buildActivity(Activity.class).setup().get();
            // The link's courseId=3201 matches the course in the host's answer.
            PageJumpHelper.pageJump(coursePage, "approuter://www.lessons.example/live/native/offlinelessonlist?courseId=3201");
            // Robolectric records started activities instead of launching them;
            // getNextStartedActivity returns the one the link started, or null if none was
            // started.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the lesson list did not open", next);
            // Building with the captured intent gives the screen the extras the link produced.
            OfflineLessonListActivity page = Robolectric.buildActivity(OfflineLessonListActivity.class, next).setup().get();

            RecyclerView list = page.findViewById(R.id.list_view);
            // Polls at most 500 times, with a 20 ms real sleep each (about 10 s in all): the sleep
            // gives the answer time to arrive off the main thread, and idling the looper delivers
            // it. The loop stops once position 0 has a holder.
            for (int i = 0; i < 500 && list.findViewHolderForAdapterPosition(0) == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the list lays out on the next frame
            }
            // The cast assumes the adapter's own Holder type; a null holder passes the cast and is
            // caught by the next assertion.
            OfflineLessonAdapter.Companion.Holder row = (OfflineLessonAdapter.Companion.Holder) list.findViewHolderForAdapterPosition(0);
            assertNotNull("the list shows no lesson", row);
            assertEquals("Lesson 1: fractions", row.getTvTitle().getText().toString());
            // Two items, one for each lesson in the host's answer.
            assertEquals(2, list.getAdapter().getItemCount());
            // at the window's size: the list is the screen's width, both lessons show, and a row's tap area has a size
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The list's width must equal the content view's width, so it spans the window.
            assertEquals(page.findViewById(android.R.id.content).getWidth(), list.getWidth());
            RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
            // The second row's bottom must lie within the list's height, so both rows show without
            // scrolling.
            assertTrue("a row fills the list", second != null && second.itemView.getBottom() <= list.getHeight());
            // A card with zero width or height could not receive the tap below.
            assertTrue("the row's tap area is 0 px", row.getCardView().getWidth() > 0 && row.getCardView().getHeight() > 0);

            row.getCardView().performClick(); // the user downloads the first lesson
            // Returns the request seen on that path, or null if none arrived; the request text
            // carries the query checked below.
            String request = host.await("/liveme/student/classroom/pre");
            assertNotNull("the lesson's room data was not asked for: " + host.received(), request);
            assertTrue(request, request.contains("courseId=3201") && request.contains("lessonId=3301"));
        }
    }

    /**
     * Checks that coming back to the screen reloads the list and drops the row of a lesson the
     * server no longer returns.
     */
    @Test
    public void aReturnToTheListWithALessonGoneShowsOnlyTheLessonsLeft() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // No network state is set here; only the list's loading and reloading are checked.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        try (LocalHost host = LocalHost.start()) {
            // The same two lessons, without download sizes or playback links.
            host.answerData(Coursecachelist.Input.URL, "{\"courseId\":3201,\"courseName\":\"Summer maths\",\"lesson\":["
                    + "{\"lessonId\":3301,\"isRhLesson\":1,\"lessonName\":\"Lesson 1: fractions\",\"subTitle\":\"Mon 19:00\"},"
                    + "{\"lessonId\":3302,\"isRhLesson\":1,\"lessonName\":\"Lesson 2: decimals\",\"subTitle\":\"Wed 19:00\"}]}");
            Activity coursePage = Robolectric.buildActivity(Activity.class).setup().get();
            PageJumpHelper.pageJump(coursePage, "approuter://www.lessons.example/live/native/offlinelessonlist?courseId=3201");
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the lesson list did not open", next);
            // The controller is kept so the activity's lifecycle can be driven after the first
            // load.
            ActivityController<OfflineLessonListActivity> controller = Robolectric.buildActivity(OfflineLessonListActivity.class, next).setup();
            RecyclerView list = controller.get().findViewById(R.id.list_view);
            // Waits for position 1 so both rows are bound before the host's answer is changed.
            for (int i = 0; i < 500 && list.findViewHolderForAdapterPosition(1) == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertNotNull("the list shows no second lesson", list.findViewHolderForAdapterPosition(1));

            // the user leaves the list and comes back: the course now has one lesson, and the list loads again
            host.answerData(Coursecachelist.Input.URL, "{\"courseId\":3201,\"courseName\":\"Summer maths\",\"lesson\":["
                    + "{\"lessonId\":3302,\"isRhLesson\":1,\"lessonName\":\"Lesson 2: decimals\",\"subTitle\":\"Wed 19:00\"}]}");
            // Pause, stop, restart, start and resume stand for leaving the screen and returning;
            // the screen is expected to request the list again and now receives only lesson 3302.
            controller.pause().stop().restart().start().resume();
            // Waits at most about 10 s for the adapter to drop from 2 items to 1.
            for (int i = 0; i < 500 && list.getAdapter().getItemCount() != 1; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // A further 500 ms of looper time lets the removed row's view be detached before the
            // child count is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list lays out again
            assertEquals(1, list.getAdapter().getItemCount());
            // getChildCount counts only the row views attached to the list, so a count of 1 means
            // lesson 3301's row is gone.
            assertEquals("a row of the gone lesson stays", 1, list.getChildCount());
            OfflineLessonAdapter.Companion.Holder row = (OfflineLessonAdapter.Companion.Holder) list.findViewHolderForAdapterPosition(0);
            assertEquals("Lesson 2: decimals", row.getTvTitle().getText().toString());
        }
    }
}
