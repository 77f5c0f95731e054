/*
 * Follows the AI oral app link from a plain activity to the download page. It checks that the
 * route opens the download activity with the link's exam id. It then builds that activity against
 * a local host that has no answers registered, waits for the page's requests to fail, and checks
 * the failure picture, the status text and the retry button. The host's log of received requests
 * shows that the page did ask for something.
 */
package com.dradenor.yike.mvp.aioral.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.LoginSession;
import com.baidu.media.PageJumpHelper;
import com.rennoren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AI oral practice is entered from its app link: the link's route service opens the oral download page with the
 * link's values, and with no server the page's requests fail and it shows the failure's picture with a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AiOralEnterTest {

    @Test
    public void theLinkOpensTheDownloadPageWhichShowsTheFailureWithoutAServer() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // A login session is set before the jump.
        LoginSession.getInstance().setSession("session-of-a-user");
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // The query carries courseId 11, lessonId 22, examType 7, examId 33 and tid 44; only
        // examId is checked afterwards.
        PageJumpHelper.pageJump(page, "approuter://www.course.example/live/native/ai/oralquestion?courseId=11&lessonId=22&examType=7&examId=33&tid=44");

        // The shadow application records started activities, so this is the intent that the route
        // service sent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened", opened);
        assertEquals(AiOralDownloadActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("33", opened.getStringExtra("examId"));

        try (LocalHost host = LocalHost.start()) {
            // The download activity is built from the captured intent, so it receives the link's
            // extras.
            AiOralDownloadActivity download = Robolectric.buildActivity(AiOralDownloadActivity.class, opened).setup().get();
            View retry = download.findViewById(R.id.btn_ai_oral_download_retry);
            // Polls up to 500 times at 20 ms, about 10 seconds, and idles the main looper each
            // time so results posted from background requests get handled.
            for (int i = 0; i < 500 && retry.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The message lists the host's received requests to help find the cause if the failure
            // never shows.
            assertEquals("no failure shown; requests: " + host.received(), View.VISIBLE, retry.getVisibility());
            View failure = download.findViewById(R.id.iv_ai_oral_download_failed);
            assertEquals(View.VISIBLE, failure.getVisibility());
            shadowOf(Looper.getMainLooper()).idle(); // laid out at the window's size
            assertTrue("the failure picture is " + failure.getWidth() + "x" + failure.getHeight(), failure.getWidth() > 0 && failure.getHeight() > 0);
            // The status text must not be empty once the failure is shown.
            assertFalse(((TextView) download.findViewById(R.id.tv_ai_oral_download_status)).getText().toString().isEmpty());
            assertFalse("nothing was asked of the server", host.received().isEmpty());
        }
    }
}
