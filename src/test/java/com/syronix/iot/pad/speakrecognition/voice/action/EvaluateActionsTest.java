/*
 * Opens a web screen, takes away its active network, and dispatches the init and start evaluation
 * actions from the page. It then reads the last script the WebView evaluated to find the
 * no-network error.
 */
package com.syronix.iot.pad.speakrecognition.voice.action;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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

/** A reading page starts a spoken evaluation; without a network the page is told at once (4002). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class EvaluateActionsTest {

    @Test
    public void anEvaluationStartedOfflineTellsThePageThereIsNoNetwork() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/reading.html");
        ActivityController<ZpWebActivity> screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup();
        CacheHybridWebView page = screen.get().getHybridWebView();
        ConnectivityManager cm = (ConnectivityManager) screen.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; this is done before start, so the
        // check made on start sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Init runs first because start is sent to an evaluator that has already been set up.
        page.dispatchAction("iot_initEvaluate", new JSONObject(), "onInit");
        page.dispatchAction("iot_startEvaluate", new JSONObject().put("refText", "The cat sat on the mat"), "onStart");
        // A single idle is enough: the error comes without any network wait, unlike the polling
        // loops used for real recording.
        shadowOf(Looper.getMainLooper()).idle();

        // The hybrid view's first child is its WebView, and only the last evaluated script is
        // read, so the action type and the code 4002 must both be in that one reply.
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"action_type\":\"iot_onEvaluateError\"") && script.contains("\"errorCode\":4002"));
    }
}
