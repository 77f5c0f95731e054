package com.syronix.iot.pad.speakrecognition.voice.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.Microphone;
import com.baidu.homework.testing.ShadowMMKV;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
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

/**
 * A reciting page listens to the child (SpeakRecognition, type 1 start ... 4 exit): the recogniser records from the
 * microphone (the test's gives silence at the pace of real audio) and streams to its speech server, which isn't
 * there; the connection fails, the engine's one reconnect (a second engine reading what the live recorder keeps
 * writing) fails too, and the page's "feRecite" handler hears Finish with the error. When the page exits, the
 * microphone is stopped and released.
 * The speech SDK is set up once per process by the first voice feature that starts (the pad's ASR does it with the
 * device's cuid); the recogniser's own set-up passes no cuid and keeps that one, so the test sets it up as the ASR
 * does, and the user has given the app the microphone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SpeakRecognitionActionTest {

    @Test
    public void thePageHearsTheRecogniserFinishWithItsErrorAndItsExitFreesTheMicrophone() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        GlobalConfig speechSdk = new GlobalConfig(RuntimeEnvironment.getApplication());
        speechSdk.cuid = BaseAppManager.getCuid();
        EvaluateManager.getInstance().init(speechSdk);
        Microphone.silenceInRealTime();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/recite.html");
        ActivityController<ZpWebActivity> screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup();
        CacheHybridWebView page = screen.get().getHybridWebView();
        WebView engine = (WebView) page.getChildAt(0);

        page.dispatchAction("SpeakRecognition", new JSONObject().put("type", 1), "onRecite");

        String script = "";
        for (int i = 0; i < 3000 && !script.contains("\"actionType\":\"Finish\""); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            script = String.valueOf(shadowOf(engine).getLastEvaluatedJavascript());
        }
        assertTrue(script, script.contains("window[\"feRecite\"]") && script.contains("\"actionType\":\"Finish\""));
        assertFalse("the recogniser never opened the microphone", Microphone.recorders().isEmpty());

        page.dispatchAction("SpeakRecognition", new JSONObject().put("type", 4), "onExit");

        boolean released = false;
        for (int i = 0; i < 500 && !released; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            released = true;
            for (AudioRecord recorder : Microphone.recorders()) {
                released &= recorder.getState() == AudioRecord.STATE_UNINITIALIZED;
            }
        }
        assertTrue("the microphone was still recording after the page exited", released);
        screen.pause().stop().destroy();
    }
}
