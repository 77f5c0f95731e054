package com.dradenor.yike.mvp.plugin.oralquestion.actions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZmsEngine;
import com.baidu.homework.testing.ShadowZmsObject;
import com.baidu.homework.testing.ShadowZmsSdk;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.actions.RoomVideoActionsTest;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The oral question's page records the student's answer in the live room: the begin starts the recording (the room's
 * player mutes the class meanwhile) and tells the page the recording's id; the end stops it and tells the page its
 * length under the same id. The room is a lesson room with the room's controller and the player it builds (no media
 * engine on the JVM: the player is not started); the microphone is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowZmsObject.class, ShadowZmsEngine.class, ShadowZmsSdk.class},
        instrumentedPackages = "com.dradenor.zms")
public class OralLiveRecordActionsTest {
    private HybridWebView page;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        RoomVideoActionsTest.VideoRoom room = Robolectric.buildActivity(RoomVideoActionsTest.VideoRoom.class).setup().get();
        shadowOf(room.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        room.seatTheClass();
        assertNotNull("the room built no player", room.getPresenter().getVideoPresenter());
        page = new YiKeErrorTipHybridWebView(room).getWebView();
    }

    @After
    public void closeTheRoom() {
        RecordPlayHelper.getInstance().stopRecord(false);
        ControllerProvider.getInstance().release();
    }

    private String send(String action, JSONObject params, String callback) {
        page.dispatchAction(action, params, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    private static String recordId(String answer) {
        int at = answer.indexOf("\"localRecordId\":\"");
        assertTrue(answer, at >= 0);
        int from = at + "\"localRecordId\":\"".length();
        return answer.substring(from, answer.indexOf('"', from));
    }

    @Test
    public void theBeginStartsTheRecordingAndTheEndReportsItUnderTheSameId() throws Exception {
        String begun = send("liveBeginRecord", new JSONObject().put("courseId", LessonRoom.COURSE_ID)
                .put("lessonId", LessonRoom.LESSON_ID).put("groupID", 31).put("interact_id", 5601), "onBegin");
        assertTrue(begun, begun != null && begun.contains("onBegin") && begun.contains("\"status\":1"));
        String id = recordId(begun);

        String ended = send("liveEndRecord", new JSONObject(), "onEnd");
        assertTrue(ended, ended != null && ended.contains("onEnd") && ended.contains("\"status\":1")
                && ended.contains("\"timeLength\":"));
        assertTrue(ended, recordId(ended).equals(id));
    }
}
