/*
 * Opens a web screen and sends the three record steps from its page, reading the reply after each
 * step. Create must answer CREATED with status 0 and ready must answer READY, both while online.
 * Start is sent only after the network is taken away and must answer ERROR carrying 4002.
 */
package com.syronix.iot.pad.yaya;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;

/**
 * The reading-aloud page records the child (createRecordAction, readyRecordAction, startRecordAction): each step is
 * answered with its name, and a recording started offline is answered with the evaluation's no-network error (4002).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RecordActionsTest {

    /**
     * Takes the last script the WebView ran and parses the text between the first "](" and the
     * last ");". For a reply of the form cb["onReady"]({"action_type":"READY"}); that text is the
     * JSON object. The script must contain both markers.
     */
    private static JSONObject lastAnswer(CacheHybridWebView page) throws Exception {
        String script = shadowOf((WebView) page.getChildAt(0)).getLastEvaluatedJavascript();
        return new JSONObject(script.substring(script.indexOf("](") + 2, script.lastIndexOf(");")));
    }

    @Test
    public void theStepsAreAnsweredAndAnOfflineRecordingEndsInTheNoNetworkError() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/yaya.html");
        ZpWebActivity screen = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get();
        CacheHybridWebView page = screen.getHybridWebView();

        // Both options are set to 1; the reply must be CREATED with a statusCode of 0 under data.
        page.dispatchAction("createRecordAction", new JSONObject().put("enableAEC", 1).put("enableRealTimeMode", 1), "onCreate");
        JSONObject created = lastAnswer(page);
        assertEquals("CREATED", created.getString("action_type"));
        assertEquals(0, created.getJSONObject("data").getInt("statusCode"));

        // The reply is read straight after dispatch with no idle in between, so the READY answer
        // must already have been evaluated.
        page.dispatchAction("readyRecordAction", new JSONObject().put("wordType", 2).put("from", "yaya").put("evaluatingText", "good morning"), "onReady");
        assertEquals("READY", lastAnswer(page).getString("action_type"));

        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after ready, so create and ready both ran online and only
        // start sees the device offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        page.dispatchAction("startRecordAction", new JSONObject(), "onRecord");
        // Idles before reading, since the start reply may be posted to the main looper rather than
        // sent at once.
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject error = lastAnswer(page);
        assertEquals("ERROR", error.getString("action_type"));
        // Here the code sits under data.errNo, while the other evaluation action puts it in
        // errorCode.
        assertEquals(4002, error.getJSONObject("data").getInt("errNo"));
    }
}
