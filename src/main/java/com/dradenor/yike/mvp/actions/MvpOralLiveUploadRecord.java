/*
 * Uploads a locally recorded audio clip for the page. onAction resolves the clip's file from
 * localRecordId and answers status 0 at once when that file does not exist. Otherwise it hands the
 * file to RecordPlayHelper.uploadRecord. The upload callback reports through callJs, which sends
 * {status, errDes, url} to the page's ReturnCallback. On success the uploaded file's name becomes
 * the url and the local file is deleted.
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

@FeAction(name = "liveUploadRecord")
public class MvpOralLiveUploadRecord extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Status 1 means uploaded and 0 means failed; if building the JSON throws, the error is only
     * logged and the page receives no reply.
     */
    private void callJs(String audioUrl, int status, String errDes, HybridWebView.ReturnCallback returnCallback) {
        if(PatchProxy.proxy(new Object[]{audioUrl, new Integer(status), errDes, returnCallback}, this, changeQuickRedirect, false, 60472, new Class[]{String.class, Integer.TYPE, String.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("errDes", errDes);
            jsonObject.put("url", audioUrl);
            RecordPlayHelper.L.e("oral_action", "liveBeginRecord uploadRecord params [ " + jsonObject.toString() + " ] ");
            returnCallback.call(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            RecordPlayHelper.L.e("oral_action", "liveBeginRecord uploadRecord error :" + e.toString());
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject json, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if(PatchProxy.proxy(new Object[]{activity, json, returnCallback}, this, changeQuickRedirect, false, 60471, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.L.e("oral_action", "liveUploadRecord params [ " + json + " ] ");
        // A missing localRecordId becomes -1, which is still passed to getMediaPath.
        final int localId = json.optInt("localRecordId", -1);
        String audioUrl = RecordPlayHelper.getInstance().getMediaPath(localId);
        final File file = new File(audioUrl);
        // A missing file never reaches the upload; the page gets status 0, an error text and an
        // empty url.
        if (!file.exists()) {
            RecordPlayHelper.L.e("oral_action", "liveUploadRecord 文件不存在");
            callJs("", 0, "文件不存在", returnCallback);
            return;
        }

        RecordPlayHelper.getInstance().uploadRecord(activity, file, new ResultCallback16<LiveUploadfile>() {

            @Override
            public void callback(LiveUploadfile liveUploadfile) {
                if(PatchProxy.proxy(new Object[]{liveUploadfile}, this, changeQuickRedirect, false, 60474, new Class[]{LiveUploadfile.class}, Void.TYPE).isSupported) {
                    return;
                }
                // type only feeds the final log line: it starts at 2 for failure and becomes 1 on
                // success.
                int type = 2;
                // A null result counts as a failed upload, and the local file is kept.
                if (liveUploadfile == null) {
                    callJs("", 0, "文件上传失败", returnCallback);
                } else {
                    callJs(liveUploadfile.name, 1, "", returnCallback);
                    type = 1;
                    // The local copy is deleted only after the page has been sent the uploaded
                    // name.
                    FileDeleter.delete(file);
                }
                RecordPlayHelper.L.e("oral_action", "liveUploadRecord 文件上传 " + (type == 1 ? "成功" : "失败"));
            }

        });
    }
}
