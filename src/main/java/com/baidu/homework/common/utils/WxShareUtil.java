/*
 * Shares web links, images, music, files and mini-program cards to WeChat through its open SDK,
 * and reports how each share ends to one optional listener. Every public send method follows the
 * same order: create an IWXAPI with the APP_ID picked at class load, run checkSupport, call
 * registerApp, hand this instance to WXEntryActivity, then build a WXMediaMessage inside a
 * SendMessageToWX.Req and call sendReq. Failures before sendReq show a toast, log a SHARE_ERROR
 * statistics event keyed by scene, and call onFail. The later outcome arrives through
 * onWxShareResp, which maps the SDK error code onto the same listener.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.H5UrlUtil;
import com.baidu.media.Keys;
import com.baidu.media.Logger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.router.service.IWXShareUtil;
import com.baidu.homework.router.service.Weixin.WxAppletCard;
import com.rennoren.R;
import com.rennoren.wxapi.WXEntryActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

@Route(path = "/app/live/wxshareutil")
@Deprecated
public class WxShareUtil implements IWXShareUtil {
    /**
     * Hot-patch redirect read by every PatchProxy.proxy call below; when a patch reports the call
     * as supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String APP_ID;
    /**
     * Minimum getWXAppSupportAPI value that checkSupport requires, and only for TIMELINE shares.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private static final String TAG = "WxShareUtil";
    /**
     * Both width and height bounds for the small preview thumbnails, passed to
     * BitmapUtil.getThumbnailBitmapFromFile.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Width and height bounds for the mini-program card preview, larger than the ordinary
     * thumbnail.
     */
    private static final int WX_CARD_W = 500;
    private static final int WX_CARD_H = 400;
    /**
     * One listener per instance, shared by all send methods and onWxShareResp; a later
     * setOnShareStatusListener call replaces the earlier listener, and null means outcomes are
     * reported only by toasts and statistics.
     */
    private OnShareStatusListener onShareStatusListener;

    static {
        // APP_ID is chosen once at class load from the release flag, and every createWXAPI and
        // registerApp call in this class uses it.
        if (BaseApplication.isReleased()) {
            APP_ID = Keys.primaryKey;
        } else {
            APP_ID = Keys.secondaryKey;
        }
    }

    /**
     * Callback contract for share results; several send methods pass the literal values -1, -2, -3
     * and -4, which equal these constants.
     */
    public interface OnShareStatusListener {

        // 微信未安装或者版本错误
        int ERROR_WX_NO_INSTALL = -1;
        // 微信注册失败
        int ERROR_WX_REGISTER_FAIL = -2;
        // 用户取消分享
        int ERROR_CANCEL = -3;
        // 其他原因
        int ERROR_OTHER = -4;

        // 分享成功回调
        void onSuccess(String info);

        // 失败回调
        void onFail(int errType, String errInfo);
    }

    /**
     * Nothing is set up here; each send method creates and registers its own IWXAPI, so no call
     * order is needed before sending.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Builds a transaction id by appending the current millis to type, e.g. type "miniProgram" at
     * millis 123 gives "miniProgram123", and null gives "123". Only sendUrlToWeChat uses it; the
     * other senders use bare millis.
     */
    private String buildTransaction(final String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 9957, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Android N is API 24; getFileUri uses this to decide whether a content URI is needed.
     */
    public static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Returns false and shows its own toast when WeChat is missing. For TIMELINE it also returns
     * false when the supported API is below TIMELINE_SUPPORTED_VERSION. A SESSION share with the
     * same old version passes.
     */
    private boolean checkSupport(IWXAPI api, ShareType shareType, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{api, shareType, context}, this, changeQuickRedirect, false, 9956, new Class[]{IWXAPI.class, ShareType.class, Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!api.isWXAppInstalled()) {
            DialogUtil.showToast(context, R.string.wx_no_install, false);
            return false;
        } else if (api.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION && shareType == ShareType.TIMELINE) {
            DialogUtil.showToast(context, R.string.wx_version_not_support, false);
            return false;
        }
        return true;
    }

    /**
     * Static version gate used only by getFileUri; it does not show a toast.
     */
    public static boolean checkVersionValid(IWXAPI api) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{api}, null, changeQuickRedirect, true, 9962, new Class[]{IWXAPI.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return api.getWXAppSupportAPI() >= 0x27000D00;
    }

    /**
     * Returns null when file is null or does not exist, leaving the SDK's imagePath or filePath
     * empty. Otherwise it returns a content URI string on Android N+ when the WeChat version
     * passes checkVersionValid, and the plain file path in all other cases.
     */
    public static String getFileUri(Context context, IWXAPI api, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, api, file}, null, changeQuickRedirect, true, 9963, new Class[]{Context.class, IWXAPI.class, File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String filePath = null;
        if ((file != null) && file.exists()) {
            if (checkAndroidNotBelowN() && checkVersionValid(api)) {
                // getUriForFile throws when the file is not under a path configured for the
                // package-name-plus-".fileprovider" authority; in sendImgToWx and sendFileToWx
                // that exception lands in their catch block.
                Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                // The WeChat package needs a read grant to open a content URI owned by this app.
                context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                filePath = fileUri.toString();
            } else {
                filePath = file.getPath();
            }
        }

        return filePath;
    }

    @Override
    public void sendUrlToWx(Activity activity, ShareType shareType, String title, String desc, File file,
            String url) {
        if (PatchProxy.proxy(new Object[]{activity, shareType, title, desc, file, url}, this, changeQuickRedirect, false, 9958, new Class[]{Activity.class, ShareType.class, String.class, String.class, File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "sendUrlToWx");
        // A fresh IWXAPI for each call, so state is never carried over between shares.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        // checkSupport has already shown the matching toast, so here only the listener is told.
        // Missing app and old version both report ERROR_WX_NO_INSTALL.
        boolean wxSupport = checkSupport(api, shareType, activity);
        if (!wxSupport) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_NO_INSTALL,
                        "微信未安装，或者微信版本错误");
            }
            return;
        }

        // On registration failure the caller hears it three ways, through the listener, a toast
        // and a SHARE_ERROR event tagged WEIXIN for SESSION and TIMELINE for anything else, and
        // nothing is sent.
        boolean isSuccess = api.registerApp(APP_ID);
        if (!isSuccess) {
            Logger.log(TAG, "registerApp failure");
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_REGISTER_FAIL,
                        activity.getResources().getString(R.string.wx_register_fail));
            }
            DialogUtil.showToast(activity, R.string.wx_register_fail, false);
            if (shareType == ShareType.SESSION) {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "WEIXIN");
            } else {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "TIMELINE");
            }
            return;
        }

        // Hands this instance to WXEntryActivity before the request goes out; onWxShareResp
        // reports to whichever listener is set on it.
        WXEntryActivity.setShareUtil(this);
        WXWebpageObject webpage = new WXWebpageObject();
        // Adds a sharePath parameter through H5UrlUtil.addParam: "5" for TIMELINE and "4" for any
        // other share type.
        webpage.webpageUrl = shareType == ShareType.TIMELINE ? H5UrlUtil.addParam(url, "sharePath", "5") :
                H5UrlUtil.addParam(url, "sharePath", "4");

        WXMediaMessage msg = new WXMediaMessage(webpage);
        // For TIMELINE, desc is used as the title; other scenes show title and desc separately.
        msg.title = shareType == ShareType.TIMELINE ? desc : title;
        msg.description = desc;
        // The decoded thumbnail fits within 150 by 150. A null result, such as from an unreadable
        // file, sends the message without thumbData and keeps the file.
        Bitmap thumb = BitmapUtil.getThumbnailBitmapFromFile(file, THUMB_SIZE, THUMB_SIZE);
        if (thumb != null) {
            // The source image is deleted once it has been decoded, so callers must not reuse that
            // file after this share.
            FileUtils.delFile(file);
            // Encodes at quality 80; the bitmap is recycled only after its bytes are taken.
            byte[] bytes = BitmapUtil.bitmap2Bytes(thumb, 80);
            msg.thumbData = bytes;
            thumb.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // SESSION maps to the chat scene; every other ShareType, not only TIMELINE, goes to the
        // timeline scene.
        req.scene =
                shareType == ShareType.SESSION ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        Logger.log(TAG, "sendReq");
        // The boolean result of sendReq is ignored; success or cancel is reported later through
        // onWxShareResp.
        api.sendReq(req);
    }

    @Override
    public void sendImgToWx(Activity activity, ShareType shareType, File image) {
        if (PatchProxy.proxy(new Object[]{activity, shareType, image}, this, changeQuickRedirect, false, 9961, new Class[]{Activity.class, ShareType.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        boolean wxSupport = checkSupport(api, shareType, activity);
        if (!wxSupport) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_NO_INSTALL,
                        "微信未安装，或者微信版本错误");
            }
            return;
        }

        boolean isSuccess = api.registerApp(APP_ID);
        if (!isSuccess) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_WX_REGISTER_FAIL,
                        activity.getResources().getString(R.string.wx_register_fail));
            }
            DialogUtil.showToast(activity, R.string.wx_register_fail, false);
            if (shareType == ShareType.SESSION) {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "WEIXIN");
            } else {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "TIMELINE");
            }
            return;
        }

        WXEntryActivity.setShareUtil(this);
        WXImageObject imgObj = new WXImageObject();
        try {
            // WeChat reads the image from this path or URI, so, unlike the URL share, the image
            // file is kept.
            imgObj.imagePath = getFileUri(activity, api, image);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            Bitmap thumb = BitmapUtil.getThumbnailBitmapFromFile(image, THUMB_SIZE, THUMB_SIZE);
            if (thumb != null) {
                // Thumbnail quality 70 here, against 80 for URL and audio shares.
                msg.thumbData = BitmapUtil.bitmap2Bytes(thumb, 70);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "" + System.currentTimeMillis();
            req.message = msg;
            req.scene = shareType == ShareType.SESSION ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } catch (Exception e) {
            DialogUtil.showToast(activity, R.string.wx_register_fail, false);
            if (shareType == ShareType.SESSION) {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "WEIXIN");
            } else {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "TIMELINE");
            }
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_OTHER, e.toString());
            }
        }
    }

    @Override
    public void sendBigImgToWx(Activity activity, ShareType shareType, File picFile) {
        if (PatchProxy.proxy(new Object[]{activity, shareType, picFile}, this, changeQuickRedirect, false, 9960, new Class[]{Activity.class, ShareType.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        boolean wxSupport = checkSupport(api, shareType, activity);
        if (!wxSupport) {
            if (onShareStatusListener != null) {
                // -1 is ERROR_WX_NO_INSTALL.
                onShareStatusListener.onFail(-1, "微信未安装，或者微信版本错误");
            }
            return;
        }

        boolean isSuccess = api.registerApp(APP_ID);
        if (!isSuccess) {
            if (onShareStatusListener != null) {
                if (onShareStatusListener != null) {
                    onShareStatusListener.onFail(-2,
                            activity.getResources().getString(R.string.wx_register_fail));
                }
            }
            DialogUtil.showToast(activity, R.string.wx_register_fail, false);
            if (shareType == ShareType.SESSION) {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "WEIXIN");
            } else {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "TIMELINE");
            }
            return;
        }
        WXEntryActivity.setShareUtil(this);
        WXImageObject imgObj = new WXImageObject();
        try {
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The image is embedded as bytes in imageData rather than passed as a path, scaled to
            // fit within 1280 by 1280 at quality 90. If decoding returns null, imageData stays
            // unset.
            Bitmap bigThumb = BitmapUtil.getThumbnailBitmapFromFile(picFile, 1280, 1280);
            if (bigThumb != null) {
                byte[] bytes = BitmapUtil.bitmap2Bytes(bigThumb, 90);
                imgObj.imageData = bytes;
            }
            // The file is decoded twice, once for the embedded image and once for the 150-pixel
            // thumbnail, and is not deleted.
            Bitmap thumb = BitmapUtil.getThumbnailBitmapFromFile(picFile, THUMB_SIZE, THUMB_SIZE);
            if (thumb != null) {
                msg.thumbData = BitmapUtil.bitmap2Bytes(thumb, 70);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "" + System.currentTimeMillis();
            req.message = msg;
            req.scene = shareType == ShareType.SESSION ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } catch (Exception e) {
            DialogUtil.showToast(activity, R.string.wx_register_fail, false);
            if (shareType == ShareType.SESSION) {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "WEIXIN");
            } else {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "TIMELINE");
            }
        }
    }

    public void setOnShareStatusListener(OnShareStatusListener onShareStatusListener) {
        this.onShareStatusListener = onShareStatusListener;
    }

    /**
     * Maps an SDK response code to the listener and uses transaction as the info text. ERR_OK
     * toasts success through the application context and calls onSuccess, ERR_USER_CANCEL gives -3
     * (ERROR_CANCEL), and any other code gives -4 (ERROR_OTHER).
     */
    public void onWxShareResp(int code, String transaction) {
        if (PatchProxy.proxy(new Object[]{code, transaction}, this, changeQuickRedirect, false, 9966, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "statusCode  " + code);
        switch (code) {
            case BaseResp.ErrCode.ERR_OK:
                // The application context is used because the sharing activity may already be gone
                // by the time the response arrives.
                DialogUtil.showToast(BaseApplication.getApplication(), R.string.share_success, false);
                if (onShareStatusListener != null) {
                    onShareStatusListener.onSuccess(transaction);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (onShareStatusListener != null) {
                    onShareStatusListener.onFail(-3, transaction);
                }
                break;
            default:
                if (onShareStatusListener != null) {
                    onShareStatusListener.onFail(-4, transaction);
                }
                break;
        }
    }

    /**
     * 分享音频能点击链接跳转到网页
     *
     * @param musicUrl     音乐链接
     * @param musicDataUrl 音乐源地址，直接的MP3地址
     */
    @Override
    public void sendAudioToWx(Activity activity, ShareType shareType, String title, String desc, File file,
            String musicUrl, String musicDataUrl) {
        if (PatchProxy.proxy(new Object[]{activity, shareType, title, desc, file, musicUrl, musicDataUrl}, this, changeQuickRedirect, false, 9959, new Class[]{Activity.class, ShareType.class, String.class, String.class, File.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        boolean wxSupport = checkSupport(api, shareType, activity);
        if (!wxSupport) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(-1, "微信未安装，或者微信版本错误");
            }
            return;
        }

        boolean isSuccess = api.registerApp(APP_ID);
        if (!isSuccess) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(-2, activity.getResources().getString(R.string.wx_register_fail));
            }
            DialogUtil.showToast(activity, R.string.wx_register_fail, false);
            if (shareType == ShareType.SESSION) {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "WEIXIN");
            } else {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "TIMELINE");
            }
            return;
        }
        WXEntryActivity.setShareUtil(this);
        WXMusicObject music = new WXMusicObject();
        // Both URLs are passed to the SDK unchanged; unlike sendUrlToWx, no sharePath parameter is
        // added.
        music.musicUrl = musicUrl;
        music.musicDataUrl = musicDataUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = shareType == ShareType.TIMELINE ? desc : title;
        msg.description = desc;

        // Same thumbnail handling as sendUrlToWx: fit within 150 by 150, quality 80, then delete
        // the file and recycle the bitmap.
        Bitmap thumb = BitmapUtil.getThumbnailBitmapFromFile(file, THUMB_SIZE, THUMB_SIZE);
        if (thumb != null) {
            FileUtils.delFile(file);
            byte[] bytes = BitmapUtil.bitmap2Bytes(thumb, 80);
            msg.thumbData = bytes;
            thumb.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = shareType == ShareType.SESSION ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    /**
     * 分享功能
     *
     * @param shareType 分享类型
     * @param file      分享文件
     */
    @Override
    public void sendFileToWx(Activity activity, ShareType shareType, File file) {
        if (PatchProxy.proxy(new Object[]{activity, shareType, file}, this, changeQuickRedirect, false, 9965, new Class[]{Activity.class, ShareType.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null file is rejected with a toast before any SDK object is created, and the listener
        // is not called.
        if (file == null) {
            ToastUtils.showShortToast("分享文件为空");
            return;
        }
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, APP_ID);
        boolean wxSupport = checkSupport(wxApi, shareType, activity);
        if (!wxSupport) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(-1, "微信未安装，或者微信版本错误");
            }
            return;
        }
        // 10 * 1024 * 1024 = 10,485,760 bytes; a file of 10,485,761 bytes is refused with a toast
        // and no listener call. The check runs after checkSupport and before registerApp.
        if (file.length() > 10 * 1024 * 1024) {
            ToastUtils.showShortToast("文件超过10M，暂不支持");
            return;
        }
        boolean isSuccess = wxApi.registerApp(APP_ID);
        if (!isSuccess) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(-2, activity.getResources().getString(R.string.wx_register_fail));
            }
            DialogUtil.showToast(activity, R.string.wx_register_fail, false);
            if (shareType == ShareType.SESSION) {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "WEIXIN");
            } else {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "TIMELINE");
            }
            return;
        }
        WXEntryActivity.setShareUtil(this);
        WXFileObject fileObj = new WXFileObject();
        try {
            // A null path from getFileUri, when the file does not exist, is still sent.
            fileObj.filePath = getFileUri(activity, wxApi, file);

            WXMediaMessage wmsg = new WXMediaMessage();
            wmsg.mediaObject = fileObj;
            // title是微信会话列表显示的标题
            wmsg.title = file.getName();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "" + System.currentTimeMillis();
            req.message = wmsg;
            req.scene = shareType == ShareType.SESSION ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            Logger.print("SendToWXActivity", "mTargetScene--- ---" + wmsg);
            wxApi.sendReq(req);
        } catch (Exception e) {
            Logger.print("SendToWXActivity", "e--- ---" + e.toString());
            DialogUtil.showToast(activity, R.string.wx_register_fail, false);
            if (shareType == ShareType.SESSION) {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "WEIXIN");
            } else {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "TIMELINE");
            }
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(OnShareStatusListener.ERROR_OTHER, e.toString());
            }
        }
    }

    @Override
    public void sendUrlToWeChat(Activity activity, WxAppletCard wxAppletCard) {
        if (PatchProxy.proxy(new Object[]{activity, wxAppletCard}, this, changeQuickRedirect, false, 9964, new Class[]{Activity.class, WxAppletCard.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fixed to SESSION, so the TIMELINE version check in checkSupport never applies and only
        // the installation check can fail.
        ShareType shareType = ShareType.SESSION;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        boolean wxSupport = checkSupport(api, shareType, activity);
        if (!wxSupport) {
            if (onShareStatusListener != null) {
                // Unlike the other senders, this reports ERROR_WX_NO_INSTALL with an empty
                // message.
                onShareStatusListener.onFail(-1, "");
            }
            return;
        }

        boolean isSuccess = api.registerApp(APP_ID);
        if (!isSuccess) {
            if (onShareStatusListener != null) {
                onShareStatusListener.onFail(-2, activity.getResources().getString(R.string.wx_register_fail));
            }
            DialogUtil.showToast(activity, R.string.wx_register_fail, false);
            // The scene is always SESSION, so the failure is always logged as WEIXIN.
            StatisticsBase.onNlogStatEvent("SHARE_ERROR", "WEIXIN");
            return;
        }
        WXEntryActivity.setShareUtil(this);
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();

        miniProgramObject.webpageUrl = wxAppletCard.getWebpageUrl();
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObject.userName = wxAppletCard.getUserName(); // 小程序原始id
        miniProgramObject.path = wxAppletCard.getPath();            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = wxAppletCard.getTitle();                    // 小程序消息title
        msg.description = wxAppletCard.getDescription();               // 小程序消息desc
        // The card image is scaled to fit within 500 by 400 at quality 90, then deleted once
        // decoded, like the other thumbnail files.
        Bitmap thumb = BitmapUtil.getThumbnailBitmapFromFile(wxAppletCard.getImgFile(), WX_CARD_W, WX_CARD_H);
        if (thumb != null) {
            FileUtils.delFile(wxAppletCard.getImgFile());
            byte[] bytes = BitmapUtil.bitmap2Bytes(thumb, 90);
            msg.thumbData = bytes;
            thumb.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The only transaction id built with a type prefix, giving "miniProgram" followed by
        // millis.
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//目前只支持会话
        api.sendReq(req);
    }
}
