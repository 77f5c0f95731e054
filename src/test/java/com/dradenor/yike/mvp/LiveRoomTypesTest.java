/*
 * Drives the room page, MvpMainActivity, through lessons of room types 3, 4, 5, 7, 8, 9 and 10,
 * and checks what each room shows and sends. Each test opens a LessonEntry in try-with-resources,
 * enters the lesson or follows the course list's link, and gives the room five seconds through
 * LessonEntry.runFor. It then inspects the view tree, or feeds the room teacher signals through
 * signal, which hands JSON to SignalConnector as the long connection would. Answers the room
 * submits are stubbed and awaited on the lesson's host, and stats are read back from the files
 * under the room's nlog directory.
 */
package com.dradenor.yike.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.baidu.homework.testing.LessonEntry;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZmsEngine;
import com.baidu.homework.testing.ShadowZmsObject;
import com.baidu.homework.testing.ShadowZmsSdk;
import com.baidu.homework.testing.Toasts;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.AppContext2;
import com.baidu.media.DownloadManager4;
import com.baidu.media.ScreenInsetUtil;
import com.baidu.media.SignalConnector;
import com.dradenor.yike.mvp.hx.HxHalfLiveRoomComponent;
import com.dradenor.yike.mvp.hx.HxLiveLiveRoomComponent;
import com.dradenor.yike.mvp.hx.imc.IMCLiveRoomComponent;
import com.dradenor.yike.mvp.page.MathHalfLiveRoomComponent;
import com.dradenor.yike.mvp.page.MathLiveRoomComponent;
import com.dradenor.yike.mvp.ssr.SsrLiveRoomComponent;
import com.dradenor.yike.mvp.ssr.widget.ListeningDurationWidget;
import com.welralix.lottie.LottieAnimationView;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * A lesson of each room type that the enter steps dispatch (StepForceUpdate by the init's roomType), re-entered with
 * the server's data, opens the room of its type (the room's page with the type's room component, showing the lesson's
 * group) and stays up; the group rooms of types 4 and 5 entered from the course list's link as well. A room logs its
 * in-class time every three minutes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowZmsObject.class, ShadowZmsSdk.class, ShadowZmsEngine.class},
        instrumentedPackages = "com.dradenor.zms")
public class LiveRoomTypesTest {

    // Calls the application's onCreateInit before every test, so the app-level setup the rooms
    // rely on has run before any lesson is entered.
    @Before
    public void startTheApp() {
        BaseApplication.getBaseApplication().onCreateInit();
    }

    // Releases the DownloadManager4 singleton after every test, whether it passed or failed, so
    // its state does not outlive the test that used it.
    @After
    public void release() {
        DownloadManager4.getInstance().release();
    }

    // Depth-first, pre-order search of the view tree. The view itself is tested first, then each
    // child in index order, and the first match is returned; null means no view of that type
    // exists anywhere below.
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // A leaf view that is not of the type ends its branch here; only ViewGroups are descended
        // into.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Enters a lesson of this room type (re-entered, or from the course list's link) and checks its room. */
    private static void assertRoomStaysUp(int roomType, Class<? extends View> component, boolean fromCourseList) throws Exception {
        // The ids are derived from the room type, so each type gets its own pair: type 7 gives
        // 8107 and 8270, and type 10 gives 8110 and 8300. The try-with-resources closes the entry
        // even when an assertion fails.
        try (LessonEntry lesson = new LessonEntry(8100L + roomType, 8200L + roomType * 10, roomType)) {
            // fromCourseList goes into the room through the course list's link, while enter
            // re-enters the lesson directly; either way the test holds the MvpMainActivity that
            // opened.
            MvpMainActivity room = fromCourseList ? lesson.fromCourseList(MvpMainActivity.class) : lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            // isFinishing is checked only after the five seconds, so a room that opens and then
            // closes itself during start-up fails here.
            assertFalse("the room closed", room.isFinishing());

            // The room type is identified by its component class rather than by an id, so the
            // whole decor view is searched for it.
            assertNotNull("no " + component.getSimpleName() + " in the room", find(room.getWindow().getDecorView(), component));
            // the groupmate that the server's initroom lists sits in the room
            List<String> shown = ViewTexts.visibleTexts(room.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("小红"));
            // and its tile and name are laid out wider and taller than 0
            View decor = room.getWindow().getDecorView();
            // Walks up from the view holding the groupmate's name through each ancestor, stopping
            // before the decor view itself. Every view on that path must have a non-zero size, so
            // a zero-sized container anywhere fails with its own dimensions in the message.
            for (View v = ViewTexts.withText(decor, "小红"); v != decor; v = (View) v.getParent()) {
                assertTrue(v + " is " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
            }
        }
    }

    @Test
    public void theMathRoomsGroupTitleShowsTheGroupsNameAndPoints() throws Exception {
        // Both title views must be shown with a positive width, not just hold the text, so a title
        // that is laid out at zero width fails.
        try (LessonEntry lesson = new LessonEntry(8305L, 8350L, 5)) {
            MvpMainActivity room = lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            TextView name = room.findViewById(R.id.group_name_view), points = room.findViewById(R.id.group_points);
            // contentEquals compares against whatever CharSequence getText returns, which may be a
            // Spanned rather than a String.
            assertTrue("no group name shown", name != null && name.isShown() && name.getWidth() > 0 && "一组".contentEquals(name.getText()));
            assertTrue("no group points shown", points.isShown() && points.getWidth() > 0 && "0".contentEquals(points.getText()));
        }
    }

    @Test
    public void theHalfMathRoomOfType7() throws Exception {
        assertRoomStaysUp(7, MathHalfLiveRoomComponent.class, false);
    }

    // Type 3 is expected to open the same component as type 5, MathLiveRoomComponent.
    @Test
    public void theOldGroupEntryOfType3OpensTheMathRoom() throws Exception {
        assertRoomStaysUp(3, MathLiveRoomComponent.class, false);
    }

    @Test
    public void theHxRoomOfType4FromTheCourseList() throws Exception {
        // Only types 4 and 5 are entered through the course list's link (last argument true); the
        // other types are re-entered.
        assertRoomStaysUp(4, HxLiveLiveRoomComponent.class, true);
    }

    @Test
    public void theMathRoomOfType5FromTheCourseList() throws Exception {
        assertRoomStaysUp(5, MathLiveRoomComponent.class, true);
    }

    @Test
    public void theHxHalfRoomOfType8() throws Exception {
        assertRoomStaysUp(8, HxHalfLiveRoomComponent.class, false);
    }

    @Test
    public void theSsrRoomOfType9() throws Exception {
        assertRoomStaysUp(9, SsrLiveRoomComponent.class, false);
    }

    @Test
    public void theImcRoomOfType10() throws Exception {
        assertRoomStaysUp(10, IMCLiveRoomComponent.class, false);
    }

    /** While the pupil stays in the room, its in-class time is logged every three minutes. */
    @Test
    public void theMathRoomLogsItsInClassTimeEveryThreeMinutes() throws Exception {
        try (LessonEntry lesson = new LessonEntry(8105L, 8460L, 5)) {
            lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            // Clears the log after start-up, so only lines written during the three minutes that
            // follow can satisfy the check.
            ShadowLog.clear();
            // Advances the main looper's clock by three minutes and runs the tasks that fall due
            // in that span, so a task repeating every three minutes fires at least once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
            // The update must come from the timed task (from=[runnable]), not from some other
            // caller of LivingRecordHelper.updateLog.
            assertTrue("no in-class time logged", ShadowLog.getLogsForTag("DebugLogger").stream()
                    .anyMatch(log -> log.msg.startsWith("LivingRecordHelper.updateLog") && log.msg.contains("from=[runnable]")));
        }
    }

    /** A signal of the lesson as the room's long connection hands it to its receiver. */
    private static void signal(int sigNo, long lessonId, JSONObject data) throws Exception {
        // The payload is serialised to a string and carried as the data field of an envelope with
        // sig_no and lesson_id. The envelope, also as a string, goes in as a one-element list
        // under RustSignalType.LCS_OLD, so the inner JSON arrives escaped inside the outer one.
        SignalConnector.getInstance().onMessage(RustSignalType.LCS_OLD, Collections.singletonList(new JSONObject().put("sig_no", sigNo)
                .put("lesson_id", lessonId).put("data", data.toString()).toString()));
    }

    /** The stats log's line of this event (the app's files/nlog), or null while none is written. */
    private static String statLine(File dir, String event) {
        // listFiles gives null when the directory does not exist yet, as before the first stat is
        // written. That is treated as an empty list, so the caller's await keeps polling.
        File[] logs = dir.listFiles();
        for (File log : logs == null ? new File[0] : logs) {
            try {
                // Each file is read whole and scanned line by line, and the first matching line is
                // returned, so files are checked in the order listFiles gives.
                for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                    // The match is on literal text, so the line must hold the event key and value
                    // with no spaces around the colon.
                    if (line.contains("\"event\":\"" + event + "\"")) {
                        return line;
                    }
                }
            } catch (java.io.IOException e) {
                // A file that cannot be read ends this pass with null instead of failing the test.
                // Files after it are not searched on this pass, and the caller's await tries
                // again.
                return null;
            }
        }
        return null;
    }

    /** The teacher picks a groupmate onto the IMC room's video (36020): the video frame's stat names the interaction. */
    @Test
    public void theImcRoomsVideoFrameStatNamesTheTeachersInteraction() throws Exception {
        try (LessonEntry lesson = new LessonEntry(8110L, 8470L, 10)) {
            MvpMainActivity room = lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            // 36020 names interact id 73 and a groupmate's uid, stream and session; the stat that
            // follows must carry that interact id.
            signal(36020, lesson.lessonId, new JSONObject().put("interactId", 73).put("studentUid", 9001)
                    .put("studentName", "小红").put("streamId", "s-mate").put("sessId", "sess-73"));
            // Stats are looked for under the room activity's own files directory, in nlog.
            File stats = new File(room.getFilesDir(), "nlog");
            // await keeps calling statLine until it returns a line; the event code is matched
            // exactly as written.
            String line = LessonEntry.await("no video frame stat", () -> statLine(stats, "YK_N354_0_1"));
            // The id is sent as the number 73 but expected as the quoted string "73" in the stat
            // line.
            assertTrue(line, line.contains("\"interact_id\":\"73\""));
        }
    }

    @Test
    public void theSsrRoomShowsThePupilsListeningTimeWhenTheTeacherStartsAnsweringThem() throws Exception {
        try (LessonEntry lesson = new LessonEntry(8109L, 8290L, 9)) {
            MvpMainActivity room = lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            // answerUid is the pupil's own uid from AppContext2, so this signal addresses this
            // pupil, and the listening widget is expected to appear in response.
            signal(36032, lesson.lessonId, new JSONObject().put("liveRoomId", lesson.liveRoomId).put("lessonId", lesson.lessonId)
                    .put("interactId", 71).put("answerUid", AppContext2.getInstance().getUid()).put("answerStreamId", "s-answer"));
            LessonEntry.runFor(Duration.ofSeconds(2));
            // Found by class anywhere in the decor view, and it must be shown with a positive
            // width and height.
            ListeningDurationWidget listening = find(room.getWindow().getDecorView(), ListeningDurationWidget.class);
            assertNotNull("no listening time in the room", listening);
            assertTrue(listening.isShown() && listening.getWidth() > 0 && listening.getHeight() > 0);
        }
    }

    /** The teacher closes the class's chat (33002) and opens it again for the whole class (33003, naming no pupil). */
    @Test
    public void theMathRoomsChatOpensAgainWhenTheTeacherUnmutesTheClass() throws Exception {
        try (LessonEntry lesson = new LessonEntry(8105L, 8440L, 5)) {
            lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            // The chat is closed (33002) and then opened again (33003), in this order. The opening
            // signal carries no pupil, only freeType 0 and classTalkStatus 0.
            signal(33002, lesson.lessonId, new JSONObject().put("newType", 1).put("classTalkStatus", 1));
            signal(33003, lesson.lessonId, new JSONObject().put("freeType", 0).put("classTalkStatus", 0));
            LessonEntry.runFor(Duration.ofSeconds(2));
            // Only the toast of the reopening is checked, among all the toasts shown so far.
            assertTrue(Toasts.shownToastTexts().toString(), Toasts.shownToastTexts().contains("老师给你开启聊天了，快去互动吧！"));
        }
    }

    /** The energy ranking of the lesson's groups (32000), shown when the teacher ends a question (36002, optype 5). */
    private static RecyclerView showTheRanking(LessonEntry lesson, MvpMainActivity room, int interactId) throws Exception {
        JSONArray groups = new JSONArray();
        for (int i = 0; i < 8; i++) { // the pupil's group (61, 一组) last of eight
            // For i from 0 to 6 this gives groups 70 to 76, named 组0 to 组6; i = 7 gives the
            // pupil's group 61, 一组. Scores fall by ten (90, 80, … 20), so the pupil's group ranks
            // lowest with 20 of 100.
            groups.put(new JSONObject().put("groupId", i < 7 ? 70 + i : 61).put("groupName", i < 7 ? "组" + i : "一组")
                    .put("totalScore", 100).put("score", 90 - i * 10));
        }
        // isFinish 1 and type 1 with all eight groups; this ranking is sent before the 36002 that
        // shows it.
        signal(32000, lesson.lessonId, new JSONObject().put("isFinish", 1).put("type", 1).put("groupInfo", groups));
        // optype 5 with showEnergy 2 ends the question whose interact id the caller passes, so
        // each call ends a question of its own.
        signal(36002, lesson.lessonId, new JSONObject().put("optype", 5).put("webBudelData", new JSONObject()
                .put("pid", 104).put("interactid", interactId).put("showEnergy", 2).put("url", "https://www.course.example/interact/choice")));
        LessonEntry.runFor(Duration.ofSeconds(2));
        // Returns null if the ranking view is not in the room; the caller checks for that.
        return room.findViewById(R.id.mvp_plugin_ranking_recycler_view_for_result);
    }

    /** Each question's ranking lists all eight groups (a tablet's screen holds them all). */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void theMathRoomShowsTheGroupsRankingOfEachQuestion() throws Exception {
        try (LessonEntry lesson = new LessonEntry(8105L, 8450L, 5)) {
            MvpMainActivity room = lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            RecyclerView ranking = showTheRanking(lesson, room, 78);
            assertTrue("no ranking of the first question", ranking != null && ranking.isShown());
            // A RecyclerView only holds children for the rows it has laid out, so eight children
            // need a screen tall enough for all eight rows, hence the tablet qualifiers.
            assertEquals(8, ranking.getChildCount());
            // Six more seconds pass so the first ranking can hide itself; the second must then
            // show anew for interact id 79.
            LessonEntry.runFor(Duration.ofSeconds(6)); // it hides itself
            ranking = showTheRanking(lesson, room, 79);
            assertTrue("no ranking of the second question", ranking.isShown());
            assertEquals(8, ranking.getChildCount());
        }
    }

    /** The yes/no card (36002, pid 100) of the Hx (4), maths (5) and half maths (7) rooms, answered by a touch on 是. */
    @Test
    public void aYesNoCardIsAnsweredByTouchInTheHxAndMathRooms() throws Exception {
        // Each type gets its own lesson: type 4 uses 8104 and 8388, type 5 uses 8105 and 8390, and
        // type 7 uses 8107 and 8394. Each entry closes before the next type starts.
        for (int roomType : new int[]{4, 5, 7}) {
            try (LessonEntry lesson = new LessonEntry(8100L + roomType, 8380L + roomType * 2, roomType)) {
                MvpMainActivity room = lesson.enter(MvpMainActivity.class);
                LessonEntry.runFor(Duration.ofSeconds(5));
                // optype 1 with pid 100 opens the yes/no card.
                signal(36002, lesson.lessonId, new JSONObject().put("optype", 1).put("webBudelData", new JSONObject()
                        .put("pid", 100).put("interactid", 77).put("url", "https://www.course.example/interact/yesno")));
                LessonEntry.runFor(Duration.ofSeconds(2));
                View card = room.findViewById(R.id.fl_yes_no_layout);
                assertTrue("no yes/no card in room type " + roomType, card != null && card.isShown());

                // The submit reply is registered before the tap, so the answer the tap sends gets
                // a successful reply from the host.
                lesson.host.answerData("/interactproxy/api/submit", "{\"status\":1,\"pid\":100,\"right\":1}");
                Touch.tap(ViewTexts.withText(room.getWindow().getDecorView(), "是"));
                // The host must have received a submit; its body is not checked here.
                assertNotNull("the server got no answer", lesson.host.await("/interactproxy/api/submit"));
            }
        }
    }

    /** A card of choice (104) or vote (101), answered by a touch on its option A and on 提交. */
    private static void answerByTouch(LessonEntry lesson, MvpMainActivity room, int pid, int interactId, JSONObject options) throws Exception {
        // optype and the interact id are put into the caller's options object itself, and the same
        // interact id goes both at the top level and inside webBudelData.
        signal(36002, lesson.lessonId, options.put("optype", 1).put("interactid", interactId).put("webBudelData", new JSONObject()
                .put("pid", pid).put("interactid", interactId).put("url", "https://www.course.example/interact/choice")));
        LessonEntry.runFor(Duration.ofSeconds(2));
        View decor = room.getWindow().getDecorView();
        // Option A is tapped before 提交, so the submit carries a choice.
        Touch.tap(ViewTexts.withText(decor, "A"));
        Touch.tap(ViewTexts.withText(decor, "提交"));
        String submitted = lesson.host.await("/interactproxy/api/submit");
        // The submit must name this card's interact id and choice=A.
        assertTrue("the server got no answer to card " + pid + ": " + submitted,
                submitted != null && submitted.contains("interactId=" + interactId) && submitted.contains("choice=A"));
        // The received list is emptied after each card, so the next card's check sees only
        // requests sent after this point.
        lesson.host.received().clear();
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void theChoiceAndVoteCardsOfTheHxRoomAreAnsweredByTouch() throws Exception {
        try (LessonEntry lesson = new LessonEntry(8104L, 8360L, 4)) {
            MvpMainActivity room = lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            // One stubbed reply serves both cards, since both submit on the same path.
            lesson.host.answerData("/interactproxy/api/submit", "{\"status\":1,\"right\":1}");
            // Choice card 104 with four options and A as its answer, interact id 73.
            answerByTouch(lesson, room, 104, 73, new JSONObject().put("data", new JSONObject()
                    .put("optList", new JSONArray().put("A").put("B").put("C").put("D")).put("answer", new JSONArray().put("A"))));
            // Vote card 101 with three options and interact id 74; its options come in the
            // top-level option field rather than under data.
            answerByTouch(lesson, room, 101, 74, new JSONObject().put("option", new JSONArray().put("A").put("B").put("C")));
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void theVoteResultShowsABarForEachOption() throws Exception {
        try (LessonEntry lesson = new LessonEntry(8104L, 8370L, 4)) {
            MvpMainActivity room = lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            // The same bundle, pid 103 and interact id 75, first opens the card (optype 1) and
            // then carries its result (optype 3).
            JSONObject bundle = new JSONObject().put("pid", 103).put("interactid", 75).put("url", "https://www.course.example/interact/vote");
            signal(36002, lesson.lessonId, new JSONObject().put("optype", 1).put("webBudelData", bundle));
            // Percentages of 40, 30, 20 and 10 add up to 100, and even the 10 must draw a bar of
            // positive height.
            signal(36002, lesson.lessonId, new JSONObject().put("optype", 3).put("webBudelData", bundle).put("data", new JSONObject()
                    .put("percent", new JSONObject().put("A", 40).put("B", 30).put("C", 20).put("D", 10))));
            LessonEntry.runFor(Duration.ofSeconds(2));
            ViewGroup bars = room.findViewById(R.id.ll_vote_result_item);
            // Exactly four rows, one for each option in percent.
            assertTrue("no vote result bars", bars != null && bars.isShown() && bars.getChildCount() == 4);
            for (int i = 0; i < 4; i++) {
                // Each row's bar is looked up inside that row, not across the whole room.
                View bar = bars.getChildAt(i).findViewById(R.id.iv_answer_result);
                assertTrue("bar " + i + " is " + bar.getHeight() + " px", bar.isShown() && bar.getHeight() > 0);
            }
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void aTouchOnTakePhotoOfTheSubjectiveCardOpensTheCamera() throws Exception {
        try (LessonEntry lesson = new LessonEntry(8104L, 8380L, 4)) {
            MvpMainActivity room = lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            signal(36002, lesson.lessonId, new JSONObject().put("optype", 1).put("webBudelData", new JSONObject()
                    .put("pid", 17).put("interactid", 76).put("url", "https://www.course.example/interact/subjective")));
            LessonEntry.runFor(Duration.ofSeconds(2));
            // The tap goes to the take-photo layout, found by id, two seconds after the subjective
            // card (pid 17) is signalled.
            Touch.tap(room.findViewById(R.id.take_photo_ll));
            LessonEntry.runFor(Duration.ofSeconds(2));
            // Reads the next activity the room started; it counts as the camera only if its class
            // name contains Camera.
            Intent camera = shadowOf(room).getNextStartedActivity();
            assertNotNull("拍照 opened nothing", camera);
            assertTrue(camera.toString(), camera.getComponent().getClassName().contains("Camera"));
        }
    }

    /** The teacher takes a pupil on the video mic (36011): the mic's frame shows its voice animation. */
    @Test
    public void aVideoMicInTheHxRoomShowsItsVoiceAnimation() throws Exception {
        try (LessonEntry lesson = new LessonEntry(8106L, 8260L, 4)) {
            MvpMainActivity room = lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            // 36011 takes uid 42 onto the video mic; the frame's Lottie view must have a
            // composition loaded, not just exist.
            signal(36011, lesson.lessonId, new JSONObject().put("studentUid", 42).put("nickName", "小红").put("streamId", "s-42")
                    .put("sessionId", "mic-1").put("interacId", 73));
            LessonEntry.runFor(Duration.ofSeconds(2));
            LottieAnimationView voice = room.findViewById(R.id.iv_video_frame_voice);
            assertNotNull("no video mic frame", voice);
            assertNotNull("no voice animation", voice.getComposition());
        }
    }

    /** The answer results of the pupil and a groupmate (37003) show the avatars' animations, in the maths and half maths rooms. */
    @Test
    public void theMathRoomsAnswerResultsShowTheAvatarsAnimations() throws Exception {
        for (int roomType : new int[]{5, 7}) {
            // Type 5 uses 8315 and 8450, and type 7 uses 8317 and 8470.
            try (LessonEntry lesson = new LessonEntry(8310L + roomType, 8400L + roomType * 10, roomType)) {
                MvpMainActivity room = lesson.enter(MvpMainActivity.class);
                LessonEntry.runFor(Duration.ofSeconds(5));
                // One result for the pupil's own uid and one for groupmate 42, both answerStatus 1
                // for interact 74, sent back to back.
                for (long uid : new long[]{AppContext2.getInstance().getUid(), 42}) {
                    signal(37003, lesson.lessonId, new JSONObject().put("uid", uid).put("answerStatus", 1).put("interactId", 74));
                }
                LessonEntry.runFor(Duration.ofSeconds(3));
                // Only the pupil's own camera animation is checked, and its composition must have
                // at least one layer.
                LottieAnimationView mine = room.findViewById(R.id.mvp_camera_layout_animation_view);
                assertNotNull("no answer result animation", mine.getComposition());
                assertFalse("the animation has nothing to show", mine.getComposition().getLayers().isEmpty());
                assertFalse("the room closed", room.isFinishing());
            }
        }
    }

    @Test
    @Config(qualifiers = "w780dp-h360dp")
    public void theVoiceDanmusPressToSpeakIsHeldByAFinger() throws Exception {
        try (LessonEntry lesson = new LessonEntry(8106L, 8260L, 4)) {
            MvpMainActivity room = lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            // 36014 opens the voice danmu; await then polls until the press view exists.
            signal(36014, lesson.lessonId, new JSONObject().put("interactid", 73));
            View press = LessonEntry.await("no voice danmu in the room", () -> room.findViewById(R.id.id_touchview));
            // Touches go to the root view, so the event reaches the press area through normal
            // dispatch, as a finger's would.
            View window = press.getRootView();
            LessonEntry.runFor(Duration.ofSeconds(1));
            // getLocationInWindow gives the view's top-left corner in window coordinates, and half
            // the view's size is added to reach its centre. A 120 by 40 area at (300, 200) is
            // touched at (360, 220).
            int[] at = new int[2];
            press.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            // a finger held on 按住说话's press area, at its centre
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    at[0] + press.getWidth() / 2f, at[1] + press.getHeight() / 2f, 0));
            // Only ACTION_DOWN was sent, with no ACTION_UP, so the view should still be pressed
            // 100 ms later.
            LessonEntry.runFor(Duration.ofMillis(100));
            assertTrue("the press area is " + press.getWidth() + "x" + press.getHeight() + " and took no touch", press.isPressed());
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void theGroupAppearanceIsConfirmedByATouch() throws Exception {
        try (LessonEntry lesson = new LessonEntry(8106L, 8270L, 4)) {
            MvpMainActivity room = lesson.enter(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            // The submit reply, crediting 5, is stubbed before the signal arrives.
            lesson.host.answerData("/interactproxy/api/submit", "{\"status\":1,\"credit\":5}");
            // 36023 carries a gesture for the pupil's group, 一组, and await polls until the confirm
            // button exists.
            signal(36023, lesson.lessonId, new JSONObject().put("interactid", 77).put("gesture", new JSONObject().put("一组", "ok")));
            View go = LessonEntry.await("no group appearance in the room", () -> room.findViewById(R.id.group_appear_bt_animation));
            // The tap comes one second after the button first appears.
            LessonEntry.runFor(Duration.ofSeconds(1));
            Touch.tap(go);
            String submitted = lesson.host.await("/interactproxy/api/submit");
            // The submit must carry interactId=77, the id the signal gave.
            assertTrue("the server got no submit: " + submitted, submitted != null && submitted.contains("interactId=77"));
        }
    }

    @Test
    @Config(qualifiers = "w780dp-h360dp")
    public void onAPhoneWithANotchTheRoomStandsClearOfIt() throws Exception {
        // The notch system feature is set on the package manager before the lesson is entered, so
        // the room sees it from start-up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        try (LessonEntry lesson = new LessonEntry(8105L, 8250L, 5)) {
            MvpMainActivity room = lesson.fromCourseList(MvpMainActivity.class);
            LessonEntry.runFor(Duration.ofSeconds(5));
            // The live container's left edge on screen must equal the notch width, and the width
            // must be above 0, so the equality cannot hold trivially at 0.
            int notch = ScreenInsetUtil.getNotchWidth(room);
            int[] at = new int[2];
            room.findViewById(R.id.live_container).getLocationOnScreen(at);
            assertTrue(notch > 0);
            assertEquals("the room's left edge", notch, at[0]);
        }
    }
}
