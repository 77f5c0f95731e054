package com.dradenor.yike.mvp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;
import com.baidu.media.PageJumpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/**
 * A live lesson entered as the course list enters it: its app link reaches the lesson's entry route service, which
 * hands the lesson to the room entry. With no server, nothing was preloaded for the lesson, and the entry ends in the
 * error that it shows; no room opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MvpLiveEntryTest {
    private Activity courseList;

    @Before
    public void setUp() {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        courseList = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The text of the toast that shows (the room's toasts are of the app's own toast layout). */
    private static List<String> awaitToast() throws InterruptedException {
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? Collections.emptyList() : ViewTexts.visibleTexts(toast.getView());
    }

    @Test
    public void aLiveLessonWithNothingPreloadedEndsInTheRoomsInitError() throws Exception {
        try (LocalHost host = LocalHost.start()) { // it answers no request: every path is 404
            PageJumpHelper.pageJump(courseList,
                    "approuter://www.course.example/live/native/mvp/video?courseId=7100&lessonId=7201&coursewareType=1&from=courselist");
            List<String> shown = awaitToast();
            assertTrue(shown.toString(), shown.contains("教室初始化失败，请重试"));
        }
        assertNull("a room opened", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
