package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.baidu.media.AppContext2;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.message.recover.InteractStatusSaver;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.LiveCollectiveSpeakComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoRequester;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The page actions that act through the room's video player: the end of the class's collective speaking
 * (mvpRecordStop: the start's player listener goes, the question is kept as answered) and the end of a stage
 * answer (HDEndOnStageAnswer: the student's own voice publishing follows the roster's audio status). The room is a
 * lesson room with the room's data and controller, whose player is built as the room's controller builds it; the
 * player's media engine has no native library on the JVM (its init reports failure), so the player is not started
 * and its stream mutes reach no engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowZmsObject.class, ShadowZmsEngine.class, ShadowZmsSdk.class},
        instrumentedPackages = "com.dradenor.zms")
public class RoomVideoActionsTest {
    /** The student's own stream and a classmate's, as the room's roster holds them. */
    static final String OWN_STREAM = "7701";
    static final long CLASSMATE_UID = 30102L;

    /** A lesson room holding the room's data, with the room's controller and the player it builds. */
    public static class VideoRoom extends LessonRoom {
        final MvpData data = new MvpData();
        private MvpController controller;

        @Override
        public MvpData getData() {
            return data;
        }

        @Override
        public IController getPresenter() {
            if (controller == null) {
                controller = new MvpController(this, data) {
                    {
                        // the room's player, as the controller's initVideoPlayer builds it
                        streamController = new MvpVideoPlayerPresenter(VideoRoom.this, this, data.courseId, data.lessonId,
                                buildSdkConfig(), data.mUserStatusManager, new VideoRequester() {
                                    @Override
                                    public void exitRoom() {
                                        finish();
                                    }
                                }, configISubscribeStreamModeSetting());
                    }

                    @Override
                    public BasePageFragment generateLivingFragment() {
                        return null;
                    }
                };
            }
            return controller;
        }

        /** The lesson's roster and teacher, as the room's enter request fills them in. */
        public void seatTheClass() {
            data.courseId = LessonRoom.COURSE_ID;
            data.lessonId = LessonRoom.LESSON_ID;
            data.teacherInfo.streamId = "7702";
            UserStatusManager.UserItem own = new UserStatusManager.UserItem("https://img.example/own.png",
                    AppContext2.getInstance().getUid(), "Own", 1, 1, OWN_STREAM);
            own.audioStatus = 1;
            UserStatusManager.UserItem mei = new UserStatusManager.UserItem("https://img.example/mei.png",
                    CLASSMATE_UID, "Mei", 1, 1, "30102");
            data.mUserStatusManager.getUserList().add(own);
            data.mUserStatusManager.getUserList().add(mei);
        }
    }

    private VideoRoom room;
    private MvpVideoPlayerPresenter player;
    private LiveCollectiveSpeakComponentServiceImpl speak;
    private HybridWebView page;
    private boolean publishVoice;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        publishVoice = MvpController.publishVoice;
        room = Robolectric.buildActivity(VideoRoom.class).setup().get();
        room.seatTheClass();
        player = room.getPresenter().getVideoPresenter();
        speak = new LiveCollectiveSpeakComponentServiceImpl(ControllerProvider.getInstance(), player,
                room.getData().mUserStatusManager, room.getData(), LessonRoom.COURSE_ID, LessonRoom.LESSON_ID);
        speak.install();
        page = new YiKeErrorTipHybridWebView(room).getWebView();
    }

    @After
    public void closeTheRoom() {
        MvpController.publishVoice = publishVoice;
        ControllerProvider.getInstance().release();
    }

    private String send(String action, JSONObject params, String callback) {
        page.dispatchAction(action, params, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void theStopTakesTheStartsPlayerListenerAwayAndKeepsTheQuestionAnswered() throws Exception {
        assertNotNull("the room built no player", player);

        // while the class speaks, a reload of the player ends the speaking and the page hears why
        send("mvpRecordStart", new JSONObject().put("packId", 9041), "onSpeakA");
        assertEquals("speaking", 1, speak.getServiceStatus());
        player.reload();
        shadowOf(Looper.getMainLooper()).idle();
        String heard = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(heard, heard != null && heard.contains("onSpeakA") && heard.contains("\"errCode\":2"));
        assertEquals("the reload ended the speaking", 0, speak.getServiceStatus());

        // once the page has stopped the speaking, a reload no longer reaches it
        long packId = 9042;
        while (InteractStatusSaver.hasAnswerStatus(packId)) { // a question no earlier test has answered
            packId++;
        }
        send("mvpRecordStart", new JSONObject().put("packId", packId), "onSpeakB");
        send("mvpRecordStop", new JSONObject().put("packId", packId), "onSpeakB");
        assertTrue("the question is kept as answered", InteractStatusSaver.hasAnswerStatus(packId));
        player.reload();
        shadowOf(Looper.getMainLooper()).idle();
        String after = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertFalse(after, after != null && after.contains("onSpeakB"));
    }

    @Test
    public void theEndOfAStageAnswerPublishesTheStudentsVoiceAsTheRosterHasIt() throws Exception {
        assertNotNull("the room built no player", player);
        MvpController.publishVoice = false;
        // the classmate first: the classmate's stream is set by the roster, then the student's own voice
        send("HDEndOnStageAnswer", new JSONObject().put("uidList",
                new JSONArray().put(CLASSMATE_UID).put(AppContext2.getInstance().getUid())), "onStage");
        assertTrue("the student's microphone is open in the roster", MvpController.publishVoice);

        room.getData().mUserStatusManager.getOwnUserInfo().audioStatus = 0;
        send("HDEndOnStageAnswer", new JSONObject().put("uidList",
                new JSONArray().put(AppContext2.getInstance().getUid())), "onStage");
        assertFalse("the student's microphone is closed in the roster", MvpController.publishVoice);

        MvpController.publishVoice = true;
        send("HDEndOnStageAnswer", new JSONObject().put("uidList", new JSONArray()), "onStage");
        assertTrue("an empty list changes nothing", MvpController.publishVoice);
    }
}
