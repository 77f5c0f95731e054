/*
 * Opens each vendor push activity with an intent shaped like that vendor's notification tap. It
 * checks that the activity starts the screen named in the notification and finishes itself. Honor
 * and Xiaomi carry the notification JSON in a query parameter of the data URI, Meizu in separate
 * string extras. A last test feeds an empty HonorPushDataMsg to HonorPushMsgService and looks for
 * the broadcast push event.
 */
package com.baidu.techain.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.homework.activity.init.InitActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.hihonor.push.sdk.HonorPushDataMsg;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The push SDK's screens, opened by a vendor's notification tap as the manifest declares them, open the page the
 * notification names and close; Honor's message service hands a pushed message on as the SDK's push event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PushScreensTest {

    /** A notification that opens one of the app's screens by its class (action_type 8). */
    private static String notification() throws Exception {
        // msg_id is an int here but a string in Meizu's extras; target is JSON text nested inside
        // action, not an object.
        return new JSONObject().put("id", "n-1").put("msg_id", 5).put("msg_type", 1)
                .put("action", new JSONObject().put("action_type", 8)
                        .put("target", new JSONObject().put("class_name", InitActivity.class.getName()).toString()))
                .toString();
    }

    @Before
    public void start() {
        // Each test runs after the app's modules have started.
        BaseApplication.getBaseApplication().onCreateInit();
    }

    private void opensTheNamedScreenAndCloses(ActivityController<?> screen) {
        // setup() creates, starts and resumes the screen, and idle() then runs anything it posted
        // before the started activity is read.
        screen.setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the notification opened nothing", next);
        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows the screen called finish after handing on the tap.
        assertTrue("the push screen stays", screen.get().isFinishing());
    }

    @Test
    public void honorsNotificationOpensItsScreen() throws Exception {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), HonorPushActivity.class)
                .setData(Uri.parse("app://push?honor_param=" + notification()));
        opensTheNamedScreenAndCloses(Robolectric.buildActivity(HonorPushActivity.class, tap));
    }

    @Test
    public void xiaomisNotificationOpensItsScreen() throws Exception {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MIUIPushActivity.class)
                .setData(Uri.parse("app://push?xiaomi_param=" + notification()));
        opensTheNamedScreenAndCloses(Robolectric.buildActivity(MIUIPushActivity.class, tap));
    }

    @Test
    public void meizusNotificationOpensItsScreen() throws Exception {
        JSONObject note = new JSONObject(notification());
        // Meizu's tap carries each field as a string extra, with action as its JSON text.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MZPushActivity.class)
                .putExtra("action", note.getJSONObject("action").toString())
                .putExtra("msg_type", "1").putExtra("id", "n-1").putExtra("msg_id", "5");
        opensTheNamedScreenAndCloses(Robolectric.buildActivity(MZPushActivity.class, tap));
    }

    @Test
    public void honorsMessageServiceHandsAMessageOnAsAPushEvent() throws Exception {
        HonorPushMsgService service = Robolectric.buildService(HonorPushMsgService.class).create().get();
        // An empty message is delivered, with no fields set on it.
        service.onMessageReceived(new HonorPushDataMsg());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent event = null;
        // Keeps the last broadcast with the push event action; any other broadcasts are skipped.
        for (Intent intent : sent) {
            if ("com.baidu.techain.push.action.PUSH_EVENT".equals(intent.getAction())) {
                event = intent;
            }
        }
        assertNotNull("no push event sent: " + sent, event);
        // 0 is the default when the extra is absent, so a missing event_type fails.
        assertEquals(12, event.getIntExtra("event_type", 0));
        // msg must parse as JSON with a msgId key; its raw text is the failure message.
        assertTrue(event.getStringExtra("msg"), new JSONObject(event.getStringExtra("msg")).has("msgId"));
    }
}
