/*
 * Sets up a logged-in user with three lessons in two courses, all marked downloaded in
 * VideoInfoManager. It then follows app links through PageJumpHelper to the cached-course list and
 * to one course's lesson list, checking rows, the manage mode, the list header, back, and deleting
 * a ticked course. A LocalHost answers the course-detail request (Getcoursecachevideolist) the
 * pages make. next takes each started intent from the application's queue so the test can build
 * that screen for real with Robolectric. rows reads the adapter itself rather than the laid-out
 * children.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.view.View;
import android.widget.ListView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.net.model.v1.Getcoursecachevideolist;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Toasts;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;
import com.baidu.media.PageJumpHelper;
import com.dradenor.yike.senior.secondpage.playbackcache.cache.DownloadCacheListActivity;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The cached-course pages, opened by their app links: the courses downloaded on the device, then one course's lessons, whose 缓存更多 opens the course's cache list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CachedCoursePagesTest {

    /**
     * Registers one finished download; two of the three calls share course 6100, so the course
     * list shows two courses and course 6100's page two lessons.
     */
    private static void downloaded(String lessonId, long courseId, String courseName, int index, String lessonName) {
        VideoInfo lesson = new VideoInfo();
        lesson.resourceId = lessonId;
        lesson.courseId = courseId;
        lesson.courseName = courseName;
        lesson.lessonIndex = index;
        lesson.videoName = lessonName;
        lesson.state = 4; // downloaded
        lesson.fileSize = 2048;
        // The manager is a process-wide singleton, so the task stays until aUserWithDownloads
        // clears the memory list again.
        VideoInfoManager.getInstance().addTask(lesson);
    }

    /** The texts of the page's list rows, as its adapter draws them (a row is taller than the test's screen shows). */
    private static List<String> rows(Activity page) {
        // Runs pending main-thread work first, so the adapter holds the page's latest data.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((ListPullView) page.findViewById(R.id.download_list_listpullview)).getListView();
        List<String> texts = new ArrayList<>();
        // getView with a null convertView builds a fresh row for every position, whether or not it
        // would be on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(ViewTexts.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /**
     * Takes one started intent off the application's queue per call, so calls must follow the
     * launches in order; it fails if nothing started or a different screen started.
     */
    private static Intent next(Class<?> screen) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the link opened nothing", started);
        // Compared by class name, since the intent's component names the started activity.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** A user with three downloaded lessons of two courses. */
    private static void aUserWithDownloads() {
        BaseApplication.getBaseApplication().onCreateInit();
        // Gives the pages a session and, just below, a user with uid 4321 before any page opens.
        LoginSession.getInstance().setSession("session-of-a-user");
        LiveUserInfo user = new LiveUserInfo();
        user.uid = 4321;
        ServiceProvider.get(UserService.class).setUser(user);
        VideoInfoManager.getInstance().clearMemoryList(); // the manager outlives earlier tests
        // Lesson 8101 is also the one the server lists below for the course details.
        downloaded("8101", 6100L, "Spring science", 1, "Magnets");
        downloaded("8102", 6100L, "Spring science", 2, "Light and shadow");
        downloaded("8201", 6200L, "Moon poems", 1, "Quiet night");
    }

    @Test
    public void theCachedCoursesAndACoursesCachedLessonsAreListed() throws Exception {
        aUserWithDownloads();
        // try-with-resources stops the local server even when an assertion throws.
        try (LocalHost host = LocalHost.start()) {
            host.answerData(Getcoursecachevideolist.Input.URL, "{\"courseType\":0,\"courseDateTitle\":\"Spring term\","
                    + "\"lesson\":[{\"lessonId\":8101,\"lessonName\":\"Magnets\",\"lessonIndex\":1}]}");
            // A plain activity to fire the app links from.
            Activity me = Robolectric.buildActivity(Activity.class).setup().get();

            PageJumpHelper.pageJump(me, "approuter://www.course.example/live/native/cachecourse");
            Activity courses = Robolectric.buildActivity(DownloadCourseListActivity.class, next(DownloadCourseListActivity.class)).setup().get();
            // await returns the request the server received, or null if none came.
            assertNotNull("the course details were not asked", host.await(Getcoursecachevideolist.Input.URL));
            List<String> texts = rows(courses);
            // Searching the joined list text finds a name even when it sits inside a longer row
            // text.
            assertTrue(texts.toString(), String.valueOf(texts).contains("Spring science") && String.valueOf(texts).contains("Moon poems"));
            assertFalse(texts.toString(), String.valueOf(texts).contains("&nbsp;")); // the gap before a cached course's name
            TextView manage = courses.findViewById(R.id.title_btn_right_txt); // the title bar's 管理 opens the edit mode
            Touch.tap(manage);
            // In edit mode the same title button reads the cancel text.
            assertEquals(courses.getString(R.string.cancel_text), manage.getText().toString());

            // courseId=6100 selects Spring science, so its two lessons show and Moon poems' Quiet
            // night must not.
            PageJumpHelper.pageJump(me, "approuter://www.course.example/live/native/cachelesson?courseId=6100");
            Activity lessons = Robolectric.buildActivity(DownloadCourseDetailListActivity.class,
                    next(DownloadCourseDetailListActivity.class)).setup().get();
            texts = rows(lessons);
            assertTrue(texts.toString(), String.valueOf(texts).contains("Magnets") && String.valueOf(texts).contains("Light and shadow"));
            assertFalse(texts.toString(), String.valueOf(texts).contains("Quiet night"));
            View more = ViewTexts.withText(lessons.getWindow().getDecorView(), "缓存更多"); // the list's header
            assertNotNull(texts.toString(), more);
            Touch.tap(more);
            // Only checks which screen the header opened; that screen is not built.
            next(DownloadCacheListActivity.class);
            // The title bar's back is expected to finish the lesson page.
            Touch.tap(lessons.findViewById(R.id.title_btn_left_img)); // the title bar's back
            assertTrue("back did not close the page", lessons.isFinishing());
        }
    }

    /** In the course list's manage mode (its title bar's 管理), a course row's tick and the delete bar's 删除 ask, and 全部删除 deletes it. */
    @Test
    public void theDeleteBarDeletesATickedCourse() throws Exception {
        aUserWithDownloads();
        try (LocalHost host = LocalHost.start()) {
            // An empty lesson list is enough; the course list only needs an answer to load.
            host.answerData(Getcoursecachevideolist.Input.URL, "{\"courseType\":0,\"lesson\":[]}");
            Activity me = Robolectric.buildActivity(Activity.class).setup().get();
            PageJumpHelper.pageJump(me, "approuter://www.course.example/live/native/cachecourse");
            DownloadCourseListActivity courses = Robolectric.buildActivity(DownloadCourseListActivity.class,
                    next(DownloadCourseListActivity.class)).setup().get();
            // The same title button the other test taps by its id.
            Touch.tap(courses.getRightTextView()); // 管理
            // Advances the main looper a second so the updates posted after the tap run before the
            // rows are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ListView list = ((ListPullView) courses.findViewById(R.id.download_list_listpullview)).getListView();
            // getChildCount counts only laid-out rows, and a laid-out row is needed to tap its
            // checkbox.
            assertTrue("no course row shows", list.getChildCount() > 0);
            Touch.tap(list.getChildAt(0).findViewById(R.id.download_course_checkbox)); // Spring science's
            // The delete bar's 删除 asks before deleting.
            Touch.tap(courses.findViewById(R.id.activity_cache_display_manager_delete));
            // The dialog must be showing and carry the confirmation text before its 全部删除 is
            // tapped.
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(ask), ask != null && ask.isShowing()
                    && ViewTexts.visibleTexts(ask.getWindow().getDecorView()).contains("确定删除全部课程吗？"));
            Touch.tap(ViewTexts.withText(ask.getWindow().getDecorView(), "全部删除"));
            List<String> texts = rows(courses);
            // Polls at most 200 times with 50 ms sleeps (about 10 s), re-reading the rows after
            // each sleep.
            for (int i = 0; i < 200 && String.valueOf(texts).contains("Spring science"); i++) {
                Thread.sleep(50); // the deletion runs off the main thread
                texts = rows(courses);
            }
            // Moon poems must stay, so only the ticked course was deleted.
            assertTrue(texts.toString(), !String.valueOf(texts).contains("Spring science") && String.valueOf(texts).contains("Moon poems"));
            assertTrue(Toasts.shownToastTexts().toString(), Toasts.shownToastTexts().contains("删除成功"));
        }
    }
}
