/*
 * Captures a drawing from a web page found under the view given at construction, not under the
 * view passed to captrue. captrue sends the first WebView in that tree the JSGetDrawImage action
 * and posts a polling Runnable on the shared handler. The Runnable waits for
 * captureContext.paintBase64, decodes it into resultBitmap and reports through captureCallback. A
 * missing WebView, the "null" reply, a failed decode and a timeout each end with error().
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.strategy.container;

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

public class ContainerPadCaptureStrategy extends CaptureStrategy {
    private final String TAG = "PaintCapture";
    private long useTime = 50;
    /**
     * The view actually searched for a WebView. captrue ignores its own argument and uses this one
     * instead, so it must be a ViewGroup or the cast fails.
     */
    private View realView;

    public ContainerPadCaptureStrategy(View rl) {
        this.realView = rl;
    }

    @Override
    public boolean captrue(ViewGroup view) {
        // The result is cast, so the first WebView found must be a CacheHybridWebView.
        CacheHybridWebView cacheHybridWebView = (CacheHybridWebView) getWebView((ViewGroup) realView);
        if (cacheHybridWebView == null) {
            if (captureCallback != null) {
                captureCallback.error();
                AppLogger.errorWithTag(TAG, "webView is null error");
            }
            return false;
        }
        // Reset before the poll is posted so that each capture gets the full window of about 4 s.
        useTime = 50;
        WebViewJsControl.jsTouchFeAction(cacheHybridWebView, FeAction.JSGetDrawImage, "");
        handler.postDelayed(runnable, 50);
        return true;
    }

    // Polls every 50 ms for the page's drawing until about 4 s have passed
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // If isActivity() is false the poll ends silently, with no success or error callback.
            if(!isActivity()){
                return;
            }
            // Trace: polls at useTime 50 through 4000 are 80 runs. The run that sees 4050 reports
            // a timeout, roughly 4 s after captrue.
            if (useTime <= 4000) {
                if (TextUtils.isEmpty(captureContext.paintBase64)) {
                    handler.postDelayed(runnable, 50);
                } else {
                    // Here the literal string "null" is the sentinel reply, unlike the
                    // PICTURE_RETURN_NON marker used by PaintCaptureStrategy.
                    if (captureContext.paintBase64.equals("null")) {
                        if (captureCallback != null) {
                            captureCallback.error();
                            AppLogger.errorWithTag(TAG, "action return null error");
                        }
                        return;
                    }
                    // A non-empty reply that is not the sentinel is decoded. A null bitmap falls
                    // to the error branch.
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
                // Only the empty branch reposts, so this counts toward the next scheduled run. The
                // other branches have already ended the capture.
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
     * Depth-first search in child order. It returns the first WebView found, recursing into each
     * non-empty child group before later siblings, and returns null when the tree holds none.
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
