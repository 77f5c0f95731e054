/*
 * Shares links, local images and files to QQ and Qzone through the Tencent SDK, with one path that
 * sends a file straight to QQ by intent. Each entry point first calls createTencent, and reports
 * the uninstall_qq string through ShareCallback.onError when QQ is not installed. Link shares fill
 * a Bundle and call the SDK at once. Local-image shares wait for ShareFileLoader and then re-check
 * the activity through a weak reference. buildListener turns the ShareCallback into an IUiListener
 * and gives it to the activity, so the activity can route SDK results back. Throwables are caught
 * and printed; only the file share also shows a toast.
 */
package com.baidu.homework.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.media.AppConfig4;
import com.baidu.media.ReflectUtil;
import com.baidu.homework.share.callback.ResultCallback;
import com.baidu.media.ShareFileLoader;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.Target26AdaptatUtil;
import com.rennoren.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * QQ share.
 */
public class QqShare {

    /**
     * Receives the share outcome: onError gets either the uninstall_qq text or the SDK's UiError
     * message.
     */
    public interface ShareCallback {
        void onCancel();
        void onComplete();
        void onError(String tips);
    }

    /**
     * Returns null when QQ is not installed, and every caller turns that into onError. The
     * instance is built on the application context, while the install check uses the activity
     * itself.
     */
    private static Tencent createTencent(Activity activity) {
        Tencent tencent = Tencent.createInstance(AppConfig4.getInstance().getSdkId(), activity.getApplicationContext(), Target26AdaptatUtil.UTHORITY);
        // Sets the SDK's permission flag to true before isQQInstalled is called on the new
        // instance.
        Tencent.setIsPermissionGranted(true);
        boolean isQQInstalled = tencent.isQQInstalled(activity);
        return isQQInstalled ? tencent : null;
    }

    public static void shareToQq(Activity activity, String title, String desc, String imageUrl, String shareUrl, ShareCallback callback) {
        try {
            Tencent tencent = createTencent(activity);
            if (tencent == null) {
                callback.onError(activity.getString(R.string.uninstall_qq));
                return;
            }
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            // sharePath=2 tags links shared to QQ, and Qzone uses 3. A URL with no query gains
            // ?sharePath=2, and one that already has a query gains &sharePath=2.
            params.putString("targetUrl", appendQuery(shareUrl, "sharePath", "2"));
            params.putString("appName", activity.getString(R.string.app_name));
            params.putString("title", title);
            params.putString("imageUrl", imageUrl);
            params.putString("summary", desc);
            tencent.shareToQQ(activity, params, buildListener(activity, callback));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void shareToQzone(Activity activity, String title, String desc, String imageUrl, String shareUrl, ShareCallback callback) {
        try {
            Tencent tencent = createTencent(activity);
            if (tencent == null) {
                callback.onError(activity.getString(R.string.uninstall_qq));
                return;
            }
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            ArrayList<String> imageUrls = new ArrayList<>(1);
            // Adds a random _dc_ parameter so each Qzone share carries a distinct image URL. The
            // separator follows the same rule as appendQuery, so "img.png" becomes
            // "img.png?_dc_=0.42…" and "img.png?a=1" becomes "img.png?a=1&_dc_=0.42…".
            if (imageUrl.contains("?")) {
                imageUrls.add(imageUrl + "&_dc_=" + Math.random());
            } else {
                imageUrls.add(imageUrl + "?_dc_=" + Math.random());
            }
            // Qzone takes the image as a one-element list under imageUrl, while shareToQq puts a
            // single string under the same key.
            params.putStringArrayList("imageUrl", imageUrls);
            params.putString("targetUrl", appendQuery(shareUrl, "sharePath", "3"));
            params.putString("summary", desc);
            tencent.shareToQzone(activity, params, buildListener(activity, callback));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Appends a query parameter to a URL. If the URL already contains a query string, the parameter
     * will be added to the end with a &amp; separator. Otherwise a ? separator will be used.
     * @param url The URL to append to.
     * @param key The key of the parameter to append.
     * @param value The value of the parameter to add.
     * @return The url passed in with the parameter appended. If the key or the value is empty the url
     *         is returned unmodified.
     */
    public static String appendQuery(String url, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return url;
        }
        // An empty url still gets the parameter, so "" with sharePath and 2 yields "?sharePath=2".
        if (TextUtils.isEmpty(url)) {
            return url + "?" + key + "=" + value;
        }
        // Checks only whether any "?" appears anywhere in the URL to choose between & and ?.
        if (url.contains("?")) {
            return url + "&" + key + "=" + value;
        } else {
            return url + "?" + key + "=" + value;
        }
    }

    /**
     * Registers the wrapped listener with the activity in two ways. The first is a reflective call
     * by name to setIUiListener(IUiListener). The second is setUiListener, used when the activity
     * implements ShareUtils.UiListenerCallback. The same instance is then passed to the SDK call,
     * so the activity and the SDK share one listener.
     */
    private static IUiListener buildListener(Activity activity, ShareCallback callback) {
        IUiListener listener = wrapListener(callback);
        ReflectUtil.invoke(activity, "setIUiListener", IUiListener.class, listener);
        if (activity instanceof ShareUtils.UiListenerCallback) {
            ((ShareUtils.UiListenerCallback) activity).setUiListener(listener);
        }
        return listener;
    }

    public static void shareLocalImageToQq(final Activity activity, File originFile, String thumbUrl, ShareCallback callback) {
        try {
            final Tencent tencent = createTencent(activity);
            if (tencent == null) {
                callback.onError(activity.getString(R.string.uninstall_qq));
                return;
            }
            // Holds the activity only weakly while ShareFileLoader runs, so the pending load does
            // not keep it alive. The callback fetches it again before sharing.
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);

            // Share once the image is prepared and the activity is still alive
            ShareFileLoader.load(originFile, thumbUrl, new ResultCallback() {
                @Override
                public void callback(Object result) {
                    shareWhenReady((Boolean) result);
                }

                private void shareWhenReady(Boolean result) {
                    Activity target = activityRef.get();
                    // Drops the share without any callback when the activity has been collected,
                    // is finishing or is destroyed.
                    if (isActivityGone(target)) {
                        return;
                    }
                    Bundle params = new Bundle();
                    // req_type 5 together with imageLocalUrl asks for a local-image share.
                    // imageLocalUrl is set only when the file exists; otherwise the bundle carries
                    // just req_type and appName.
                    params.putInt("req_type", 5);
                    params.putString("appName", target.getString(R.string.app_name));
                    if (originFile != null && originFile.exists()) {
                        params.putString("imageLocalUrl", originFile.getAbsolutePath());
                    }
                    // Builds the listener against the activity just fetched from the weak
                    // reference, not the one captured when the share began.
                    IUiListener listener = buildListener(target, callback);
                    tencent.shareToQQ(target, params, listener);
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Treats a null activity as gone as well, so a collected weak reference and a closing screen
     * are handled alike.
     */
    private static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Forwards onComplete, onCancel and onError to the ShareCallback, passing only
     * UiError.errorMessage; onWarning is ignored. The anonymous listener keeps a strong reference
     * to callback.
     */
    private static IUiListener wrapListener(final ShareCallback callback) {
        return new IUiListener() {
            @Override
            public void onWarning(int i) {
                // do nothing
            }

            @Override
            public void onComplete(Object o) {
                callback.onComplete();
            }

            @Override
            public void onError(UiError e) {
                callback.onError(e.errorMessage);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
    }

    public static void shareLocalImageToQzone(final Activity activity,
            File originFile, String thumbUrl, ShareCallback callback) {
        try {
            final Tencent tencent = createTencent(activity);
            if (tencent == null) {
                callback.onError(activity.getString(R.string.uninstall_qq));
                return;
            }
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);

            // Share once the image is prepared and the activity is still alive
            ShareFileLoader.load(originFile, thumbUrl, new ResultCallback() {
                @Override
                public void callback(Object result) {
                    shareWhenReady((Boolean) result);
                }

                private void shareWhenReady(Boolean isDownloadSuccess) {
                    Activity activity = activityRef.get();
                    if (isActivityGone(activity)) {
                        return;
                    }
                    Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    params.putString("appName", activity.getString(R.string.app_name));

                    // Adds cflag 1 to the same req_type 5 bundle, which is still sent through
                    // shareToQQ. This flag is the only difference from shareLocalImageToQq.
                    params.putInt("cflag", 1);

                    if (originFile != null && originFile.exists()) {
                        params.putString("imageLocalUrl", originFile.getAbsolutePath());
                    }
                    IUiListener listener = buildListener(activity, callback);
                    tencent.shareToQQ(activity, params, listener);
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Uses createTencent only as the install check and then bypasses SDK sharing. It sends an
     * ACTION_SEND intent to a fixed QQ component, with a content URI from
     * Target26AdaptatUtil.fileProviderUri. No success callback is fired; a null file or any
     * throwable shows a fixed toast instead.
     */
    public static void shareFileToQq(Activity activity, File file, ShareCallback callback) {

        try {
            Tencent tencent = createTencent(activity);
            if (tencent == null) {
                callback.onError(activity.getString(R.string.uninstall_qq));
                return;
            }
            if (file == null) {
                DialogUtil.showToast(activity, "暂不支持该版本QQ文件分享。", false);
                return;
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Target26AdaptatUtil.fileProviderUri(activity, file, shareIntent));

            // Sets both the explicit component and the package, so the intent goes only to QQ's
            // JumpActivity and no chooser is shown.
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            shareIntent.setComponent(comp);
            shareIntent.setPackage("com.tencent.mobileqq");
            // The wildcard MIME type lets the send accept any kind of file.
            shareIntent.setType("*/*");
            activity.startActivity(shareIntent);
            // Passing 0 for both animations turns off the transition when QQ's activity opens.
            activity.overridePendingTransition(0,0);
        } catch (Throwable e) {
            DialogUtil.showToast(activity, "暂不支持该版本QQ文件分享。", false);
            e.printStackTrace();
        }
    }
}
