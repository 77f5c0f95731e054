/*
 * Runs in-room page actions against a real LiveRoomActivity. Setup stores the init, init-room and
 * step info for one course and lesson in their caches, sets a login session, opens the room for
 * that lesson, and adds a JS-bridge web view to the room's content view. Each test dispatches
 * actions through that view with the callback name "onAnswer". The only network peer is a local
 * test server, so requests fail unless a test programs an answer for a path. Results are read from
 * the room's visible texts, the latest dialog or popup, the page's last evaluated script, or
 * singletons such as the PK controller and the message dispatcher. Teardown destroys the room,
 * clears the PK controller and lesson state, and closes the server.
 */
package com.syronix.airclass.live.h5.action;

import com.baidu.homework.testing.Touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.InteractListener;
import com.baidu.media.LoginSession;
import com.baidu.media.SignalModel;
import com.baidu.media.SmallClassPkController;
import com.baidu.media.TextPosition2;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.IntelligentAttention;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.lcs.RoomMessageDispatcher;
import com.syronix.airclass.live.plugin.intelligentconcern.util.IntelligentConcernManager;
import com.baidu.media.LessonStateController;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The pages of an open live room (the air class's in-class page actions, which act only when their host is the live
 * room): the room is opened as the lesson's enter flow opens it (its init, init-room and step info kept for the
 * lesson, the user logged in), with no server but the test's own (every request ends in an error), and a page of the
 * room sends each action through the action tables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveRoomPageActionsTest {
    /**
     * The course and lesson ids key the cached init records and go into the room's intent; the
     * live room id is written into both init records.
     */
    private static final long COURSE_ID = 8101L;
    private static final long LESSON_ID = 8202L;
    private static final long LIVE_ROOM_ID = 8303L;

    private LocalHost host;
    /**
     * Kept so teardown can take the room through destroy, and so a test can recreate the room.
     */
    private ActivityController<LiveRoomActivity> controller;
    private LiveRoomActivity room;
    /**
     * The page used to dispatch actions; it is added inside the room so that actions acting only
     * in the live room find the room as their host.
     */
    private CacheHybridWebView page;

    @Before
    public void openTheRoom() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        host = LocalHost.start(); // it answers no request: every path is 404
        // The session is set before the room is built, so the room opens for a logged-in user.
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        // what the lesson's enter flow keeps for it before it opens the room
        TeachingInit init = new TeachingInit();
        // The init record, keyed by course and lesson, carries the live room id.
        init.roomInfo.liveRoomId = LIVE_ROOM_ID;
        InitCache.getInstance().storeValue(COURSE_ID, LESSON_ID, init);
        // The init-room record repeats the course and lesson ids and lists one room entry with the
        // same live room id.
        TeachingInitroom initroom = new TeachingInitroom();
        initroom.courseInfo.courseId = COURSE_ID;
        initroom.courseInfo.lessonId = LESSON_ID;
        TeachingInitroom.RoomInfoItem roomInfo = new TeachingInitroom.RoomInfoItem();
        roomInfo.liveRoomId = LIVE_ROOM_ID;
        initroom.roomInfo.add(roomInfo);
        InitRoomCache.getInstance().storeValue(COURSE_ID, LESSON_ID, initroom);
        // Step info for the same course and lesson is stored last, after both caches are filled,
        // as the enter flow does before it opens the room.
        new StepInfo(COURSE_ID, LESSON_ID, null, true, true, "courselist", 0, "").storeInfo();

        // createIntent carries the course and lesson ids, which are the keys the caches were
        // filled with above.
        controller = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(RuntimeEnvironment.getApplication(), COURSE_ID, LESSON_ID)).setup();
        room = controller.get();
        // Lets work the room posts during setup run before the presenter is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the room did not come up", room.getPresenter());
        page = new CacheHybridWebView(room);
        // The JS bridge is enabled before the view is attached, so every action dispatched later
        // goes through it.
        page.useJsBridge();
        // the room's pages sit in the room's window
        ((ViewGroup) room.findViewById(android.R.id.content)).addView(page, new ViewGroup.LayoutParams(800, 450));
    }

    @After
    public void closeTheRoom() throws Exception {
        // controller is null if setup failed before the room was built, so the lifecycle calls are
        // skipped then.
        if (controller != null) {
            // Takes the room through pause, stop and destroy in the order Android uses.
            controller.pause().stop().destroy();
        }
        // The PK controller is a singleton that can hold the room's controller; clearing it keeps
        // one test's PK state out of the next.
        SmallClassPkController.getInstance().setController(null);
        LessonStateController.liveState = 1000; // the pick-up's shared lesson state, as at the start
        if (host != null) {
            host.close();
        }
    }

    private void send(String action, JSONObject params) {
        // Every action answers to the same callback name, "onAnswer"; idling afterwards lets
        // main-thread work the action posted finish before assertions run.
        page.dispatchAction(action, params, "onAnswer");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastScript() {
        // Null when the page has evaluated no script; the mike test relies on this to show that
        // nothing answered the page.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    private List<String> shown() {
        // Reads only the room's own window; dialogs and popups have their own windows and are read
        // through their own views.
        return ViewTexts.visibleTexts(room.getWindow().getDecorView());
    }

    /** Waits (running the main looper) until found gives a value, for at most 10 s. */
    private static <T> T await(String what, Supplier<T> found) throws InterruptedException {
        // Checks once before sleeping, then polls every 10 ms for up to 1000 rounds. A supplier
        // signals "not yet" with null, which is why callers map false to null.
        T value = found.get();
        for (int i = 0; i < 1000 && value == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            value = found.get();
        }
        // On timeout the value is still null, so the test fails with the given message.
        assertNotNull(what, value);
        return value;
    }

    @Test
    public void closingTheSellRecommendAlsoClosesTheOpenClassIntro() throws Exception {
        room.findViewById(R.id.class_info_img).performClick(); // the room bar's class-intro button
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog opened by the click is the latest one Robolectric recorded.
        Dialog intro = ShadowDialog.getLatestDialog();
        assertNotNull("no class intro opened", intro);
        assertTrue(intro.isShowing());

        send("closeSellCourseRecommend", new JSONObject());
        // The intro dialog must be dismissed by an action that names only the sell recommendation.
        assertFalse("the class intro stayed open", intro.isShowing());
    }

    @Test
    public void aCourseSheetAddedInClassIsOfferedOnTheWayOut() throws Exception {
        // The sheet URL points at the test server; only its path is checked later, so no answer is
        // needed.
        send("liveAddCourseSheetInClass", new JSONObject().put("courseSheetUrl", host.url() + "/course/sheet.html"));

        // The back key is expected to open an exit dialog rather than finish the room at once.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull("no exit dialog", exit);
        assertTrue(exit.isShowing());
        Touch.tap(exit.findViewById(R.id.btn_2)); // go to the course sheet
        shadowOf(Looper.getMainLooper()).idle();

        Intent sheet = shadowOf(room).getNextStartedActivity();
        assertNotNull("the course sheet did not open", sheet);
        boolean toTheSheet = false;
        // The sheet URL may sit in any extra or in the intent's data, so every extra value is
        // searched as a string; a null extras bundle counts as empty.
        for (String key : sheet.getExtras() == null ? java.util.Collections.<String>emptySet() : sheet.getExtras().keySet()) {
            toTheSheet |= String.valueOf(sheet.getExtras().get(key)).contains("/course/sheet.html");
        }
        assertTrue(sheet.toUri(0), toTheSheet || String.valueOf(sheet.getData()).contains("/course/sheet.html"));
        // Taking the sheet also finishes the room and closes the exit dialog.
        assertTrue("the room stayed open", room.isFinishing());
        assertFalse("the exit dialog stayed open", exit.isShowing());
    }

    @Test
    public void aRightAnswerShowsItsCreditsAndAWrongOneTheRightAnswer() throws Exception {
        // animType 1 with correct 1 and score 5 shows "+5" in the room's window.
        send("liveMathsShowAnswerResult", new JSONObject().put("animType", 1).put("correct", 1).put("score", 5));
        assertTrue(String.valueOf(shown()), shown().contains("+5"));

        // With correct 0, the correct answer "B" is shown after a fixed prefix, together with the
        // description as given.
        send("liveMathsShowAnswerResult", new JSONObject().put("animType", 1).put("correct", 0).put("correctAnswer", "B")
                .put("description", "再想想哦"));
        assertTrue(String.valueOf(shown()), shown().contains("正确答案 B") && shown().contains("再想想哦"));
    }

    @Test
    public void theFeedbackCardGetsARightAnswerWithAnAmpersandWhole() throws Exception {
        // The answer "A&B" contains '&', which would cut a query value short if put into the
        // card's URL unencoded; Uri.getQueryParameter must read it back whole.
        send("liveMathsShowAnswerResult", new JSONObject().put("animType", 0).put("correct", 0).put("correctAnswer", "A&B"));
        ViewGroup content = room.findViewById(android.R.id.content);
        // The card is taken as the last child of the content view, and its web view is found by id
        // inside it.
        CacheHybridWebView card = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.web_view);
        String url = shadowOf((WebView) card.getChildAt(0)).getLastLoadedUrl();
        assertEquals(url, "A&B", Uri.parse(url).getQueryParameter("correctAnswer"));
    }

    @Test
    public void theFloatingButtonPacksUpWithItsNameAndCloses() throws Exception {
        // packed up during the question (a lesson state other than the initial one)
        send("floatingButtonControl", new JSONObject().put("isPackUp", 1).put("interactType", 2).put("buttonName", "继续作答")
                .put("tipsName", "老师在等你"));
        // The button is found by the name it was given.
        View button = ViewTexts.withText(room.getWindow().getDecorView(), "继续作答");
        assertNotNull("the floating button does not carry its name", button);

        send("floatingButtonControl", new JSONObject().put("isClose", 1));
        // After isClose, the same view must no longer be shown.
        assertFalse("the floating button stayed", button.isShown());
    }

    @Test
    public void theKeyboardBarHandsTheTypedTextToThePage() throws Exception {
        send("sqShowKeyBoard", new JSONObject().put("maxWordNum", 50).put("maxVisibleLines", 3).put("content", "我的"));
        // The keyboard bar is the application's latest popup window; the field is filled with the
        // given content.
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no keyboard bar", bar);
        assertTrue(bar.isShowing());
        EditText input = bar.getContentView().findViewById(R.id.et_input_content);
        assertEquals("我的", input.getText().toString());

        input.setText("我的答案");
        // Tapping send must dismiss the bar and pass the typed text to the page through a
        // sqTransmitData script.
        bar.getContentView().findViewById(R.id.send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.isShowing());
        assertTrue(lastScript(), lastScript() != null && lastScript().contains("sqTransmitData"));
    }

    @Test
    public void theKeyboardBarShownAgainWithAHigherLimitKeepsTheWholeContent() throws Exception {
        // The first bar allows 5 characters, and bar keeps a reference to that popup after it is
        // dismissed.
        send("sqShowKeyBoard", new JSONObject().put("maxWordNum", 5).put("maxVisibleLines", 3).put("content", "我的"));
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        bar.dismiss();
        send("sqShowKeyBoard", new JSONObject().put("maxWordNum", 50).put("maxVisibleLines", 3).put("content", "我的答案是十二"));
        // The second call must show the same popup again, since bar is the earlier instance.
        assertTrue(bar.isShowing());
        EditText input = bar.getContentView().findViewById(R.id.et_input_content);
        // The 7-character content exceeds the old limit of 5 and must still be shown in full under
        // the new limit of 50.
        assertEquals("我的答案是十二", input.getText().toString());
    }

    @Test
    public void theInputBarSendsTheTypedTextToThePagesCallback() throws Exception {
        // The input bar is likewise the latest popup window; it starts with empty content.
        send("mvpShowInputBar", new JSONObject().put("maxLength", 40).put("placeholder", "说说你的想法").put("content", ""));
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no input bar", bar);
        assertTrue(bar.isShowing());
        EditText input = bar.getContentView().findViewById(R.id.aily_popup_input_edit_text);

        input.setText("Hello room");
        bar.getContentView().findViewById(R.id.aily_popup_input_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.isShowing());
        // The typed text comes back through the "onAnswer" callback with an isSend flag.
        assertTrue(lastScript(), lastScript() != null && lastScript().contains("onAnswer") && lastScript().contains("Hello room")
                && lastScript().contains("isSend"));
    }

    @Test
    public void anExercisesResultReachesTheLessonsConcernManager() throws Exception {
        // The manager is obtained for this test's lesson and set up with a config whose URL points
        // at the test server.
        IntelligentConcernManager manager = IntelligentConcernManager.getInstance(LESSON_ID);
        manager.init();
        manager.saveConfig(new IntelligentAttention(), host.url() + "/attention.json");
        List<TextPosition2> answers = new ArrayList<>();
        // Every result the manager reports is collected through the listener.
        manager.setListener(answers::add);

        send("webExerciseFinish", new JSONObject().put("exerciseId", 88).put("status", 1).put("time", 34));
        assertEquals(1, answers.size());
        // The exercise id, status and time arrive in offset, column and line: 88, 1 and 34.
        assertEquals(88, answers.get(0).offset);
        assertEquals(1, answers.get(0).column);
        assertEquals(34, answers.get(0).line);

        send("webExerciseFinish", new JSONObject().put("status", 1));
        // Without exerciseId, the second report is dropped, so the count stays at 1.
        assertEquals("an answer without its exercise is not reported", 1, answers.size());
        assertTrue(manager.isReady()); // the manager is held until here (the lesson's manager is kept weakly)
    }

    @Test
    public void theOpenedPkTopicSendsTheWaitingQuestionOnWithoutThePk() throws Exception {
        List<SignalModel> heard = new ArrayList<>();
        // Records each signal delivered to receivers of signal number 36002.
        InteractListener question = (signal, code) -> heard.add(signal);
        RoomMessageDispatcher.getInstance().registReceiver(36002, true, question);
        SignalModel signal = new SignalModel();
        signal.sigNo = 36002;
        signal.msgId = 77L;
        signal.defaultLevel = 1;
        // The signal asks for the PK (needPk 1); its pkData names pid 12 and a display_time of 8.
        signal.data = new JSONObject().put("webBudelData", new JSONObject().put("needPk", 1)
                .put("pkData", new JSONObject().put("url", host.url() + "/pk/unit1.html").put("pid", 12)
                        .put("display", new JSONObject().put("level", 0)).put("display_time", 8))).toString();
        // the question asks for the PK: the room's PK page opens first, the question waits
        assertTrue("the room took no PK", SmallClassPkController.getInstance().tryOpenPkPage(signal));
        // While the PK page is open, the question is held back and nothing reaches the receiver.
        assertTrue(heard.isEmpty());

        // pid 12 matches the pid in the held signal's pkData.
        send("interaction_pk_topic_open", new JSONObject().put("pid", 12));
        SignalModel sent = await("the waiting question was not sent on", () -> heard.isEmpty() ? null : heard.get(0));
        // The question is delivered with needPk reset to 0, so the PK is not requested again.
        assertEquals(0, new JSONObject(sent.data).getJSONObject("webBudelData").getInt("needPk"));

        // sent once: the PK page's own timer no longer sends it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(13));
        // Idling 13 s runs past the display_time of 8, and there is still only one delivery.
        assertEquals(1, heard.size());
        // Removes the receiver from the shared dispatcher so it hears nothing in later tests.
        RoomMessageDispatcher.getInstance().unRegistReceiver(36002, question);
    }

    @Test
    public void aSecondPkQuestionSendsTheWaitingOneOnWithoutThePk() throws Exception {
        List<SignalModel> heard = new ArrayList<>();
        InteractListener question = (signal, code) -> heard.add(signal);
        RoomMessageDispatcher.getInstance().registReceiver(36002, true, question);
        // Two PK questions with message ids 77 and 78 ask for the same pid 12; the room must
        // accept both.
        for (long msgId : new long[]{77L, 78L}) {
            SignalModel signal = new SignalModel();
            signal.sigNo = 36002;
            signal.msgId = msgId;
            signal.defaultLevel = 1;
            signal.data = new JSONObject().put("webBudelData", new JSONObject().put("needPk", 1)
                    .put("pkData", new JSONObject().put("url", host.url() + "/pk/unit1.html").put("pid", 12)
                            .put("display", new JSONObject().put("level", 0)).put("display_time", 8))).toString();
            assertTrue("the room took no PK", SmallClassPkController.getInstance().tryOpenPkPage(signal));
        }

        send("interaction_pk_topic_open", new JSONObject().put("pid", 12));
        // Waits until message 78 is delivered, since both questions must have arrived by then.
        await("the second question was not sent on", () -> heard.stream().anyMatch(s -> s.msgId == 78L) ? heard : null);
        List<Long> sent = new ArrayList<>();
        heard.forEach(s -> sent.add(s.msgId));
        // Both questions are delivered, in the order they arrived.
        assertEquals("the first question was lost", List.of(77L, 78L), sent);
        // The first question also goes out with needPk reset to 0.
        assertEquals(0, new JSONObject(heard.get(0).data).getJSONObject("webBudelData").getInt("needPk"));
        RoomMessageDispatcher.getInstance().unRegistReceiver(36002, question);
    }

    @Test
    public void switchingToTheNextLessonShowsItsLoadingAndTheFailureWithNoServer() throws Exception {
        // The next lesson id is 8203 (LESSON_ID + 1); the loading text appears right after the
        // action.
        send("switchNextLesson", new JSONObject().put("courseId", COURSE_ID).put("lessonId", LESSON_ID + 1));
        assertTrue(String.valueOf(shown()), shown().contains("正在进入下一节课"));

        // With no answer from the server, the switch is expected to end in the failure text.
        await("the switch did not fail", () -> shown().contains("进入下一节课失败啦，请退出重试吧~") ? Boolean.TRUE : null);
        // The switch sent at least one request to the test server.
        assertTrue("the switch asked the test's server nothing", host.received().size() > 0);
        // A failed switch leaves the room open.
        assertFalse(room.isFinishing());
    }

    /** The room switched to the next lesson (its server answers) is still that lesson's after the phone turns: the bar shows its name. */
    @Test
    public void aRoomSwitchedToTheNextLessonStaysThereWhenRecreated() throws Exception {
        // Answers three paths: an empty cfg list, an init record for live room 8304, and an
        // init-room record for lesson 8203 with its name.
        host.answerData("/jxconf/cloud/reqctrl", "{\"cfg\":[]}")
                .answerData("/liveui/student/classroom/init", new JSONObject().put("roomInfo",
                        new JSONObject().put("liveRoomId", LIVE_ROOM_ID + 1).put("roomType", 1)).toString())
                .answerData("/liveui/student/classroom/initroom", new JSONObject()
                        .put("courseInfo", new JSONObject().put("courseId", COURSE_ID).put("lessonId", LESSON_ID + 1).put("lessonName", "第二讲 分数"))
                        .put("roomInfo", new JSONArray().put(new JSONObject().put("liveRoomId", LIVE_ROOM_ID + 1).put("roomType", 1))).toString());
        send("switchNextLesson", new JSONObject().put("courseId", COURSE_ID).put("lessonId", LESSON_ID + 1));
        // The bar shows the new lesson's name once the switch has finished.
        await("the room did not switch to the next lesson", () -> "第二讲 分数".contentEquals(barTitle()) ? Boolean.TRUE : null);

        controller.recreate(); // the phone turns
        // Recreation produces a new activity instance, so the room reference must be read again.
        room = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The recreated room must still show lesson 8203's name rather than the name of the lesson
        // in its launch intent.
        assertEquals("第二讲 分数", String.valueOf(barTitle()));
    }

    /** The lesson name in the room's bar. */
    private CharSequence barTitle() {
        return ((TextView) room.findViewById(R.id.title_tv)).getText();
    }

    @Test
    public void theTeachersMikeControlAndTheScoreUpdateLeaveARoomWithNoStreamAsItIs() throws Exception {
        send("controlTeacherMike", new JSONObject().put("mike", 0));
        send("controlTeacherMike", new JSONObject()); // no "mike": refused
        send("scoreUpdate", new JSONObject().put("score", 3));
        send("closeSignView", new JSONObject()); // no sign-in running
        assertFalse(room.isFinishing());
        // None of the four actions ran a script in the page, so the last script stays null.
        assertNull("the page was answered", lastScript());
    }

    @Test
    public void closingTheSignViewFoldsTheSignInToItsEntranceAndATapBringsItBack() throws Exception {
        // the lesson's sign-in, as the room's recovery restores it (signinStatus 1)
        LiveRoomPresenter presenter = room.getPresenter();
        // The sign-in data is set on the presenter's lesson data before showSignin runs, as if
        // restored by recovery.
        Signalrestore.FeatureStatus.SigninData sign = new Signalrestore.FeatureStatus.SigninData();
        sign.pageUrl = host.url() + "/signin/index.html";
        sign.signinStatus = 1;
        presenter.lessonData.signData = sign;
        presenter.showSignin();
        shadowOf(Looper.getMainLooper()).idle();
        H5PluginController pages = room.getH5PluginController();
        // The sign-in page's config is looked up by its URL with 0 as the second argument, and its
        // view must be attached.
        H5PluginConfig signPage = pages.getH5PluginConfig(sign.pageUrl, 0);
        assertNotNull("the sign-in page did not stay open", signPage);
        assertNotNull(signPage.contentView.getParent());
        // The entrance button is looked for in the lecture zone, where it must not exist before
        // the sign view is closed.
        ViewGroup lectureZone = presenter.liveUiPlugin.getMaterialLay();
        assertNull("an entrance before the sign view closed", lectureZone.findViewById(R.id.close_btn));

        send("closeSignView", new JSONObject());
        // Closing removes the page's config and detaches its view from the window.
        assertNull("the sign-in page stayed open", pages.getH5PluginConfig(sign.pageUrl, 0));
        assertNull(signPage.contentView.getParent());
        View entrance = lectureZone.findViewById(R.id.close_btn);
        assertNotNull("no entrance over the lecture zone", entrance);
        // The entrance appears over the lecture zone, and the room stays open.
        assertEquals(View.VISIBLE, entrance.getVisibility());
        assertFalse(room.isFinishing());

        entrance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the tap did not bring the sign-in back", pages.getH5PluginConfig(sign.pageUrl, 0));
        // Tapping the entrance reopens the sign-in page and hides the entrance again.
        assertEquals(View.GONE, entrance.getVisibility());
    }
}
