/*
 * Opens AutoReEntryActivity with an intent built from a link that AutoReEntryParser stores for a
 * course and lesson id pair. Each test first initialises the application and a logged-in session,
 * then runs the activity through its full setup. Tests that go on to network steps start a
 * LocalHost, which try-with-resources closes. Results are read from the latest shown dialog, the
 * activity's finishing state and, in the last test, the requests the host received.
 */
package com.baidu.homework.livecommon.baseroom.reentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.AutoReEntryParser;
import com.baidu.media.LoginSession;
import com.rennoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The AI room's restore (RestoreHelper) re-enters the lesson through the re-entry page with the link it stored for
 * the lesson: the page waits with the caller's message, then hands the link to the room's steps; without a stored link
 * it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AutoReEntryActivityTest {

    @Test
    public void theStoredLinkIsReEnteredAfterTheWaitingMessage() throws Exception {
        // Application init comes first, then a non-empty session; every test repeats this order.
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        Application app = RuntimeEnvironment.getApplication();
        // The link is stored under ids 11 and 22, then read back with getRouter for the same pair
        // to build the intent.
        AutoReEntryParser.storeRouter(11L, 22L, "approuter://www.course.example/live/native/ai/video?courseId=11&lessonId=22");
        try (LocalHost host = LocalHost.start()) {
            AutoReEntryActivity page = Robolectric.buildActivity(AutoReEntryActivity.class,
                    AutoReEntryActivity.createIntent(app, AutoReEntryParser.getRouter(11L, 22L), "页面恢复中...")).setup().get();

            Dialog waiting = ShadowDialog.getLatestDialog();
            assertTrue("no waiting dialog", waiting != null && waiting.isShowing());
            // The dialog's content TextView carries exactly the message passed to createIntent.
            assertEquals("页面恢复中...", ((TextView) waiting.findViewById(R.id.content)).getText().toString());
            // Right after setup the page is still open while the dialog shows.
            assertFalse(page.isFinishing());
            // At most 100 steps of 100 ms of main-looper time, about 10 simulated seconds,
            // stopping as soon as the dialog closes.
            for (int i = 0; i < 100 && waiting.isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertFalse("the page still waits", waiting.isShowing());
        }
    }

    @Test
    public void withoutAStoredLinkThePageClosesAtOnce() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        Application app = RuntimeEnvironment.getApplication();

        // Ids 33 and 44 were never stored, so getRouter is asked for a pair with no link.
        AutoReEntryActivity page = Robolectric.buildActivity(AutoReEntryActivity.class,
                AutoReEntryActivity.createIntent(app, AutoReEntryParser.getRouter(33L, 44L), "页面恢复中...")).setup().get();

        // Finishing is expected straight after setup, with no idling of the looper.
        assertTrue(page.isFinishing());
        // Passes when no dialog was ever shown or the latest one is not showing.
        assertTrue("a waiting dialog", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anInitWithoutRoomInfoEndsTheReEntry() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-user");
        Application app = RuntimeEnvironment.getApplication();
        AutoReEntryParser.storeRouter(55L, 66L, "approuter://www.course.example/live/native/mvp/video?courseId=55&lessonId=66");
        try (LocalHost host = LocalHost.start()) {
            // The host answers the config request with an empty cfg list and the classroom init
            // with a null roomInfo.
            host.answerData("/jxconf/cloud/reqctrl", "{\"cfg\":[]}");
            host.answerData("/liveui/student/classroom/init", "{\"roomInfo\":null,\"policy\":{\"policyId\":1}}");
            AutoReEntryActivity page = Robolectric.buildActivity(AutoReEntryActivity.class,
                    AutoReEntryActivity.createIntent(app, AutoReEntryParser.getRouter(55L, 66L), "页面恢复中...")).setup().get();

            // Each round sleeps 10 ms of real time so work on other threads can move on, then
            // advances the main looper 50 ms; at most 200 rounds.
            for (int i = 0; i < 200 && !page.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // The init request must have reached the host, so the page closed after asking and not
            // before.
            assertNotNull("no init request", host.await("/liveui/student/classroom/init", 0));
            assertTrue("the re-entry page stays open", page.isFinishing());
        }
    }
}
