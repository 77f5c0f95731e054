/*
 * Passes server responses through the iot_decryptResponse bridge action of a ZpWebActivity page
 * and checks the originalResponseBase64 field of each reply. The answer helper polls the engine's
 * last evaluated script until the callback's call appears, idling the main looper between tries,
 * since the reply may arrive later. The headers decide the outcome: without them the text comes
 * back encoded, and with the cipher, encoding and nonce headers the result here is an empty
 * string.
 */
package com.syronix.iot.zphybrid.action.cypher;

import static org.junit.Assert.assertEquals;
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
 * A pad page hands a server answer to the app to decode (iot_decryptResponse): a plain answer comes back as it was (as
 * base64 of its text); an AES-GCM one needs the device's secret, which this build doesn't hold, and comes back empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DecryptResponseActionTest {

    /**
     * Polls up to 500 times at 20 ms each. It parses the text between the callback prefix and the
     * last ");" as the reply object.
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
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no answer to " + callback);
    }

    @Test
    public void aPlainAnswerComesBackAndAnEncryptedOneNeedsTheDevicesSecret() throws Exception {
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/plan.html");
        CacheHybridWebView page = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get().getHybridWebView();

        // Each reply is read before the next dispatch, because only the last evaluated script is
        // kept and a reply not read in time would be replaced.
        page.dispatchAction("iot_decryptResponse", new JSONObject().put("responseBase64", "AQID"), "onPlain");
        assertEquals("QVFJRA==", answer(page, "onPlain").getString("originalResponseBase64"));

        // The three headers name the cipher, the encoding and the nonce. With no device secret, an
        // empty string is expected rather than an error reply.
        page.dispatchAction("iot_decryptResponse", new JSONObject().put("responseBase64", "AQID")
                .put("headers", new JSONObject().put("X-CXYJ-Data-Encrypt", "aes-gcm").put("X-CXYJ-Data-Encoding", "gzip")
                        .put("X-CXYJ-Data-Nonce", "n1")), "onSecret");
        // getString throws if the key is absent, so this also checks that the field is present.
        assertEquals("", answer(page, "onSecret").getString("originalResponseBase64"));
    }

    @Test
    public void anAnswerWithoutItsTextComesBackEmpty() throws Exception {
        // This test runs app initialisation again and builds its own screen.
        BaseApplication.getBaseApplication().onCreateInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZpWebActivity.class)
                .putExtra("url", "https://pad.example.com/plan.html");
        CacheHybridWebView page = Robolectric.buildActivity(ZpWebActivity.class, intent).setup().get().getHybridWebView();

        // With no responseBase64 at all, the field must still be present and empty.
        page.dispatchAction("iot_decryptResponse", new JSONObject(), "onNone");
        assertEquals("", answer(page, "onNone").getString("originalResponseBase64"));
    }
}
