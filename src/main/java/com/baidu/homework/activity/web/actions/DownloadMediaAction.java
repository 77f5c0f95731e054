/*
 * Starts a system download of the "url" in a web request, picking the public target directory from
 * the integer "type". The outcome goes back through the return callback as a JSON string. Result
 * is 0 when DownloadUtil.systemDownload returns anything other than -1, and 1 when it returns -1
 * or when reading the parameters throws.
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

/**
 * @description 下载文件
 */
@Deprecated
public class DownloadMediaAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values of the request's "type" field; any value other than 1, 2 or 3 falls back to the
     * downloads directory.
     */
    private static final int MEDIA_TYPE_COMMON = 0;
    private static final int MEDIA_TYPE_PICTURE = 1;
    private static final int MEDIA_TYPE_MUSIC = 2;
    private static final int MEDIA_TYPE_VIDEO = 3;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 4545, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String downloadUrl = param.getString("url");
            int mediaType = param.getInt("type");
            // Default directory, kept for type 0 and for unknown types; for example type 5 still
            // downloads into DIRECTORY_DOWNLOADS.
            String type = Environment.DIRECTORY_DOWNLOADS;
            switch (mediaType) {
                case MEDIA_TYPE_PICTURE: {
                    type = Environment.DIRECTORY_PICTURES;
                    break;
                }

                case MEDIA_TYPE_MUSIC: {
                    type = Environment.DIRECTORY_MUSIC;
                    break;
                }

                case MEDIA_TYPE_VIDEO: {
                    type = Environment.DIRECTORY_MOVIES;
                    break;
                }

                case MEDIA_TYPE_COMMON:
                default: {
                    break;
                }
            }
            // -1 is the only return value treated as failure; any other value counts as a started
            // download.
            if (DownloadUtil.systemDownload(activity, 0, null, downloadUrl, type) != -1) {
                returnCallback.call("{\"result\":0}");
            } else {
                returnCallback.call("{\"result\":1}");
            }
        } catch (Exception e) {
            // getString and getInt throw JSONException on a missing field or a non-numeric type,
            // and that lands here as result 1.
            returnCallback.call("{\"result\":1}");
        }
    }
}
