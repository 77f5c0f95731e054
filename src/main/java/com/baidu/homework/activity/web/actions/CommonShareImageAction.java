/*
 * Shares an image that a web page asks for, then reports the result back to the page. onAction
 * reads the parameters and stores the share type on the action instance. It then writes the image
 * to a new temp jpg, either by decoding a base64 payload or by downloading it from a URL, and
 * passes a Base64DownLoadListener to receive the file. When the file is ready, the listener reads
 * shareType from the action and hands the file to QQ, QQ zone or WeChat (chat or timeline). Each
 * reported outcome reaches the page as JSON with a status and a message. Because shareType lives
 * on the instance and is read only when the file arrives, a second onAction call made before the
 * first download ends changes where the first file goes.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.DownloadListener7;
import com.baidu.media.Logger11;
import com.baidu.media.RequestException;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.DownloadUtil;
import com.baidu.homework.common.utils.QQShareUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.utils.WxShareUtil;
import com.baidu.homework.common.utils.weibo.ShareWeiboStatus;
import com.baidu.homework.router.service.IWXShareUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "commonShareImage")
public class CommonShareImageAction extends WebAction {
    /**
     * Holds the URL read by the most recent onAction call. The network download reads it from
     * there.
     */
    private String imageUrl;
    private static final String SHARE_IMG_URL = "share_img_url";
    private static final String SHARE_BASE_FILE = "share_base64_file";
    private static final String SHARE_CONTENT = "share_content";
    private static final String SHARE_TYPE = "share_type";
    /**
     * Share targets sent by the page in share_type. The switch in onResponse uses the same values
     * as literals, so a change here must be made there too.
     */
    private static final int SHARE_QQ = 0;
    private static final int SHARE_QQZONE = 1;
    private static final int SHARE_WEIXIN = 2;
    private static final int SHARE_WEIXIN_CIRCLE = 3;
    private static final int SHARE_WEIBO = 4;
    /**
     * Passed to PatchProxy.proxy at the start of each method. When the proxy result is supported,
     * the method returns at once, or returns the patched result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int shareType;
    private String content;
    /**
     * There is one WeChat helper per action. Each WeChat share replaces its status listener, so
     * only the latest share's listener receives results.
     */
    private WxShareUtil wxShareUtil;

    public CommonShareImageAction() {
        this.wxShareUtil = new WxShareUtil();
    }

    /**
     * Builds {"status": n, "message": s} from the status object and hands it to the page. In this
     * class 1 means success, 0 means failure and 2 means cancel. If building the JSON throws, the
     * stack trace is printed and the page is never called back.
     */
    private void returnCallback(HybridWebView.ReturnCallback returnCallback, ShareWeiboStatus status) {
        if (PatchProxy.proxy(new Object[]{returnCallback, status}, this, changeQuickRedirect, false, 4486, new Class[]{HybridWebView.ReturnCallback.class, ShareWeiboStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status.getStatus());
            jsonObject.put("message", status.getMessage());
            returnCallback.call(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapts QQ share outcomes to page replies: complete becomes status 1, error becomes status 0
     * with QQ's message, and cancel becomes status 2. A new adapter is built for each share, bound
     * to that request's callback.
     */
    private QQShareUtils.ShareCallback shareCallback(HybridWebView.ReturnCallback returnCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 4487, new Class[]{HybridWebView.ReturnCallback.class}, QQShareUtils.ShareCallback.class);
        return proxyResult.isSupported ? (QQShareUtils.ShareCallback) proxyResult.result : new QQShareUtils.ShareCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4490, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommonShareImageAction.this.returnCallback(returnCallback, new ShareWeiboStatus(1, ""));
            }

            public void onError(String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 4491, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                CommonShareImageAction.this.returnCallback(returnCallback, new ShareWeiboStatus(0, errorMsg));
            }

            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4492, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommonShareImageAction.this.returnCallback(returnCallback, new ShareWeiboStatus(2, ""));
            }
        };
    }

    /**
     * Receives the file from both the base64 path and the network path. It is an inner class so
     * that it can read the action's shareType and wxShareUtil and reply through returnCallback.
     */
    public class Base64DownLoadListener extends DownloadListener7.DownloadCallback implements DownloadUtil.Base64DownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        Activity mActivity;
        HybridWebView.ReturnCallback mReturnCallback;

        public Base64DownLoadListener(Activity activity, HybridWebView.ReturnCallback returnCallback) {
            this.mActivity = activity;
            this.mReturnCallback = returnCallback;
        }

        @Override
        public void onError(String errorMsg) {
            // Failure reported as a string. It replies with status 0 and the same fixed message as
            // the RequestException overload, so the page cannot tell the two failure kinds apart.
            if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 4494, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            CommonShareImageAction.this.returnCallback(this.mReturnCallback, new ShareWeiboStatus(0, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25"));
        }

        public void onResponse(File file) {
            if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 4493, new Class[]{File.class}, Void.TYPE).isSupported) {
                return;
            }
            // The base class handling runs first, before any share starts.
            super.onResponse(file);
            // The share type is read now, not when the download began. For example, share_type 3
            // gives case 3, which sends the file to the WeChat timeline.
            switch (CommonShareImageAction.this.shareType) {
                case 0:
                    QQShareUtils.shareImgToQQ(this.mActivity, file, CommonShareImageAction.this.shareCallback(this.mReturnCallback));
                    return;
                case 1:
                    QQShareUtils.shareImgToQzone(this.mActivity, file, CommonShareImageAction.this.shareCallback(this.mReturnCallback));
                    return;
                case 2:
                case 3:
                    // The listener must be set before sendBigImgToWx so that the result of this
                    // share reaches this request's callback. It replaces any listener left by an
                    // earlier share.
                    CommonShareImageAction.this.wxShareUtil.setOnShareStatusListener(new WxShareUtil.OnShareStatusListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(String json) {
                            if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4496, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            CommonShareImageAction.this.returnCallback(Base64DownLoadListener.this.mReturnCallback, new ShareWeiboStatus(1, ""));
                        }

                        @Override
                        public void onFail(int code, String json) {
                            if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), json}, this, changeQuickRedirect, false, 4497, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The failure code and the JSON are dropped, so the page gets status 0
                            // with an empty message.
                            CommonShareImageAction.this.returnCallback(Base64DownLoadListener.this.mReturnCallback, new ShareWeiboStatus(0, ""));
                        }
                    });
                    // Type 2 maps to SESSION; type 3 is the only other value that reaches here and
                    // maps to TIMELINE.
                    CommonShareImageAction.this.wxShareUtil.sendBigImgToWx(this.mActivity, CommonShareImageAction.this.shareType == 2 ? IWXShareUtil.ShareType.SESSION : IWXShareUtil.ShareType.TIMELINE, file);
                    return;
                case 4:
                    // Weibo sharing is not supported; the callback is not invoked
                    Logger11.log("\u4e0d\u652f\u6301\u5206\u4eab\u5fae\u535a");
                    ToastUtils.showShortToast("\u5f53\u524dAPP\u6682\u4e0d\u652f\u6301\u5206\u4eab\u5fae\u535a\u54e6");
                    return;
                // Covers a missing share_type, which arrives as -1, and any unknown value. The
                // page gets status 0, but the image file has already been written by then.
                default:
                    CommonShareImageAction.this.returnCallback(this.mReturnCallback, new ShareWeiboStatus(0, ""));
                    return;
            }
        }

        @Override
        public void onError(RequestException exception) {
            if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 4495, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                return;
            }
            // The base class handles the exception first, then the page is told that loading
            // failed, with status 0.
            super.onError(exception);
            CommonShareImageAction.this.returnCallback(this.mReturnCallback, new ShareWeiboStatus(0, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25"));
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 4484, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The current time in milliseconds makes the file name, so separate calls normally get
        // different files. Two calls in the same millisecond would use the same path.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), "shareimg_" + System.currentTimeMillis() + ".jpg");
        this.imageUrl = params.optString(SHARE_IMG_URL);
        String shareBase = params.optString(SHARE_BASE_FILE);
        // Falls back to a fixed default when share_content is absent.
        this.content = params.optString(SHARE_CONTENT, "\u5206\u4eab\u56fe\u7247");
        // Absent share_type gives -1, which ends in the default branch of onResponse with a
        // failure reply.
        this.shareType = params.optInt(SHARE_TYPE, -1);
        // A non-empty base64 payload takes priority, and share_img_url is then ignored even if
        // present. The URL is fetched only when the payload is empty or missing.
        if (!TextUtil.isEmpty(shareBase)) {
            DownloadUtil.downLoadBaseToFile(shareBase, file.getPath(), new Base64DownLoadListener(activity, returnCallback));
        } else {
            Net.getFileDownloader().download(file.getPath(), this.imageUrl, new Base64DownLoadListener(activity, returnCallback));
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 4485, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(activity, webView, requestCode, resultCode, data);
    }
}
