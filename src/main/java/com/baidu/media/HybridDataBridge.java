/*
 * Sends string results back to hybrid web pages. The two callback helpers wrap text in a
 * JSONObject and hand it to a HybridWebView.ReturnCallback, while transmitDataToWebView encodes a
 * string into an sqTransmitData action and pushes it through a CacheHybridWebView. Every method
 * first asks PatchProxy.proxy and returns at once when it reports the call as supported.
 */
package com.baidu.media;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridDataBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void callbackWithContent(HybridWebView.ReturnCallback returnCallback, String content) {
        if (PatchProxy.proxy(new Object[]{returnCallback, content}, null, changeQuickRedirect, true, 20223, new Class[]{HybridWebView.ReturnCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback runs after the put attempt whatever its outcome; returnCallback must not be
        // null, or this throws NullPointerException.
        returnCallback.call(json);
    }

    public static void callbackWithContentAndSend(HybridWebView.ReturnCallback returnCallback, String content) {
        if (PatchProxy.proxy(new Object[]{returnCallback, content}, null, changeQuickRedirect, true, 20224, new Class[]{HybridWebView.ReturnCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            // The isSend flag set to 1 is the only difference from callbackWithContent.
            json.put("isSend", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        returnCallback.call(json);
    }

    public static void transmitDataToWebView(CacheHybridWebView cacheHybridWebView, String data) {
        if (PatchProxy.proxy(new Object[]{cacheHybridWebView, data}, null, changeQuickRedirect, true, 20222, new Class[]{CacheHybridWebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null web view is logged and ignored instead of causing an exception.
        if (cacheHybridWebView == null) {
            ChatLog2.debug("test notifyFeSaveData but webView is null return");
            return;
        }
        String encodedData = TextUtil.encode(data);
        ChatLog2.debug("test sqTransmitData... 【 data： " + data + " encodeData： " + encodedData + " 】");
        // Any '+' in the encoded text becomes %20 before it is placed inside a quoted JSON string,
        // e.g. encoded text a+b is sent as {"action_type":"sqTransmitData","data":"a%20b"}.
        String action = "{\"action_type\":\"sqTransmitData\",\"data\":\"" + encodedData.replaceAll("\\+", "%20") + "\"}";
        ChatLog2.debug("test sqTransmitData... loadJs...【url ： " + action + " 】");
        cacheHybridWebView.callNativeCallback(action);
    }
}
