package com.syronix.iot.pad.asr.actions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.Microphone;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.iot.zphybrid.ZpWebActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/**
 * A pad page's speech recognition session (iot_ack_asr_init, iot_ack_asr_start, iot_ack_asr_stop), one a screen: init
 * sets the recogniser up from the app's ASR config, start prepares its recording file and starts the speech engine's
 * recording (the test's microphone gives silence at the pace of real audio), and stop ends it once the recording has
 * started (the recorder reports its start 400 ms after it began).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AsrSessionActionsTest {

    @Test
    public void startPreparesTheRecordingOfTheScreensSession() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        File recording = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "speak_recognition_voice.mp3");
        recording.delete();
        Microphone.silenceInRealTime();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/speak.html");
        ActivityController<ZpWebActivity> screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup();
        CacheHybridWebView page = screen.get().getHybridWebView();

        page.dispatchAction("iot_ack_asr_init", new JSONObject(), "onInit");
        page.dispatchAction("iot_ack_asr_start", new JSONObject(), "onStart");
        for (int i = 0; i < 500 && !recording.exists(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(recording.getPath(), recording.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        page.dispatchAction("iot_ack_asr_stop", new JSONObject(), "onStop");
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen.pause().stop().destroy();
    }
}
