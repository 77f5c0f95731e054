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
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.AppContext2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A course page opens a teacher's detail page and a teacher's course list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TeacherPageActionsTest {

    @Test
    public void thePageOpensTheTeachersCourseList() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        page.dispatchAction("gotoTeacherCourseList", new JSONObject().put("teacherId", 42L)
                .put("teacherName", "Ms Li").put("courseType", 2).put("lastfrom", "detail"), "onList");
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(TeacherCourseListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("teacherId", 0));
        assertEquals("Ms Li", started.getStringExtra("teacherName"));
        assertEquals(2, started.getIntExtra("courseType", 0));
        assertEquals("detail", started.getStringExtra("lastfrom"));
    }

    @Test
    public void thePageOpensTheTeachersDetailPage() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        page.dispatchAction("gotoLiveTeacherDetail", new JSONObject()
                .put("url", "/static/teacher/detail?teacherId=42").put("lastfrom", "course"), "onDetail");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LiveCacheHybridActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("url");
        assertTrue(url, url.startsWith(AppContext2.getHost() + "/static/teacher/detail?teacherId=42")
                && url.contains("lastfrom=course"));
    }
}
