/*
 * Drives the voice-input actions through a real ZpWebActivity: each action is dispatched into the
 * screen's hybrid web view, and the reply is read back from the page engine's last evaluated
 * script. The answer helper runs the main looper between polls so that work posted to the main
 * thread can deliver its reply. The calls run strictly in sequence: init, start, stop, cancel and
 * release, then the activity is finished and a late start is sent.
 */
package com.syronix.iot.pad.zpllmcore.action.asr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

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

/**
 * The AI chat page's voice input (iot_initAsrAction, iot_startAsrAction, iot_stopAsrAction, iot_cancelAsrAction,
 * iot_releaseAsrAction): the recogniser starts with the page's config, starts listening once the microphone may be used,
 * and each step is answered with errNo 0; a closing page is refused (100001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AsrActionsTest {

    /**
     * Polls up to 1500 times, sleeping 20 ms and idling the main looper each round, so it gives up
     * after roughly 30 s. Only the most recently evaluated script is read, so each caller must
     * await its reply before dispatching the next action.
     */
    private static JSONObject answer(CacheHybridWebView page, String callback) throws Exception {
        WebView engine = (WebView) page.getChildAt(0);
        String prefix = "window[\"" + callback + "\"](";
        for (int i = 0; i < 1500; i++) {
            // String.valueOf turns a null script (nothing evaluated yet) into the text null, so
            // contains never throws.
            String script = String.valueOf(shadowOf(engine).getLastEvaluatedJavascript());
            if (script.contains(prefix)) {
                // Cuts the JSON argument out of the call: for window["onInit"]({"errNo":0}); it
                // keeps the text between the prefix and the last ");", which is {"errNo":0}.
                return new JSONObject(script.substring(script.indexOf(prefix) + prefix.length(), script.lastIndexOf(");")));
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no answer to " + callback);
    }

    @Test
    public void theVoiceInputStartsListensAndStops() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        // Granting RECORD_AUDIO before the screen opens lets iot_startAsrAction begin listening
        // rather than be held back by the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Microphone.silenceInRealTime();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/chat.html");
        // setup() takes the activity through create, start and resume, so its hybrid web view
        // exists before any action is dispatched.
        ActivityController<ZpWebActivity> screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup();
        CacheHybridWebView page = screen.get().getHybridWebView();

        // The init config is nested under asrConfig, here with vad's enable flag set to false. Its
        // reply is awaited before start is sent.
        page.dispatchAction("iot_initAsrAction", new JSONObject().put("asrConfig", new JSONObject()
                .put("vad", new JSONObject().put("enable", false))), "onInit");
        assertEquals(0, answer(page, "onInit").getInt("errNo"));

        page.dispatchAction("iot_startAsrAction", new JSONObject(), "onStart");
        JSONObject started = answer(page, "onStart");
        // A successful start carries both errNo 0 and the errMsg success.
        assertEquals(0, started.getInt("errNo"));
        assertEquals("success", started.getString("errMsg"));

        // Stop, cancel and release are each awaited in turn, and every one is answered with errNo
        // 0, even cancel after the recogniser has already been stopped.
        page.dispatchAction("iot_stopAsrAction", new JSONObject(), "onStop");
        assertEquals(0, answer(page, "onStop").getInt("errNo"));
        page.dispatchAction("iot_cancelAsrAction", new JSONObject(), "onCancel");
        assertEquals(0, answer(page, "onCancel").getInt("errNo"));
        page.dispatchAction("iot_releaseAsrAction", new JSONObject(), "onRelease");
        assertEquals(0, answer(page, "onRelease").getInt("errNo"));

        // Finishing the activity marks the page as closing, so the same start action sent
        // afterwards is answered with 100001 instead of starting the recogniser.
        screen.get().finish();
        page.dispatchAction("iot_startAsrAction", new JSONObject(), "onLateStart");
        assertEquals(100001, answer(page, "onLateStart").getInt("errNo"));
    }
}
