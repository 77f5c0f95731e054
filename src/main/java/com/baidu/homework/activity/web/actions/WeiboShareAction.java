/*
 * Answers a share request from web content by declining it. When the input JSON has a content key,
 * it only logs and shows a short toast. Nothing is shared and nothing is sent back through the
 * callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.LogHelper;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class WeiboShareAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeiboShareAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // When the patch redirect reports the call as supported, the body is skipped. Input
        // without a content key gets no toast at all.
        if (!PatchProxy.proxy(new Object[]{activity, input, returnCallback}, this, changeQuickRedirect, false, 4780, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported && input.has("content")) {
            LogHelper.log("WeiboShareAction", "不支持分享微博");
            ToastUtils.showShortToast("当前APP暂不支持分享微博哦");
        }
    }
}
