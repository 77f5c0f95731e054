/*
 * Shares a WeChat mini-program card requested by a web page. onAction reads the card fields and
 * downloads the thumbnail from imgUrl into a fixed temp file. Only after the download succeeds
 * does it build a WxAppletCard and hand it to WxShareUtil. Share outcomes and a failed download
 * are both reported through returnCallback as a JSON object with a status of 0, 1 or 2 and a
 * message. The card is built from the fixed temp path, not from the file the downloader passes
 * back.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.DownloadListener7;
import com.baidu.media.Keys;
import com.baidu.media.RequestException;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.WxShareUtil;
import com.baidu.homework.router.service.Weixin.WxAppletCard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于小程序分享，与 jsbridge 对接
 */
@FeAction(name = "shareWxAppletCard")
@Deprecated()
public class ShareWxAppletCardAction extends WebAction {

    /**
     * Status codes sent back to the page: 0 for success, 1 for cancelled, 2 for failure.
     */
    private final int SUCCESS = 0;
    private final int CANCEL = 1;
    private final int FAIL = 2;

    /**
     * Bridge keys read by onAction. Missing ones become empty strings, except userName, which
     * falls back to Keys.tertiaryKey.
     */
    private static final String INPUT_WEBPAGEURL = "webpageUrl", INPUT_USERNAME = "userName", INPUT_PATH = "path", INPUT_TITLE = "title", INPUT_DESCRIPTION = "description", INPUT_IMGURL = "imgUrl";

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(final Activity activity, JSONObject params, final HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4762, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final String webpageUrl = params.optString(INPUT_WEBPAGEURL);
        final String userName = params.optString(INPUT_USERNAME, Keys.tertiaryKey);
        final String path = params.optString(INPUT_PATH);
        final String title = params.optString(INPUT_TITLE);
        final String text = params.optString(INPUT_DESCRIPTION);
        final String imgUrl = params.optString(INPUT_IMGURL);
        // Same path on every call, so a later download overwrites the image saved by an earlier
        // one.
        final File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), "icon1.jpg");

        // The share is started only from onResponse, so nothing reaches WeChat until the image has
        // been saved.
        Net.getFileDownloader().download(file.getPath(), imgUrl, new DownloadListener7.DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(File downloadedFile) {
                if (PatchProxy.proxy(new Object[]{downloadedFile}, this, changeQuickRedirect, false, 4765, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                WxShareUtil wxShareUtil = new WxShareUtil();
                wxShareUtil.setOnShareStatusListener(new WxShareUtil.OnShareStatusListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onFail(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 4768, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failure code of -3 is reported as CANCEL, and every other code as
                        // FAIL, with WxShareUtil's message passed through.
                        if (code == -3) {
                            returnCallback(callback, CANCEL, message);
                        } else {
                            returnCallback(callback, FAIL, message);
                        }
                    }

                    @Override
                    public void onSuccess(String message) {
                        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4767, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        returnCallback(callback, SUCCESS, message);
                    }
                });
                // Built with the fixed temp file rather than downloadedFile.
                wxShareUtil.sendUrlToWeChat(activity, new WxAppletCard(webpageUrl, userName, path, title, text, file));
            }

            @Override
            public void onError(RequestException e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4766, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs the base callback's error handling first, then reports FAIL with a fixed
                // image-load message.
                super.onError(e);
                returnCallback(callback, FAIL, "图片加载失败");
            }
        });
    }

    /**
     * Builds an object such as {"status":1,"message":"..."} and passes it to callback, so callback
     * must not be null. A JSONException from put is printed and the callback is then skipped.
     */
    final void returnCallback(HybridWebView.ReturnCallback callback, int status, String message) {
        if (PatchProxy.proxy(new Object[]{callback, status, message}, this, changeQuickRedirect, false, 4763, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("message", message);
            callback.call(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
