/*
 * Opens the cache pages from a plain activity, either through route services or through approuter
 * links passed to PageJumpHelper. It then reads each started intent from the application's shadow
 * and checks which activity class it names. Some tests also build the started activity to check
 * that it sets up, and one taps its row to reach the next page. Downloads stored by a test are
 * cleared afterwards so they do not reach later tests.
 */
package com.dradenor.yike.senior.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.media.LoginSession;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ProviderSelector;
import com.baidu.media.ServiceLocator2;
import com.dradenor.yike.mvp.offline.OfflineCourseListTest;
import com.dradenor.yike.senior.secondpage.playbackcache.cache.DownloadCacheListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;
import com.syronix.airclass.services.in.senior.cache.ICacheLessonsMorePageService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cache pages, opened by their route services: the "me" page's downloads, a course's cache links and
 * its "more lessons" page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CachePagesTest {

    /**
     * A bare activity used only as the context that starts each page.
     */
    private Activity mePage;

    @Before
    public void startTheApp() {
        BaseApplication.getBaseApplication().onCreateInit();
        mePage = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void forgetTheDownloads() {
        // Both the provider's tasks and the dispatcher's video list are cleared, since a stored
        // lesson would otherwise show up in the next test's course list.
        ProviderSelector.getProvider().clearTasks();
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().clear();
    }

    private Intent next() {
        // Each call takes the oldest started intent not yet read, or null when none is left, which
        // assertScreen reports as "nothing opened".
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent started) {
        assertNotNull("nothing opened", started);
        // Compares by class name, as the intent's component holds the target only as a name.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theMePagesDownloadsOpenTheCachedCoursesPage() throws Exception {
        try (LocalHost host = LocalHost.start()) { // the page's course list asks the host setting
            ServiceLocator2.getInstance().getService(ICacheCoursePageService.class).toCacheCoursePage(mePage, null, null);
            Intent started = next();
            assertScreen(DownloadCourseListActivity.class, started);
            // Building and setting up the activity checks that it opens with the intent it was
            // started with.
            Robolectric.buildActivity(DownloadCourseListActivity.class, started).setup();
        }
    }

    @Test
    public void aDownloadedCoursesRowOpensItsLessonsByATap() throws Exception {
        LoginSession.getInstance().setSession("session-of-a-user");
        // Session and user are set before the lesson is stored, so the course list sees a
        // logged-in user with a user record.
        ServiceProvider.get(UserService.class).setUser(new LiveUserInfo());
        OfflineCourseListTest.storeDownloadedLesson(6100L, "Summer maths", 6201L, "Lesson 1: fractions");
        // Clearing the cached list makes the dispatcher read the stored lesson again instead of an
        // earlier, empty copy.
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().clear(); // read again from the stores
        try (LocalHost host = LocalHost.start()) {
            ServiceLocator2.getInstance().getService(ICacheCoursePageService.class).toCacheCoursePage(mePage, null, null);
            // next() consumes the course page's intent here, so the next() after the tap returns
            // the intent the tap started.
            Activity courses = Robolectric.buildActivity(DownloadCourseListActivity.class, next()).setup().get();
            // The idle lets the list load the stored course before its row is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            View row = courses.findViewById(R.id.download_course_img_container_done);
            assertNotNull("the downloaded course is not listed", row);
            Touch.tap(row);
            assertScreen(DownloadCourseDetailListActivity.class, next());
        }
    }

    @Test
    public void aCoursesCacheLinksOpenItsLessonsPages() {
        PageJumpHelper.pageJump(mePage, "approuter://www.course.example/live/native/cachecourse?selectTaskId=6100");
        Intent courses = next();
        assertScreen(DownloadCourseListActivity.class, courses);
        // The link's query value reaches the page as a string extra under the same key.
        assertEquals("6100", courses.getStringExtra("selectTaskId"));

        PageJumpHelper.pageJump(mePage, "approuter://www.course.example/live/native/cachelesson?courseId=6100&cachingVideo=1");
        assertScreen(DownloadCourseDetailListActivity.class, next());

        ServiceLocator2.getInstance().getService(ICacheLessonsMorePageService.class)
                .invokeService(mePage, android.net.Uri.parse("approuter://www.course.example/cache/more?course_id=6100"));
        assertScreen(DownloadCacheListActivity.class, next());
    }
}
