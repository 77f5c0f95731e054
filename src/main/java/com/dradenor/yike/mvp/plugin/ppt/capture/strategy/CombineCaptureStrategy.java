/*
 * Builds one picture from two sub-captures. captrue starts a background and a foreground strategy
 * on the same view tree and capture context, each reporting to its own inner callback, then polls
 * every 50 ms until both have answered. When both bitmaps exist they are merged with
 * CaptureUtil.combineBitmap; otherwise the background alone is delivered, and without a background
 * captureCallback gets an error. After about four seconds the poll stops waiting and uses whatever
 * background it has. setCaptureStrategy must run before captrue.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.strategy;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.baidu.media.CaptureNotifier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureCallback;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureUtil;

/**
 * 拼图截屏策略
 */
public class CombineCaptureStrategy extends CaptureStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Latest results of the two sub-captures; each is null until the matching success callback,
     * and again after release.
     */
    Bitmap backgroudBitmap, foregroudBitmap;
    /**
     * Sub-strategies supplied by setCaptureStrategy; captrue uses both without null checks.
     */
    CaptureStrategy backgroudCapture, foregroudCapture;
    private final String TAG = "CombineCapture";
    /**
     * Poll time in milliseconds, reset to 50 at each captrue.
     */
    private long useTime = 50;
    /**
     * Set once the matching sub-capture has answered, by success or by error; the poll waits until
     * both flags are true.
     */
    boolean isBackReture = false;
    boolean isForeReture = false;

    @Override
    public void setCaptureStrategy(@NonNull CaptureStrategy backgroudCapture,
                                   @NonNull CaptureStrategy foregroudCapture) {
        this.backgroudCapture = backgroudCapture;
        this.foregroudCapture = foregroudCapture;
    }

    /**
     * Receives the background result. Both success and error mark it as answered so the poll stops
     * waiting, but only success stores a bitmap.
     */
    CaptureCallback backgroudCallback = new CaptureCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void success(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 75181,
                    new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            backgroudBitmap = bitmap;
            isBackReture = true;
            String strInfo = "back-success";
            AppLogger.errorWithTag(TAG, strInfo);
        }

        @Override
        public void error() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75182,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            isBackReture = true;
            String strInfo = "back-error";
            AppLogger.errorWithTag(TAG, strInfo);
        }

        @Override
        public void onCapturePath(String s) {
            // The path goes to CaptureNotifier, not to the outer captureCallback, and this method
            // has no patch hook.
            CaptureNotifier.notifyCapture(this, s);
        }
    };

    /**
     * Plays the same role as backgroudCallback, for the foreground sub-capture.
     */
    CaptureCallback foregroudCallback = new CaptureCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void success(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 75183,
                    new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            foregroudBitmap = bitmap;
            isForeReture = true;
            String strInfo = "fore-success";
            AppLogger.errorWithTag(TAG, strInfo);
        }

        @Override
        public void error() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75184,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            isForeReture = true;
            String strInfo = "fore-error";
            AppLogger.errorWithTag(TAG, strInfo);
        }

        @Override
        public void onCapturePath(String s) {
            CaptureNotifier.notifyCapture(this, s);
        }
    };

    /**
     * Poll step run on handler. Once both have answered: two bitmaps give the combined image, or
     * an error if combining returns null; a background alone gives the background; a foreground
     * alone or neither gives an error. If isActivity() is false, polling ends with no callback.
     */
    Runnable runnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75185,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (isActivity()) {
                String strInfo;
                // Same window as the Cocos poll: checks run with useTime from 50 through 4000,
                // about 80 of them, before the timeout branch.
                if (useTime <= 4000) {
                    // If captureCallback is null here, the results are dropped and polling still
                    // ends.
                    if (isBackReture && isForeReture) {
                        if (null != captureCallback) {
                            if (null != backgroudBitmap && null != foregroudBitmap) {
                                resultBitmap = CaptureUtil.combineBitmap(backgroudBitmap, foregroudBitmap);
                                if (null != resultBitmap) {
                                    captureCallback.success(resultBitmap);
                                } else {
                                    captureCallback.error();
                                    strInfo = "combineBitmap-error";
                                    AppLogger.errorWithTag(TAG, strInfo);
                                }
                                strInfo = "allreture-success-all";
                                AppLogger.errorWithTag(TAG, strInfo);
                            } else if (null != backgroudBitmap) {
                                captureCallback.success(backgroudBitmap);
                                strInfo = "allreture-success-back";
                                AppLogger.errorWithTag(TAG, strInfo);
                            } else {
                                captureCallback.error();
                                strInfo = "allreture-error";
                                AppLogger.errorWithTag(TAG, strInfo);
                            }
                        }
                    } else {
                        // At least one sub-capture has not answered yet, so check again in 50 ms.
                        handler.postDelayed(runnable, 50);
                    }
                    useTime += 50;
                } else {
                    // On timeout, a background that did arrive is still delivered, so a slow or
                    // silent foreground does not lose the picture.
                    if (null != captureCallback) {
                        if (null != backgroudBitmap) {
                            captureCallback.success(backgroudBitmap);
                            strInfo = "timeout-success";
                            AppLogger.errorWithTag(TAG, strInfo);
                        } else {
                            captureCallback.error();
                            strInfo = "timeout-error";
                            AppLogger.errorWithTag(TAG, strInfo);
                        }
                    }
                }
            }
        }
    };

    @Override
    public boolean captrue(ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 75179,
                new Class[]{ViewGroup.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // All shared state is cleared before the sub-captures start. A sub-strategy that answers
        // synchronously inside its own captrue call is therefore not wiped by a later reset, and
        // nothing from a previous run gets combined.
        useTime = 50;
        isBackReture = false;
        isForeReture = false;
        backgroudBitmap = null;
        foregroudBitmap = null;
        // Both sub-strategies share this strategy's captureContext and report to the inner
        // callbacks, never straight to captureCallback.
        backgroudCapture.setCaptureContext(captureContext);
        backgroudCapture.setCaptureCallback(backgroudCallback);
        backgroudCapture.captrue(viewGroup);
        foregroudCapture.setCaptureContext(captureContext);
        foregroudCapture.setCaptureCallback(foregroudCallback);
        foregroudCapture.captrue(viewGroup);
        // The first check runs 50 ms after both sub-captures were started.
        handler.postDelayed(runnable, 50);
        return true;
    }

    /**
     * 拼图组件是否为空
     *
     * @return true:空，false:非空
     */
    @Override
    public boolean isCombineCaptureNull() {
        // Returns true when either sub-strategy is missing; captrue would throw
        // NullPointerException in that case, so check this first.
        if (null == backgroudCapture || null == foregroudCapture) {
            return true;
        }
        return false;
    }

    /**
     * Recycles both sub-capture bitmaps after the base release. When the background alone was
     * delivered, captureCallback received this same object, so it is recycled here too.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75180,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        String strInfo = "relase";
        AppLogger.errorWithTag("capture", strInfo);
        if (null != backgroudBitmap) {
            backgroudBitmap.recycle();
            backgroudBitmap = null;
        }
        if (null != foregroudBitmap) {
            foregroudBitmap.recycle();
            foregroudBitmap = null;
        }
    }
}
