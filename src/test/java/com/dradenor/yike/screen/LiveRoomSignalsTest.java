package com.dradenor.yike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.CancelApplyMic;
import com.baidu.homework.common.net.model.v1.Coursescorereceiveredenvelope;
import com.baidu.homework.common.net.model.v1.Finishclass;
import com.baidu.homework.common.net.model.v1.Finishclassstatus;
import com.baidu.homework.common.net.model.v1.Lessonyesnosubmit;
import com.baidu.homework.common.net.model.v1.Stulessoncheck;
import com.baidu.homework.common.net.model.v1.Submitexercise;
import com.baidu.homework.common.net.model.v1.Submitmessage;
import com.baidu.homework.imsdk.LcsOldReceiver;
import com.baidu.homework.imsdk.PullMessageModel;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowLivePlayer;
import com.baidu.homework.testing.ShadowMicPlayer;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Toasts;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;
import com.dradenor.router.ServiceFactory;
import com.yanzhenjie.permission.PermissionActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * The screen room's signals as the long connection delivers them (a 50004 frame handed to the connection's receiver,
 * LcsOldReceiver), in the room opened as the lesson's enter flow opens it, with a local server answering the room's
 * submits with data: a question card for this room is answered and its result shown, one for another room never
 * shows, and two cards in a row each show their own options and send their answer with the time it took; a teacher's
 * chat message shows and the student's message reaches the server where the room's signal restore says they may talk,
 * and is refused where it says they may not; the yes/no card sends its yes and its no; when the teacher ends a class that the
 * server says is over, the class-over notice's button confirms it. The room's message dialogs show their words and
 * their buttons act: leaving by back and by the bar's finish, the signed-in-elsewhere notice, the hand raise's
 * microphone notice and cancel question, and a bought trial lesson's 重进. The room logs its in-class time every three
 * minutes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowLivePlayer.class, ShadowMicPlayer.class}, instrumentedPackages = "org.webrtc")
public class LiveRoomSignalsTest {
    private static final long COURSE_ID = 8401L;
    private static final long LESSON_ID = 8502L;
    private static final long LIVE_ROOM_ID = 8613L;

    private LocalHost host;
    private ActivityController<LiveRoomActivity> controller;
    private LiveRoomActivity room;
    private final TeachingInitroom initroom = new TeachingInitroom();
    private long msgId = 100;

    @Before
    public void openTheRoom() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        host = LocalHost.start()
                .answerData(Submitexercise.Input.URL, "{\"errorPrompt\":0,\"rightKey\":\"B\",\"prompt\":\"\",\"multiCorrectNum\":0}")
                .answerData(Lessonyesnosubmit.Input.URL, "{}")
                .answerData(Submitmessage.Input.URL, "{\"status\":1,\"id\":902,\"uname\":\"小明\",\"content\":\"老师好\",\"type\":1}");
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        // what the lesson's enter flow keeps for it before it opens the room
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = LIVE_ROOM_ID;
        InitCache.getInstance().storeValue(COURSE_ID, LESSON_ID, init);
        initroom.courseInfo.courseId = COURSE_ID;
        initroom.courseInfo.lessonId = LESSON_ID;
        TeachingInitroom.RoomInfoItem roomInfo = new TeachingInitroom.RoomInfoItem();
        roomInfo.liveRoomId = LIVE_ROOM_ID;
        initroom.roomInfo.add(roomInfo);
        enter();
    }

    /** The lesson's enter flow keeps the room's data (initroom) and opens the room. */
    private void enter() {
        InitRoomCache.getInstance().storeValue(COURSE_ID, LESSON_ID, initroom);
        new StepInfo(COURSE_ID, LESSON_ID, null, true, true, "courselist", 0, "").storeInfo();

        controller = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(RuntimeEnvironment.getApplication(), COURSE_ID, LESSON_ID)).setup();
        room = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeTheRoom() {
        controller.pause().stop().destroy();
        host.close();
    }

    /** The long connection's receiver gets one frame (50004) holding this signal of the lesson. */
    private void deliver(int sigNo, JSONObject data) throws Exception {
        PullMessageModel frame = new PullMessageModel();
        frame.sigNo = 50004;
        frame.msgList = new JSONArray().put(new JSONObject().put("sig_no", sigNo).put("msg_id", ++msgId)
                .put("lesson_id", LESSON_ID).put("data", data.toString()).toString());
        LcsOldReceiver.getInstance().handle(frame, 1);
    }

    /** The room's signal restore (asked 2 s after entry) answers canTalk; waits until the room took it in. */
    private void restore(int canTalk) throws InterruptedException {
        host.answerData("/liveui/student/classroom/signalrestore", "{\"featureStatus\":{\"canTalk\":" + canTalk + "}}");
        SignalCache.getInstance().clearMemory();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await("no signal restore", () -> SignalCache.getInstance().getCacheValue());
    }

    /** Waits (running the main looper) until found gives a value, for at most 10 s. */
    private static <T> T await(String what, Supplier<T> found) throws InterruptedException {
        T value = found.get();
        for (int i = 0; i < 500 && value == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            value = found.get();
        }
        assertNotNull(what, value);
        return value;
    }

    /** The main looper runs a frame: views that came since the last one are laid out. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The student opens the chat with the room's chat button and taps its bar: a touch (down and up) at the bar's centre,
     * given to the chat's own view: the chat's overlay goes in below the room's controller, whose bottom bar (toolbar_tv)
     * lies over the chat's bar at the window's bottom and would take one given to the window.
     */
    private void tapTheChatBar() {
        room.findViewById(R.id.chat_tv).performClick();
        frame();
        View bar = room.findViewById(R.id.input_msg_tv);
        Touch.tapThrough(bar, (View) bar.getParent());
    }

    private View shown(int id) {
        View view = room.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    /** The texts of the chat list's rows, as its adapter draws them. */
    private static String chatRows(View view) {
        StringBuilder rows = new StringBuilder();
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                rows.append(ViewTexts.visibleTexts(adapter.getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.append(chatRows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows.toString();
    }

    @Test
    public void aQuestionCardForThisRoomIsAnsweredAndOneForAnotherRoomNeverShows() throws Exception {
        // the other room's card comes first: had it shown, the card would keep its options (C, D) and hide A
        deliver(31006, new JSONObject().put("isNew", 1).put("liveRoomIds", new JSONArray().put(LIVE_ROOM_ID + 1))
                .put("data", new JSONObject().put("exerciseId", 70).put("type", 0).put("answer", "C").put("courseCredit", 5)
                        .put("options", new JSONArray().put("C").put("D"))));
        deliver(31006, new JSONObject().put("isNew", 1).put("liveRoomIds", new JSONArray().put(LIVE_ROOM_ID))
                .put("data", new JSONObject().put("exerciseId", 71).put("type", 0).put("answer", "B").put("courseCredit", 5)
                        .put("options", new JSONArray().put("A").put("B"))));

        await("this room's card shows no option A", () -> shown(R.id.ui_question_content_card_view_option_a_text));
        assertNull("another room's card showed", shown(R.id.ui_question_content_card_view_option_d_text));
        View b = shown(R.id.ui_question_content_card_view_option_b_text);
        float dp = b.getResources().getDisplayMetrics().density;
        assertTrue("option B is " + b.getWidth() + "x" + b.getHeight() + " px, under a finger's 32 dp",
                b.getWidth() >= 32 * dp && b.getHeight() >= 32 * dp);
        Touch.tap(b);
        Touch.tap(shown(R.id.submit_button));

        String submit = URLDecoder.decode(String.valueOf(host.await(Submitexercise.Input.URL)), StandardCharsets.UTF_8);
        assertTrue(submit, submit.contains("\"exerciseId\":71") && submit.contains("\"result\":\"B\""));
        Intent result = await("the room shows no result", () -> shadowOf(room).getNextStartedActivity());
        assertTrue(result.toUri(0), String.valueOf(result.getExtras().get("gotourl")).contains("correct=1"));
    }

    @Test
    public void aRightAnswerWorthCreditsShowsItsPlusOnTheFeedbackPage() throws Exception {
        deliver(31006, new JSONObject().put("isNew", 1).put("liveRoomIds", new JSONArray().put(LIVE_ROOM_ID))
                .put("data", new JSONObject().put("exerciseId", 75).put("type", 0).put("answer", "B").put("courseCredit", 5)
                        .put("options", new JSONArray().put("A").put("B"))));
        Touch.tap(await("no card", () -> shown(R.id.ui_question_content_card_view_option_b_text)));
        Touch.tap(shown(R.id.submit_button));
        host.await(Submitexercise.Input.URL);

        Intent result = await("the room shows no result", () -> shadowOf(room).getNextStartedActivity());
        // the feedback page reads its parameters decoded, where a bare '+' is a space
        String page = URLDecoder.decode(String.valueOf(result.getExtras().get("gotourl")), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("correctAnswer=学分+5&"));
    }

    @Test
    public void aCardForARoomWhoseIdHoldsThisRoomsIdNeverShows() throws Exception {
        // room 86131 is another room, though its id holds this room's 8613
        deliver(31006, new JSONObject().put("isNew", 1).put("liveRoomIds", new JSONArray().put(LIVE_ROOM_ID * 10 + 1))
                .put("data", new JSONObject().put("exerciseId", 74).put("type", 0).put("answer", "C").put("courseCredit", 5)
                        .put("options", new JSONArray().put("C").put("D"))));
        // a later signal of this room (a mute) has come in, so the card's has too
        deliver(33002, new JSONObject().put("newType", 1).put("mode", 1).put("scene", 0));
        View chat = (View) room.findViewById(R.id.live_input_shutup_ll).getParent();
        await("no mute text", () -> ViewTexts.visibleTexts(chat).contains(room.getString(R.string.live_input_shutup_text)) ? true : null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("another room's card showed", shown(R.id.ui_question_content_card_view_option_c_text));
    }

    @Test
    public void twoCardsInARowEachShowTheirOwnOptionsAndSendTheirAnswerWithItsTime() throws Exception {
        for (String[] exercise : new String[][]{{"72", "D", "ABCD"}, {"73", "C", "ABC"}}) {
            host.received().clear();
            deliver(31006, new JSONObject().put("isNew", 1).put("liveRoomIds", new JSONArray().put(LIVE_ROOM_ID))
                    .put("data", new JSONObject().put("exerciseId", exercise[0]).put("type", 0).put("answer", exercise[1])
                            .put("courseCredit", 5).put("options", new JSONArray(exercise[2].split("")))));
            View card = (View) await("no card", () -> shown(R.id.top_card_layout)).getParent();
            for (String option : "ABCDEFG".split("")) {
                assertEquals(option, exercise[2].contains(option), ViewTexts.visibleTexts(card).contains(option));
            }
            ViewTexts.withText(card, exercise[1]).performClick();
            Thread.sleep(100); // the student takes 0.1 s
            card.findViewById(R.id.submit_button).performClick();
            String submit = URLDecoder.decode(String.valueOf(host.await(Submitexercise.Input.URL)), StandardCharsets.UTF_8);
            assertTrue(submit, submit.contains("\"exerciseId\":" + exercise[0]) && submit.contains("\"result\":\"" + exercise[1])
                    && submit.matches("(?s).*[?&]duration=[1-9]\\d{2,}\\b.*"));
            await("the room shows no result", () -> shadowOf(room).getNextStartedActivity());
        }
    }

    @Test
    public void aStudentWhoMayNotTalkIsRefused() throws Exception {
        restore(0);
        tapTheChatBar();
        await("no refusal", () -> Toasts.shownToastTexts().contains("禁言未解除，你还不能发言喔") ? true : null);
    }

    @Test
    public void aTeachersChatMessageShowsAndTheStudentsMessageReachesTheServer() throws Exception {
        restore(1);
        deliver(33001, new JSONObject().put("id", 501).put("createTime", 1700000000L).put("content", "同学们好").put("type", 1)
                .put("uname", "王老师").put("uid", 777).put("utype", 2).put("privilegeType", 0).put("privilegeSubtype", 0)
                .put("hasChatColorPrivilege", 0));
        await("the teacher's message does not show", () -> chatRows(room.getWindow().getDecorView()).contains("同学们好") ? true : null);

        tapTheChatBar();
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) bar.getContentView().findViewById(R.id.live_message_edit)).setText("老师好");
        frame();
        // the send control shows its word, and a finger's tap on it sends
        View send = bar.getContentView().findViewById(R.id.send_layout);
        assertTrue(ViewTexts.visibleTexts(send).toString(), ViewTexts.visibleTexts(send).contains("发送"));
        Touch.tap(send);
        String sent = URLDecoder.decode(String.valueOf(host.await(Submitmessage.Input.URL)), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("老师好"));
    }

    /** A fresh yes/no card shows no choice mark or progress; an unmute takes the mute text away; a new red packet hides the last score. */
    @Test
    public void theRoomShowsOnlyWhatEachStateCallsFor() throws Exception {
        deliver(31008, new JSONObject());
        View yes = await("no yes/no card", () -> shown(R.id.partakePanel));
        assertTrue("a fresh card shows a mark or the progress", !yes.findViewById(R.id.selected_icon).isShown()
                && !room.findViewById(R.id.skipPanel).findViewById(R.id.selected_icon).isShown() && shown(R.id.submitting_progress) == null);

        deliver(33002, new JSONObject().put("newType", 1).put("mode", 1).put("scene", 0));
        // the chat's own view, as the room shows it (this room's layout keeps the chat in a panel that it hides)
        View chat = (View) room.findViewById(R.id.live_input_shutup_ll).getParent();
        String muted = room.getString(R.string.live_input_shutup_text);
        await("no mute text", () -> ViewTexts.visibleTexts(chat).contains(muted) ? true : null);
        deliver(33003, new JSONObject().put("freeType", 0).put("classTalkStatus", 0).put("mode", 1).put("scene", 0));
        await("the mute text stays after an unmute", () -> ViewTexts.visibleTexts(chat).contains(muted) ? null : true);

        host.answerData(Coursescorereceiveredenvelope.Input.URL, "{\"scoreInfo\":{\"score\":12,\"comment\":\"手气不错\"}}");
        deliver(31031, new JSONObject().put("theme", "red"));
        View bag = (View) await("no red packet", () -> shown(R.id.open_btn)).getParent();
        bag.findViewById(R.id.open_btn).performClick();
        await("no score", () -> ViewTexts.visibleTexts(bag).contains("12") ? true : null);
        deliver(31032, new JSONObject());
        await("the red packet stays after its close", () -> shown(R.id.open_btn) == null ? true : null);
        deliver(31031, new JSONObject().put("theme", "red"));
        await("no second red packet", () -> shown(R.id.open_btn));
        assertTrue(ViewTexts.visibleTexts(bag).toString(), !ViewTexts.visibleTexts(bag).contains("12"));
    }

    @Test
    public void theYesNoCardShowsAndSendsItsYes() throws Exception {
        deliver(31008, new JSONObject());
        View yes = await("no yes/no card", () -> shown(R.id.partakePanel));
        frame();
        Touch.tap(yes.findViewById(R.id.rightSelect));
        String answer = String.valueOf(host.await(Lessonyesnosubmit.Input.URL));
        assertTrue(answer, answer.contains("answer=1") && answer.contains("lessonId=" + LESSON_ID));
    }

    @Test
    public void theYesNoCardsNoSendsZero() throws Exception {
        deliver(31008, new JSONObject());
        View no = await("no yes/no card", () -> shown(R.id.skipPanel));
        frame();
        Touch.tap(no.findViewById(R.id.rightSelect));
        String answer = String.valueOf(host.await(Lessonyesnosubmit.Input.URL));
        assertTrue(answer, answer.contains("answer=0"));
    }

    /** The teacher ends the class (31009, status 2) in a class that the server says is over: the class-over notice's 我知道了 confirms it (finishclass). */
    @Test
    public void theClassOverNoticesButtonSendsFinishclass() throws Exception {
        host.answerData(Finishclassstatus.Input.URL, "{\"isShow\":1}").answerData(Finishclass.Input.URL, "{}");
        deliver(31009, new JSONObject().put("curLessonStatus", 2).put("timeStamp", 1700000000000L));
        Dialog notice = await("no class-over notice", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.action_i_get_it) != null ? latest : null;
        });
        frame();
        View button = notice.findViewById(R.id.action_i_get_it);
        assertTrue("the notice's button shows no words", ViewTexts.visibleTexts(button).contains("我知道了"));
        Touch.tap(button);
        String finish = String.valueOf(host.await(Finishclass.Input.URL));
        assertTrue(finish, finish.contains("lessonId=" + LESSON_ID));
    }

    /** Waits for the latest dialog to show, showing text; lays it out. */
    private static Dialog dialogShowing(String text) throws InterruptedException {
        Dialog dialog = await("no dialog shows " + text, () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing()
                    && ViewTexts.visibleTexts(latest.getWindow().getDecorView()).contains(text) ? latest : null;
        });
        frame();
        return dialog;
    }

    /** Back asks 确认要退出教室吗？ (提示); its 取消 keeps the student in the room. */
    @Test
    public void backAsksBeforeLeavingAndCancelStays() throws Exception {
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = dialogShowing("确认要退出教室吗？");
        assertTrue(ViewTexts.visibleTexts(ask.getWindow().getDecorView()).contains("提示"));
        Touch.tap(ViewTexts.withText(ask.getWindow().getDecorView(), "取消"));
        assertTrue("取消 left the dialog open or the room", !ask.isShowing() && !room.isFinishing());
    }

    /** The room bar's finish (the bar shows on a tap on the video) asks the same, and its 退出 leaves the room. */
    @Test
    public void theBarsFinishAsksAndExitLeaves() throws Exception {
        host.answerData(Finishclassstatus.Input.URL, "{\"isShow\":0}");
        Touch.tap(room.getWindow().getDecorView()); // a tap on the video shows the room's bar
        frame();
        Touch.tap(room.findViewById(R.id.finish_btn));
        Dialog ask = dialogShowing("确认要退出教室吗？");
        Touch.tap(ViewTexts.withText(ask.getWindow().getDecorView(), "退出"));
        await("退出 did not leave the room", () -> room.isFinishing() ? true : null);
    }

    /** The account is signed in elsewhere (31039): the notice shows, the room takes no more signals, and 退出教室 leaves. */
    @Test
    public void theSignedInElsewhereNoticeEndsTheRoom() throws Exception {
        deliver(31039, new JSONObject().put("lessonId", LESSON_ID).put("milliSecond", Long.MAX_VALUE));
        Dialog notice = dialogShowing("你的账号已在别处登录，无法继续观看直播，请退出教室");
        deliver(31008, new JSONObject());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("a signal still acts after the logout", shown(R.id.partakePanel));
        Touch.tap(ViewTexts.withText(notice.getWindow().getDecorView(), "退出教室"));
        assertTrue("退出教室 did not leave the room", room.isFinishing());
    }

    /** The teacher opens hand raising (15008): the room's 举手, laid out. */
    private View theHandsUpButton() throws Exception {
        deliver(15008, new JSONObject().put("teacherUid", "9"));
        View hand = await("no 举手", () -> shown(R.id.tv_start_hands) != null
                && "举手".contentEquals(((TextView) shown(R.id.tv_start_hands)).getText()) ? shown(R.id.tv_start_hands) : null);
        frame();
        return hand;
    }

    /** 举手 without the microphone allowed (the student refuses it) says 无法连麦, and its 去设置 opens the settings page. */
    @Test
    public void aHandRaisedWithoutTheMicrophoneIsSentToTheSettings() throws Exception {
        // the permission service is one for the process: it asks in this test's application, not an earlier test's
        ServiceFactory.getService(IPermissionApplyService.class).init(RuntimeEnvironment.getApplication());
        Touch.tap(theHandsUpButton());
        Intent asked = await("the microphone was not asked for", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PermissionActivity request = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest last = shadowOf(request).getLastRequestedPermission();
        request.onRequestPermissionsResult(last.requestCode, last.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ask = dialogShowing("你未开启麦克风权限，设置允许后再来和老师连麦");
        Touch.tap(ViewTexts.withText(ask.getWindow().getDecorView(), "去设置"));
        await("去设置 opened nothing", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A raised hand (its mic connects) shows 取消, which asks 是否要“取消举手”; 取消举手 puts the hand down. */
    @Test
    public void aRaisedHandIsPutDownAfterTheCancelQuestion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View hand = theHandsUpButton();
        Touch.tap(hand);
        await("the hand was not raised", () -> "取消".contentEquals(((TextView) hand).getText()) ? true : null);
        frame();
        Thread.sleep(3000); // the hand refuses a second tap within 3 s
        host.answerData(CancelApplyMic.Input.URL, "{}");
        Touch.tap(hand);
        Dialog ask = dialogShowing("取消后再次抢麦需要重新排队哦～");
        Touch.tap(ViewTexts.withText(ask.getWindow().getDecorView(), "取消举手"));
        await("the hand stays raised", () -> "举手".contentEquals(((TextView) hand).getText()) ? true : null);
        assertNotNull("the hand's cancel was not sent", host.await(CancelApplyMic.Input.URL));
    }

    /** In a maths room (room type 2) a raised hand that the teacher takes on the mic (15003, the teacher's stream comes) shows 正在连麦发言中… and its speaking animation, at an icon's size (24 dp or more) when laid out. */
    @Test
    public void aMathsRoomsPupilOnTheMicShowsTheSpeakingState() throws Exception {
        controller.pause().stop().destroy();
        initroom.roomInfo.get(0).roomType = 2;
        enter();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View hand = theHandsUpButton();
        Touch.tap(hand);
        await("the hand was not raised", () -> "取消".contentEquals(((TextView) hand).getText()) ? true : null);
        deliver(15003, new JSONObject().put("sdp", "v=0").put("fromUid", "9"));
        // the phone plays the mic's success sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + room.getPackageName() + "/" + R.raw.mic_player_listener_0057),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMicPlayer.teachersStreamComes();
        await("no speaking state", () -> ViewTexts.withText(room.getWindow().getDecorView(), "正在连麦发言中…"));
        Drawable speaking = ((ImageView) room.findViewById(R.id.iv_start_hands_icon)).getDrawable();
        assertTrue("no speaking animation: " + speaking, speaking instanceof AnimationDrawable && ((AnimationDrawable) speaking).isRunning());
        // laid out at the window's size at once: the room's next status check (no class going on here) ends the mic
        View window = room.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        View icon = room.findViewById(R.id.iv_start_hands_icon);
        float dp = room.getResources().getDisplayMetrics().density;
        assertTrue("the speaking animation is " + icon.getWidth() + "x" + icon.getHeight() + " px",
                icon.isShown() && icon.getWidth() >= 24 * dp && icon.getHeight() >= 24 * dp);
    }

    /** The bar's 更多: a clarity asks the player to switch, 文明公约 shows the convention, 护眼 toggles, the shade closes it. */
    @Test
    public void theMorePopupsOptionsAct() throws Exception {
        controller.pause().stop().destroy();
        initroom.roomInfo.get(0).clarityCdnList.add(new TeachingInitroom.RoomInfoItem.ClarityCdnListItem("1", "标清"));
        initroom.roomInfo.get(0).clarityCdnList.add(new TeachingInitroom.RoomInfoItem.ClarityCdnListItem("2", "高清"));
        initroom.appConfig.conventionTxt = "上课认真听讲";
        enter();
        View window = room.getWindow().getDecorView();
        Touch.tap(window); // a tap on the video shows the room's bar
        frame();
        Touch.tap(room.findViewById(R.id.more_ll_btn));
        frame();
        Touch.tap(ViewTexts.withText(window, "高清")); // the teacher is not teaching: the player says so
        await("the player was not asked", () -> Toasts.shownToastTexts().contains("老师授课状态下才能切换清晰度哦") ? true : null);
        Touch.tap(ViewTexts.withText(window, "文明公约"));
        dialogShowing("上课认真听讲");
        TextView eye = (TextView) ViewTexts.withText(window, "护眼");
        Object icon = eye.getCompoundDrawables()[1];
        Touch.tap(eye);
        assertTrue("护眼 did not toggle", eye.getCompoundDrawables()[1] != icon);
        Touch.tap(room.findViewById(R.id.clarity_view_0b90));
        assertNull("the shade left the popup open", room.findViewById(R.id.clarity_view_0b90));
    }

    /** While the student stays in the room, its in-class time is logged every three minutes. */
    @Test
    public void theRoomLogsItsInClassTimeEveryThreeMinutes() {
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue("no in-class time logged", ShadowLog.getLogsForTag("LiveLogger").stream()
                .anyMatch(log -> log.msg.startsWith("LivingRecordHelper.updateLog") && log.msg.contains("from=[runnable]")));
    }

    /** A trial lesson (旁听): the student buys it from the room's 购买 and comes back; 重进 asks to re-enter the room. */
    @Test
    public void aTrialLessonBoughtFromItsBarAsksToReenter() throws Exception {
        controller.pause().stop().destroy();
        TeachingInitroom.SwitchConfigItem countDown = new TeachingInitroom.SwitchConfigItem();
        countDown.name = "marketcountdowntoast";
        countDown.status = 1;
        initroom.switchConfig.add(countDown);
        initroom.appConfig.pangtingConfig.duration = 1800;
        initroom.appConfig.pangtingConfig.payorderUrl = "https://m.example.com/course/pay";
        enter();
        host.answerData(Stulessoncheck.Input.URL, "{\"isHaveStuLesson\":1}");
        View buy = await("no 购买", () -> shown(R.id.buy_btn));
        frame();
        Touch.tap(buy);
        controller.pause().resume(); // the purchase page and back
        Dialog ask = dialogShowing("同学，请点击按钮重进直播间哦");
        Touch.tap(ViewTexts.withText(ask.getWindow().getDecorView(), "重进"));
        assertTrue("重进 left the dialog open", !ask.isShowing());
    }
}
