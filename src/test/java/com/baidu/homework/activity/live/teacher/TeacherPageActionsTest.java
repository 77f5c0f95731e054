/*
 * Sends two web-page actions through a HybridWebView built inside a bare FragmentActivity, and
 * checks the Intent each action starts as Robolectric records it on the application's shadow. The
 * course-list test then builds the recorded Intent as a real activity against a LocalHost with a
 * canned course list. It polls the visible texts until the course appears, and taps it to check
 * the next recorded start. Each test calls onCreateInit first, so application setup runs before
 * any page is built.
 */
package com.baidu.homework.activity.live.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.common.net.model.v1.Courselistv1;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.AppContext2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** A course page opens a teacher's detail page and a teacher's course list, which lists the server's courses. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TeacherPageActionsTest {

    @Test
    public void thePageOpensTheTeachersCourseListWhichShowsTheServersCourses() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // dispatchAction calls the named native action as a page script would, with the JSON as
        // its parameters and "onList" as the callback name.
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        page.dispatchAction("gotoTeacherCourseList", new JSONObject().put("teacherId", 42L)
                .put("teacherName", "Ms Li").put("courseType", 2).put("lastfrom", "detail"), "onList");
        // getNextStartedActivity pops the oldest recorded start. It is read without idling the
        // main looper, so the list action must start its screen within dispatchAction.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(TeacherCourseListActivity.class.getName(), started.getComponent().getClassName());
        // Each JSON field must arrive as a typed extra: teacherId 42 as a long and courseType 2 as
        // an int. The default of 0 shows up when an extra is missing or has another type.
        assertEquals(42L, started.getLongExtra("teacherId", 0));
        assertEquals("Ms Li", started.getStringExtra("teacherName"));
        assertEquals(2, started.getIntExtra("courseType", 0));
        assertEquals("detail", started.getStringExtra("lastfrom"));

        try (LocalHost host = LocalHost.start()) {
            // The answer is registered before the list activity is built, so its first request
            // finds it. The course's teacherUid 42 matches the teacherId passed to the action.
            host.answerData(Courselistv1.Input.URL, "{\"hasMore\":0,\"list\":[{\"courseId\":301,\"courseName\":\"Geometry in autumn\","
                    + "\"subjectOne\":\"Maths\",\"onlineTime\":\"Sep 5 - Dec 20\",\"courseType\":2,\"registerStatus\":1,"
                    + "\"courseDetailUrl\":\"http://localhost/static/course/detail?courseId=301\","
                    + "\"teacherInfoList\":[{\"teacherName\":\"Ms Li\",\"teacherUid\":42}]}]}");
            // The list activity is built from the very Intent the action started, so it receives
            // the extras checked above.
            TeacherCourseListActivity list = Robolectric.buildActivity(TeacherCourseListActivity.class, started).setup().get();
            // The first await's result serves as the failure message. The second result must carry
            // teacherUid=42, which ties the request to the teacher in the extras.
            assertTrue(host.await(Courselistv1.Input.URL), host.await(Courselistv1.Input.URL).contains("teacherUid=42"));
            List<String> shown = ViewTexts.visibleTexts(list.getWindow().getDecorView());
            // Up to 200 passes of 20 ms: the real sleep gives the network thread time, and idleFor
            // moves the paused main looper on for posted UI work. That is about 4 seconds before
            // the assertion below reports what was shown.
            for (int i = 0; i < 200 && !String.valueOf(shown).contains("Geometry in autumn"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                shown = ViewTexts.visibleTexts(list.getWindow().getDecorView());
            }
            // The title is searched in the list's string form, so a substring of a longer text
            // passes. The date range must equal one shown text exactly.
            assertTrue(shown.toString(), String.valueOf(shown).contains("Geometry in autumn") && shown.contains("Sep 5 - Dec 20"));

            // a touch on the course's words opens its page
            Touch.tap(ViewTexts.withText(list.getWindow().getDecorView(), "Sep 5 - Dec 20"));
            // The action's own Intent was already popped above, so the next recorded start comes
            // from the tap.
            Intent course = shadowOf(activity.getApplication()).getNextStartedActivity();
            // startsWith lets the app add its own query parameters after the server's
            // courseDetailUrl.
            assertTrue(String.valueOf(course), course != null
                    && course.getStringExtra("url").startsWith("http://localhost/static/course/detail?courseId=301"));
        }
    }

    @Test
    public void thePageOpensTheTeachersDetailPage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        page.dispatchAction("gotoLiveTeacherDetail", new JSONObject()
                .put("url", "/static/teacher/detail?teacherId=42").put("lastfrom", "course"), "onDetail");
        // Unlike the list action, this start is read only after the main looper idles, so work the
        // detail action posts to the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LiveCacheHybridActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("url");
        // The page's relative url must come back resolved against AppContext2.getHost(), with the
        // lastfrom pair added anywhere in it.
        assertTrue(url, url.startsWith(AppContext2.getHost() + "/static/teacher/detail?teacherId=42")
                && url.contains("lastfrom=course"));
    }
}
