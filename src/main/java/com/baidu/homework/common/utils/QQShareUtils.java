/*
 * Shares images, invite links and web links to QQ and Qzone through the Tencent SDK, and reports
 * each outcome through the three-method ShareCallback. Each share method creates a Tencent
 * instance from APP_ID and the application context, fills a Bundle with SDK keys, and wraps the
 * callback in an IUiListener via createCallbackListener. It then hands that same listener to the
 * activity before calling shareToQQ or shareToQzone. Each share method and createCallbackListener
 * first asks Robust's PatchProxy whether a patch handles the call, and returns early if so.
 * Throwables inside a share body are caught and printed rather than rethrown.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.media.AppContext2;
import com.baidu.media.H5UrlUtil;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class QQShareUtils {
    /**
     * Robust hook field, read by every static PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * App id passed to every Tencent.createInstance call in this class.
     */
    private static final String APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Receives the outcome of one share. onError gets a displayable text: either the not-installed
     * message or the SDK's UiError message.
     */
    public interface ShareCallback {
        void onError(String msg);
        void onCancel();
        void onComplete();
    }

    /**
     * Adapts a ShareCallback to the SDK listener type. Each share method passes the returned
     * object both to the activity's setIUiListener and to the SDK share call.
     */
    private static IUiListener createCallbackListener(final ShareCallback callback) {

        // When a patch supports this call, its listener is returned instead of the one built
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 9698, new Class[]{ShareCallback.class}, IUiListener.class);
        if (proxy.isSupported) {
            return (IUiListener) proxy.result;
        }
        return new IUiListener() {
            // Separate Robust hook for the anonymous listener's own methods.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9699, new Class[]{Object.class}, Void.TYPE).isSupported) return;
                callback.onComplete();
            }

            @Override
            public void onError(UiError uiError) {
                if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 9700, new Class[]{UiError.class}, Void.TYPE).isSupported) return;
                // The application context keeps the check independent of the sharing activity; a
                // null context falls through to the SDK's own message.
                Context context = AppContext2.getApplication().getApplicationContext();
                // The SDK error is replaced by the not-installed text only when QQ's package is
                // absent; otherwise uiError.errorMessage is forwarded unchanged.
                if (context != null && !DeviceUtil.isAppInstalled(context, "com.tencent.mobileqq")) {
                    callback.onError("没有安装QQ哦~");
                } else {
                    callback.onError(uiError.errorMessage);
                }
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9701, new Class[0], Void.TYPE).isSupported) return;
                callback.onCancel();
            }

            // Warnings are dropped because ShareCallback has no matching method.
            @Override
            public void onWarning(int i) {

            }
        };
    }

    /**
     * 分享图片到qq
     **/
    public static void shareImgToQQ(Activity activity, File file, final ShareCallback callback) {
        // When a patch handles this call, nothing below runs and callback is never invoked.
        if (PatchProxy.proxy(new Object[]{activity, file, callback}, null, changeQuickRedirect, true, 9693, new Class[]{Activity.class, File.class, ShareCallback.class}, Void.TYPE).isSupported) return;
        try {
            // A fresh Tencent instance is created on every share; nothing is cached between calls.
            Tencent tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext(), Target26AdaptatUtil.UTHORITY);
            Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("appName", activity.getString(R.string.app_name));
            // A null or missing file leaves imageLocalUrl unset, but the share still proceeds
            // without an image path.
            if (file != null && file.exists()) {
                params.putString("imageLocalUrl", file.getAbsolutePath());
            }
            // The listener is given to the activity before the share starts. YKBaseActivity takes
            // it directly; any other activity gets it through a public setIUiListener(IUiListener)
            // found by reflection. If no such method exists, the exception is swallowed and the
            // share continues.
            IUiListener iUiListener = createCallbackListener(callback);
            if (activity instanceof YKBaseActivity) {
                ((YKBaseActivity) activity).setIUiListener(iUiListener);
            } else {
                try {
                    Method method = activity.getClass().getMethod("setIUiListener", IUiListener.class);
                    method.invoke(activity, iUiListener);
                } catch (Exception e) {
                }
            }
            tencent.shareToQQ(activity, params, iUiListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请QQ好友
     **/
    public static void shareInviteQQUser(Activity activity, String title, String summary, File imgFile, String targetUrl, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, title, summary, imgFile, targetUrl, callback}, null, changeQuickRedirect, true, 9694, new Class[]{Activity.class, String.class, String.class, File.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) return;
        try {
            Tencent mTencent = Tencent.createInstance(APP_ID, activity.getApplicationContext(), Target26AdaptatUtil.UTHORITY);
            final Bundle params = new Bundle();
            // Uses the same request type and sharePath "2" as shareUrlToQQ; the Qzone link share
            // uses "3" instead.
            params.putInt("req_type", 1);
            params.putString("targetUrl", H5UrlUtil.buildUrl(targetUrl, "sharePath", "2"));
            params.putString("appName", activity.getString(R.string.app_name));
            params.putString("title", title);
            params.putString("summary", summary);
            // Unlike shareImgToQQ, this uses getPath(), so a File built from a relative path
            // yields a relative path.
            if (imgFile != null && imgFile.exists()) {
                params.putString("imageLocalUrl", imgFile.getPath());
            }
            IUiListener iUiListener = createCallbackListener(callback);
            if (activity instanceof YKBaseActivity) {
                ((YKBaseActivity) activity).setIUiListener(iUiListener);
            } else {
                try {
                    Method method = activity.getClass().getMethod("setIUiListener", IUiListener.class);
                    method.invoke(activity, iUiListener);
                } catch (Exception e) {
                }
            }
            mTencent.shareToQQ(activity, params, iUiListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享URL给qq好友
     **/
    public static void shareUrlToQQ(final Activity activity, String title, String summary, String imgUrl, String targetUrl, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, title, summary, imgUrl, targetUrl, callback}, null, changeQuickRedirect, true, 9695, new Class[]{Activity.class, String.class, String.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) return;
        try {
            Tencent tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext(), Target26AdaptatUtil.UTHORITY);
            // Only the two URL methods check for QQ up front. When QQ is missing they toast and
            // return without calling callback, whereas the other methods rely on the listener's
            // onError check.
            boolean qqInstalled = tencent.isQQInstalled(activity);
            if (!qqInstalled) {
                ToastUtils.showShortToast("没有安装QQ哦~");
                return;
            }
            //bundle参数设置
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("targetUrl", H5UrlUtil.buildUrl(targetUrl, "sharePath", "2"));
            params.putString("appName", activity.getString(R.string.app_name));
            params.putString("title", title);
            // imgUrl is passed as given here; only shareUrlToQzone appends a random _dc_ value.
            params.putString("imageUrl", imgUrl);
            params.putString("summary", summary);
            IUiListener iUiListener = createCallbackListener(callback);
            if (activity instanceof YKBaseActivity) {
                ((YKBaseActivity) activity).setIUiListener(iUiListener);
            } else {
                try {
                    Method method = activity.getClass().getMethod("setIUiListener", IUiListener.class);
                    method.invoke(activity, iUiListener);
                } catch (Exception e) {
                }
            }
            tencent.shareToQQ(activity, params, iUiListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享URL给qzone
     **/
    public static void shareUrlToQzone(final Activity activity, String title, String summary, File file, String imgUrl, String targetUrl, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, title, summary, file, imgUrl, targetUrl, callback}, null, changeQuickRedirect, true, 9697, new Class[]{Activity.class, String.class, String.class, File.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) return;
        try {
            Tencent tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext(), Target26AdaptatUtil.UTHORITY);
            boolean qqInstalled = tencent.isQQInstalled(activity);
            if (!qqInstalled) {
                ToastUtils.showShortToast("没有安装QQ哦~");
                return;
            }
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            // sharePath "3" distinguishes Qzone link shares from the QQ ones, which use "2".
            params.putString("targetUrl", H5UrlUtil.buildUrl(targetUrl, "sharePath", "3"));
            params.putString("summary", summary);
            // Qzone takes a list under imageUrl with exactly one entry: the local file path if
            // that file exists, otherwise imgUrl with a random _dc_ query value.
            ArrayList<String> imageUrls = new ArrayList<String>(1);
            if (file != null && file.exists()) {
                imageUrls.add(file.getPath());
                params.putStringArrayList("imageUrl", imageUrls);
            } else {
                // Appends with & when a query string already exists. Example: .../a.png?w=1
                // becomes .../a.png?w=1&_dc_=0.37…, while .../a.png becomes .../a.png?_dc_=0.37…,
                // so each share sends a distinct URL.
                if (imgUrl.contains("?")) {
                    imageUrls.add(imgUrl + "&_dc_=" + Math.random());
                } else {
                    imageUrls.add(imgUrl + "?_dc_=" + Math.random());
                }
                params.putStringArrayList("imageUrl", imageUrls);
            }
            IUiListener iUiListener = createCallbackListener(callback);
            if (activity instanceof YKBaseActivity) {
                ((YKBaseActivity) activity).setIUiListener(iUiListener);
            } else {
                try {
                    Method method = activity.getClass().getMethod("setIUiListener", IUiListener.class);
                    method.invoke(activity, iUiListener);
                } catch (Exception e) {
                }
            }
            // This is the only method here that calls shareToQzone.
            tencent.shareToQzone(activity, params, iUiListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片到qzone
     **/
    public static void shareImgToQzone(Activity activity, File file, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, file, callback}, null, changeQuickRedirect, true, 9696, new Class[]{Activity.class, File.class, ShareCallback.class}, Void.TYPE).isSupported) return;
        try {
            Tencent tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext(), Target26AdaptatUtil.UTHORITY);
            Bundle params = new Bundle();
            // Builds the same Bundle as shareImgToQQ plus cflag 1, and the request still goes
            // through shareToQQ below.
            params.putInt("req_type", 5);
            params.putString("appName", activity.getString(R.string.app_name));
            params.putInt("cflag", 1);
            if (file != null && file.exists()) {
                params.putString("imageLocalUrl", file.getAbsolutePath());
            }
            IUiListener iUiListener = createCallbackListener(callback);
            if (activity instanceof YKBaseActivity) {
                ((YKBaseActivity) activity).setIUiListener(iUiListener);
            } else {
                try {
                    Method method = activity.getClass().getMethod("setIUiListener", IUiListener.class);
                    method.invoke(activity, iUiListener);
                } catch (Exception e) {
                }
            }
            tencent.shareToQQ(activity, params, iUiListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
