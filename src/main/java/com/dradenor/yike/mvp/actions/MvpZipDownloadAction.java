package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.HybridLogger;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "ZipDownload")
public class MvpZipDownloadAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 60490, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridLogger.logError("ERLog_down_slice MvpZipDownloadAction  params [ " + params + " ] ");
        String fileUrl = params.optString("filename");
        if (!TextUtils.isEmpty(fileUrl) && fileUrl.startsWith("zybliveprotocol://")) {
            fileUrl = fileUrl.replace("zybliveprotocol://", "file://");
        }
        // The cast requires the callback's web view to be a CacheHybridWebView; any other type
        // throws ClassCastException.
        LiveSliceLoadManger.getInstance().firstDownFile(fileUrl, false, (CacheHybridWebView) callback.getWebview());
    }
}
