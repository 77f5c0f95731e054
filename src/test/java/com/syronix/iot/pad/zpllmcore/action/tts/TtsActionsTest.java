/*
 * Runs the text-to-speech actions on a hand-built page hosted in a FragmentActivity, after the
 * application's initialisation. Init and the refused append answer at once through their
 * callbacks. A speech failure arrives later as a separate iot_ttsEvent message, so the test runs
 * the main looper until that message is the last evaluated script. Finishing the activity comes
 * last, because it closes the page for every later action.
 */
package com.syronix.iot.pad.zpllmcore.action.tts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The AI chat page reads its streamed answer aloud: a failed speech reaches it as an event, and a closing page is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class TtsActionsTest {

    @Test
    public void thePageHearsTheSpeechFailAndAClosingPageIsRefused() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();
        WebView engine = (WebView) page.getChildAt(0);

        page.dispatchAction("iot_initTtsAction", new JSONObject(), "onInit");
        // Init is answered at once with errNo 0, read without running the looper.
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains("window[\"onInit\"]({\"errNo\":0"));

        // The speech server of the build (a host that never resolves) fails; the page hears it as a TTS event.
        page.dispatchAction("iot_appendTtsAction", new JSONObject().put("message", "Hello there").put("chatId", "c1").put("isFinal", true), "onAppend");
        // Waits at most 200 rounds of 50 ms, about 10 s, idling the main looper each round so the
        // posted failure can reach the page. The loop ends as soon as onPcmPlayError appears.
        String script = "";
        for (int i = 0; i < 200 && !script.contains("onPcmPlayError"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(engine).getLastEvaluatedJavascript();
        }
        // The failure is not the onAppend callback's answer but an event message with action_type
        // iot_ttsEvent and event onPcmPlayError.
        assertTrue(script, script.contains("\"action_type\":\"iot_ttsEvent\"") && script.contains("\"event\":\"onPcmPlayError\""));

        activity.finish();
        // After finish, the same append with isFinal true is refused with 100001, synchronously.
        page.dispatchAction("iot_appendTtsAction", new JSONObject().put("message", "more").put("chatId", "c1").put("isFinal", true), "onAppend");
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains("window[\"onAppend\"]({\"errNo\":100001"));
    }
}
