/*
 * Drives the red device's bridge actions on a plain Activity under a plain Application, with a
 * hand-built page. The connect-state query reads the Settings.Global value
 * sensor_hall_red_matched: unset, it expects status 2, and after writing 0 it expects status 1.
 * Setting text on a pad without the device is expected to fail with error 999 and an "unsupported
 * hardware" message.
 */
package com.syronix.iot.zphybrid.action.red;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.webkit.WebView;

import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page asks whether the pad's ruby light (red) is attached, and is told when it cannot show text on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedActionsTest {

    @Test
    public void thePageSeesTheRedConnectStateFromTheSystemSetting() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();
        WebView engine = (WebView) page.getChildAt(0);

        page.dispatchAction("iot_query_red_connect_state", new JSONObject(), "onRed");
        // With the setting never written, the expected state is 2.
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains("{\"status\":2}"));

        // Robolectric's settings store keeps this value for the rest of the test, so the next
        // query reads it.
        Settings.Global.putInt(activity.getContentResolver(), "sensor_hall_red_matched", 0);
        page.dispatchAction("iot_query_red_connect_state", new JSONObject(), "onRed");
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains("{\"status\":1}"));
    }

    @Test
    public void aPadWithoutTheRedGetsAnErrorForItsText() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();

        // The reply to a text request carries errorCode and errorMsg keys rather than a status.
        page.dispatchAction("iot_red_set_text", new JSONObject().put("textContent", "Well done"), "onText");

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // All three parts must appear in the same script: the callback name, the code and the
        // message.
        assertTrue(script, script.contains("onText") && script.contains("\"errorCode\":999")
                && script.contains("\"errorMsg\":\"unsupported hardware\""));
    }
}
