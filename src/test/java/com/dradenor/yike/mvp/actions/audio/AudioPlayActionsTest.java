/*
 * Plays a recording through the page's audio actions under Robolectric's media player shadow and
 * checks the codes that the page hears. Setup registers a 3000 ms duration for the audio path, so
 * the shadow player can prepare it without a real file. Each test plays it, moves the main
 * looper's clock past the end and looks for code 3, the end, in the last answer. Teardown stops
 * playback so no player carries over into the next test.
 */
package com.dradenor.yike.mvp.actions.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** A lesson page plays a recording, pauses it and stops it; the page hears when it is ready and when it ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayActionsTest {
    /**
     * The path only needs to match the data source registered in setup.
     */
    private static final String AUDIO = "/sdcard/lesson/answer.mp3";
    private HybridWebView page;

    @Before
    public void setUp() {
        // A MediaInfo of 3000 and 0 means a 3000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @After
    public void tearDown() {
        // Stops whatever a test left playing; the onStop answer is not checked.
        page.dispatchAction("ZybStopPlayAudio", new JSONObject(), "onStop");
    }

    /**
     * Every call uses the callback onAudio, and the looper is idled so the answer has been
     * evaluated before it is returned.
     */
    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onAudio");
        shadowOf(Looper.getMainLooper()).idle();
        return lastAnswer();
    }

    private String lastAnswer() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    private void play() throws Exception {
        String prepared = call("ZybPlayAudio", new JSONObject().put("remote", 1).put("audio", AUDIO));
        // Code 1 reports that the recording is ready, and its duration comes back as the string
        // "3000".
        assertTrue(prepared, prepared.contains("\"code\":1") && prepared.contains("\"duration\":\"3000\""));
    }

    @Test
    public void theRecordingPlaysToItsEnd() throws Exception {
        play();
        // Four seconds of looper time is more than the 3-second recording, so its completion
        // fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(lastAnswer(), lastAnswer().contains("\"code\":3"));
    }

    @Test
    public void aPausedRecordingWaitsAndThenResumesToItsEnd() throws Exception {
        play();
        // While paused, the same four seconds must bring no end code.
        call("ZybPausePlayAudio", new JSONObject());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(lastAnswer(), lastAnswer().contains("\"code\":3"));

        // Playing the same path again resumes it, and the next four seconds reach the end.
        call("ZybPlayAudio", new JSONObject().put("remote", 1).put("audio", AUDIO));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(lastAnswer(), lastAnswer().contains("\"code\":3"));
    }

    @Test
    public void aStoppedRecordingNeverEnds() throws Exception {
        play();
        // After a stop, no end code comes even past the recording's length.
        call("ZybStopPlayAudio", new JSONObject());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(lastAnswer(), lastAnswer().contains("\"code\":3"));
    }
}
