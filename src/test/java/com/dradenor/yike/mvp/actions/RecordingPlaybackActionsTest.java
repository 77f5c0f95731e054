/*
 * Robolectric tests drive audio playback through a CacheHybridWebView's bridge and check what the
 * page is told by reading the last JavaScript its inner WebView evaluated. Setup registers the
 * recording with the shadow media player, so the player can open it, and then builds a page on a
 * started activity. call dispatches an action with the callback "onPlay", drains the main looper
 * and returns the newest script. Each test then runs the looper clock past the recording's length
 * to see whether the end-of-playback script arrives.
 */
package com.dradenor.yike.mvp.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The oral question pages play back a student's recording and stop it; the page hears each step. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RecordingPlaybackActionsTest {
    private static final String RECORDING = "/sdcard/oral/record_7.mp3";
    private CacheHybridWebView page;

    @Before
    public void setUp() {
        BaseApplication.getBaseApplication().onCreateInit();
        // MediaInfo(2000, 0) gives the shadow player a 2000 ms duration and no preparation delay,
        // so preparing completes as soon as the looper runs; the shadow player plays only sources
        // registered this way.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RECORDING), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new CacheHybridWebView(activity);
        page.useJsBridge();
    }

    private String call(String action, JSONObject params) {
        page.dispatchAction(action, params, "onPlay");
        // Bridge replies are posted to the main looper, so without this idle the script read next
        // could still be the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        return lastScript();
    }

    private String lastScript() {
        // The wrapper's first child is the WebView that scripts are evaluated on; the shadow keeps
        // only the latest script, so every earlier reply is overwritten.
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }

    @Test
    public void theRecordingPlaysAndItsEndIsToldToTheCocosPage() throws Exception {
        String prepared = call("startPlayAudio", new JSONObject().put("actionType", 1).put("url", RECORDING));
        assertTrue(prepared, prepared.contains("onPlay") && prepared.contains("\"status\":1"));
        // Moving the looper clock 3 s is enough to pass the 2000 ms duration, which lets the
        // player's completion run and its script be evaluated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(lastScript(), lastScript().contains("cocosStopPlayRecord"));
    }

    @Test
    public void theOralPageStopsThePlayingRecording() throws Exception {
        String prepared = call("livePlayAudio", new JSONObject().put("actionType", 1).put("url", RECORDING));
        assertTrue(prepared, prepared.contains("\"status\":1"));
        // actionType 0 on the same action stops the playback that actionType 1 started; the reply
        // then carries status 2 instead of 1.
        String stopped = call("livePlayAudio", new JSONObject().put("actionType", 0));
        assertTrue(stopped, stopped.contains("\"status\":2"));
        // The clock runs past the recording's end here too, so an end script, had the stopped
        // playback still sent one, would be the last script read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(lastScript(), !lastScript().contains("cocosStopPlayRecord"));
    }
}
