/*
 * Dispatches the two playlist-decoding actions into a real ZpWebActivity's page and reads each
 * reply from the engine's last evaluated script. The requests are sent one after another, each
 * awaited before the next, because the answer helper can see only the most recent script.
 */
package com.syronix.iot.zphybrid.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.annotation.Config;

/**
 * A pad page hands an encrypted playlist text to the app (iot_m3u8TextDecodeToH5, iot_videoDecodeToH5): a request
 * without its text, or whose address lacks the key parameter (n) its key comes from, is answered with empty data and
 * the reason; an empty text gives empty data and no error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DecodeM3u8ActionsTest {

    /**
     * Polls up to 500 times with a 20 ms sleep and a main-looper idle in each round, about 10 s in
     * all, then fails. The reply is the JSON between the callback prefix and the last ");".
     */
    private static JSONObject answer(CacheHybridWebView page, String callback) throws Exception {
        WebView engine = (WebView) page.getChildAt(0);
        String prefix = "window[\"" + callback + "\"](";
        for (int i = 0; i < 500; i++) {
            // String.valueOf turns a null script into the text null, so nothing throws before the
            // first evaluation.
            String script = String.valueOf(shadowOf(engine).getLastEvaluatedJavascript());
            if (script.contains(prefix)) {
                return new JSONObject(script.substring(script.indexOf(prefix) + prefix.length(), script.lastIndexOf(");")));
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no answer to " + callback);
    }

    @Test
    public void aRequestWithoutItsTextOrKeyIsAnsweredWithTheReason() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/video.html");
        CacheHybridWebView page = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get().getHybridWebView();

        // The url carries the n parameter, so the only gap is the missing encryptionText. The
        // error names it, and data is an empty string.
        page.dispatchAction("iot_m3u8TextDecodeToH5", new JSONObject().put("url", "https://v.example.com/a.m3u8?n=7"), "onNoText");
        JSONObject noText = answer(page, "onNoText");
        assertEquals("", noText.getString("data"));
        assertTrue(noText.toString(), noText.getString("error").contains("encryptionText"));

        String keyless = "https://v.example.com/a.m3u8";
        // Here the text is present but the url has no query at all, so the refusal comes from the
        // key lookup alone. The error is the url followed by a fixed phrase.
        page.dispatchAction("iot_m3u8TextDecodeToH5", new JSONObject().put("encryptionText", "QUJD").put("url", keyless), "onNoKey");
        JSONObject noKey = answer(page, "onNoKey");
        assertEquals("", noKey.getString("data"));
        assertEquals(keyless + " doesn't contain n param", noKey.getString("error"));

        // Although this url has no n parameter either, an empty encryptionText on the video action
        // gives empty data and no error key, which assertFalse on has confirms.
        page.dispatchAction("iot_videoDecodeToH5", new JSONObject().put("encryptionText", "").put("url", "https://v.example.com/v/1/seg.ts"), "onEmpty");
        JSONObject empty = answer(page, "onEmpty");
        assertEquals("", empty.getString("data"));
        assertFalse(empty.toString(), empty.has("error"));
    }
}
