/*
 * Uploads a previously recorded audio file for the page's "startUploadAudio" action.
 * RecordPlayHelper resolves the file path from localRecordId. A missing file is reported at once;
 * otherwise the helper uploads the file, and the ResultCallback16 reports either the returned URL
 * or a failure. Every reply is built by callJs, so each carries status, errDes and url, with
 * status 0 for success and 1 for any failure.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.FileDeleter;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.LiveUploadfile;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "startUploadAudio")
public class StartUploadAudio extends WebAction {

    private static final String TAG = "startUploadAudio";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends one reply shaped as {status, errDes, url}. A JSONException is logged and then no reply
     * is sent.
     */
    private void callJs(String url, int status, String errDes, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(status), errDes, returnCallback}, this, changeQuickRedirect, false, 60521, new Class[]{String.class, Integer.TYPE, String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject temp = new JSONObject();
        try {
            temp.put("status", status);
            temp.put("errDes", errDes);
            temp.put("url", url);
            StartRecordAudio.L.e(TAG, " uploadRecord params [ " + temp.toString() + " ] ");
            returnCallback.call(temp.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            StartRecordAudio.L.e(TAG, " uploadRecord error :" + e.toString());
        }
    }


    @Override
    public void onAction(final Activity activity, JSONObject params, final HybridWebView.ReturnCallback returnCallback) throws JSONException {

        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 60520, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        StartRecordAudio.L.e(TAG, " params [ " + params + " ] ");
        // A missing id becomes -1 and is passed to getMediaPath unchanged.
        int localRecordId = params.optInt("localRecordId", -1);
        String filePath = RecordPlayHelper.getInstance().getMediaPath(localRecordId);
        final File file = new File(filePath);
        // A missing file ends the action with status 1 and an empty url, so no upload is
        // attempted.
        if (!file.exists()) {
            StartRecordAudio.L.e(TAG, " 文件不存在");
            callJs("", 1, "文件不存在", returnCallback);
            return;
        }

        RecordPlayHelper.getInstance().getRecordConfig().setUploadType(1);
        RecordPlayHelper.getInstance().uploadRecord(activity, file, new ResultCallback16<LiveUploadfile>() {
            @Override
            public void callback(LiveUploadfile data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 60523, new Class[]{LiveUploadfile.class}, Void.TYPE).isSupported) {
                    return;
                }
                boolean success = false;
                // A null result is the only failure signal. In that case the local file is not
                // handed to FileDeleter.
                if (data == null) {
                    callJs("", 1, "文件上传失败", returnCallback);

                } else {
                    // The success reply with data.url goes out before the file is handed to
                    // FileDeleter. Only this path does so, so a failed upload leaves the file in
                    // place.
                    callJs(data.url, 0, "", returnCallback);
                    success = true;
                    FileDeleter.delete(file);
                }
                StartRecordAudio.L.e(TAG, " 文件上传 " + (success ? "成功" : "失败"));

            }
        });
    }
}
