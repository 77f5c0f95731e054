/*
 * Sends the liveGoCourseView action after a payment, with a LocalHost answering two addresses: the
 * order's pay details, which list course 12, and the course's router address. The test builds
 * AddQQGroupsActivity from the started intent and taps the course's 查看. It then expects the
 * router's address in the next intent's url extra.
 */
package com.baidu.homework.activity.live.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** After paying, a page's liveGoCourseView opens the bought courses' page; a touch on a course's 查看 opens the course. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AddQQGroupsActivityTest {

    @Test
    public void aTouchOnACoursesViewOpensTheCourse() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        try (LocalHost host = LocalHost.start()) {
            // answerData returns the host, so both answers are registered before anything is
            // asked.
            host.answerData("/course/trade/paydetail", "{\"course\":[{\"courseId\":12,\"courseName\":\"数学课\",\"payType\":1}]}")
                    .answerData("/course/course/getapprouterurl", "{\"jmpUrlForCourseIndex\":\"https://example.com/course/12\"}");
            FragmentActivity web = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // type 1 and orderId 5 are the action's parameters, and no callback name is given.
            new YiKeErrorTipHybridWebView(web).getWebView().dispatchAction("liveGoCourseView", new JSONObject().put("type", 1).put("orderId", 5), "");
            host.await("/course/trade/paydetail");
            Intent open = null;
            // Runs up to 500 rounds, each an await with zero wait on a path nothing asks, then a
            // look for the started intent; the loop ends once an intent appears.
            for (int i = 0; i < 500 && open == null; i++) {
                host.await("/none", 0);
                open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the courses' page did not open", open);
            AddQQGroupsActivity courses = Robolectric.buildActivity(AddQQGroupsActivity.class, open).setup().get();

            Touch.tap(ViewTexts.withText(courses.getWindow().getDecorView(), "查看"));
            String asked = host.await("/course/course/getapprouterurl");
            // The router request must carry the course id 12 taken from the pay details.
            assertTrue(String.valueOf(asked), asked != null && asked.contains("12"));
            Intent course = null;
            for (int i = 0; i < 500 && course == null; i++) {
                host.await("/none", 0);
                course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // The url extra must hold the address the router answered for course 12.
            assertTrue(String.valueOf(course), course != null && String.valueOf(course.getStringExtra("url")).contains("example.com/course/12"));
        }
    }
}
