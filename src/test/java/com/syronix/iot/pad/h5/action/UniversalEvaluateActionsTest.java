package com.syronix.iot.pad.h5.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.testing.ShadowMMKV;
import com.syronix.iot.zphybrid.ZpWebActivity;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A pad page evaluates the child's reading (iot_initEvaluateUniversal, iot_startEvaluateUniversal,
 * iot_stopEvaluateUniversal, iot_cancelEvaluateUniversal, iot_destroyEvaluateUniversal): the evaluator binds to the
 * page's screen and the page hears that it is ready; the speech engine of the build cannot be created (the microphone
 * is not granted), and the page hears that as its evaluation error. No child is signed in to the pad here (no account
 * service), which the evaluation's request leaves out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UniversalEvaluateActionsTest {

    /** Runs the main looper until the page's last native event contains the text; gives that event. */
    private static String event(WebView engine, String text) throws Exception {
        String script = "";
        for (int i = 0; i < 500 && !script.contains(text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            script = String.valueOf(shadowOf(engine).getLastEvaluatedJavascript());
        }
        return script;
    }

    @Test
    public void thePageHearsTheEvaluatorReadyThenTheEngineFail() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/read.html");
        ActivityController<ZpWebActivity> screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup();
        CacheHybridWebView page = screen.get().getHybridWebView();
        WebView engine = (WebView) page.getChildAt(0);

        page.dispatchAction("iot_initEvaluateUniversal", new JSONObject(), "onInit");
        String ready = event(engine, "iot_onInitComplete");
        assertTrue(ready, ready.contains("\"action_type\":\"iot_onInitComplete\""));

        page.dispatchAction("iot_startEvaluateUniversal", new JSONObject().put("referTextArray", new JSONArray().put("apple"))
                .put("scoreType", 2), "onStart");
        String failed = event(engine, "iot_onEvaluateError");
        assertTrue(failed, failed.contains("\"action_type\":\"iot_onEvaluateError\""));

        page.dispatchAction("iot_stopEvaluateUniversal", new JSONObject(), "onStop");
        page.dispatchAction("iot_cancelEvaluateUniversal", new JSONObject(), "onCancel");
        page.dispatchAction("iot_destroyEvaluateUniversal", new JSONObject(), "onDestroy");
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().finish();
        screen.pause().stop().destroy();
    }
}
