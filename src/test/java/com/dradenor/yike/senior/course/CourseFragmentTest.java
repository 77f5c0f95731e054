package com.dradenor.yike.senior.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.list.HomeworkListPullView;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;
import com.rennoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The senior course list (the fragment of route /teachsenior/live/course, as a home tab): a failed answer shows the
 * error page, whose retry asks again; the list of courses then lays out at the window's size, and 筛选 opens the
 * filter panel with the answer's tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseFragmentTest {

    @Test
    public void theCourseTabShowsItsCourseList() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user"); // a logged-out user sees the login prompt instead
        try (LocalHost host = LocalHost.start()) {
            host.answerData("/stuinclass/na/course/getcapsuledata", "{\"sellSwich\":0}");
            host.answerData("/tethysui/switch/upgrade", "{\"match\":0}");
            FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CourseFragment tab = new CourseFragment(); // a fragment route gives its host the fragment to add
            Bundle args = new Bundle();
            args.putInt(CourseFragment.COME_FROM_TYPE, CourseFragment.INDEX_FROM);
            tab.setArguments(args);
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

            host.await("/stuinclass/na/course/mainindex"); // not answered: the error page shows
            HomeworkListPullView list = tab.getView().findViewById(R.id.navi_course_list);
            View retry = await(() -> list.findViewById(R.id.navi_common_error_retry_button));
            host.answerData("/stuinclass/na/course/mainindex", "{\"useScoreBtnItem\":{\"show\":0},\"myCourseList\":{\"hasMore\":0,"
                    + "\"homePageMyCourseList\":[{\"courseId\":301,\"courseName\":\"高一数学\",\"courseStatus\":1,\"courseStatusDesc\":\"进行中\"}],"
                    + "\"tagList\":{\"subjectList\":[{\"typeId\":2,\"typeName\":\"数学\"}],\"typeList\":[{\"typeId\":1,\"typeName\":\"直播\"}],"
                    + "\"statusList\":[{\"tageId\":1,\"tagName\":\"进行中\"}]}}}");
            Touch.tap(retry);
            assertNotNull("the retry did not ask again", await(() -> host.received().stream()
                    .filter(request -> request.startsWith("/stuinclass/na/course/mainindex")).count() > 1 ? "" : null));
            ListView rows = list.getListView();
            for (int i = 0; i < 500 && rows.getAdapter().getCount() <= rows.getHeaderViewsCount() + rows.getFooterViewsCount(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, rows.getHeaderViewsCount()); // the today card and the course header
            assertTrue("list " + list.getWidth() + "x" + list.getHeight(), list.getWidth() > 0 && list.getHeight() > 0);
            View card = (View) ViewTexts.withText(rows, "高一数学").getParent(); // the row a finger taps to enter the course
            assertTrue("card " + card.getWidth() + "x" + card.getHeight(), card.getWidth() > 0 && card.getHeight() > 0);
            View status = ViewTexts.withText(rows, "进行中"); // the status row above the card: one line of words
            View statusRow = status;
            while (statusRow.getParent() != rows) {
                statusRow = (View) statusRow.getParent();
            }
            assertTrue("status row " + statusRow.getHeight() + " px", statusRow.getHeight() < 3 * status.getHeight());

            Touch.tap(ViewTexts.withText(rows, "筛选")); // the list header's filter button
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel slides in
            View panel = home.findViewById(R.id.siftings_list);
            assertTrue("no filter panel", panel != null && panel.isShown());
            assertTrue(ViewTexts.visibleTexts(panel).toString(), ViewTexts.visibleTexts(panel).containsAll(java.util.Arrays.asList("学科", "数学", "直播")));
        }
        LoginSession.getInstance().setSession("");
    }

    private static <T> T await(java.util.function.Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 500 && found.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return found.get();
    }
}
