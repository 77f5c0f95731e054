/*
 * Runs a subclass's message handling on its own background thread. Construction starts a
 * HandlerThread named by configThreadName() and binds a Handler to its looper; that Handler
 * forwards each delivered Message to the abstract handleMessage on the worker thread. Callers
 * build messages with obtainMessage() and post them with either sendMessage overload. release()
 * drops pending work, quits the looper and nulls the shared handler, after which sends only log an
 * error. Every method body here except the constructor's first asks PatchProxy for a replacement
 * result and returns it when supported.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.driver;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

/**
 * 描述：用于管理多个线程通信的控制者
 */
public abstract class ThreadDriver {
    private static final String TAG = "ThreadDriver";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts the worker thread from the superclass constructor, so configThreadName() runs before
     * the subclass's own field initializers and must not depend on its instance fields.
     */
    public ThreadDriver() {
        init();
    }

    /**
     * Bound to the worker looper; null after release(), which is how every send method detects
     * that the thread is gone.
     */
    protected Handler handler;

    /**
     * 初始化
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64979, new Class[0], void.class).isSupported) {
            return;
        }
        // The anonymous subclass only adds a log line naming the concrete driver class when the
        // thread starts looping.
        HandlerThread handlerThread = new HandlerThread(configThreadName()) {
            @Override
            public void run() {
                RecoverLog.d(TAG, " 线程run >>] " + ThreadDriver.this.getClass().getSimpleName());
                super.run();
            }
        };
        // getLooper() below blocks until this started thread has prepared its looper and returns
        // null for a thread that is not alive, so start() must come first.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Handler's base handleMessage is empty; the real work is delegated to the
                // driver's abstract method, still on the worker thread.
                super.handleMessage(msg);
                ThreadDriver.this.handleMessage(msg);
            }
        };
    }

    /**
     * 获取一个绑定到当前handler的消息，handler已释放时返回未绑定的消息
     */
    public final Message obtainMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64980, new Class[0],
                Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // Still returns a usable Message, so callers need no null check, but sending it while
        // handler stays null is dropped with a log line.
        if (handler == null) {
            RecoverLog.e(TAG, "handler 已经释放或者未初始化[obtainMessage()] ");
        }
        return handler == null ? Message.obtain() : Message.obtain(handler);
    }

    /**
     * 资源释放
     */
    @CallSuper
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64983, new Class[0], void.class).isSupported) {
            return;
        }
        if (handler != null) {
            // A null token removes every pending message and Runnable, not just one kind.
            handler.removeCallbacksAndMessages(null);
            Looper looper = handler.getLooper();
            if (looper != null) {
                // quit() discards anything still queued and ends the loop; the interrupt is
                // wrapped so an exception from it cannot stop the handler from being cleared.
                looper.quit();
                try {
                    Thread thread = looper.getThread();
                    thread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Nulling the field makes a second release() a no-op and turns later sends into logged
            // drops.
            handler = null;
            RecoverLog.d(TAG, "handler 已经释放[realse()]");
        }
    }

    /**
     * 线程存活的情况下发送消息
     *
     * @param msg
     */
    public final void sendMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 64981, new Class[]{Message.class},
                void.class).isSupported) {
            return;
        }
        if (handler == null) {
            RecoverLog.e(TAG, "handler 已经释放或者未初始化, " + msg.what);
            return;
        }
        // A message from obtainMessage() already targets this handler, and one made with
        // Message.obtain() is bound here; a message already targeting another Handler is delivered
        // there instead.
        if (msg.getTarget() == null) {
            msg.setTarget(handler);
        }
        msg.sendToTarget();
    }

    /**
     * 线程存活的情况下发送消息
     *
     * @param msg
     * @param delay
     */
    public final void sendMessage(Message msg, long delay) {
        if (PatchProxy.proxy(new Object[]{msg, delay}, this, changeQuickRedirect, false, 64982,
                new Class[]{Message.class, long.class}, void.class).isSupported) {
            return;
        }
        if (handler == null) {
            RecoverLog.e(TAG, "handler 已经释放或者未初始化, " + msg.what + " , delay: " + delay);
            return;
        }
        // A zero or negative delay takes the immediate path, which keeps any existing target; a
        // positive delay such as 500 goes through sendMessageDelayed, which queues it on this
        // handler for no sooner than 500 ms later.
        if (delay <= 0L) {
            sendMessage(msg);
        } else {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * 处理消息
     *
     * @param msg 后台线程接收的消息
     */
    public abstract void handleMessage(Message msg);

    /**
     * 配置子线程的名称
     *
     * @return threadName 线程名称
     */
    public abstract String configThreadName();
}
