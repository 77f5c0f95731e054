/*
 * Drives whole downloads through the app against local HTTP servers: LocalHost answers the app's
 * API paths with set JSON and VideoCdn serves video bytes at URLs it returns. Each test sets the
 * server answers, downloads a lesson from its course's offline lesson list and waits until the
 * lesson's dispatcher entry reaches state 4, then opens it from the offline courses page and
 * follows the activities each tap starts. Setup logs in, reports a connected Wi-Fi network and
 * free disk space, and starts the servers; teardown closes them and clears the mix store, download
 * tasks, dispatcher list, download manager, session and disk stats, all shared across tests. The
 * recorded lesson also needs its room's UI pack, served from its own HttpServer; the replay tests
 * cut the network before opening, and the last one swaps in a LivePlayer shadow whose state
 * follows Resume and Pause.
 */
package com.dradenor.yike.mvp.offline;

import static com.baidu.homework.testing.LessonEntry.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.Playback_getplaybackinfo;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowLivePlayer;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ShadowZmsEngine;
import com.baidu.homework.testing.ShadowZmsObject;
import com.baidu.homework.testing.ShadowZmsSdk;
import com.baidu.homework.testing.ShadowZybPlayer;
import com.baidu.homework.testing.Touch;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.homework.testing.VideoCdn;
import com.baidu.media.DownloadManager4;
import com.baidu.media.LoginSession;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ProviderSelector;
import com.dradenor.streamplayer.LivePlayer;
import com.dradenor.streamplayer.StreamPlayer;
import com.dradenor.yike.mvp.mix.MixController;
import com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity;
import com.dradenor.yike.mvp.offline.choose.view.OfflineLessonAdapter;
import com.dradenor.yike.mvp.offline.downloaded.OfflineDownloadedLessonListActivity;
import com.dradenor.yike.mvp.offline.downloaded.view.OfflineDownLessonAdapter;
import com.dradenor.yike.mvp.offline.repository.Coursecachelist;
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper;
import com.dradenor.yike.mvp.offline.view.OfflineCourseAdapter;
import com.dradenor.yike.mvp.record.RecordProcessActivity;
import com.dradenor.yike.mvp.resourcedown.DownLoadProcessActivity;
import com.sun.net.httpserver.HttpServer;
import com.syronix.airclass.live.playback.LivePlaybackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A lesson downloaded from its course's offline lesson list (with the server's answers), then opened from the
 * offline courses (course, then lesson). A recorded lesson (isRhLesson 1) comes as its room's packs and its
 * video; its room's page plays it from the device and opens the recorded lesson's room. A replay lesson
 * (isRhLesson 0) comes as its replay's video; opened with no network, its replay plays that video from the
 * device.
 */
@RunWith(RobolectricTestRunner.class)
// the rooms' media engine and the replays' players have no native library on the JVM
@Config(shadows = {ShadowMMKV.class, ShadowZmsObject.class, ShadowZmsEngine.class, ShadowZmsSdk.class, ShadowZybPlayer.class,
        ShadowLivePlayer.class}, instrumentedPackages = {"com.dradenor.zms", "org.webrtc"})
public class OfflineLessonRoomTest {
    // Used in every server answer and link, so the courses page lists one course.
    private static final long COURSE_ID = 6300L;
    // The room named in both the pre and the enter answers of the recorded lesson.
    private static final long LIVE_ROOM_ID = 6502L;

    private Application app;
    private ConnectivityManager connectivity;
    // Answers the app's API paths; started anew in @Before and closed in @After.
    private LocalHost host;
    // Serves video bytes and returns the URL they are served at.
    private VideoCdn cdn;
    // A bare activity that each app link is started from.
    private Activity me;

    @Before
    public void startTheAppAndTheServers() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        app = RuntimeEnvironment.getApplication();
        // Lessons are downloaded as a logged-in user; @After sets the session back to "".
        LoginSession.getInstance().setSession("session-of-a-returning-user");
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network; the replay tests later replace it with null
        // to go offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Registers 1,048,576 total, free and available blocks for the root path, so the device
        // reports free space there.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        host = LocalHost.start();
        cdn = VideoCdn.start();
        me = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void forgetTheLessons() {
        // Servers close first, then each shared store of lessons and the download manager are
        // emptied, so no download, row or task carries into the next test.
        cdn.close();
        host.close();
        OfflineMixLocalStore.Companion.getLazyInstance().clearMixLocal();
        ProviderSelector.getProvider().clearTasks();
        GuardVideoInfoDispatcher.getInstance().getVideoInfoList().clear();
        DownloadManager4.getInstance().release();
        LoginSession.getInstance().setSession("");
        ShadowStatFs.reset();
    }

    /** The room's UI layout pack (resource type 9): its phone.json with the course container. */
    private static byte[] uiPack() throws Exception {
        // Closing the ZipOutputStream at the end of the try block writes the archive's end
        // records, so toByteArray must come after it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // The single entry, phone.json, nests three views by id: 10001 holds 10002, which
            // holds 10003.
            out.putNextEntry(new ZipEntry("phone.json"));
            out.write("{\"room\":{\"viewId\":10001,\"children\":[{\"viewId\":10002,\"children\":[{\"viewId\":10003}]}]}}"
                    .getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    // Linear search of the dispatcher's list by resource id, the lesson id as a string; null until
    // the download has added the lesson.
    private static VideoInfo lesson(long lessonId) {
        for (VideoInfo info : GuardVideoInfoDispatcher.getInstance().getVideoInfoList()) {
            if (info.resourceId.equals(String.valueOf(lessonId))) {
                return info;
            }
        }
        return null;
    }

    /** The course's offline lesson list (its app link) offers the lesson; the user downloads it, and it finishes. */
    private void download(long lessonId, int isRhLesson, String playbackLink) throws Exception {
        // The course list answer offers one lesson of 2048 video bytes, with the given isRhLesson
        // and the same link in both playback fields.
        host.answerData(Coursecachelist.Input.URL, "{\"courseId\":" + COURSE_ID + ",\"courseName\":\"Summer maths\","
                + "\"lesson\":[{\"lessonId\":" + lessonId + ",\"isRhLesson\":" + isRhLesson + ",\"lessonName\":\"Lesson 1\","
                + "\"downloadVideoByte\":2048,\"appJmpUrlForPlayback\":\"" + playbackLink + "\",\"jmpUrlForPlayback\":\"" + playbackLink + "\"}]}");
        PageJumpHelper.pageJump(me, "approuter://www.lessons.example/live/native/offlinelessonlist?courseId=" + COURSE_ID);
        OfflineLessonListActivity choose = Robolectric.buildActivity(OfflineLessonListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView offeredList = choose.findViewById(R.id.list_view);
        // The supplier returns null until the list holds exactly one lesson, then the adapter
        // itself.
        OfflineLessonAdapter offeredAdapter = await("the lesson is not offered",
                () -> offeredList.getAdapter().getItemCount() == 1 ? (OfflineLessonAdapter) offeredList.getAdapter() : null);
        // A holder is created and bound by hand for position 0, so the click needs no layout pass.
        OfflineLessonAdapter.Companion.Holder offered = offeredAdapter.onCreateViewHolder(offeredList, 0);
        offeredAdapter.onBindViewHolder(offered, 0);
        // Clicking the card starts the download.
        offered.getCardView().performClick();
        // Polls up to 1500 rounds of 20 ms, about 30 seconds, idling the main looper, until the
        // lesson is in the dispatcher with state 4.
        for (int i = 0; i < 1500 && (lesson(lessonId) == null || lesson(lessonId).state != 4); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A missing lesson is passed as null, so the failure reports null instead of throwing
        // NullPointerException.
        assertEquals("the lesson did not finish downloading", Integer.valueOf(4), lesson(lessonId) == null ? null : lesson(lessonId).state);
    }

    /** The offline courses (the "me" page's link): the user opens the course, then taps its lesson. */
    private void openTheLesson(String size) throws Exception {
        // The same link as the "me" page's offline entry.
        PageJumpHelper.pageJump(me, "approuter://www.course.example/live/native/offlinecourselist");
        OfflineCourseActivity courses = Robolectric.buildActivity(OfflineCourseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView courseList = courses.findViewById(R.id.recycler_view);
        OfflineCourseAdapter courseAdapter = await("the course is not listed",
                () -> courseList.getAdapter() != null && courseList.getAdapter().getItemCount() == 1 ? (OfflineCourseAdapter) courseList.getAdapter() : null);
        OfflineCourseAdapter.Companion.Holder course = await("the course's row is not laid out",
                () -> (OfflineCourseAdapter.Companion.Holder) courseList.findViewHolderForAdapterPosition(0));
        // The row reads "已下载1节课 " followed by the formatted total size, for example "3K" for the
        // 3072-byte replay video.
        assertEquals("已下载1节课 " + size, course.getTvDownState().getText().toString()); // the lesson's real size
        Touch.tap(course.getLinParent());
        OfflineDownloadedLessonListActivity lessons = Robolectric.buildActivity(OfflineDownloadedLessonListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView lessonList = lessons.findViewById(R.id.recycler_view);
        OfflineDownLessonAdapter lessonAdapter = await("the lesson is not listed",
                () -> lessonList.getAdapter() != null && lessonList.getAdapter().getItemCount() == 1 ? (OfflineDownLessonAdapter) lessonList.getAdapter() : null);
        OfflineDownLessonAdapter.Companion.Holder row = await("the lesson's row is not laid out",
                () -> (OfflineDownLessonAdapter.Companion.Holder) lessonList.findViewHolderForAdapterPosition(0));
        // The tapped lesson starts whichever page its type opens; callers await that intent.
        Touch.tap(row.getLinParent());
    }

    @Test
    public void aDownloadedRecordedLessonOpensItsRoom() throws Exception {
        byte[] pack = uiPack();
        // Port 0 binds a free port; the pack URL below reads it back through getAddress.
        HttpServer packs = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Answers every request on /ui.zip with the whole pack and its exact length.
        packs.createContext("/ui.zip", exchange -> {
            exchange.sendResponseHeaders(200, pack.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pack);
            }
        });
        packs.start();
        try {
            // The lesson's video is 2048 zero bytes, the size the pre answer also states.
            String video = cdn.video("/lesson-6401", new byte[2048]);
            // Hex MD5 of the pack, padded by %032x to 32 digits because BigInteger drops leading
            // zeros.
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(pack)));
            // The pre answer lists one source of type 9 at the local pack URL with its digest,
            // plus the room's video address and size.
            host.answerData("/liveme/student/classroom/pre", "{\"init\":{\"roomInfo\":{\"liveRoomId\":" + LIVE_ROOM_ID
                    + ",\"liveStage\":1}},\"preloading\":{\"mixRoomStepType\":1,\"courseWare\":[{\"liveRoomIdList\":["
                    + LIVE_ROOM_ID + "],\"totalResourceSize\":" + pack.length + ",\"sourceList\":[{\"sourceType\":9,\"url\":"
                    + "\"http://localhost:" + packs.getAddress().getPort() + "/ui.zip\",\"digest\":\"" + md5 + "\"}]}],"
                    + "\"mixRoomVideoInfo\":{\"videoAddress\":\"" + video + "\",\"videoSize\":2048}}}");
            // The enter answer names the same course, lesson 6401 and room; liveRoomExtraInfo and
            // styleConf are JSON strings inside JSON, hence the escaped quotes.
            host.answerData("/liveme/student/classroom/enter", "{\"initroom\":{\"roomInfo\":[{\"liveRoomId\":" + LIVE_ROOM_ID
                    + ",\"liveRoomExtraInfo\":\"{\\\"liveScene\\\":1}\"}],\"courseInfo\":{\"courseId\":" + COURSE_ID
                    + ",\"lessonId\":6401,\"curLiveRoomId\":" + LIVE_ROOM_ID + ",\"lessonName\":\"Lesson 1\"},\"studentTplConf\":"
                    + "{\"styleConf\":\"{\\\"signo_local_source\\\":{\\\"type\\\":1}}\"}},\"signalrestore\":{\"featureStatus\":{\"canTalk\":1}}}");
            // isRhLesson 1: a recorded lesson, opened through its lbk video link.
            download(6401L, 1, "approuter://www.course.example/live/native/lbk/video?courseId=6300&lessonId=6401");

            // The expected size is the pack plus the 2048-byte video, formatted as the course row
            // shows it.
            openTheLesson(FormatFileSizeHelper.INSTANCE.format(pack.length + 2048L)); // its pack and its video
            Intent page = await("the lesson's room page did not open", () -> shadowOf(app).getNextStartedActivity());
            assertEquals(DownLoadProcessActivity.class.getName(), page.getComponent().getClassName());
            // Setting up this page is what starts the room, so the room intent is awaited after
            // it.
            ActivityController<DownLoadProcessActivity> roomPage = Robolectric.buildActivity(DownLoadProcessActivity.class, page).setup();
            Intent room = await("the room did not open", () -> shadowOf(app).getNextStartedActivity());
            assertEquals(RecordProcessActivity.class.getName(), room.getComponent().getClassName());
            // Only create runs on the room; the finally block still destroys it if an assertion
            // fails.
            ActivityController<RecordProcessActivity> recordRoom = Robolectric.buildActivity(RecordProcessActivity.class, room).create();
            try {
                assertFalse("the room closed", recordRoom.get().isFinishing());
                // The message prints the presenter, so a failure shows which one was made.
                assertTrue(String.valueOf(recordRoom.get().mPresenter), recordRoom.get().mPresenter instanceof MixController);
            } finally {
                recordRoom.destroy();
                roomPage.pause().stop().destroy();
            }
        } finally {
            // Stops the pack server at once, whatever the outcome.
            packs.stop(0);
        }
    }

    @Test
    public void aDownloadedReplayLessonPlaysFromTheDevice() throws Exception {
        // 3072 bytes, which the course row shows as "3K".
        String video = cdn.video("/lesson-6402", new byte[3072]);
        // The playback answer gives room 6503, video 6402 and one HD URL list, all pointing at the
        // served video.
        host.answerData(Playback_getplaybackinfo.Input.URL, "{\"playbackInfo\":[{\"liveRoomId\":\"6503\",\"videoId\":\"6402\","
                + "\"liveStage\":1,\"fileName\":\"Lesson 2\",\"videoSize\":3072,\"videoUrl\":\"" + video + "\","
                + "\"url\":[{\"resolution\":\"HD\",\"urlList\":[\"" + video + "\"]}]}]}");
        // isRhLesson 0: a replay lesson, opened through its playback link.
        download(6402L, 0, "approuter://www.course.example/live/native/playback?courseId=6300&lessonId=6402");

        shadowOf(connectivity).setActiveNetworkInfo(null); // the user watches it offline
        openTheLesson("3K");
        Intent replay = await("the replay did not open", () -> shadowOf(app).getNextStartedActivity());
        assertEquals(LivePlaybackActivity.class.getName(), replay.getComponent().getClassName());
        // The default is true, so an intent without the extra fails as well.
        assertFalse("the replay plays online", replay.getBooleanExtra("INPUT_IS_ONLINE", true));
        LivePlaybackActivity screen = Robolectric.buildActivity(LivePlaybackActivity.class, replay).setup().get();
        // Waits until the page has loaded playback info with a video URL.
        String played = await("the replay found no video on the device",
                () -> screen.playbackInfos == null || screen.playbackInfos.isEmpty() ? null : screen.playbackInfos.get(0).videoUrl);
        assertTrue(played, new File(played).isFile()); // the video's playlist on the device

        // the replay's more menu (its bar's eye button): 护眼 toggles eye protection, the shade closes the menu
        View more = await("the replay's page did not open", () -> screen.findViewById(R.id.eyeButton));
        // Lets 50 ms of main-looper time pass so delayed posts run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Touch.tap(more);
        // Searched from the window's decor view, which also covers views added outside the page's
        // content view.
        TextView eye = (TextView) ViewTexts.withText(screen.getWindow().getDecorView(), "护眼");
        // Index 1 of getCompoundDrawables is the top drawable; its reference is kept to compare
        // after the tap.
        Object icon = eye.getCompoundDrawables()[1];
        Touch.tap(eye);
        // Compared by reference: the toggle must set a different drawable object.
        assertTrue("护眼 did not toggle", eye.getCompoundDrawables()[1] != icon);
        Touch.tap(screen.findViewById(R.id.v_live_option_menu_dismiss));
        // Null means the shade view has left the page, not just been hidden.
        assertNull("the shade left the menu open", screen.findViewById(R.id.v_live_option_menu_dismiss));
    }

    /** The replay player's engine as a phone runs it: it plays once asked to, and pauses once asked to. */
    @Implements(LivePlayer.class)
    public static class ShadowPlayingLivePlayer {
        /**
         * Starts closed, like a player that has not been resumed.
         */
        private LivePlayer.LivePlayerState state = LivePlayer.LivePlayerState.LivePlayerStateClose;

        /**
         * Left empty so the class's own static initializer does not run under the shadow.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected void Resume() {
            // Resume and Pause only set the state that GetState reports; nothing is decoded or
            // played.
            state = LivePlayer.LivePlayerState.LivePlayerStatePlaying;
        }

        @Implementation
        protected void Pause() {
            state = LivePlayer.LivePlayerState.LivePlayerStatePause;
        }

        @Implementation
        protected LivePlayer.LivePlayerState GetState() {
            return state;
        }
    }

    @Test
    @Config(shadows = ShadowPlayingLivePlayer.class)
    public void leavingADownloadedReplayPausesItsVideo() throws Exception {
        // Clears the cached StreamPlayer instance so the next one is made on this shadowed engine,
        // not one left by an earlier test.
        ReflectionHelpers.setStaticField(StreamPlayer.class, "playerInstance", null); // a player made on this engine
        String video = cdn.video("/lesson-6402", new byte[3072]);
        host.answerData(Playback_getplaybackinfo.Input.URL, "{\"playbackInfo\":[{\"liveRoomId\":\"6503\",\"videoId\":\"6402\","
                + "\"liveStage\":1,\"fileName\":\"Lesson 2\",\"videoSize\":3072,\"videoUrl\":\"" + video + "\","
                + "\"url\":[{\"resolution\":\"HD\",\"urlList\":[\"" + video + "\"]}]}]}");
        download(6402L, 0, "approuter://www.course.example/live/native/playback?courseId=6300&lessonId=6402");
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openTheLesson("3K");
        Intent replay = await("the replay did not open", () -> shadowOf(app).getNextStartedActivity());
        ActivityController<LivePlaybackActivity> screen = Robolectric.buildActivity(LivePlaybackActivity.class, replay).setup();
        await("the replay's page did not open", () -> screen.get().findViewById(R.id.eyeButton));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest wake lock, held, is taken as the sign that the replay is playing.
        PowerManager.WakeLock playing = ShadowPowerManager.getLatestWakeLock();
        assertTrue("the replay does not play", playing != null && playing.isHeld());

        // The assertion below expects pausing the activity to release that wake lock.
        screen.pause(); // the user switches to another app
        assertFalse("the replay plays on while the user is away", playing.isHeld());
    }
}
