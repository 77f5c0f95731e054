package com.dradenor.yike.mvp.record;

import static com.baidu.homework.testing.LessonEntry.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.baidu.homework.testing.LessonEntry;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZmsEngine;
import com.baidu.homework.testing.ShadowZmsObject;
import com.baidu.homework.testing.ShadowZmsSdk;
import com.baidu.homework.testing.ShadowZybPlayer;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.ActivityStack;
import com.baidu.media.ControllerProvider;
import com.baidu.media.DownloadManager4;
import com.baidu.media.LoginSession;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.SignalConnector;
import com.dradenor.yike.mvp.allspeak.IBookSpeakServiceImpl;
import com.dradenor.yike.mvp.mix.MixController;
import com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity;
import com.rennoren.R;
import com.sun.net.httpserver.HttpServer;
import com.welralix.lottie.LottieAnimationView;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A recorded lesson opened by its app link (the mix room's route service), camera and microphone
 * granted: the request control and pre answers lead to the room's page, which downloads the room's
 * UI layout pack that the pre answer lists (the page checks the room's layout before it goes on),
 * sends the enter request and, with the enter answer, opens the recorded lesson's room.
 */
@RunWith(RobolectricTestRunner.class)
// the room's media engine has no native library on the JVM: its native calls do nothing, its init reports failure
@Config(shadows = {ShadowMMKV.class, ShadowZmsObject.class, ShadowZmsEngine.class, ShadowZmsSdk.class, ShadowZybPlayer.class},
        instrumentedPackages = {"com.dradenor.zms", "com.dalvenor.vh"})
public class RecordedLessonLinkTest {
    private static final long COURSE_ID = 7400L;
    private static final long LESSON_ID = 7501L;
    private static final long LIVE_ROOM_ID = 7602L;

    @After
    public void tearDown() {
        DownloadManager4.getInstance().release();
        LoginSession.getInstance().setSession("");
        ShadowStatFs.reset();
    }

    /** The room's UI layout pack (resource type 9): its phone.json with the course container. */
    private static byte[] uiPack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("phone.json"));
            // the room (16:9): the course area (courseware, video, function bar) on the left; the teacher, the own avatar and the chat on the right
            out.write(("{\"room\":{\"viewId\":10001,\"ratio\":\"16:9\",\"children\":["
                    + "{\"viewId\":10002,\"width\":0.75,\"height\":1,\"children\":[{\"viewId\":10011,\"width\":1,\"height\":1},"
                    + "{\"viewId\":10012,\"width\":1,\"height\":1},{\"viewId\":10003,\"y\":0.9,\"width\":1,\"height\":0.1}]},"
                    + "{\"viewId\":10007,\"x\":0.75,\"width\":0.25,\"height\":0.3},"
                    + "{\"viewId\":10004,\"x\":0.75,\"y\":0.3,\"width\":0.25,\"height\":0.3},"
                    + "{\"viewId\":10020,\"x\":0.75,\"y\":0.6,\"width\":0.25,\"height\":0.3},"
                    + "{\"viewId\":10021,\"x\":0.75,\"y\":0.9,\"width\":0.25,\"height\":0.1}]}}")
                    .getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Starts the app (a returning user, camera and microphone granted, on Wi-Fi, with free storage) and serves the UI pack. */
    private static HttpServer startAndServe(byte[] pack) throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Application app = RuntimeEnvironment.getApplication();
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        HttpServer packs = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        packs.createContext("/ui.zip", exchange -> {
            exchange.sendResponseHeaders(200, pack.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pack);
            }
        });
        packs.start();
        return packs;
    }

    /** The server's answers to the room's requests, and the lesson's link: its room's page opens. */
    private static ActivityController<DownLoadProcessActivity> openByLink(LocalHost host, HttpServer packs, byte[] pack) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(pack)));
        host.answerData("/jxconf/cloud/reqctrl", "{\"cfg\":[]}");
        host.answerData("/liveme/student/classroom/pre", "{\"init\":{\"roomInfo\":{\"liveRoomId\":" + LIVE_ROOM_ID
                + ",\"liveStage\":1}},\"preloading\":{\"mixRoomStepType\":1,\"courseWare\":[{\"liveRoomIdList\":["
                + LIVE_ROOM_ID + "],\"totalResourceSize\":" + pack.length + ",\"sourceList\":[{\"sourceType\":9,\"url\":"
                + "\"http://localhost:" + packs.getAddress().getPort() + "/ui.zip\",\"digest\":\"" + md5 + "\"}]}],"
                + "\"mixRoomVideoInfo\":{\"videoAddress\":\"https://localhost/lesson-" + LESSON_ID + ".m3u8\"}}}");
        host.answerData("/liveme/student/classroom/enter", "{\"initroom\":{\"roomInfo\":[{\"liveRoomId\":" + LIVE_ROOM_ID
                + ",\"liveRoomExtraInfo\":\"{\\\"liveScene\\\":1}\"}],\"courseInfo\":{\"courseId\":" + COURSE_ID + ",\"lessonId\":" + LESSON_ID + ",\"curLiveRoomId\":"
                + LIVE_ROOM_ID + ",\"lessonName\":\"Lesson 1: fractions\"},\"studentTplConf\":{\"styleConf\":"
                + "\"{\\\"signo_local_source\\\":{\\\"type\\\":1},\\\"teacher_streamconf\\\":{\\\"type\\\":1},"
                + "\\\"refresh_btn_funs\\\":{\\\"statusloop\\\":0},\\\"progressbar_visible\\\":{\\\"type\\\":1}}\"}},\"signalrestore\":{\"featureStatus\":{\"canTalk\":1}}}");

        // the route service enters no room while a room is open: the rooms that earlier tests in this JVM opened
        // (and never closed) are still on the app's activity stack
        for (Activity open : ActivityStack.getActivityList()) {
            open.finish();
        }
        Activity courseList = Robolectric.buildActivity(Activity.class).setup().get();
        PageJumpHelper.pageJump(courseList, "approuter://www.course.example/live/native/lbk/video?courseId="
                + COURSE_ID + "&lessonId=" + LESSON_ID + "&from=courselist");
        Intent page = await("the room's page did not open: " + host.received(), () -> shadowOf(app).getNextStartedActivity());
        assertEquals(DownLoadProcessActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(DownLoadProcessActivity.class, page).setup();
    }

    /** The room that the room's page opens, with the enter answer. */
    private static ActivityController<RecordProcessActivity> theRoom(LocalHost host) throws Exception {
        Intent room = await("the room did not open", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("the room's enter request did not go out", host.await("/liveme/student/classroom/enter", 0));
        assertEquals(RecordProcessActivity.class.getName(), room.getComponent().getClassName());
        return Robolectric.buildActivity(RecordProcessActivity.class, room).setup();
    }

    @Test
    public void aRecordedLessonsLinkOpensItsRoomWithTheServersAnswers() throws Exception {
        byte[] pack = uiPack();
        HttpServer packs = startAndServe(pack);
        try (LocalHost host = LocalHost.start()) {
            ActivityController<DownLoadProcessActivity> roomPage = openByLink(host, packs, pack);
            ActivityController<RecordProcessActivity> recordRoom = theRoom(host);
            try {
                for (int i = 0; i < 50; i++) { // a few seconds of the room's posted steps
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                RecordProcessActivity screen = recordRoom.get();
                assertFalse("the room closed", screen.isFinishing());
                assertTrue(String.valueOf(screen.mPresenter), screen.mPresenter instanceof MixController);
                View shown = screen.getWindow().getDecorView();
                assertNotNull("the room shows no lesson name", ViewTexts.withText(shown, "Lesson 1: fractions"));
                // the room installs book reading and its animation layers
                assertNotNull("no book reading", ControllerProvider.getInstance().getManager(IBookSpeakServiceImpl.class));
                assertNotNull("no animation layer", screen.findViewById(R.id.mix_lottie_h5));
                // a finger's double tap on the lesson's video presses the bar's pause
                boolean[] pressed = {false};
                screen.findViewById(R.id.book_bar_btn_pause_resume).setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void sendAccessibilityEvent(View host, int type) {
                        pressed[0] |= type == AccessibilityEvent.TYPE_VIEW_CLICKED;
                    }
                });
                View video = screen.findViewById(R.id.rcd_container_video);
                // the room's explanation, shown as it opens, closed by its close
                Touch.tap(screen.findViewById(R.id.scale_explain).findViewById(R.id.close));
                Touch.tap(video);
                Touch.tap(video);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                assertTrue("the double tap did not pause", pressed[0]);
                // the teacher's signals over the room's connection: an animation over the courseware (36110, type 2) shows it,
                // and a personal speech (36130) plays its entry and bubble through
                signal(36110, new JSONObject().put("type", 2));
                signal(36130, new JSONObject().put("interactId", 76));
                for (int i = 0; i < 50; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                LottieAnimationView attention = screen.findViewById(R.id.mix_receive_bomb_parent_view);
                assertNotNull("no animation", attention.getComposition());
                assertFalse("the room closed", screen.isFinishing());
            } finally {
                recordRoom.destroy();
                roomPage.pause().stop().destroy();
            }
        } finally {
            packs.stop(0);
        }
    }

    /** A signal of the lesson as the room's long connection hands it to its receiver. */
    private static void signal(int sigNo, JSONObject data) throws Exception {
        SignalConnector.getInstance().onMessage(RustSignalType.LCS_OLD, Collections.singletonList(new JSONObject().put("sig_no", sigNo)
                .put("lesson_id", LESSON_ID).put("data", data.toString()).toString()));
    }

    /**
     * The common interaction cards (36002) over the mix room's courseware: the yes/no card answered by a touch on 是,
     * the choice card's 提交 doing nothing before an option is picked and sending it after, the vote result's bars.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void theMixRoomsYesNoChoiceAndVoteCardsShowAndAreAnsweredByTouch() throws Exception {
        byte[] pack = uiPack();
        HttpServer packs = startAndServe(pack);
        try (LocalHost host = LocalHost.start()) {
            ActivityController<DownLoadProcessActivity> roomPage = openByLink(host, packs, pack);
            ActivityController<RecordProcessActivity> recordRoom = theRoom(host);
            try {
                LessonEntry.runFor(Duration.ofSeconds(5));
                RecordProcessActivity screen = recordRoom.get();
                View decor = screen.getWindow().getDecorView();
                View explain = screen.findViewById(R.id.scale_explain); // the room's explanation shows on a first entry only
                if (explain != null) {
                    Touch.tap(explain.findViewById(R.id.close));
                }
                host.answerData("/interactproxy/api/submit", "{\"status\":1,\"right\":1}");

                signal(36002, new JSONObject().put("optype", 1).put("webBudelData", new JSONObject()
                        .put("pid", 100).put("interactid", 77).put("url", "https://www.course.example/interact/yesno")));
                LessonEntry.runFor(Duration.ofSeconds(2));
                View yesNo = screen.findViewById(R.id.fl_yes_no_layout);
                assertTrue("no yes/no card", yesNo != null && yesNo.isShown());
                Touch.tap(ViewTexts.withText(decor, "是"));
                assertNotNull("the server got no yes/no answer", host.await("/interactproxy/api/submit"));
                host.received().clear();

                signal(36002, new JSONObject().put("optype", 1).put("interactid", 73).put("webBudelData", new JSONObject()
                        .put("pid", 104).put("interactid", 73).put("url", "https://www.course.example/interact/choice"))
                        .put("data", new JSONObject().put("optList", new JSONArray().put("A").put("B").put("C").put("D"))
                                .put("answer", new JSONArray().put("A"))));
                LessonEntry.runFor(Duration.ofSeconds(2));
                Touch.tap(ViewTexts.withText(decor, "提交"));
                assertNull("提交 sent an answer with no option picked", host.await("/interactproxy/api/submit", 50));
                Touch.tap(ViewTexts.withText(decor, "A"));
                Touch.tap(ViewTexts.withText(decor, "提交"));
                String submitted = host.await("/interactproxy/api/submit");
                assertTrue("the server got no choice: " + submitted, submitted != null && submitted.contains("choice=A"));

                JSONObject vote = new JSONObject().put("pid", 103).put("interactid", 75).put("url", "https://www.course.example/interact/vote");
                signal(36002, new JSONObject().put("optype", 1).put("webBudelData", vote));
                signal(36002, new JSONObject().put("optype", 3).put("webBudelData", vote).put("data", new JSONObject()
                        .put("percent", new JSONObject().put("A", 40).put("B", 30).put("C", 20).put("D", 10))));
                LessonEntry.runFor(Duration.ofSeconds(2));
                ViewGroup bars = screen.findViewById(R.id.ll_vote_result_item);
                assertTrue("no vote result bars", bars != null && bars.isShown() && bars.getChildCount() == 4);
                for (int i = 0; i < 4; i++) {
                    View bar = bars.getChildAt(i).findViewById(R.id.iv_answer_result);
                    assertTrue("bar " + i + " is " + bar.getHeight() + " px", bar.isShown() && bar.getHeight() > 0);
                }
            } finally {
                recordRoom.destroy();
                roomPage.pause().stop().destroy();
            }
        } finally {
            packs.stop(0);
        }
    }
}
