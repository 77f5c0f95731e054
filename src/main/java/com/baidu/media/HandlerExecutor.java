/*
 * Puts an Android Handler behind HandlerWrapper so callers can post, delay, cancel and inspect
 * work on that handler's Looper. removeCallbacks, execute, isOnLooperThread and postDelayed first
 * offer the call to PatchProxy and return its result when isSupported is set. The other methods
 * forward straight to the Handler or to its Looper's queue.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HandlerExecutor implements HandlerWrapper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All posted work runs on this handler's Looper, and isOnLooperThread compares the current
     * thread's Looper against it.
     */
    private final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean removeCallbacks(Runnable runnable) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect2, false, 43871, new Class[]{Runnable.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        this.handler.removeCallbacks(runnable);
        // Returns true whether or not a matching callback was queued, because
        // Handler.removeCallbacks reports nothing.
        return true;
    }

    @Override
    public void execute(Runnable command) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect2, false, 43869, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // execute returns nothing, so the boolean from post is dropped.
        this.handler.post(command);
    }

    @Override
    public boolean isOnLooperThread() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 43870, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Looper.myLooper() is null on a thread without a Looper, so the result is then false.
        return this.handler.getLooper() == Looper.myLooper();
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable, new Long(delayMillis)}, this, changeQuickRedirect2, false, 43879, new Class[]{Runnable.class, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Passes on Handler's own result, which is false when the message could not be queued.
        return this.handler.postDelayed(runnable, delayMillis);
    }

    /** True when the Looper's queue has nothing due to run now. */
    @Override
    public boolean isIdle() {
        return this.handler.getLooper().getQueue().isIdle();
    }

    @Override
    public boolean hasMessages(int what) {
        return this.handler.hasMessages(what);
    }

    @Override
    public android.os.Message obtainMessage(int what) {
        // The message comes from Handler's pool with this handler as its target, so sendToTarget
        // delivers it here.
        return this.handler.obtainMessage(what);
    }

    @Override
    public android.os.Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return this.handler.obtainMessage(what, arg1, arg2, obj);
    }
}
