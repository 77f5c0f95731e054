/*
 * Captures a frame from a web-hosted Cocos scene. captrue finds the first WebView in the given
 * view tree and sends it a cocosScreenShot action. It then posts a Runnable on handler that polls
 * captureContext.cocsBase64 every 50 ms. The poll decodes the Base64 text to a bitmap and reports
 * success or error to captureCallback, or gives up with a timeout error after about four seconds.
 * useTime is shared: captrue resets it and the Runnable advances it.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.strategy;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureCallback;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureUtil;

/**
 * Cocos截屏策略
 */
public class CocosCaptureStrategy extends CaptureStrategy {
    /**
     * Robust hot-fix hook: when a patch is loaded, PatchProxy.proxy may run patched code, and each
     * method then returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "CocosCapture";
    /**
     * Milliseconds the poll has waited so far; it starts at 50 because the first check runs 50 ms
     * after captrue.
     */
    private long useTime = 50;

    /**
     * Empty because this strategy captures from one source and has no sub-strategies to hold.
     */
    @Override
    public void setCaptureStrategy(@NonNull CaptureStrategy backgroudCapture,
                                   @NonNull CaptureStrategy foregroudCapture) {
    }

    /**
     * Searches depth-first in child order and returns the first WebView found under mViewGroup, or
     * null. A WebView child is returned without looking inside it, and empty ViewGroups are
     * skipped without a recursive call.
     */
    private WebView getWebView(ViewGroup mViewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mViewGroup}, this, changeQuickRedirect, false, 75177,
                new Class[]{ViewGroup.class}, WebView.class);
        if (result.isSupported) {
            return (WebView) result.result;
        }
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            View child = mViewGroup.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            } else if (child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                if (viewGroup.getChildCount() > 0) {
                    WebView webView = this.getWebView(viewGroup);
                    if (webView != null) {
                        return webView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Poll step: each run checks cocsBase64 once, then either finishes or reposts itself 50 ms
     * later. If isActivity() is false, the run ends with no callback and no repost, so polling
     * stops silently.
     */
    Runnable runnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75178,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (isActivity()) {
                // Timeout trace: useTime is 50 on the first run and grows by 50 per run. Runs 1 to
                // 80 see 50 through 4000, and the 81st run, about 4050 ms after captrue, reports
                // the timeout.
                if (useTime <= 4000) {
                    if (!TextUtils.isEmpty(captureContext.cocsBase64)) {
                        // This fixed marker means the scene answered but had no picture, so it is
                        // treated as an error rather than decoded.
                        if (captureContext.cocsBase64.equals("PICTURE_RETURN_NON")) {
                            if (captureCallback != null) {
                                captureCallback.error();
                                AppLogger.errorWithTag(TAG, "action return null error");
                            }
                            return;
                        }
                        // The decoded bitmap is kept in resultBitmap as well as being passed to
                        // the callback.
                        resultBitmap = CaptureUtil.decode64ToBitmap(captureContext.cocsBase64);
                        if (null != resultBitmap) {
                            if (null != captureCallback) {
                                captureCallback.success(resultBitmap);
                                AppLogger.errorWithTag(TAG, "success");
                            }
                        } else {
                            if (null != captureCallback) {
                                captureCallback.error();
                                AppLogger.errorWithTag(TAG, "base64 to bitmap error");
                            }
                        }
                    } else {
                        // The value is still empty, so check again in 50 ms; this is the only
                        // branch that keeps polling.
                        handler.postDelayed(runnable, 50);
                    }
                    useTime += 50;
                } else {
                    if (null != captureCallback) {
                        captureCallback.error();
                        AppLogger.errorWithTag(TAG, "timeout error");
                    }
                }
            }
        }
    };

    @Override
    public boolean captrue(ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 75176,
                new Class[]{ViewGroup.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The view found must be a CacheHybridWebView, because the cast throws ClassCastException
        // for any other WebView type; a null result passes the cast and is handled below.
        CacheHybridWebView webView = (CacheHybridWebView) getWebView(viewGroup);
        if (null == webView) {
            if (null != captureCallback) {
                captureCallback.error();
                AppLogger.errorWithTag(TAG, "webview null error");
            }
            return false;
        }
        // JSON message asking the page for a Cocos screenshot; the Runnable polls
        // captureContext.cocsBase64 for the answer.
        String strActionType = "{\"action_type\":\"cocosScreenShot\",\"data\":\"\"}";
        webView.callNativeCallback(strActionType);
        // Reset before posting, so each new capture gets the full four-second window even if an
        // earlier one ran longer.
        useTime = 50;
        handler.postDelayed(runnable, 50);
        // true only means the request was sent; the picture or the failure arrives later through
        // captureCallback.
        return true;
    }

    /**
     * 拼图组件是否为空
     *
     * @return true:空，false:非空
     */
    @Override
    public boolean isCombineCaptureNull() {
        // Not a combining strategy, so it never reports missing parts.
        return false;
    }
}
