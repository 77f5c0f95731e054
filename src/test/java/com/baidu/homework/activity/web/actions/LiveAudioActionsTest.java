/*
 * Plays sounds by address through the page's audio actions, with playback run by ShadowMediaPlayer
 * using media info that sound() registers for each address. The address is the key shared between
 * actions: startAudio opens a sound under srcName, and later calls name it again to pause, resume,
 * seek, change speed, read the length or position, or close it. Each action answers its callback
 * through evaluated JavaScript with a code: 200 on success and 404 once the sound has been closed.
 * Lengths and positions come back as total, in seconds.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A page plays a sound by its address: it starts, pauses, resumes, seeks, changes speed, reads the length and position, and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LiveAudioActionsTest {

    private HybridWebView page;

    @Before
    public void openThePage() {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void aStartedSoundIsPausedResumedAndMeasured() throws Exception {
        String src = sound("https://example.com/audio/lesson-1.mp3");
        page.dispatchAction("startAudio", new JSONObject().put("srcName", src), "onPlay");
        // Drains the looper so the start has finished before code 200 is expected in the answer.
        idle();
        assertTrue(answer(), answer().contains("onPlay") && answer().contains("\"code\":200"));

        page.dispatchAction("getAudioDuration", new JSONObject().put("srcName", src), "onLength");
        // The 60 000 ms registered in sound() is expected back as total 60, so the length is
        // reported in whole seconds.
        assertTrue(answer(), answer().contains("onLength") && answer().contains("\"total\":60"));

        page.dispatchAction("pauseAudio", new JSONObject().put("srcName", src), "onPause");
        assertTrue(answer(), answer().contains("onPause") && answer().contains("\"code\":200"));

        page.dispatchAction("resumeAudio", new JSONObject().put("srcName", src), "onResume");
        assertTrue(answer(), answer().contains("onResume") && answer().contains("\"code\":200"));
    }

    @Test
    public void aPlayingSoundJumpsToAPosition() throws Exception {
        String src = sound("https://example.com/audio/lesson-2.mp3");
        page.dispatchAction("startAudio", new JSONObject().put("srcName", src), "onPlay");
        idle();

        // position 30 is in seconds, matching the total 30 read back as the current position
        // below.
        page.dispatchAction("seekAudio", new JSONObject().put("srcName", src).put("position", 30), "onSeek");
        idle();
        assertTrue(answer(), answer().contains("onSeek") && answer().contains("\"code\":200"));
        page.dispatchAction("getAudioCurPosition", new JSONObject().put("srcName", src), "onPosition");
        assertTrue(answer(), answer().contains("onPosition") && answer().contains("\"total\":30"));

        // speed is sent as 1.5; only the success code is checked, not the resulting playback rate.
        page.dispatchAction("speedAudio", new JSONObject().put("srcName", src).put("speed", 1.5), "onSpeed");
        assertTrue(answer(), answer().contains("onSpeed") && answer().contains("\"code\":200"));
    }

    @Test
    public void aClosedSoundIsGone() throws Exception {
        String src = sound("https://example.com/audio/lesson-3.mp3");
        page.dispatchAction("startAudio", new JSONObject().put("srcName", src), "onPlay");
        idle();

        // Closing drops the sound under its address, so a later length query with the same srcName
        // answers 404.
        page.dispatchAction("closeAudio", new JSONObject().put("srcName", src), "");
        idle();
        page.dispatchAction("getAudioDuration", new JSONObject().put("srcName", src), "onLength");
        assertTrue(answer(), answer().contains("onLength") && answer().contains("\"code\":404"));
    }

    @Test
    public void theWebSoundOfAPageIsClosed() throws Exception {
        String src = sound("https://example.com/audio/lesson-4.mp3");
        page.dispatchAction("startAudio", new JSONObject().put("srcName", src), "onPlay");
        idle();

        // closeWebAudio with the same srcName must drop the sound in the same way, again seen as a
        // 404 on the next query.
        page.dispatchAction("closeWebAudio", new JSONObject().put("srcName", src), "");
        idle();
        page.dispatchAction("getAudioDuration", new JSONObject().put("srcName", src), "onLength");
        assertTrue(answer(), answer().contains("onLength") && answer().contains("\"code\":404"));
    }

    private static String sound(String url) {
        // Registers a length of 60 000 ms and a preparation delay of 0 ms for this address; it
        // must run before startAudio, because the shadow player has no media info for an
        // unregistered address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        return url;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String answer() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }
}
