/*
 * Opens or closes a full-screen web overlay at a page's request and tells the page whether opening
 * worked. Type 2 closes through the shared FullscreenWebOverlayManager instance. Type 1, or a
 * missing type, opens the given URL over the activity, and any other type is ignored. Overlay
 * changes run on the main thread through runOnMain. Results go back as {"success": true|false}
 * through returnResult, while close requests and ignored types send no result.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.media.ToastUtils;
import com.baidu.media.LogConfig2;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetUtils;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "setFullscreenWebOverlay")
public class SetFullscreenWebOverlayAction extends WebAction {

    private static final String TAG = "FullscreenWebOverlay.Action";
    private static final int TYPE_OPEN = 1;
    private static final int TYPE_CLOSE = 2;

    @Override
    public void onAction(final Activity activity, JSONObject params, final HybridWebView.ReturnCallback callback) throws JSONException {
        final int type = params == null ? TYPE_OPEN : params.optInt("type", TYPE_OPEN);
        // The callback's identity hash is logged here and in returnResult, so the log lines for
        // one request can be matched.
        LogConfig2.homeMain.i(TAG, "received type=" + type + " callback=" + System.identityHashCode(callback));
        if (type == TYPE_CLOSE) {
            runOnMain(activity, new Runnable() {
                @Override
                public void run() {
                    FullscreenWebOverlayManager.getInstance().close();
                }
            });
            return;
        }
        if (type != TYPE_OPEN) {
            LogConfig2.homeMain.w(TAG, "ignored reason=unsupported_type type=" + type);
            return;
        }

        final String url = params == null ? "" : params.optString("url", "");
        // Rejected before any thread hop when the activity is null, finishing or destroyed, or
        // when the url is empty.
        if (!isActivityUsable(activity) || TextUtils.isEmpty(url)) {
            LogConfig2.homeMain.w(TAG, "open_rejected activityUsable=" + isActivityUsable(activity) + " urlEmpty=" + TextUtils.isEmpty(url));
            returnResult(callback, false);
            return;
        }
        runOnMain(activity, new Runnable() {
            @Override
            public void run() {
                // Connectivity is checked on the main thread right before opening; when offline,
                // the page gets success false and a toast is shown.
                if (!NetUtils.isNetworkConnected()) {
                    LogConfig2.homeMain.i(TAG, "open_rejected reason=network_disconnected");
                    returnResult(callback, false);
                    ToastUtils.showShortResToast(2131821789);
                    return;
                }
                // Success true is not reported here; it goes back only when the manager runs the
                // passed runnable. A false return reports failure immediately.
                boolean opened = FullscreenWebOverlayManager.getInstance().open(activity, url, new Runnable() {
                    @Override
                    public void run() {
                        returnResult(callback, true);
                    }
                });
                if (!opened) {
                    returnResult(callback, false);
                }
            }
        });
    }

    /**
     * Usable means non-null, not finishing and not destroyed.
     */
    private static boolean isActivityUsable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Never throws: a missing callback or a failing call is only logged, so callers need no error
     * handling.
     */
    private static void returnResult(HybridWebView.ReturnCallback callback, boolean success) {
        if (callback == null) {
            LogConfig2.homeMain.w(TAG, "callback_skipped reason=missing_callback success=" + success);
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("success", success);
            callback.call(result);
            LogConfig2.homeMain.i(TAG, "callback_returned success=" + success + " callback=" + System.identityHashCode(callback));
        } catch (Exception exception) {
            LogConfig2.homeMain.e(TAG, "callback_failed success=" + success + " callback=" + System.identityHashCode(callback) + " error=" + exception.getClass().getSimpleName());
        }
    }

    /**
     * Runs the task inline when already on the main looper, and otherwise posts it to the
     * activity's UI thread. Off the main thread with a null activity, the task is not run.
     */
    private static void runOnMain(Activity activity, Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else if (activity != null) {
            activity.runOnUiThread(task);
        }
    }
}
