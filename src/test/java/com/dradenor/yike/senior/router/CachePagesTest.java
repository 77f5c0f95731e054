package com.dradenor.yike.senior.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ServiceLocator2;
import com.dradenor.yike.senior.secondpage.playbackcache.cache.DownloadCacheListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseDetailListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadCourseListActivity;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;
import com.syronix.airclass.services.in.senior.cache.ICacheLessonsMorePageService;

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

    private Activity mePage;

    @Before
    public void startTheApp() {
        BaseApplication.getBaseApplication().onCreateInit();
        mePage = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent started) {
        assertNotNull("nothing opened", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theMePagesDownloadsOpenTheCachedCoursesPage() throws Exception {
        try (LocalHost host = LocalHost.start()) { // the page's course list asks the host setting
            ServiceLocator2.getInstance().getService(ICacheCoursePageService.class).toCacheCoursePage(mePage, null, null);
            Intent started = next();
            assertScreen(DownloadCourseListActivity.class, started);
            Robolectric.buildActivity(DownloadCourseListActivity.class, started).setup();
        }
    }

    @Test
    public void aCoursesCacheLinksOpenItsLessonsPages() {
        PageJumpHelper.pageJump(mePage, "approuter://www.course.example/live/native/cachecourse?selectTaskId=6100");
        Intent courses = next();
        assertScreen(DownloadCourseListActivity.class, courses);
        assertEquals("6100", courses.getStringExtra("selectTaskId"));

        PageJumpHelper.pageJump(mePage, "approuter://www.course.example/live/native/cachelesson?courseId=6100&cachingVideo=1");
        assertScreen(DownloadCourseDetailListActivity.class, next());

        ServiceLocator2.getInstance().getService(ICacheLessonsMorePageService.class)
                .invokeService(mePage, android.net.Uri.parse("approuter://www.course.example/cache/more?course_id=6100"));
        assertScreen(DownloadCacheListActivity.class, next());
    }
}
