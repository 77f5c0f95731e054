/*
 * Shares a mini-program card to WeChat in response to a web-page request. onAction reads the card
 * fields and downloads the cover image from imgUrl into a fixed temp file. Only after that
 * download succeeds does it build a WxAppletCard and hand it to WxShareUtil. Every outcome reaches
 * the page through returnCallback as a status code plus a message: success, user cancel, share
 * failure or image download failure.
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
 * 分享微信小程序
 */
@FeAction(name = "imp_shareWxAppletCard")
public class IMPShareWxAppletCardAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Status codes the page receives in the "status" field. Any share or download error maps to
     * FAIL.
     */
    private final int  SUCCESS = 0;
    private final int  CANCEL  = 1;
    private final int  FAIL    = 2;

    /**
     * Keys of the request JSON. Each is read with optString, so a missing key yields "", except
     * userName, which falls back to Keys.tertiaryKey.
     */
    private final static String INPUT_WEBPAGEURL = "webpageUrl";
    private final static String INPUT_USERNAME   = "userName";
    private final static String INPUT_PATH       = "path";
    private final static String INPUT_TITLE      = "title";
    private final static String INPUT_DESCRIPTION= "description";
    private final static String INPUT_IMGURL     = "imgUrl";

    /**
     * Wraps an outcome as {"status": errno, "message": message} and delivers it. A JSONException
     * is only logged, which leaves the page without a reply.
     */
    final void returnCallback(HybridWebView.ReturnCallback callback, final int errno, final String message) {
        if (PatchProxy.proxy(new Object[]{callback, new Integer(errno), message}, this, changeQuickRedirect, false, 4645, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", errno);
            result.put("message", message);
            callback.call(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject paramObject, HybridWebView.ReturnCallback callBack) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, paramObject, callBack}, this, changeQuickRedirect, false, 4644, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String webpageUrl  = paramObject.optString(INPUT_WEBPAGEURL);
        String userName    = paramObject.optString(INPUT_USERNAME, Keys.tertiaryKey);
        String path        = paramObject.optString(INPUT_PATH);
        String title       = paramObject.optString(INPUT_TITLE);
        String description = paramObject.optString(INPUT_DESCRIPTION);
        String imgUrl      = paramObject.optString(INPUT_IMGURL);

        // Every share writes to the same icon1.jpg in the temp directory, so each download
        // overwrites the previous cover image.
        final File imageFile = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.TMP), "icon1.jpg");
        // The download runs asynchronously, so onAction returns before any result, and the page
        // hears back only from the callbacks below.
        Net.getFileDownloader().download(imageFile.getPath(), imgUrl, new DownloadListener7.DownloadCallback() {
            @Override
            public void onResponse(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 4647, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A new WxShareUtil is created for each share, and its listener maps the share
                // outcome onto SUCCESS, CANCEL or FAIL.
                WxShareUtil wxShareUtil = new WxShareUtil();
                wxShareUtil.setOnShareStatusListener(new WxShareUtil.OnShareStatusListener() {
                    @Override
                    public void onSuccess(String message) {
                        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4649, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        returnCallback(callBack, SUCCESS, message);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errCode), message}, this, changeQuickRedirect, false, 4650, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if(errCode == -3) { // 表示用户取消
                            returnCallback(callBack, CANCEL, message);
                        } else {
                            // Any other error code, e.g. -1, reports FAIL together with the share
                            // util's message.
                            returnCallback(callBack, FAIL, message);
                        }
                    }
                });
                // The card uses imageFile, the path requested for the download, rather than the
                // File passed to onResponse.
                wxShareUtil.sendUrlToWeChat(activity, new WxAppletCard(webpageUrl, userName, path, title, description, imageFile));
            }

            @Override
            public void onError(RequestException exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 4648, new Class[]{RequestException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // After the base handling, the page gets FAIL with a fixed image-load-failure
                // message, and no share is attempted.
                super.onError(exception);
                returnCallback(callBack, FAIL, "图片加载失败");
            }
        });
    }
}
