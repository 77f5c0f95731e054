/*
 * Follows the lessonmain router link from a bare activity to SingleFragmentContainerActivity, and
 * checks the fragment it hosts against a LocalHost serving course details. On success, the course
 * name must show in the title, with one list row per lesson made of the lesson name, two spaces
 * and its time. The error and offline tests take the page shown in the list's place as the sibling
 * just before the list and require it to show text. They then tap the screen's centre and expect a
 * new coursedetailv1 request. Each test polls the main looper, because the answer arrives
 * asynchronously.
 */
package com.dradenor.yike.lesson.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.PageJumpHelper;
import com.rennoren.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A course's lesson-main link opens the lesson main page, which shows the course and its lessons from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LessonMainFragmentTest {

    @Test
    public void theLessonMainLinkShowsTheCoursesLessons() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        try (LocalHost host = LocalHost.start()) {
            // answerData is given only the data object, while the error test gives answer a full
            // envelope with errNo, errstr and data.
            host.answerData("/course/student/coursedetailv1", "{\"courseId\":7,\"courseName\":\"Math, grade 4\",\"lesson\":["
                    + "{\"lessonId\":71,\"lessonName\":\"Fractions\",\"lessonTime\":\"03-02 19:00\"},"
                    + "{\"lessonId\":72,\"lessonName\":\"Decimals\",\"lessonTime\":\"03-09 19:00\"}]}");
            Activity courseCard = Robolectric.buildActivity(Activity.class).setup().get();

            PageJumpHelper.pageJump(courseCard, "approuter://www.course.example/live/native/lessonmain?courseId=7");

            Intent started = shadowOf(courseCard).getNextStartedActivity();
            assertNotNull("the link opened nothing", started);
            assertEquals(SingleFragmentContainerActivity.class.getName(), started.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(SingleFragmentContainerActivity.class, started).setup().get();
            ListView lessons = null;
            // Polls until the list exists and has an adapter, up to 500 rounds of 20 ms, about 10
            // s.
            for (int i = 0; i < 500 && (lessons == null || lessons.getAdapter() == null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                lessons = page.findViewById(R.id.lesson_main_list);
            }
            assertTrue(host.await("/course/student/coursedetailv1", 0).contains("courseId=7"));
            assertEquals("Math, grade 4", ((TextView) page.findViewById(R.id.lesson_main_title)).getText().toString());
            assertEquals(2, lessons.getAdapter().getCount());
            // Row 1 is the second lesson: lessonName, two spaces, then lessonTime, and the row
            // item itself is that plain string.
            assertEquals("Decimals  03-09 19:00", lessons.getAdapter().getItem(1));
        }
    }

    @Test
    public void anErrorAnswerShowsTheErrorPageWithItsWords() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        try (LocalHost host = LocalHost.start()) {
            // A nonzero errNo with an empty data object is the failure case the page has to
            // handle.
            host.answer("/course/student/coursedetailv1", "{\"errNo\":3,\"errstr\":\"busy\",\"data\":{}}");
            Activity courseCard = Robolectric.buildActivity(Activity.class).setup().get();

            PageJumpHelper.pageJump(courseCard, "approuter://www.course.example/live/native/lessonmain?courseId=8");

            Activity page = Robolectric.buildActivity(SingleFragmentContainerActivity.class, shadowOf(courseCard).getNextStartedActivity()).setup().get();
            ListView lessons = page.findViewById(R.id.lesson_main_list);
            // The first request is awaited before the search, so the loop starts after the answer
            // is on its way.
            host.await("/course/student/coursedetailv1");
            ViewGroup parent = (ViewGroup) lessons.getParent();
            View error = null; // the error page takes the list's place
            List<String> texts = null;
            for (int i = 0; i < 200 && (texts == null || texts.isEmpty()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                // The error view is inserted directly before the list in the same parent, so it is
                // read at the list's index minus one on each round, as it may appear late.
                error = parent.getChildAt(parent.indexOfChild(lessons) - 1);
                texts = ViewTexts.visibleTexts(error);
            }
            assertFalse("the error page shows no words", texts.isEmpty());
            View words = ViewTexts.withText(error, texts.get(0));
            // A nonzero width and height show the words were laid out, not merely present in the
            // tree.
            assertTrue("words " + words.getWidth() + "x" + words.getHeight(), words.getWidth() > 0 && words.getHeight() > 0);
            // a touch at the screen's centre, on the error page, asks again
            Touch.tap(page.findViewById(android.R.id.content));
            // asked counts every course-detail request, including the first load, so a count of 2
            // proves the tap asked again.
            for (int i = 0; i < 200 && asked(host) < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("the error page's tap asked nothing", 2, asked(host));
        }
    }

    @Test
    public void offlineTheNoNetworkPageShowsItsWordsAndItsTapAsksAgain() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // The active network is set to null to look offline. The saved value is restored before
        // the retry and again in finally, so later tests run online.
        ConnectivityManager connectivity = BaseApplication.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try (LocalHost host = LocalHost.start()) {
            host.answerData("/course/student/coursedetailv1", "{\"courseId\":9,\"courseName\":\"Art\",\"lesson\":[]}");
            Activity courseCard = Robolectric.buildActivity(Activity.class).setup().get();

            PageJumpHelper.pageJump(courseCard, "approuter://www.course.example/live/native/lessonmain?courseId=9");

            Activity page = Robolectric.buildActivity(SingleFragmentContainerActivity.class, shadowOf(courseCard).getNextStartedActivity()).setup().get();
            ListView lessons = page.findViewById(R.id.lesson_main_list);
            ViewGroup parent = (ViewGroup) lessons.getParent();
            View offline = null; // the no-network page takes the list's place
            List<String> texts = null;
            for (int i = 0; i < 200 && (texts == null || texts.isEmpty()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                offline = parent.getChildAt(parent.indexOfChild(lessons) - 1);
                // offline is null while nothing sits before the list yet; texts then stays null
                // and the loop goes on.
                texts = offline == null ? null : ViewTexts.visibleTexts(offline);
            }
            assertFalse("the no-network page shows no words", texts.isEmpty());

            shadowOf(connectivity).setActiveNetworkInfo(online); // back online, the user taps the page at the screen's centre
            Touch.tap(page.findViewById(android.R.id.content));
            // await waits for the retried request, and courseId 9 shows the retry asks for the
            // same course.
            assertTrue(host.await("/course/student/coursedetailv1").contains("courseId=9"));
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    /**
     * Counts every received request whose path starts with the course-detail endpoint, the first
     * load included.
     */
    private static long asked(LocalHost host) {
        return host.received().stream().filter(r -> r.startsWith("/course/student/coursedetailv1")).count();
    }
}
