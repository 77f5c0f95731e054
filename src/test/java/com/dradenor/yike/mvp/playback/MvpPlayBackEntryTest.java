package com.dradenor.yike.mvp.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A replay opened as its entry helper opens it (a course card's replay link): the helper asks the host
 * setting for the replay's data; with no server to answer, the request ends in the error that the screen
 * shows, and no replay page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MvpPlayBackEntryTest {

    @Test
    public void withNoServerTheReplaysRequestEndsInTheErrorTheScreenShows() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Activity courseCard = Robolectric.buildActivity(Activity.class).setup().get();
        try (LocalHost host = LocalHost.start()) { // it answers no request: every path is 404
            MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(courseCard,
                    "approuter://www.course.example/live/native/mvp/playback?courseId=7100&lessonId=7201&coursewareType=1");
            for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        String shown = ShadowToast.getTextOfLatestToast();
        // The double-cloud preload or the replay's own request failed: either tip asks to check the network.
        assertEquals(true, shown != null && shown.contains("请检查网络"));
        assertNull("a replay page opened", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
