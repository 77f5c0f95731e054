/*
 * Runs messages on a dedicated background thread. Construction starts a HandlerThread and binds a
 * Handler to its looper, and each message that Handler receives is passed to the subclass's
 * onMessage2 on that thread. Callers take messages from obtainMessage2 and post them with
 * enqueueMessage, and both log when the handler is null. release stops the looper and clears the
 * handler, while restartThread builds a fresh thread and handler.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ThreadDriver2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the current worker looper; it is null after release, which is how the other methods
     * tell the driver has stopped.
     */
    protected Handler handler;

    public ThreadDriver2() {
        // setupThread runs inside the superclass constructor, so getThreadName is called before
        // subclass fields are initialized and must not depend on them.
        setupThread();
    }

    private void setupThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HandlerThread handlerThread = new HandlerThread(getThreadName()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12138, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AppLogger.debugWithTag("LcsThreadDriver", " 线程run >>] " + ThreadDriver2.this.getClass().getSimpleName());
                super.run();
            }
        };
        handlerThread.start();
        // getLooper blocks until the started thread has prepared its looper, so the handler is
        // bound before setupThread returns.
        this.handler = new Handler(handlerThread.getLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12139, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(message);
                ThreadDriver2.this.onMessage2(message);
            }
        };
    }

    public void restartThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupThread();
    }

    public abstract String getThreadName();

    public abstract void onMessage2(Message message);

    public final Message obtainMessage2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12134, new Class[0], Message.class);
        if (proxy.isSupported) {
            return (Message) proxy.result;
        }
        if (this.handler == null) {
            AppLogger.errorWithTag("LcsThreadDriver", "handler 已经释放或者未初始化[obtainMessage()] ");
        }
        Handler handler = this.handler;
        // With no handler, the message gets no target; enqueueMessage will then drop it unless a
        // handler exists by then.
        return handler == null ? Message.obtain() : Message.obtain(handler);
    }

    public final void enqueueMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12135, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.handler == null) {
            AppLogger.errorWithTag("LcsThreadDriver", "handler 已经释放或者未初始化, " + message.what);
            return;
        }
        // Only a missing target is filled in, so a message obtained before restartThread keeps its
        // earlier handler.
        if (message.getTarget() == null) {
            message.setTarget(this.handler);
        }
        message.sendToTarget();
    }

    @CallSuper
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12137, new Class[0], Void.TYPE).isSupported || this.handler == null) {
            return;
        }
        // Queued messages and posted runnables are cleared first; quitting the looper then ends
        // the thread's loop.
        this.handler.removeCallbacksAndMessages(null);
        Looper looper = this.handler.getLooper();
        if (looper != null) {
            looper.quit();
            try {
                looper.getThread().interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nulling the handler makes later enqueueMessage calls log and drop, and makes a second
        // release return early.
        this.handler = null;
        AppLogger.debugWithTag("LcsThreadDriver", "handler 已经释放[release()]");
    }
}
