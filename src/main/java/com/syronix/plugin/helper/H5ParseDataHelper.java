/*
 * Turns a raw message string into an H5PluginData. It finds the bundle object under one of three
 * keys and derives the operation type from which key was present. It then parses the display
 * layout and fills in url, pid, the mutex flag and the raw message. Each fallback to a later key
 * is also reported as a statistics event.
 */
package com.syronix.plugin.helper;

import android.text.TextUtils;

import com.baidu.media.UrlUtils5;
import com.baidu.media.WebViewUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.syronix.plugin.log.H5PluginLog;
import com.syronix.plugin.model.H5LayoutData;
import com.syronix.plugin.model.H5PluginData;

import org.json.JSONException;
import org.json.JSONObject;

public class H5ParseDataHelper {

    /**
     * 再封装一层显示逻辑数据
     */
    public static H5PluginData parseH5Data(String message) throws JSONException {
        if (TextUtils.isEmpty(message)) {
            // Empty input yields a default object instead of an error; non-JSON input still throws
            // from the JSONObject constructor.
            return new H5PluginData();
        }
        H5PluginData data = new H5PluginData();
        JSONObject object = new JSONObject(message);
        JSONObject h5Data;
        int opType = object.optInt("optype");
        h5Data = object.optJSONObject("webBudelData");
        // The key that is found sets opType. webBudelData keeps the sent optype, except that 0
        // becomes 1. updateWebBudelData forces 3, and anything else forces 5, even when
        // closeWebBudelData is also absent. For example, {"optype":0,"webBudelData":{...}} gives
        // 1.
        if (h5Data == null) {
            StatisticsBase.onNlogStatEvent("YK_N325_39_1", "bundle null");
            h5Data = object.optJSONObject("updateWebBudelData");
            if (h5Data == null) {
                StatisticsBase.onNlogStatEvent("YK_N325_39_1", "bundle update null");
                h5Data = object.optJSONObject("closeWebBudelData");
                opType = 5;
            } else {
                opType = 3;
            }
        } else if (opType == 0) {
            opType = 1;
            StatisticsBase.onNlogStatEvent("YK_N325_39_1", "optype zero");
        }

        if (h5Data != null) {
            data.layoutData = H5LayoutData.parseLayoutData(h5Data.optJSONObject("display"));
        }

        try {
            String url = h5Data.optString("url");

            if (TextUtils.isEmpty(url)) {
                H5PluginLog.e("H5ParseDataHelper url is empty");
                return new H5PluginData();
            }
            String appendUrl = "";
            int pid = h5Data.optInt("pid");
            // showMutex is read from the top-level message, not from the bundle.
            int showMutex = object.optInt("showMutex");
            // A url that the helper does not accept gets the web view prefix prepended, in the
            // same way makeKey normalises it, so parsed urls and map keys agree.
            if (!UrlUtils5.isSupportedUrl(url)) {
                appendUrl = WebViewUtils.getUrlPrefix() + url;
            } else {
                appendUrl = url;
            }
            // The whole message is kept, not just the bundle, so later readers can extract the
            // bundle again.
            data.data = message;
            data.url = appendUrl;
            data.pid = pid;
            data.opType = opType;
            data.showMutex = showMutex;
        } catch (Exception e) {
            e.printStackTrace();
            H5PluginLog.e(e.toString());
        }
        return data;
    }
}
