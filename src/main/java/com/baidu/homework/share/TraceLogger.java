/*
 * Shares web pages, mini programs, music, images and files to WeChat through its open SDK, and
 * reports the outcome to an optional ShareCallback. Each share method first calls
 * createAndRegisterApi, which checks that WeChat is installed and recent enough, registers the app
 * id and hands apiCallback to WXAPIEntryActivity. It then builds a WXMediaMessage, usually with a
 * compressed thumbnail, and sends it through sendMessage. Image shares wait for ShareFileLoader
 * and finish in an asynchronous callback that holds the Activity only weakly. Outcomes come back
 * through apiCallback into onShareResult, while setup failures are reported directly; most methods
 * first offer their arguments to PatchProxy and return the patched result when isSupported is set.
 */
package com.baidu.homework.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.baidu.media.AppConfig4;
import com.baidu.homework.share.callback.ResultCallback;
import com.baidu.media.ShareFileLoader;
import com.baidu.media.ToastUtil;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.share.callback.WXAPIEntryActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
import java.lang.ref.WeakReference;

public class TraceLogger {
    /**
     * Static hook that PatchProxy reads on each guarded call; the anonymous classes and the enum
     * each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to WXAPIEntryActivity only after a successful registration. It forwards both outcomes
     * to onShareResult with an empty openId, so success arrives as result 0 and every error code
     * is mapped there.
     */
    private final WXAPIEntryActivity.ResultCallback apiCallback = new WXAPIEntryActivity.ResultCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16559, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            TraceLogger.this.onShareResult(0, "");
        }

        @Override
        public void onError(int errorCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 16560, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            TraceLogger.this.onShareResult(errorCode, "");
        }
    };
    /**
     * Optional listener set through setCallback; every path that notifies it checks for null
     * first.
     */
    private ShareCallback callback;

    /**
     * Chosen by the caller; it decides the sharePath tag, the title handling for web pages and
     * music, the version check, and whether sendMessage uses scene 0 or 1.
     */
    public enum ShareScene {
        TIMELINE,
        SESSION;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * onFailure receives -1 (WeChat missing or too old), -2 (registerApp failed), -3 (WeChat
     * reported result -2) or -4 (any other non-zero result).
     */
    public interface ShareCallback {
        void onFailure(int i);

        void onSuccess();
    }

    /**
     * Returns a registered IWXAPI ready for sendReq, or null after the failure has already been
     * reported, so callers need only a null check. Unavailable WeChat gives code -1 through
     * notifyCallbackFailure; a false registerApp gives -2 plus a toast and a statistics event
     * through notifyShareFailed.
     */
    private IWXAPI createAndRegisterApi(Context context, ShareScene scene) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, scene}, this, changeQuickRedirect, false, 16538, new Class[]{Context.class, ShareScene.class}, IWXAPI.class);
        // When a patch takes the call, its result is returned and the code below never runs; the
        // same guard opens most methods in this class.
        if (proxyResult.isSupported) {
            return (IWXAPI) proxyResult.result;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig4.getInstance().getAppId());
        if (checkWeChatAvailable(api, ShareScene.SESSION, context)) {
            notifyCallbackFailure();
            return null;
        } else if (!api.registerApp(AppConfig4.getInstance().getAppId())) {
            notifyShareFailed(scene);
            return null;
        } else {
            // apiCallback is handed over just before the api is returned and is skipped on both
            // failure paths.
            WXAPIEntryActivity.setCallback(this.apiCallback);
            return api;
        }
    }

    /**
     * The tag is followed by the current time in milliseconds; for example tag "file" at 12345 ms
     * gives "file12345", and a null tag yields just the digits.
     */
    private String buildTransactionId(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 16552, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }

    /**
     * Cuts str to its first maxLen characters and adds no marker. With maxLen 512, a 600-character
     * string becomes its first 512 characters, while a 300-character one comes back unchanged.
     */
    private String truncate(String str, int maxLen) {
        String maybeEllipsized;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Integer(maxLen)}, this, changeQuickRedirect, false, 16540, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null, empty, or already short enough input leaves the intermediate value empty.
        if (TextUtils.isEmpty(str) || str.length() <= maxLen) {
            maybeEllipsized = "";
        } else {
            maybeEllipsized = str.substring(0, maxLen);
        }
        // An empty intermediate value means no cut was needed, so the original str, possibly null,
        // is returned.
        return TextUtils.isEmpty(maybeEllipsized) ? str : maybeEllipsized;
    }

    /**
     * Sends code -1 and shows no toast of its own, because checkWeChatAvailable has already shown
     * one before this runs.
     */
    private void notifyCallbackFailure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16546, new Class[0], Void.TYPE).isSupported && this.callback != null) {
            this.callback.onFailure(-1);
        }
    }

    /**
     * Returns true when sharing must stop, after showing a toast resource; false means WeChat can
     * take the message.
     */
    private boolean checkWeChatAvailable(IWXAPI api, ShareScene scene, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{api, scene, context}, this, changeQuickRedirect, false, 16539, new Class[]{IWXAPI.class, ShareScene.class, Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (!api.isWXAppInstalled()) {
            ToastUtil.showResource(context, 2131820935);
            return true;
        } else if (api.getWXAppSupportAPI() >= 553779201 || scene != ShareScene.TIMELINE) {
            return false;
        } else {
            ToastUtil.showResource(context, 2131820905);
            return true;
        }
    }

    /**
     * Entry point for the outcome of a sent request. Result 0 shows a success toast and calls
     * onSuccess, result -2 gives onFailure(-3), and any other value gives onFailure(-4). openId is
     * not read, and with no callback set only the success toast appears.
     */
    public void onShareResult(int result, String openId) {
        if (PatchProxy.proxy(new Object[]{new Integer(result), openId}, this, changeQuickRedirect, false, 16549, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != -2) {
            if (result != 0) {
                if (this.callback != null) {
                    this.callback.onFailure(-4);
                }
            } else {
                ToastUtil.showText("分享成功");
                if (this.callback != null) {
                    this.callback.onSuccess();
                }
            }
        } else if (this.callback != null) {
            this.callback.onFailure(-3);
        }
    }

    /**
     * Replaces any earlier callback. With null, callback notifications stop, but toasts and
     * statistics events still happen.
     */
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Produces the string WeChat receives as imagePath or filePath, and returns null for a null or
     * missing file. Below Android N, or when WeChat is under the isFileShareSupported threshold,
     * the plain path is returned. Otherwise the result is a FileProvider content URI under
     * authority packageName + ".fileprovider", which needs a matching provider declaration, or
     * getUriForFile throws; the share methods catch that and show an error.
     */
    public static String getFileUri(Context context, IWXAPI wxAPI, File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, wxAPI, file}, null, changeQuickRedirect, true, 16550, new Class[]{Context.class, IWXAPI.class, File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (file == null || !file.exists()) {
            return null;
        } else {
            if (!isNougatOrLater() || !isFileShareSupported(wxAPI)) {
                return file.getPath();
            }
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // It lets the WeChat package read the URI.
            context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return contentUri.toString();
        }
    }

    /**
     * Compares the support API reported by the installed WeChat with a fixed minimum; getFileUri
     * uses the answer to choose a content URI over a plain path.
     */
    public static boolean isFileShareSupported(IWXAPI wxAPI) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{wxAPI}, null, changeQuickRedirect, true, 16551, new Class[]{IWXAPI.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return wxAPI.getWXAppSupportAPI() >= 654314752;
    }

    /**
     * Content URIs are used only from API level 24 (N) on; earlier releases get the plain path
     * from getFileUri.
     */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Appends key=value with '?' when the url has no '?' yet and with '&' when it already has one;
     * an empty key or value leaves url unchanged. Example: "page" with sharePath=4 gives
     * "page?sharePath=4", and "page?a=1" gives "page?a=1&sharePath=4". Neither key nor value is
     * encoded.
     */
    public static String appendQueryParam(String url, String key, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, key, value}, null, changeQuickRedirect, true, 16553, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (TextUtils.isEmpty(url) || !url.contains("?")) {
                url = url + "?" + key + "=" + value;
            } else {
                url = url + "&" + key + "=" + value;
            }
        }
        return url;
    }

    /**
     * Always sends to a chat through sendToSession, and the API is registered for SESSION whatever
     * the caller wants. h5Link becomes webpageUrl and type becomes miniprogramType.
     */
    public void shareMiniProgram(Activity activity, String userName, String title, String description, File file, String h5Link, String wxPath, int type) {
        if (!PatchProxy.proxy(new Object[]{activity, userName, title, description, file, h5Link, wxPath, new Integer(type)}, this, changeQuickRedirect, false, 16533, new Class[]{Activity.class, String.class, String.class, String.class, File.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            IWXAPI api = createAndRegisterApi(activity, ShareScene.SESSION);
            if (api != null) {
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = h5Link;
                miniProgramObj.miniprogramType = type;
                miniProgramObj.userName = userName;
                miniProgramObj.path = wxPath;
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = title;
                msg.description = description;
                // Thumbnail requested at 800x600 with quality 80; it is null if the file is
                // missing or cannot be decoded.
                msg.thumbData = makeThumbnail(file, 800, 600);
                sendToSession(activity, api, msg, "miniProgram");
            }
        }
    }

    /**
     * Builds a link card. For TIMELINE the description, cut to 512 characters, is also used as the
     * title and the given title is dropped. For SESSION the title is cut to 512 and the
     * description to 1024.
     */
    public void shareWebPage(Activity activity, ShareScene scene, String title, String description, File imageFile, String link) {
        if (!PatchProxy.proxy(new Object[]{activity, scene, title, description, imageFile, link}, this, changeQuickRedirect, false, 16526, new Class[]{Activity.class, ShareScene.class, String.class, String.class, File.class, String.class}, Void.TYPE).isSupported) {
            IWXAPI api = createAndRegisterApi(activity, scene);
            if (api != null) {
                String description2;
                if (scene == ShareScene.TIMELINE) {
                    description2 = truncate(description, 512);
                } else {
                    title = truncate(title, 512);
                    description2 = truncate(description, 1024);
                }
                WXWebpageObject webpage = new WXWebpageObject();
                // The sharePath parameter tags the link by scene: 5 for TIMELINE, 4 for SESSION.
                webpage.webpageUrl = scene == ShareScene.TIMELINE ? appendQueryParam(link, "sharePath", "5") : appendQueryParam(link, "sharePath", "4");
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = webpage;
                msg.title = scene == ShareScene.TIMELINE ? description2 : title;
                msg.description = description2;
                // 150x150 thumbnail at quality 80, or null when imageFile is missing or cannot be
                // decoded.
                msg.thumbData = makeDefaultThumbnail(imageFile);
                sendMessageToScene(activity, api, msg, scene, "webPage");
            }
        }
    }

    /**
     * Uses the same title rule as shareWebPage, with no truncation; musicurl and musicdataurl are
     * passed on unchanged.
     */
    public void shareMusic(Activity activity, ShareScene scene, String title, String description, File imageFile, String musicurl, String musicdataurl) {
        if (!PatchProxy.proxy(new Object[]{activity, scene, title, description, imageFile, musicurl, musicdataurl}, this, changeQuickRedirect, false, 16527, new Class[]{Activity.class, ShareScene.class, String.class, String.class, File.class, String.class, String.class}, Void.TYPE).isSupported) {
            IWXAPI api = createAndRegisterApi(activity, scene);
            if (api != null) {
                WXMusicObject msg_obj = new WXMusicObject();
                msg_obj.musicUrl = musicurl;
                msg_obj.musicDataUrl = musicdataurl;
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = msg_obj;
                msg.title = scene == ShareScene.TIMELINE ? description : title;
                msg.description = description;
                msg.thumbData = makeDefaultThumbnail(imageFile);
                sendMessageToScene(activity, api, msg, scene, "audio");
            }
        }
    }

    /**
     * Hands cacheFile and sourceUrl to ShareFileLoader and finishes in its callback. Unlike
     * shareImage, the message carries the image bytes, encoded at 1280x1280 with quality 90, along
     * with a 150x150 thumbnail and the file URI.
     */
    public void shareLargeImage(Activity activity, ShareScene scene, String sourceUrl, File cacheFile) {
        if (!PatchProxy.proxy(new Object[]{activity, scene, sourceUrl, cacheFile}, this, changeQuickRedirect, false, 16528, new Class[]{Activity.class, ShareScene.class, String.class, File.class}, Void.TYPE).isSupported) {
            IWXAPI api = createAndRegisterApi(activity, scene);
            if (api != null) {
                // Held weakly so the pending load does not keep the Activity alive; the callback
                // reads it back and stops if it has gone.
                final WeakReference<Activity> activityRef = new WeakReference<>(activity);
                ShareFileLoader.load(cacheFile, sourceUrl, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 16562, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The loader's result is cast to Boolean; handleResult treats null and
                        // false alike.
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean result) {
                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16561, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            Activity activity = activityRef.get();
                            // A null, finishing or destroyed Activity ends the share silently,
                            // with no toast and no callback.
                            if (!TraceLogger.isActivityInvalidStatic(activity)) {
                                // A failed load shows the error toast and logs SHARE_ERROR; the
                                // ShareCallback is not told.
                                if (!Boolean.TRUE.equals(result)) {
                                    TraceLogger.showShareErrorStatic(TraceLogger.this, activity, scene);
                                    return;
                                }
                                try {
                                    WXImageObject imageObject = new WXImageObject();
                                    WXMediaMessage msg = new WXMediaMessage();
                                    msg.mediaObject = imageObject;
                                    imageObject.imageData = TraceLogger.makeCompressedThumbnailStatic(TraceLogger.this, cacheFile, 1280, 1280, 90);
                                    msg.thumbData = TraceLogger.makeDefaultThumbnailStatic(TraceLogger.this, cacheFile);
                                    imageObject.imagePath = TraceLogger.getFileUri(activity, api, cacheFile);
                                    TraceLogger.sendMessageToSceneStatic(TraceLogger.this, activity, api, msg, scene, "image");
                                } catch (Exception e) {
                                    TraceLogger.showShareErrorStatic(TraceLogger.this, activity, scene);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Same flow as shareLargeImage, but the message carries only imagePath and a thumbnail, not
     * the image bytes.
     */
    public void shareImage(Activity activity, ShareScene scene, File localFile, String sourceUrl) {
        if (!PatchProxy.proxy(new Object[]{activity, scene, localFile, sourceUrl}, this, changeQuickRedirect, false, 16529, new Class[]{Activity.class, ShareScene.class, File.class, String.class}, Void.TYPE).isSupported) {
            IWXAPI api = createAndRegisterApi(activity, scene);
            if (api != null) {
                final WeakReference<Activity> activityRef = new WeakReference<>(activity);
                ShareFileLoader.load(localFile, sourceUrl, new ResultCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 16564, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult((Boolean) o);
                    }

                    public void handleResult(Boolean result) {
                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16563, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            Activity activity = activityRef.get();
                            if (!TraceLogger.isActivityInvalidStatic(activity)) {
                                if (!Boolean.TRUE.equals(result)) {
                                    TraceLogger.showShareErrorStatic(TraceLogger.this, activity, scene);
                                    return;
                                }
                                WXImageObject imageObject = new WXImageObject();
                                try {
                                    imageObject.imagePath = TraceLogger.getFileUri(activity, api, localFile);
                                    WXMediaMessage msg = new WXMediaMessage();
                                    msg.mediaObject = imageObject;
                                    msg.thumbData = TraceLogger.makeDefaultThumbnailStatic(TraceLogger.this, localFile);
                                    TraceLogger.sendMessageToSceneStatic(TraceLogger.this, activity, api, msg, scene, "image");
                                } catch (Exception e) {
                                    TraceLogger.showShareErrorStatic(TraceLogger.this, activity, scene);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs synchronously, with no loader. The file is checked by checkFileValid only after WeChat
     * is registered, and a rejected file gets only a toast. The file name becomes the message
     * title, and no thumbnail is set.
     */
    public void shareFile(Activity activity, ShareScene scene, File file) {
        if (!PatchProxy.proxy(new Object[]{activity, scene, file}, this, changeQuickRedirect, false, 16530, new Class[]{Activity.class, ShareScene.class, File.class}, Void.TYPE).isSupported) {
            IWXAPI api = createAndRegisterApi(activity, scene);
            if (api != null && checkFileValid(file)) {
                WXFileObject fileObject = new WXFileObject();
                try {
                    fileObject.filePath = getFileUri(activity, api, file);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = fileObject;
                    msg.title = file.getName();
                    sendMessageToScene(activity, api, msg, scene, "file");
                } catch (Exception e) {
                    showShareError(activity, scene);
                }
            }
        }
    }

    /**
     * Fixes the quality at 80 for callers that only choose a size.
     */
    private byte[] makeThumbnail(File imageFile, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageFile, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 16543, new Class[]{File.class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        return makeCompressedThumbnail(imageFile, width, height, 80);
    }

    /**
     * Returns null when imageFile is null, missing, or cannot be decoded into a bitmap; otherwise
     * returns the bytes encoded at the given quality.
     */
    private byte[] makeCompressedThumbnail(File imageFile, int width, int height, int quality) {
        Bitmap bitmap;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageFile, new Integer(width), new Integer(height), new Integer(quality)}, this, changeQuickRedirect, false, 16544, new Class[]{File.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        } else if (imageFile == null || !imageFile.exists() || (bitmap = BitmapUtil.getThumbnailBitmapFromFile(imageFile, width, height)) == null) {
            return null;
        } else {
            byte[] bytes = BitmapUtil.bitmap2Bytes(bitmap, quality);
            // Recycled only after bitmap2Bytes has read it; the bitmap is not touched again.
            bitmap.recycle();
            return bytes;
        }
    }

    /**
     * Shows a toast and returns false for a null or missing file or for one larger than 10485760
     * bytes (10 × 1024 × 1024); a file of exactly 10485760 bytes is accepted.
     */
    private boolean checkFileValid(File targetFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetFile}, this, changeQuickRedirect, false, 16541, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (targetFile == null || !targetFile.exists()) {
            ToastUtil.showText("分享文件不存在");
            return false;
        } else if (targetFile.length() > 10485760) {
            ToastUtil.showText("文件超过10M，暂不支持");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Default thumbnail for web page, music and image shares: 150x150 at quality 80.
     */
    private byte[] makeDefaultThumbnail(File imageFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageFile}, this, changeQuickRedirect, false, 16542, new Class[]{File.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        return makeThumbnail(imageFile, 150, 150);
    }

    /**
     * Used only for mini programs, which always go out with scene 0.
     */
    private void sendToSession(Activity activity, IWXAPI api, WXMediaMessage msg, String tag) {
        if (!PatchProxy.proxy(new Object[]{activity, api, msg, tag}, this, changeQuickRedirect, false, 16535, new Class[]{Activity.class, IWXAPI.class, WXMediaMessage.class, String.class}, Void.TYPE).isSupported) {
            sendMessage(activity, api, msg, 0, tag);
        }
    }

    private void sendMessageToScene(Activity activity, IWXAPI api, WXMediaMessage msg, ShareScene scene, String tag) {
        if (!PatchProxy.proxy(new Object[]{activity, api, msg, scene, tag}, this, changeQuickRedirect, false, 16536, new Class[]{Activity.class, IWXAPI.class, WXMediaMessage.class, ShareScene.class, String.class}, Void.TYPE).isSupported) {
            // SESSION maps to 0 and TIMELINE to 1; these are the int scene values sendMessage
            // writes into the request.
            sendMessage(activity, api, msg, scene == ShareScene.SESSION ? 0 : 1, tag);
        }
    }

    /**
     * Builds a SendMessageToWX.Req from a transaction id made from tag, the message and the int
     * scene, then sends it. The outcome arrives later through apiCallback, not here.
     */
    private void sendMessage(Activity activity, IWXAPI api, WXMediaMessage msg, int scene, String tag) {
        if (!PatchProxy.proxy(new Object[]{activity, api, msg, new Integer(scene), tag}, this, changeQuickRedirect, false, 16537, new Class[]{Activity.class, IWXAPI.class, WXMediaMessage.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId(tag);
            req.message = msg;
            req.scene = scene;
            api.sendReq(req);
            // Passing 0 for both animations turns off the window transition for the activity
            // switch that follows.
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Reports code -2, shows a toast and logs a SHARE_ERROR event, labelled WEIXIN for SESSION and
     * TIMELINE otherwise.
     */
    public void notifyShareFailed(ShareScene scene) {
        if (!PatchProxy.proxy(new Object[]{scene}, this, changeQuickRedirect, false, 16548, new Class[]{ShareScene.class}, Void.TYPE).isSupported) {
            if (this.callback != null) {
                this.callback.onFailure(-2);
            }
            ToastUtil.showText("分享失败了~");
            StatisticsBase.onNlogStatEvent("SHARE_ERROR", scene == ShareScene.SESSION ? "WEIXIN" : "TIMELINE");
        }
    }

    /**
     * True when the activity is null, finishing or destroyed; only a live activity gives false.
     */
    private static boolean isActivityInvalid(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 16547, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (activity != null && !activity.isFinishing()) {
            return activity.isDestroyed();
        }
        return true;
    }

    /**
     * This and the static helpers below forward to instance or private members, so the anonymous
     * loader callbacks reach them through an explicit TraceLogger argument; each has its own
     * PatchProxy guard.
     */
    static boolean isActivityInvalidStatic(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 16554, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return isActivityInvalid(activity);
    }

    /**
     * Forwards to sendMessageToScene on the given instance, so the loader callbacks send through
     * the same path as the synchronous shares.
     */
    static void sendMessageToSceneStatic(TraceLogger shareUtils, Activity activity, IWXAPI api, WXMediaMessage msg, ShareScene scene, String tag) {
        if (PatchProxy.proxy(new Object[]{shareUtils, activity, api, msg, scene, tag}, null, changeQuickRedirect, true, 16557, new Class[]{TraceLogger.class, Activity.class, IWXAPI.class, WXMediaMessage.class, ShareScene.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        shareUtils.sendMessageToScene(activity, api, msg, scene, tag);
    }

    static byte[] makeDefaultThumbnailStatic(TraceLogger shareUtils, File imageFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareUtils, imageFile}, null, changeQuickRedirect, true, 16556, new Class[]{TraceLogger.class, File.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        return shareUtils.makeDefaultThumbnail(imageFile);
    }

    /**
     * Lets shareLargeImage choose its own size and quality instead of the quality 80 that
     * makeThumbnail fixes.
     */
    static byte[] makeCompressedThumbnailStatic(TraceLogger shareUtils, File imageFile, int width, int height, int quality) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareUtils, imageFile, new Integer(width), new Integer(height), new Integer(quality)}, null, changeQuickRedirect, true, 16555, new Class[]{TraceLogger.class, File.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        return shareUtils.makeCompressedThumbnail(imageFile, width, height, quality);
    }

    /**
     * Used by the loader callbacks for a failed load or an exception, so those paths give the same
     * toast and event as shareFile.
     */
    static void showShareErrorStatic(TraceLogger shareUtils, Context context, ShareScene scene) {
        if (PatchProxy.proxy(new Object[]{shareUtils, context, scene}, null, changeQuickRedirect, true, 16558, new Class[]{TraceLogger.class, Context.class, ShareScene.class}, Void.TYPE).isSupported) {
            return;
        }
        shareUtils.showShareError(context, scene);
    }

    /**
     * Shows an error toast and logs a SHARE_ERROR event labelled by scene, without notifying the
     * ShareCallback.
     */
    private void showShareError(Context context, ShareScene scene) {
        if (!PatchProxy.proxy(new Object[]{context, scene}, this, changeQuickRedirect, false, 16545, new Class[]{Context.class, ShareScene.class}, Void.TYPE).isSupported) {
            ToastUtil.showResource(context, 2131820893);
            if (scene == ShareScene.SESSION) {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "WEIXIN");
            } else {
                StatisticsBase.onNlogStatEvent("SHARE_ERROR", "TIMELINE");
            }
        }
    }
}
