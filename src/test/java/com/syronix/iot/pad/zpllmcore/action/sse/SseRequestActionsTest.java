/*
 * Checks two refusal paths of the streamed-request action on a CacheHybridWebView built by hand in
 * a bare Activity. A plain Application is used, so none of the app's start-up runs. Each reply is
 * read from the engine's last evaluated script right after dispatch, which shows that these
 * refusals are answered synchronously, without running the looper.
 */
package com.syronix.iot.pad.zpllmcore.action.sse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import com.syronix.widget.CacheHybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The AI chat page's streamed (SSE) request: one without its path is refused, and a closing page gets no stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SseRequestActionsTest {

    @Test
    public void aRequestWithoutItsPathIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(activity);
        // The bridge is switched on before any dispatch, as in every test here that builds the
        // page by hand.
        page.useJsBridge();

        // requestParams is present but ssePath is absent, which the action rejects with errNo
        // 100002.
        page.dispatchAction("iot_sendSseRequestAction", new JSONObject().put("requestParams", new JSONObject()), "onSse");

        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        // The script itself is the failure message, so a wrong reply is shown in full.
        assertTrue(script, script.contains("window[\"onSse\"]({\"errNo\":100002"));
    }

    @Test
    public void aClosingPageCannotStartOrCancelAStream() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheHybridWebView page = new CacheHybridWebView(activity);
        page.useJsBridge();
        // The activity is finished before any dispatch, so both the send and the cancel are
        // answered with 100001; the cancel is refused even though no stream was ever started.
        activity.finish();

        page.dispatchAction("iot_sendSseRequestAction", new JSONObject().put("ssePath", "/chat/stream")
                .put("requestParams", new JSONObject()), "onSse");
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window[\"onSse\"]({\"errNo\":100001"));

        page.dispatchAction("iot_cancelSseRequestAction", new JSONObject(), "onCancel");
        script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window[\"onCancel\"]({\"errNo\":100001"));
    }
}
