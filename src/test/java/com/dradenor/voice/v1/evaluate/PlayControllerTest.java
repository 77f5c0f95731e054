/*
 * Checks PlayController against Robolectric's ShadowMediaPlayer. A URL registered with a 60 s
 * length and a 500 ms preparation delay is started and paused before preparation ends, then
 * started again. The player must still be playing, with the attached SeekBar advanced.
 */
package com.dradenor.voice.v1.evaluate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The evaluation's player: one recording played, paused and played again through one MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayControllerTest {

    @Test
    public void aPauseWhileTheRecordingPreparesThenPlayingItAgainKeepsItPlaying() {
        String url = "https://voice.example.com/answer.mp3";
        // 60_000 ms of media that needs 500 ms to prepare, so the pause below falls inside
        // preparation.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 500));
        PlayController controller = new PlayController(RuntimeEnvironment.getApplication());
        SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
        controller.setSeekBar(bar);

        controller.playUrl(url);
        controller.pause();
        // One second of looper time lets preparation finish while paused, so playOrStart has to
        // resume a prepared but paused player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.playOrStart(url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue("the recording stopped", controller.isPlaying());
        assertTrue("the bar stays at " + bar.getProgress(), bar.getProgress() > 0);
    }
}
