/*
 * Handles two kinds of social actions: sending an image file to a QQ friend, and opening a WeChat
 * mini program from a web page. QQ results are mapped onto the optional ShareListener, always
 * tagged as QQ_FRIEND. Opening a mini program runs in two steps: openWxMiniProgram tags the params
 * and shows a confirm dialog, and only onConfirm reaches doOpenWxMiniProgram. That method builds
 * the WeChat request and parks the page callback in the single wxCallback handler, which
 * WXEntryActivity calls when WeChat returns. Because the handler is shared per instance, a newer
 * request replaces a callback still waiting on an older one.
 */
package com.syronix.airclass.serviceimpl.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AppContext2;
import com.baidu.media.Keys;
import com.baidu.media.ShareListener;
import com.baidu.media.ToastUtils2;
import com.baidu.homework.common.dialog.OpenOtherAppHintDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.QQShareUtils;
import com.baidu.homework.common.utils.WxMiniProgramUtil;
import com.baidu.homework.common.wxcallback.WxOenAppletCallback;
import com.baidu.homework.router.service.common.ISocialShareCommon;
import com.rennoren.wxapi.WXEntryActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/com/syronix/airclass/serviceimpl/common/socialsharecommonimpl")
public class SocialShareCommonImpl implements ISocialShareCommon {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One handler per service instance; it holds at most one pending page callback at a time.
     */
    private WxOenAppletCallbackHandler wxCallback = new WxOenAppletCallbackHandler();

    @Override
    public void init(Context context) {
    }

    @Override
    public void sendFileToQq(Activity activity, File file, final ShareListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, file, listener}, this, changeQuickRedirect, false, 22158, new Class[]{Activity.class, File.class, ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click is reported before the share starts, so it fires even if the share later fails
        // or is cancelled.
        if (listener != null) {
            listener.onShareChannelClick(ShareListener.ShareChannel.QQ_FRIEND);
        }
        QQShareUtils.shareImgToQQ(activity, file, new QQShareUtils.ShareCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                ShareListener shareListener;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22162, new Class[0], Void.TYPE).isSupported || (shareListener = listener) == null) {
                    return;
                }
                shareListener.onShareSuccess(ShareListener.ShareChannel.QQ_FRIEND);
            }

            @Override
            public void onCancel() {
                ShareListener shareListener;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22164, new Class[0], Void.TYPE).isSupported || (shareListener = listener) == null) {
                    return;
                }
                shareListener.onShareCancel(ShareListener.ShareChannel.QQ_FRIEND);
            }

            @Override
            public void onError(String msg) {
                ShareListener shareListener;
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22163, new Class[]{String.class}, Void.TYPE).isSupported || (shareListener = listener) == null) {
                    return;
                }
                // QQ errors carry no numeric code, so -1 is reported along with the message.
                shareListener.onShareFail(ShareListener.ShareChannel.QQ_FRIEND, -1, msg);
            }
        });
    }

    @Override
    public void openWxMiniProgram(final Activity activity, final JSONObject params, final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 22159, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // This mutates the caller's params object, so the dialog and the later request both
            // see from=3. A JSONException here is printed and the dialog still shows.
            params.putOpt("from", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OpenOtherAppHintDialog.showDialog(activity, params, new OpenOtherAppHintDialog.ClinkListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // A cancel never calls returnCallback, so the page gets no answer in that case.
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22165, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SocialShareCommonImpl.this.doOpenWxMiniProgram(activity, params, returnCallback);
            }
        });
    }

    private void doOpenWxMiniProgram(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 22160, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The appId comes from params when present; otherwise the QA/debug build uses
        // Keys.secondaryKey and other builds use the literal default.
        String appId = params.optString("appId", AppContext2.isQaOrDebug() ? Keys.secondaryKey : "YOUR_WX_APP_ID");
        String userName = params.optString("userName", Keys.tertiaryKey);
        String path = params.optString("path");
        // When type is absent it is 0, as it is for any non-numeric value.
        int type = params.optInt("type");
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
            if (!api.isWXAppInstalled()) {
                ToastUtils2.showToast("\u5fae\u4fe1\u8fd8\u6ca1\u5b89\u88c5\u5462\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u54df");
                // Answers {"status":1} and stops before any callback is registered, so the handler
                // is not left holding this page.
                returnCallback.call(new JSONObject().put("status", 1));
                return;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            // An empty or absent path leaves req.path unset, so WeChat opens the mini program's
            // default page.
            if (!TextUtils.isEmpty(path)) {
                req.path = WxMiniProgramUtil.formatAddition(path);
            }
            req.miniprogramType = type;
            // The callback is stored and registered before sendReq so that a fast response from
            // WeChat still finds it.
            wxCallback.setReturnCallback(returnCallback);
            WXEntryActivity.registerCallback(wxCallback);
            api.sendReq(req);
        } catch (Exception e) {
            // opening the mini program is best effort; failures are ignored
        }
    }

    /**
     * Adapter between the WeChat result and a one-shot page callback; the private constructor and
     * setter keep creation and arming inside the enclosing class.
     */
    public static class WxOenAppletCallbackHandler implements WxOenAppletCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private HybridWebView.ReturnCallback returnCallback;

        private WxOenAppletCallbackHandler() {
        }

        private void setReturnCallback(HybridWebView.ReturnCallback returnCallback) {
            this.returnCallback = returnCallback;
        }

        @Override
        public void callback(int errCode, String openId) {
            // A call arriving after the callback has been cleared, or before one was set, is
            // dropped.
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), openId}, this, changeQuickRedirect, false, 22166, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || this.returnCallback == null) {
                return;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("code", errCode);
                // The page receives errCode under "code" and openId under "status". If put fails,
                // whatever was already put is still sent.
                json.put("status", openId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.returnCallback.call(json);
            // Clearing the callback makes delivery one-shot: a second WeChat result for the same
            // request does nothing.
            this.returnCallback = null;
        }
    }
}
