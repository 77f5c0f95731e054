package com.dradenor.yike.senior.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.list.HomeworkListPullView;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;
import com.rennoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The senior course list (the fragment of route /teachsenior/live/course, as a home tab) lays out its list of courses at the window's size. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CourseFragmentTest {

    @Test
    public void theCourseTabShowsItsCourseList() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user"); // a logged-out user sees the login prompt instead
        try (LocalHost host = LocalHost.start()) {
            host.answerData("/stuinclass/na/course/mainindex", "{\"useScoreBtnItem\":{\"show\":0},\"myCourseList\":{\"hasMore\":0,"
                    + "\"homePageMyCourseList\":[{\"courseId\":301,\"courseName\":\"高一数学\",\"courseStatus\":1,\"courseStatusDesc\":\"进行中\"}]}}");
            host.answerData("/stuinclass/na/course/getcapsuledata", "{\"sellSwich\":0}");
            host.answerData("/tethysui/switch/upgrade", "{\"match\":0}");
            FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CourseFragment tab = new CourseFragment(); // a fragment route gives its host the fragment to add
            Bundle args = new Bundle();
            args.putInt(CourseFragment.COME_FROM_TYPE, CourseFragment.INDEX_FROM);
            tab.setArguments(args);
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

            host.await("/stuinclass/na/course/mainindex");
            HomeworkListPullView list = tab.getView().findViewById(R.id.navi_course_list);
            ListView rows = list.getListView();
            for (int i = 0; i < 500 && rows.getAdapter().getCount() <= rows.getHeaderViewsCount() + rows.getFooterViewsCount(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, rows.getHeaderViewsCount()); // the today card and the course header
            assertTrue("list " + list.getWidth() + "x" + list.getHeight(), list.getWidth() > 0 && list.getHeight() > 0);
            View card = (View) ViewTexts.withText(rows, "高一数学").getParent(); // the row a finger taps to enter the course
            assertTrue("card " + card.getWidth() + "x" + card.getHeight(), card.getWidth() > 0 && card.getHeight() > 0);
        }
        LoginSession.getInstance().setSession("");
    }
}
