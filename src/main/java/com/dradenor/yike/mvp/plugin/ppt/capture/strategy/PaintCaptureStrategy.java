/*
 * Captures a drawing from a web page inside a view tree. captrue finds the first WebView under the
 * given ViewGroup, sends it the JSGetDrawImage front-end action, and posts a polling Runnable on
 * the shared handler. The Runnable only reads captureContext.paintBase64, decodes it into
 * resultBitmap and reports through captureCallback. A missing WebView, a sentinel reply, a failed
 * decode and a timeout each end with error(), guarded by a null check on the callback.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.strategy;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureUtil;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.plugin.ppt.util.WebViewJsControl;

public class PaintCaptureStrategy extends CaptureStrategy {
    private final String TAG = "PaintCapture";
    /**
     * Elapsed-time estimate in milliseconds. It starts at 50 because the first poll runs 50 ms
     * after captrue, and it grows by 50 on each poll.
     */
    private long useTime = 50;

    @Override
    public boolean captrue(ViewGroup view) {
        // The found view is cast, so the first WebView in the tree must be a CacheHybridWebView.
        CacheHybridWebView cacheHybridWebView = (CacheHybridWebView) getWebView(view);
        if (cacheHybridWebView == null) {
            if (captureCallback != null) {
                captureCallback.error();
                AppLogger.errorWithTag(TAG, "webView is null error");
            }
            return false;
        }
        WebViewJsControl.jsTouchFeAction(cacheHybridWebView, FeAction.JSGetDrawImage, "");
        // Reset before posting so that each capture gets the full polling window again.
        useTime = 50;
        handler.postDelayed(runnable, 50);
        return true;
    }

    // Polls every 50 ms for the page's drawing until about 4 s have passed
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Once isActivity() is false the poll stops without calling back, so the caller gets
            // neither success nor error.
            if(!isActivity()){
                return;
            }
            // Trace: runs with useTime 50, 100, ..., 4000 are 80 polls. The next run sees 4050 and
            // reports a timeout, about 4 s after captrue.
            if (useTime <= 4000) {
                if (TextUtils.isEmpty(captureContext.paintBase64)) {
                    handler.postDelayed(runnable, 50);
                } else {
                    // This sentinel reply is reported as an error and ends polling.
                    if (captureContext.paintBase64.equals("PICTURE_RETURN_NON")) {
                        if (captureCallback != null) {
                            captureCallback.error();
                            AppLogger.errorWithTag(TAG, "action return null error");
                        }
                        return;
                    }
                    resultBitmap = CaptureUtil.decode64ToBitmap(captureContext.paintBase64);
                    if (resultBitmap != null) {
                        if (captureCallback != null) {
                            captureCallback.success(resultBitmap);
                            AppLogger.errorWithTag(TAG, "success");
                        }
                    } else {
                        if (captureCallback != null) {
                            captureCallback.error();
                            AppLogger.errorWithTag(TAG, "base64 to bitmap error");
                        }
                    }
                }
                // Only the empty branch reposts, so this increment matters just for the next
                // scheduled run. Every other branch ends the capture here.
                useTime += 50;
            } else {
                if (captureCallback != null) {
                    captureCallback.error();
                    AppLogger.errorWithTag(TAG, "timeout error");
                }
            }
        }
    };


    /**
     * Depth-first search in child order. It returns the first WebView found, descending into each
     * non-empty child group before checking later siblings, and returns null when there is none.
     */
    private WebView getWebView(ViewGroup mClassWebviewRl) {
        WebView mWebView_temp = null;
        for (int index = 0; index < mClassWebviewRl.getChildCount(); index++) {
            View child = mClassWebviewRl.getChildAt(index);
            if (child instanceof WebView) {
                mWebView_temp = (WebView) child;
                break;
            } else if (child instanceof ViewGroup) {
                if (((ViewGroup) child).getChildCount() > 0) {
                    mWebView_temp = getWebView((ViewGroup) child);
                    if (mWebView_temp != null) {
                        break;
                    }
                }
            }
        }
        return mWebView_temp;
    }

    @Override
    public void setCaptureStrategy(@NonNull CaptureStrategy captureATypeStrategy, @NonNull CaptureStrategy captureBTypeStrategy) {

    }

    @Override
    public boolean isCombineCaptureNull() {
        return false;
    }
}
