/*
 * Helpers for building the map key of a page and for scheduling a page's automatic exit.
 */
package com.syronix.plugin.helper;

import android.os.Handler;

import com.baidu.media.UrlUtils5;
import com.baidu.media.WebViewUtils;
import com.syronix.plugin.H5PluginConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PluginHelper {
    /**
     * Builds a page key in three steps. It normalises the url the same way parseH5Data does, drops
     * any query string, and appends "|pid" unless pid is Integer.MAX_VALUE. For example,
     * "page.html?a=1" with pid 7 gives prefix + "page.html|7".
     */
    public static String makeKey(String url, int pid) {
        if (!UrlUtils5.isSupportedUrl(url)) {
            url = WebViewUtils.getUrlPrefix() + url;
        }
        int index = url.indexOf("?");
        if (index > 0) {
            url = url.substring(0, index);
        }
        return pid == Integer.MAX_VALUE ? url : url + "|" + pid;
    }

    /**
     * Reads display_time from whichever bundle key the stored message carries, checking them in
     * the same order as parseH5Data. If the value is positive, it posts exitRunnable after that
     * many milliseconds. Missing data, a missing bundle or bad JSON posts nothing.
     */
    public static void setDisplayTime(H5PluginConfig webViewInfo, Handler mHandler) {
        if (webViewInfo == null || webViewInfo.lcsModel == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(webViewInfo.lcsModel.data);
            JSONObject h5Data = object.optJSONObject("webBudelData");
            if (h5Data == null) {
                h5Data = object.optJSONObject("updateWebBudelData");
            }
            if (h5Data == null) {
                h5Data = object.optJSONObject("closeWebBudelData");
            }
            if (h5Data == null) {
                return;
            }
            int dipTime = h5Data.optInt("display_time");
            if (dipTime > 0) {
                mHandler.postDelayed(webViewInfo.exitRunnable, dipTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
