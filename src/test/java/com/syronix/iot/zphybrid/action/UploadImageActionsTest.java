/*
 * Drives the two upload actions of a ZpWebActivity page through its JS bridge and checks the JSON
 * each one sends back. The answer helper polls the web engine's last evaluated script until the
 * callback's call appears, idling the main looper between tries, so a reply posted later is still
 * caught. The test pairs each dispatchAction with an answer call, because the engine keeps only
 * the most recent script and an unread reply would be overwritten.
 */
package com.syronix.iot.zphybrid.action;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;

/**
 * A pad page uploads pictures (iot_uploadImage: a data URL; iot_uploadLocalImage: files on the pad): a picture without
 * its data is refused with the reason, and an empty file list is answered with an empty list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class UploadImageActionsTest {

    /**
     * Polls up to 500 times at 20 ms each, about ten seconds, before failing. It parses the text
     * between the callback prefix and the last ");" as the reply, so window["onNoImage"]({...});
     * yields the object {...}.
     */
    private static JSONObject answer(CacheHybridWebView page, String callback) throws Exception {
        WebView engine = (WebView) page.getChildAt(0);
        String prefix = "window[\"" + callback + "\"](";
        for (int i = 0; i < 500; i++) {
            String script = String.valueOf(shadowOf(engine).getLastEvaluatedJavascript());
            if (script.contains(prefix)) {
                return new JSONObject(script.substring(script.indexOf(prefix) + prefix.length(), script.lastIndexOf(");")));
            }
            Thread.sleep(20);
            // Idling runs the tasks the action posted to the main thread, so a reply handed back
            // to that thread gets evaluated before the next poll.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no answer to " + callback);
    }

    @Test
    public void aPictureWithoutItsDataIsRefusedAndNoFilesGiveAnEmptyList() throws Exception {
        // App initialisation has to run before the activity is built.
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/homework.html");
        CacheHybridWebView page = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get().getHybridWebView();

        page.dispatchAction("iot_uploadImage", new JSONObject(), "onNoImage");
        assertEquals("img is null or empty", answer(page, "onNoImage").getString("errorMessage"));

        // The img value is raw data with no data-URL header. The expected message is the one for a
        // split that gives fewer than two parts, and it must match exactly, including its
        // non-ASCII text.
        page.dispatchAction("iot_uploadImage", new JSONObject().put("img", "iVBORw0KGgo"), "onNoPrefix");
        assertEquals("splitImg数据为空 || splitImg.数量 < 2", answer(page, "onNoPrefix").getString("errorMessage"));

        // An empty imgPathList still has to produce a reply with an imgList key holding zero
        // entries, not an error.
        page.dispatchAction("iot_uploadLocalImage", new JSONObject().put("imgPathList", new JSONArray()), "onFiles");
        assertEquals(0, answer(page, "onFiles").getJSONArray("imgList").length());
    }
}
