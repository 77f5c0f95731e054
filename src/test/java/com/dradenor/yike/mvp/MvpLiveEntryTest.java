package com.dradenor.yike.mvp;

import static com.baidu.homework.testing.Toasts.shownToastTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.DownloadManager4;
import com.baidu.media.LoginSession;
import com.baidu.media.PageJumpHelper;
import com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

/**
 * A live lesson entered as the course list enters it: its app link reaches the lesson's entry route service, which
 * hands the lesson to the room entry. A lesson whose enter flow has prepared it (its init, preloading and step info, as
 * the flow's pre-enter step and step manager keep them) opens the room's page (its download page, in the room's
 * process), whose enter request (initroom), with no server, ends in the error view the room shows; with nothing preloaded, the entry ends in the error that it shows, and no room
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MvpLiveEntryTest {
    private static final long COURSE_ID = 7102L;
    private static final long LESSON_ID = 7203L;
    private static final long LIVE_ROOM_ID = 7304L;

    private Activity courseList;

    @Before
    public void setUp() {
        BaseApplication.getBaseApplication().onCreateInit();
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        courseList = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        DownloadManager4.getInstance().release();
        ShadowStatFs.reset();
    }

    /** Waits (bounded) until a shown toast says {@code expected} (a late toast of another request may come first):
     *  the texts of the toasts shown. */
    private static List<String> awaitToast(String expected) throws InterruptedException {
        for (int i = 0; i < 500 && !shownToastTexts().contains(expected); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shownToastTexts();
    }

    private static <T> T await(String what, Supplier<T> found) throws InterruptedException {
        T value = found.get();
        for (int i = 0; i < 750 && value == null; i++) {
            Thread.sleep(20);
            // the page's steps are posted with delays: the main looper's clock moves on too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            value = found.get();
        }
        assertTrue(what, value != null);
        return value;
    }

    @Test
    public void aPreparedLessonOpensTheRoomsPageWhoseEnterRequestEndsInTheRoomsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the lesson's enter flow keeps for it: the init (its live room), the preloading (no courseware to
        // download) and the step info.
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = LIVE_ROOM_ID;
        InitCache.getInstance().storeValue(COURSE_ID, LESSON_ID, init);
        PreloadingCache.getInstance().storeValue(COURSE_ID, LESSON_ID, new TeachingPreloading());
        new StepInfo(COURSE_ID, LESSON_ID, null, true, true, "courselist", 0, "").storeInfo();
        // Camera and microphone granted (no permission page first), Wi-Fi and room on the disk (the page asks
        // nothing before it goes on).
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);

        try (LocalHost host = LocalHost.start()) { // it answers no request: every path is 404
            PageJumpHelper.pageJump(courseList, "approuter://www.course.example/live/native/mvp/video?courseId="
                    + COURSE_ID + "&lessonId=" + LESSON_ID + "&coursewareType=1&from=courselist");
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull("no room page opened", started);
            assertEquals(DownLoadProcessActivity.class.getName(), started.getComponent().getClassName());

            ActivityController<DownLoadProcessActivity> room = Robolectric.buildActivity(DownLoadProcessActivity.class, started).setup();
            try {
                // the page's steps run on the main looper with delays and off it (TaskScheduler2): wait for the request
                await("the room's enter request did not reach the host", () -> host.received().stream()
                        .filter(r -> r.startsWith("/liveui/student/classroom/initroom")).findFirst().orElse(null));
                TextView error = await("the room shows no error view", () -> {
                    TextView view = room.get().findViewById(R.id.tv_error_content);
                    return view != null && view.isShown() ? view : null;
                });
                assertEquals("进入直播间失败，请关闭页面后重试", error.getText().toString());
                assertEquals(View.VISIBLE, ((View) room.get().findViewById(R.id.bt_retry)).getVisibility());
            } finally {
                room.pause().stop().destroy();
            }
        }
    }

    @Test
    public void aLiveLessonWithNothingPreloadedEndsInTheRoomsInitError() throws Exception {
        try (LocalHost host = LocalHost.start()) { // it answers no request: every path is 404
            ShadowToast.reset(); // a toast of the start or of an earlier request is not this test's
            PageJumpHelper.pageJump(courseList,
                    "approuter://www.course.example/live/native/mvp/video?courseId=7100&lessonId=7201&coursewareType=1&from=courselist");
            List<String> shown = awaitToast("教室初始化失败，请重试");
            assertTrue(shown.toString(), shown.contains("教室初始化失败，请重试"));
        }
        assertNull("a room opened", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
