/*
 * Starts a system download of the file at the param's "url" into the public Downloads directory
 * and tells the page whether the download was queued. The call also passes the whole param JSON as
 * text. The page gets {"result":0} when an id was returned and {"result":1} otherwise.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.os.Environment;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DownloadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AdStatWebAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4440, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String url = param.getString("url");
            // The file name is the current time in milliseconds plus ".apk", for example
            // 123456789.apk. An id of -1 is what marks failure below.
            long id = DownloadUtil.systemDownload(activity, 2,
                    System.currentTimeMillis() + ".apk", param.toString(), url,
                    Environment.DIRECTORY_DOWNLOADS);
            //下载成功或者失败都返回
            if (id != -1) {
                callback.call("{\"result\":0}");
            } else {
                callback.call("{\"result\":1}");
            }
        } catch (JSONException e) {
            // When "url" is missing, getString throws, and the page gets the same failure reply as
            // a failed download.
            callback.call("{\"result\":1}");
        }
    }
}
