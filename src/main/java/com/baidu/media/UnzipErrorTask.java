/*
 * Playback page for a failed unzip that reports the UNZIP_ERROR touch type and a fixed message,
 * and on retry restarts through the inherited cleanupView.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnzipErrorTask extends BasePlaybackPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UnzipErrorTask(Activity activity, CleanupView view) {
        super(activity, view);
    }

    @Override 
    public DownTouchType getDownType() {
        return DownTouchType.UNZIP_ERROR;
    }

    @Override 
    public String getErrorMessage() {
        // Shown to the user; it reads "Unzip failed, please retry".
        return "解压失败，请重试";
    }

    /**
     * Retry restarts the load through the host view (restart(true)), unless a Robust patch handles the
     * call.
     */
    @Override 
    public void onRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cleanupView.restart(true);
    }

}
