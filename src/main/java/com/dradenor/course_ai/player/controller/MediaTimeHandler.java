/*
 * Hides the media controller when message 102 arrives. The controller is held through a
 * WeakReference, so a pending message does not keep it alive. Once it has been collected, the
 * message is ignored. The no-argument Handler constructor binds to the looper of the thread that
 * creates it.
 */
package com.dradenor.course_ai.player.controller;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class MediaTimeHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<AiControllerBarServiceImpl> mActivityReference;

    public MediaTimeHandler(AiControllerBarServiceImpl mediaController) {
        this.mActivityReference = new WeakReference<>(mediaController);
    }

    @Override
    public void handleMessage(Message message) {
        if (!PatchProxy.proxy(new Object[]{message}, (Object) this, changeQuickRedirect, false, 46950, new Class[]{Message.class}, Void.TYPE).isSupported) {
            AiControllerBarServiceImpl mediaController = this.mActivityReference.get();
            if (mediaController != null && message.what == 102) {
                Log.i("tag5", "5秒延迟，自动关闭");
                mediaController.hideView();
            }
        }
    }
}
