/*
 * Exercises the page's audio actions: checking and asking for the microphone permission, reading a
 * recording's info by local id, speech to text for an unknown id, and the limits on starting and
 * stopping a recording. Each answer is read as the last script evaluated by the page's WebView and
 * checked for the callback name and a code field. The last test records twice with a one-second
 * limit and waits in both main-looper time and real time for the first stop. Its finally block
 * stops recording on the shared Audio2PlayHelper instance.
 */
package com.baidu.homework.activity.web.actions.audio2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.web.actions.audio2.file.FileSchemeUtil;
import com.baidu.homework.activity.web.actions.audio2.file.FileType;
import com.baidu.homework.activity.web.actions.audio2.impl.Audio2PlayHelper;
import com.baidu.homework.activity.web.actions.audio2.impl.record.RecordAdapter;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.ZybApplication;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.testing.Microphone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** A page's voice answers: it checks and asks for the microphone, reads a recording's info and stops a recording. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioRecordActionsTest {

    private Activity activity;
    private HybridWebView page;

    @Before
    public void openThePage() {
        // A plain Activity under the plain Application from the class config; only the last test
        // switches to ZybApplication and starts the app's modules.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new YiKeErrorTipHybridWebView(activity).getWebView();
    }

    @Test
    public void thePageLearnsWhetherItMayUseTheMicrophone() throws Exception {
        page.dispatchAction("audio_checkPermission", new JSONObject(), "onCheck");
        // Before any grant the check answers code 10003.
        assertTrue(answer(), answer().contains("onCheck") && answer().contains("\"code\":10003"));

        // The permission is granted on the application's shadow, and the same check then answers
        // 0.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.dispatchAction("audio_checkPermission", new JSONObject(), "onCheck");
        assertTrue(answer(), answer().contains("\"code\":0"));
    }

    @Test
    public void aMicrophoneRequestWhenAllowedIsAnsweredAtOnce() throws Exception {
        // The permission is granted before the request, so the request answers 0 within the same
        // dispatch.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.dispatchAction("audio_requestPermission", new JSONObject(), "onAsk");
        assertTrue(answer(), answer().contains("onAsk") && answer().contains("\"code\":0"));
    }

    @Test
    public void thePageReadsTheInfoOfARecording() throws Exception {
        File voice = new File(activity.getCacheDir(), "voice.mp3");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            // 4096 zero bytes give the file a known size for the size field checked below.
            out.write(new byte[4096]);
        }
        // The shadow media player has no info for a path until given some, so this path is given a
        // duration of 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The page knows the recording only by the local id built from the file and the AUDIO
        // type.
        String localId = FileSchemeUtil.INSTANCE.file2LocalId(voice, FileType.AUDIO);

        page.dispatchAction("audio_getInfo", new JSONObject().put("localId", localId), "onInfo");
        // The answer carries the file URL and reports 3000 ms as duration 3 and 4096 bytes as size
        // 4, that is, whole seconds and units of 1024 bytes.
        assertTrue(answer(), answer().contains("\"code\":0") && answer().contains("file://" + voice.getAbsolutePath())
                && answer().contains("\"duration\":3,\"size\":4"));

        // Appending "-gone" gives an id that maps to no file, and that is answered with 404.
        page.dispatchAction("audio_getInfo", new JSONObject().put("localId", localId + "-gone"), "onInfo");
        assertTrue(answer(), answer().contains("\"code\":404"));
    }

    @Test
    public void aSpeechOfAnUnknownRecordingIsNotFound() throws Exception {
        page.dispatchAction("aitopic_speechToText", new JSONObject().put("localId", "unknown-voice"), "onText");
        // An id never produced by file2LocalId also answers 404 when speech to text is asked for
        // it.
        assertTrue(answer(), answer().contains("onText") && answer().contains("\"code\":404"));
    }

    @Test
    public void recordingRejectsATooLongLimitAndStoppingNothingIsForbidden() throws Exception {
        // A limit of 70 is refused with code 400.
        page.dispatchAction("audio_startRecord", new JSONObject().put("maxDuration", 70), "onStart");
        assertTrue(answer(), answer().contains("onStart") && answer().contains("\"code\":400"));

        // With no recording running, the stop that follows answers 403.
        page.dispatchAction("audio_stopRecord", new JSONObject(), "onStop");
        assertTrue(answer(), answer().contains("onStop") && answer().contains("\"code\":403"));
    }

    @Test
    @Config(application = ZybApplication.class)
    public void aRecordingAfterOneStoppedAtItsLimitGetsItsWholeLimit() throws Exception {
        // This test alone runs under ZybApplication and calls onCreateInit before recording.
        BaseApplication.getBaseApplication().onCreateInit();
        Microphone.silenceInRealTime();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AtomicBoolean stopped = new AtomicBoolean();
        try {
            // The first recording gets a limit of 1; awaitAnswer blocks until its start callback
            // has been evaluated.
            page.dispatchAction("audio_startRecord", new JSONObject().put("maxDuration", 1), "onFirst");
            awaitAnswer("onFirst");
            // The callback is added once the first start has answered, and it sets the flag when a
            // recording stops.
            Audio2PlayHelper.Companion.getInstance().addRecordCallback(new RecordAdapter() {
                @Override
                public void onRecordStop(String id, String path, int duration, long size, boolean active, String event) {
                    stopped.set(true);
                }
            });
            // Two seconds of looper time go past the one-second limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Then up to 100 rounds of 50 ms, about 5 s of real time, wait for the stop, idling
            // the looper each round.
            for (int i = 0; i < 100 && !stopped.get(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("the first recording did not stop at its limit", stopped.get());

            // A second recording with the same limit of 1, started only after the first has
            // stopped.
            page.dispatchAction("audio_startRecord", new JSONObject().put("maxDuration", 1), "onSecond");
            awaitAnswer("onSecond");
            // After one second of looper time isRecording must still be true; if the second
            // recording ended early, this assertion fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue("the second recording stopped after one second of its two", Audio2PlayHelper.Companion.getInstance().isRecording());
        } finally {
            // Stops any recording still running on the shared helper instance, whether the test
            // passed or failed, so it does not carry into later tests.
            Audio2PlayHelper.Companion.getInstance().stopRecord(false, true);
        }
    }

    /**
     * Polls up to 100 times, each round sleeping 50 ms and moving the main looper on by 50 ms, so
     * about 5 s at most. The null check covers the time before any script has been evaluated. The
     * assertion then fails with the last script as its message.
     */
    private void awaitAnswer(String part) throws InterruptedException {
        for (int i = 0; i < 100 && (answer() == null || !answer().contains(part)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(answer(), answer() != null && answer().contains(part));
    }

    /**
     * The page's first child is its WebView engine; its shadow keeps the last evaluated script.
     */
    private String answer() {
        return shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
    }
}
