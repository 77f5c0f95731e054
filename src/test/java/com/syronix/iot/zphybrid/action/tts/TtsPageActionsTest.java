/*
 * Drives the page's speech actions in the real web activity and checks that a failing speech
 * server comes back to the page as an error event. Init and play are dispatched with no wait in
 * between. The test then polls the main looper until the last evaluated script is the voice-error
 * event. It then stops speech and runs the activity to destroy.
 */
package com.syronix.iot.zphybrid.action.tts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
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

/**
 * A pad page reads a text aloud (iot_TtsInit, iot_TtsPlay, iot_TtsStop): the speech server of the build (a host that
 * never resolves) fails, and the page hears the failure as its voice-error event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TtsPageActionsTest {

    @Test
    public void thePageHearsTheSpeechFailAndStopsIt() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/words.html");
        // The controller is kept so the activity can be torn down at the end.
        ActivityController<ZpWebActivity> screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup();
        CacheHybridWebView page = screen.get().getHybridWebView();
        WebView engine = (WebView) page.getChildAt(0);

        page.dispatchAction("iot_TtsInit", new JSONObject(), "onInit");
        // extra goes as a JSON text string, not as a nested object.
        page.dispatchAction("iot_TtsPlay", new JSONObject().put("playText", "apple").put("language", 2)
                .put("extra", new JSONObject().put("wordId", 12).toString()), "onPlay");

        String script = "";
        // Polls up to 500 times at 20 ms. Only the latest script is looked at, since the engine
        // keeps only its last script.
        for (int i = 0; i < 500 && !script.contains("iot_onTtsVoiceError"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            String last = shadowOf(engine).getLastEvaluatedJavascript();
            // Before anything has been evaluated, the engine returns null; an empty string keeps
            // contains from failing on it.
            script = last == null ? "" : last;
        }
        assertTrue(script, script.contains("\"action_type\":\"iot_onTtsVoiceError\""));

        page.dispatchAction("iot_TtsStop", new JSONObject(), "onStop");
        // Takes the activity through pause, stop and destroy after the stop action, within the
        // same test.
        screen.pause().stop().destroy();
    }
}
