package com.dradenor.yike.mvp.playback;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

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
        ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
        try (LocalHost host = LocalHost.start()) { // it answers no request: every path is 404
            MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(courseCard,
                    "approuter://www.course.example/live/native/mvp/playback?courseId=7100&lessonId=7201&coursewareType=1");
            // The double-cloud preload or the replay's own request failed: either tip asks to check the network
            // (a late toast of another request may come first).
            for (int i = 0; i < 500 && !shownToastTexts().toString().contains("请检查网络"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        String shown = shownToastTexts().toString();
        assertTrue(shown, shown.contains("请检查网络"));
        assertNull("a replay page opened", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The texts of the toasts shown. */
    private static List<Object> shownToastTexts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .map(t -> ReflectionHelpers.getField(Shadow.extract(t), "text")).collect(Collectors.toList());
    }
}
