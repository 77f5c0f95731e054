/*
 * Sends the goToMyCourseList action through a HybridWebView made inside a bare FragmentActivity,
 * then reads the Intent that Robolectric records as started.
 */
package com.baidu.homework.activity.live.usercenter.mycourse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A web page opens the user's course list and says where the user came from. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GoToMyCourseListActionTest {

    @Test
    public void thePageOpensMyCoursesWithItsSource() throws Exception {
        // Application setup runs before the activity and the web view are built.
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new YiKeErrorTipHybridWebView(activity).getWebView();

        // The page's classFrom parameter must reach CourseActivity unchanged as the class_from
        // extra. The start is read without idling the main looper, so it must happen within
        // dispatchAction.
        page.dispatchAction("goToMyCourseList", new JSONObject().put("classFrom", "from_pay_success"), "onCourses");
        Intent courses = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("from_pay_success", courses.getStringExtra("class_from"));
    }
}
