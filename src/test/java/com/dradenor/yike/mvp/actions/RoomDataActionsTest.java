/*
 * Robolectric tests send actions from a page built on a DataRoom and check their effects in
 * several places. They read the last JavaScript evaluated on the page's WebView, answer-result
 * listeners registered on the room's user-status manager, the static
 * AbsLiveRoomActivity.preFinishInteractId, views added to the room, and the lesson's
 * IntelligentConcernManager. Setup fills the room's data with a group name and icon and a
 * two-member roster before the page exists. Because preFinishInteractId is static, it is reset
 * before and after every test so no value carries into the next one. Teardown releases the shared
 * ControllerProvider that services install into.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.LessonRoom;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.media.ControllerProvider;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.plugin.interactresult.InteractResultServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.IntelligentAttention;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.QuestionAnswer;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentConcernManager;
import com.dradenor.yike.mvp.view.LottieAnimationType;
import com.welralix.lottie.LottieAnimationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The live room's pages ask the room for what it holds (its group and roster, its common parameters), close or stop
 * an interactive question (the roster's answer listeners hear it) and hand an exercise's result to the lesson's
 * intelligent-concern manager, through the action tables. The room is a lesson room (an IActivity) with the room's
 * data and the room's own controller over it, as the room screen makes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RoomDataActionsTest {
    /** A lesson room holding the room's data, with the room's controller over that data. */
    public static class DataRoom extends LessonRoom {
        /**
         * One MvpData per room, created with it; getData() hands out this same object, so a field
         * changed in a test is what the room's actions read.
         */
        final MvpData data = new MvpData();
        private MvpController controller;

        @Override
        public MvpData getData() {
            return data;
        }

        @Override
        public IController getPresenter() {
            // The controller is made on the first getPresenter() call and reused afterwards, so
            // every caller shares one controller over this room's data.
            if (controller == null) {
                // This anonymous subclass returns null from generateLivingFragment, so the
                // controller is given no living page fragment.
                controller = new MvpController(this, data) {
                    @Override
                    public BasePageFragment generateLivingFragment() {
                        return null;
                    }
                };
            }
            return controller;
        }
    }

    private DataRoom room;
    private HybridWebView page;

    @Before
    public void openTheRoom() {
        BaseApplication.getBaseApplication().onCreateInit();
        // Cleared before the room opens, so each test starts with preFinishInteractId at 0; the
        // stop test depends on this.
        AbsLiveRoomActivity.preFinishInteractId = 0;
        room = Robolectric.buildActivity(DataRoom.class).setup().get();
        room.data.courseId = LessonRoom.COURSE_ID;
        room.data.lessonId = LessonRoom.LESSON_ID;
        room.data.groupName = "Comet group";
        room.data.icon = "https://img.example/comet.png";
        // The second user has no score set; Lin's score of 12 and the ids 30101 and 30102 are what
        // the replies are searched for.
        UserStatusManager.UserItem lin = new UserStatusManager.UserItem("https://img.example/lin.png", 30101L, "Lin", 1, 1, "s30101");
        lin.score = 12;
        UserStatusManager.UserItem mei = new UserStatusManager.UserItem("https://img.example/mei.png", 30102L, "Mei", 0, 0, "s30102");
        // Users are added straight to the manager's list, so the roster already holds both users
        // when the page first asks for it.
        room.data.mUserStatusManager.getUserList().add(lin);
        room.data.mUserStatusManager.getUserList().add(mei);
        page = new YiKeErrorTipHybridWebView(room).getWebView();
    }

    @After
    public void closeTheRoom() {
        AbsLiveRoomActivity.preFinishInteractId = 0;
        ControllerProvider.getInstance().release();
    }

    private String send(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
        // The send helper drains the looper before reading the WebView's last script; a reply that
        // evaluated no new script would leave the previous one to be read.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void theGroupAndItsRosterAreGivenToThePage() throws Exception {
        // GetGroupUserInfo's reply is expected to carry the group name, the icon URL, and each
        // member's name and id.
        String group = send("GetGroupUserInfo", new JSONObject());
        assertNotNull(group);
        assertTrue(group, group.contains("Comet group") && group.contains("https://img.example/comet.png"));
        assertTrue(group, group.contains("Lin") && group.contains("30101") && group.contains("Mei") && group.contains("30102"));

        // interactPraiseData's reply is matched on both string ids "s30101" and "s30102" and on
        // the name "Lin".
        String praise = send("interactPraiseData", new JSONObject());
        assertTrue(praise, praise.contains("s30101") && praise.contains("s30102") && praise.contains("Lin"));
    }

    @Test
    public void theRoomsCommonParametersAreGivenToThePage() throws Exception {
        // The fields are set after setup but before the action is sent, so the reply shows what
        // the room holds at the moment it is sent.
        room.data.pathInfo = "path-of-lesson-2002";
        room.data.stuExtStr = "ext-of-student";
        room.data.liveStage = 2;
        room.data.liveRoomId = 7304L;
        String params = send("HDGetCommonParams", new JSONObject());
        assertNotNull(params);
        assertTrue(params, params.contains("path-of-lesson-2002") && params.contains("ext-of-student"));
        assertTrue(params, params.contains("7304") && params.contains("liveStage"));
    }

    @Test
    public void aClosedQuestionPlaysTheExitAndAStoppedOneTheNotFinishedResult() throws Exception {
        List<Object[]> heard = new ArrayList<>();
        // The listener records only the animation type and the isAnim flag; the uid argument is
        // ignored.
        room.data.mUserStatusManager.addInteractResultListener((uid, type, isAnim) -> heard.add(new Object[]{type, isAnim}));

        // The interactId is sent as the string "5501", yet the closed case below stores it as the
        // long 5501.
        send("InteractiveQuestionStopAnswering", new JSONObject().put("interactId", "5501"));
        assertEquals(1, heard.size());
        assertEquals(LottieAnimationType.RESULT_NO_FINISH_VIEW, heard.get(0)[0]);
        assertEquals(false, heard.get(0)[1]);
        // Stopping sends one event, RESULT_NO_FINISH_VIEW with isAnim false, and leaves
        // preFinishInteractId at 0.
        assertEquals("a stopped question is no finished one", 0L, AbsLiveRoomActivity.preFinishInteractId);

        // Closing the same question adds a second event, with isAnim true, and records 5501 as
        // preFinishInteractId.
        send("InteractiveQuestionClosed", new JSONObject().put("interactId", "5501"));
        assertEquals(2, heard.size());
        assertEquals(true, heard.get(1)[1]);
        assertEquals(5501L, AbsLiveRoomActivity.preFinishInteractId);
    }

    @Test
    public void anAnswersResultPlaysItsShowAnimationAndThenTheLoop() throws Exception {
        // the room's controller and its interact-result service, as the room's installer sets them up
        room.getPresenter();
        // The service is installed into ControllerProvider after getPresenter() has built the
        // controller, as the room's own setup order has it.
        new InteractResultServiceImpl(ControllerProvider.getInstance(), LessonRoom.COURSE_ID, LessonRoom.LESSON_ID,
                room.data.isNewInteractResult, room.data.isNewLabelResult).install();

        // type 0 with creditClerk "+5" is expected to add the show view to the room, which the
        // next lookup finds.
        send("corebusInteractResult", new JSONObject().put("type", 0).put("creditClerk", "+5"));
        LottieAnimationView show = room.findViewById(R.id.answer_result_view_playback_0807);
        View loop = room.findViewById(R.id.answer_result_view_playback_0806);
        assertNotNull("no answer result shown", show);
        // the one-second show animation plays out, then the loop takes its place (before the 4 s countdown closes it)
        for (int i = 0; i < 20 && loop.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            // the JVM host shows no window, so a shown Lottie's drawable is turned visible as a device's window does
            if (show.isShown() && show.getDrawable() != null) {
                show.getDrawable().setVisible(true, false);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // After the rounds, the loop view is visible and the show view is GONE, so one has
        // replaced the other.
        assertEquals("the loop never took over from the show animation", View.VISIBLE, loop.getVisibility());
        assertEquals(View.GONE, show.getVisibility());
    }

    @Test
    public void anExercisesResultReachesTheLessonsConcernManager() throws Exception {
        // The manager is looked up by lesson id, then initialised and configured before the
        // listener is set, so the exercise action finds a ready manager for this lesson.
        IntelligentConcernManager manager = IntelligentConcernManager.getInstance(LessonRoom.LESSON_ID);
        manager.init();
        manager.setConfig(new IntelligentAttention(), "https://config.example/attention.json");
        List<QuestionAnswer> answers = new ArrayList<>();
        manager.setH5AnswerListener(answers::add);

        // The fields sit inside a nested "data" object; exerciseId 88, status 1 and time 34 come
        // back unchanged in the reported QuestionAnswer.
        send("mvpExerciseFinish", new JSONObject().put("data", new JSONObject().put("exerciseId", 88).put("status", 1).put("time", 34)));
        assertEquals(1, answers.size());
        assertEquals(88, answers.get(0).exerciseId);
        assertEquals(1, answers.get(0).status);
        assertEquals(34, answers.get(0).time);

        // The second send omits exerciseId, and the count staying at 1 shows no answer was passed
        // to the listener.
        send("mvpExerciseFinish", new JSONObject().put("data", new JSONObject().put("status", 1)));
        assertEquals("an answer without its exercise is not reported", 1, answers.size());
        // the manager is held until here (the lesson's manager is kept weakly)
        assertTrue(manager.isInit());
    }
}
