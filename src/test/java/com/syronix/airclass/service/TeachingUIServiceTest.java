/*
 * Tests the teaching UI service, looked up from ServiceLocator3, on the paths a replay takes:
 * starting LivePlaybackActivity by video and lesson ids, starting LivePlaybackUrlActivity by a
 * video address, and uploading saved play times. Each start test first checks the intent's target
 * and extras, then builds the screen from that intent and watches what it does. Failures are found
 * by polling the latest toast while stepping the main looper, and unreachable addresses come from
 * portWithNoServer.
 */
package com.syronix.airclass.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.baidu.homework.R;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.net.model.v1.VideoPlayRecord;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.livecommon.model.PlayInfo;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.router.service.TeachingUIService;
import com.baidu.homework.testing.LocalHost;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.ViewTexts;
import com.baidu.media.LoginSession;
import com.baidu.media.PlayTimeRecorder;
import com.baidu.media.ServiceLocator3;
import com.syronix.airclass.live.playback.LivePlaybackActivity;
import com.syronix.airclass.live.playback.LivePlaybackUrlActivity;
import com.syronix.airclass.live.playback.util.PlayPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;

/**
 * A lesson's replay: the teaching UI service is reached by its interface, opens the replay screen
 * for the lesson's video, and the screen asks the server for that video's replay parts; with no such
 * video on the server, it says that the resources could not be loaded. A replay given by its video's
 * address opens the address's replay screen, which fetches the video's playlist and, with no server
 * there, says that the playlist could not be saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TeachingUIServiceTest {

    @Test
    public void theReplayOpensForTheLessonAndShowsItsLoadError() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        try (LocalHost server = LocalHost.start()) {
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            TeachingUIService service = ServiceLocator3.getInstance().getService(TeachingUIService.class);
            assertNotNull("no teaching UI service", service);
            // A plain activity must not count as a playback screen, while the replay built below
            // must.
            assertTrue("the service took a plain page for a replay", !service.isPlaybackBaseActivity(page));
            // Video id 9001, course 4711 and lesson 9002, as the extras checked below show.
            service.startPlaybackActivity(page, 9001, 4711L, 9002L, false, true, new ArrayList<Videomap>(),
                    "course", 0, 0, 0L, "", 0, 0, 1);

            // The service may start the screen from the caller or from the application context, so
            // both records are read.
            Intent started = shadowOf(page).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the service opened no screen", started);
            assertEquals(LivePlaybackActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(9001, started.getIntExtra("INPUT_VIDEO_ID", 0));
            assertEquals(9002L, started.getLongExtra("INPUT_LESSON_ID", 0));
            assertEquals(4711L, started.getLongExtra("INPUT_COURSE_ID", 0));
            assertTrue(started.getBooleanExtra("INPUT_IS_ONLINE", false));

            LivePlaybackActivity replay = Robolectric.buildActivity(LivePlaybackActivity.class, started).setup().get();
            assertTrue(service.isPlaybackBaseActivity(replay));
            // No answer is set up for this path here, unlike in the small maths test; the recorded
            // request must carry the video id.
            String asked = server.await("/course/playback/getplaybackinfo");
            assertNotNull("the replay asked for no videos", asked);
            assertTrue(asked, asked.contains("9001"));
            String toast = null;
            // Polls up to 500 times at 20 ms each, about ten seconds, idling the main looper every
            // time; the loop stops as soon as the expected toast appears, and the assertion after
            // it shows the last toast seen.
            for (int i = 0; i < 500 && !"资源请求失败，请重试".equals(toast); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                toast = latestToastText();
            }
            assertEquals("资源请求失败，请重试", toast);
        }
    }

    @Test
    public void theReplayOfAVideoAddressFetchesItsPlaylistAndShowsTheFailure() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TeachingUIService service = ServiceLocator3.getInstance().getService(TeachingUIService.class);
        // The replay asks for every playlist over https; with no server there, the fetch fails.
        PlayInfo video = new PlayInfo(4711L, 9002L, "play-key-2", "Lesson 2",
                "http://localhost:" + portWithNoServer() + "/lesson/9002.m3u8", 0, 0, 0);
        // The lesson id goes in as the string "9002" and comes back in the PlayInfo extra.
        service.startPlaybackUrlActivity(page, video, true, true, new ArrayList<Videomap>(), "9002", 0, 0L);

        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull("the service opened no screen", started);
        assertEquals(LivePlaybackUrlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("9002", ((PlayInfo) started.getSerializableExtra("INPUT_VIDEO_INFO")).lessonId);

        // Only the toast is checked here, so the built activity is not kept.
        Robolectric.buildActivity(LivePlaybackUrlActivity.class, started).setup();
        String toast = null;
        // Up to 1000 polls of 10 ms each, the same ten-second limit as the first test.
        for (int i = 0; i < 1000 && !"下载解密保存m3u8失败".equals(toast); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            toast = latestToastText();
        }
        assertEquals("下载解密保存m3u8失败", toast);
    }

    /** A small maths lesson's replay (teaching type 1) opens showing its loading while it fetches its video. */
    @Test
    public void aSmallMathsReplayOpensShowingItsLoading() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // An https address on a port with nothing listening, so the video itself cannot be
        // fetched.
        String video = "https://localhost:" + portWithNoServer() + "/lesson/9002.m3u8";
        // answerData returns the server, so it can be set up inside the try header; the one
        // playback entry carries video id 9001, the id the replay is started with.
        try (LocalHost server = LocalHost.start().answerData("/course/playback/getplaybackinfo", "{\"playbackInfo\":[{\"liveRoomId\":"
                + "\"9003\",\"videoId\":\"9001\",\"liveStage\":1,\"videoUrl\":\"" + video + "\",\"url\":[{\"resolution\":\"HD\","
                + "\"urlList\":[\"" + video + "\"]}]}]}")) {
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            // The 1 after "course" is the only argument that differs from the first test.
            ServiceLocator3.getInstance().getService(TeachingUIService.class).startPlaybackActivity(page, 9001, 4711L, 9002L,
                    false, true, new ArrayList<Videomap>(), "course", 1, 0, 0L, "", 0, 0, 1);
            // Only create() runs, so the check sees the screen right after onCreate, before it is
            // started or resumed.
            LivePlaybackActivity replay = Robolectric.buildActivity(LivePlaybackActivity.class,
                    shadowOf(page).getNextStartedActivity()).create().get();
            assertTrue("no loading shows", replay.findViewById(R.id.playback_player_status_layout).getVisibility() == View.VISIBLE
                    && replay.findViewById(R.id.ll_play_loading).getVisibility() == View.VISIBLE);
        }
    }

    /** A replay's time saved while the service uploads the earlier ones stays for the next upload. */
    @Test
    public void aPlayTimeSavedDuringAnUploadIsKept() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // A non-empty session is set for the upload; both it and the stored records are reset in
        // the finally block so later tests do not see them.
        LoginSession.getInstance().setSession("session-of-a-user");
        // Empties the stored play records so only this test's two records exist.
        LivePreferenceUtils.putString(PlayPreference.KEY_REAL_PLAY_TIME_INFO, "");
        try (LocalHost server = LocalHost.start().answerData(VideoPlayRecord.Input.URL, "{}")) {
            // The first record, 100 to 200, is stored before the upload starts.
            PlayTimeRecorder.savePlayRecord(9002L, "9003", 100, 200);
            ServiceLocator3.getInstance().getService(TeachingUIService.class).uploadPlayTimeInfo();
            // This is saved right after the upload call returns, while the request may still be on
            // its way; the upload must not wipe it.
            PlayTimeRecorder.savePlayRecord(9002L, "9003", 300, 400);
            assertNotNull("the play times were not sent", server.await(VideoPlayRecord.Input.URL));
            String kept = LivePreferenceUtils.getString(PlayPreference.KEY_REAL_PLAY_TIME_INFO);
            // Waits up to 200 × 20 ms until the first record's start time 100 has left the stored
            // list.
            for (int i = 0; i < 200 && kept.contains("\"st\":100"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                kept = LivePreferenceUtils.getString(PlayPreference.KEY_REAL_PLAY_TIME_INFO);
            }
            // Only the second record remains, with lesson 9002 as id and the room id "9003" stored
            // as the number 9003.
            assertEquals("[{\"id\":9002,\"st\":300,\"et\":400,\"liveRoomId\":9003}]", kept);
        } finally {
            LoginSession.getInstance().setSession("");
            LivePreferenceUtils.putString(PlayPreference.KEY_REAL_PLAY_TIME_INFO, "");
        }
    }

    /** A port of this machine that nothing listens on (a request to it is refused at once). */
    private static int portWithNoServer() throws IOException {
        // Port 0 lets the system pick a free port; the socket closes on return, leaving that port
        // without a listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The text of the latest toast: the app's toasts show their text in a view of their own. */
    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Without a custom view the shadow's recorded text is used; otherwise the view's visible
        // texts are joined by newlines.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.join("\n", ViewTexts.visibleTexts(toast.getView()));
    }
}
