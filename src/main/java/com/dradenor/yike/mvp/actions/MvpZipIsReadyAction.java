package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.HybridLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;

import org.json.JSONException;
import org.json.JSONObject;

/*
    查询文件是否已就绪
 */
@FeAction(name = "ZipIsReady")
public class MvpZipIsReadyAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 60491, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridLogger.logError("ERLog_down_slice MvpZipIsReadyAction params [ " + params + " ] ");
        // optString yields "" for a missing key; the empty string skips the scheme rewrite and is
        // passed on unchanged.
        String fileUrl = params.optString("filename");
        if (!TextUtils.isEmpty(fileUrl) && fileUrl.startsWith("zybliveprotocol://")) {
            fileUrl = fileUrl.replace("zybliveprotocol://", "file://");
        }
        boolean isExist = LiveSliceLoadManger.getInstance().fileIsExist(fileUrl);
        JSONObject result= new JSONObject();
        // Example reply: {"ret":true} when the file is reported present, {"ret":false} otherwise.
        result.put("ret",isExist);
        HybridLogger.logError("ERLog_down_slice MvpZipIsReadyAction callback [ " + result + " ] ");
        callback.call(result);
    }
}
