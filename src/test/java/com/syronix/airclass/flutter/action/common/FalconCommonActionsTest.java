/*
 * Sends Flutter page commands straight to FalconActionWorker with a callback that stores the
 * answer. Router commands are checked by the intents the application records, read in order with
 * getNextStartedActivity. The request command, with no server reachable, is checked by the error
 * fields of its answer.
 */
package com.syronix.airclass.flutter.action.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.FalconActionWorker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Flutter pages' common commands: opening a page by its web or app link, and an HTTP request through the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FalconCommonActionsTest {

    /**
     * Started with the activity lifecycle before each test; its application records every activity
     * started.
     */
    private FragmentActivity flutterPage;

    @Before
    public void openAFlutterPage() {
        BaseApplication.getBaseApplication().onCreateInit(); // the start's work once the user has agreed to the privacy tip
        flutterPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The one-element array lets the lambda store the answer. The loop waits at most 400 rounds of
     * 25 ms, about 10 s, sleeping for background work and draining the main looper for posted
     * callbacks, and fails naming the action if no answer came.
     */
    private JSONObject send(String action, JSONObject params) throws InterruptedException {
        JSONObject[] answer = new JSONObject[1];
        new FalconActionWorker().handle(action, params, result -> answer[0] = result);
        for (int i = 0; i < 400 && answer[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the page got no answer to " + action, answer[0]);
        return answer[0];
    }

    @Test
    public void aLinkFromTheFlutterPageOpensTheAppPage() throws Exception {
        // A web link answers with an empty JSON object and opens LiveCacheHybridActivity with the
        // link in its "url" extra.
        JSONObject answer = send("falcon_zbk_router", new JSONObject().put("url", "https://example.com/course/42"));
        assertEquals(0, answer.length());
        // getNextStartedActivity returns the oldest recorded intent not yet read, or null when
        // there is none.
        Intent next = shadowOf(flutterPage.getApplication()).getNextStartedActivity();
        assertNotNull("the link opened nothing", next);
        assertEquals("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", next.getComponent().getClassName());
        assertEquals("https://example.com/course/42", next.getStringExtra("url"));
    }

    @Test
    public void aRequestThatCannotReachTheServerAnswersWithItsError() throws Exception {
        // A relative URL plus one extra parameter, "page".
        JSONObject answer = send("falcon_http_request", new JSONObject()
                .put("falcon_request_url", "/course/api/list").put("page", 1));
        // An unreachable server yields a non-"0" errNo with data as the string "{}".
        assertTrue(answer.toString(), answer.has("errNo") && !"0".equals(answer.getString("errNo"))
                && "{}".equals(answer.getString("data")));
    }

    @Test
    public void anAppLinkFromTheFlutterPageOpensTheNativePage() throws Exception {
        send("falcon_zbk_router", new JSONObject().put("url", "app://homework/about/setting"));
        Intent next = shadowOf(flutterPage.getApplication()).getNextStartedActivity();
        assertNotNull("the link opened nothing", next);
        assertEquals(UserMoreSettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
