package com.dradenor.yike.mvp.plugin.ppt.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.PreLoadData;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.CaptureController;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.CaptureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTRequest;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatus;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live lesson's courseware page tells the room how its loading goes through the PPT plugin's web
 * view: the action tables give the plugin each lecture action. AppReady tells the room's capture
 * which kind of page it is; CoursewareReady opens the lecture to the room's signals (or shows the
 * fail view); ReadyToReceive and RecoveryFinished open it again after a recovery; removeMvpLoading
 * shows the lesson's own status in place of the loading view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PPTCoursewareActionsTest {
    private PPTPlugin plugin;
    private UserStatusManager lesson;
    private CaptureComponentServiceImpl capture;

    @Before
    public void openTheLectureInTheRoom() throws InterruptedException {
        BaseApplication.getBaseApplication().onCreateInit();
        LessonRoom room = Robolectric.buildActivity(LessonRoom.class).setup().get();
        ControllerProvider.getInstance().init(room);
        lesson = new UserStatusManager();
        lesson.liveStatus = 1; // the lesson is on
        // installed as the room's service installer installs it
        capture = new CaptureComponentServiceImpl(ControllerProvider.getInstance(), null, new FrameLayout(room), lesson,
                LessonRoom.COURSE_ID, LessonRoom.LESSON_ID).install();
        // built as the course-ware service builds it for a live lesson
        PPTInfo info = new PPTInfo(room, LessonRoom.LESSON_ID, LessonRoom.COURSE_ID, 7L, 8L, 9L, "", new PreLoadData(),
                lesson, false);
        plugin = new PPTPlugin(info, new PPTRequest() {
            @Override
            public void refresh() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // the lecture's package is not on disk: the page shows the fail view, unpacks it off the main
        // thread and then shows loading; the actions below come after that
        for (int i = 0; i < 500 && statusView().getPptStatus() != PPTStatus.PPT_LOADING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(PPTStatus.PPT_LOADING, statusView().getPptStatus());
    }

    @After
    public void closeTheRoom() {
        ControllerProvider.getInstance().release();
    }

    @Test
    public void appReadyTellsTheCaptureWhetherThePageIsALiveOne() throws Exception {
        send("AppReady", new JSONObject().put("h5AppType", 0));
        assertTrue(captureController().captureContext.isZhibo);

        send("AppReady", new JSONObject().put("h5AppType", 1));
        assertFalse(captureController().captureContext.isZhibo);
    }

    @Test
    public void aLoadedCoursewareTakesTheRoomsSignals() throws Exception {
        FeStatusManger fe = plugin.getFeStatusManger();
        assertFalse(fe.isCanReceiverMsg());

        send("CoursewareReady", new JSONObject().put("status", 1));
        assertTrue(fe.isReady());
        assertTrue(fe.isCanReceiverMsg());
    }

    @Test
    public void aCoursewareThatFailedToLoadShowsTheFailView() throws Exception {
        send("CoursewareReady", new JSONObject().put("status", 0));
        assertTrue(plugin.getFeStatusManger().isLoadFail());
        assertEquals(PPTStatus.PPT_FAIL, statusView().getPptStatus());
    }

    @Test
    public void afterARecoveryThePageTakesSignalsAgain() throws Exception {
        FeStatusManger fe = plugin.getFeStatusManger();
        fe.startRecoverInvoke(); // the room replays the lesson's signals: the page takes none meanwhile
        assertFalse(fe.isCanReceiverMsg());
        send("ReadyToReceive", new JSONObject());
        assertTrue(fe.isCanReceiverMsg());

        fe.startRecoverInvoke();
        send("RecoveryFinished", new JSONObject());
        assertTrue(fe.isCanReceiverMsg());
    }

    @Test
    public void removeMvpLoadingShowsTheLessonsStatusInPlaceOfTheLoading() throws Exception {
        send("removeMvpLoading", new JSONObject());
        assertEquals("the lesson is on: the lecture shows", PPTStatus.PPT_STATUS_HIDE, statusView().getPptStatus());
        assertEquals(View.GONE, statusView().getVisibility());

        lesson.liveStatus = 2; // the lesson is over
        send("removeMvpLoading", new JSONObject());
        assertEquals(PPTStatus.PPT_OUT_CLASS, statusView().getPptStatus());
    }

    private void send(String action, JSONObject params) {
        plugin.getWebview().dispatchAction(action, params, "on" + action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PPTStatusView statusView() {
        return plugin.getPresenter().getPptView().getPPTContainerView().getPPTStatusView();
    }

    private CaptureController captureController() {
        return ReflectionHelpers.getField(capture, "plugin");
    }
}
