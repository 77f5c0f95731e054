package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.ICollectiveSpeakComponentService;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.LiveCollectiveSpeakComponentServiceImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The class's collective speaking, as the lesson's page starts and cancels it through the action tables: the start
 * marks the room's collective-speak service as speaking (a second start while it speaks changes nothing), the cancel
 * ends it. The room is a lesson room with the room's data and controller (no stream: the room's player is not
 * started), its collective-speak service installed as the room's plugin installer installs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomRecordActionsTest {
    private RoomDataActionsTest.DataRoom room;
    private LiveCollectiveSpeakComponentServiceImpl speak;
    private HybridWebView page;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        room = Robolectric.buildActivity(RoomDataActionsTest.DataRoom.class).setup().get();
        room.getData().courseId = LessonRoom.COURSE_ID;
        room.getData().lessonId = LessonRoom.LESSON_ID;
        room.getPresenter(); // the room's controller sets up the room's services
        speak = new LiveCollectiveSpeakComponentServiceImpl(ControllerProvider.getInstance(), null,
                room.getData().mUserStatusManager, room.getData(), LessonRoom.COURSE_ID, LessonRoom.LESSON_ID);
        speak.install();
        page = new YiKeErrorTipHybridWebView(room).getWebView();
    }

    @After
    public void closeTheRoom() {
        ControllerProvider.getInstance().release();
    }

    private void send(String action, JSONObject params) {
        page.dispatchAction(action, params, "onRecord");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageStartsTheCollectiveSpeakingAndCancelsIt() throws Exception {
        assertSame(speak, ControllerProvider.getInstance().getManager(ICollectiveSpeakComponentService.class));
        assertEquals(0, speak.getServiceStatus());

        send("mvpRecordStart", new JSONObject().put("packId", 41));
        assertEquals("speaking", 1, speak.getServiceStatus());
        send("mvpRecordStart", new JSONObject().put("packId", 41));
        assertEquals("still speaking", 1, speak.getServiceStatus());

        send("mvpRecordCancel", new JSONObject());
        assertEquals("ended", 0, speak.getServiceStatus());
    }
}
