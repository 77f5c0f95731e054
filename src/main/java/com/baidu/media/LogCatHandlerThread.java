/*
 * Runs log-cache work on its own background thread. Callers on any thread post messages, and
 * LogCatHandler, bound to this thread's looper, turns each message into a call on the single
 * LogCatDispatcher built from the config. Because every dispatcher call runs on that one looper,
 * calls are handled one at a time in the order they were posted. start() must run before any
 * request method, since the handler is only created there. Fetch results come back through the
 * stored callback on the background thread. Each public method first lets PatchProxy take over and
 * returns early when it reports a replacement.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

public class LogCatHandlerThread extends HandlerThread {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LogCatHandler handler;
    private LogCatDispatcher dispatcher;
    /**
     * Set by fetchLogs and read only when the FETCH message is handled, so if two fetches are
     * queued before either runs, both results go to the most recent callback.
     */
    private LogCatListCallback callback;

    public LogCatHandlerThread(String name, LogConfig config) {
        super(name);
        // The dispatcher lives as long as this thread object, because the handler holds it only
        // weakly and this field keeps it reachable.
        dispatcher = new LogCatDispatcher(config);
    }

    public void requestFlush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14202, new Class[0], void.class).isSupported) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = LogCatHandler.MSG_FLUSH;
        handler.sendMessage(msg);
    }

    public void requestClear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14203, new Class[0], void.class).isSupported) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = LogCatHandler.MSG_CLEAR;
        handler.sendMessage(msg);
    }

    public void requestGc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14204, new Class[0], void.class).isSupported) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = LogCatHandler.MSG_GC;
        handler.sendMessage(msg);
    }

    public void fetchLogs(LogCatListCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14200,
                new Class[]{LogCatListCallback.class}, void.class).isSupported) {
            return;
        }
        // A null callback is ignored: nothing is posted and any earlier callback stays in place.
        if (callback == null) {
            return;
        }
        this.callback = callback;
        Message msg = handler.obtainMessage();
        msg.what = LogCatHandler.MSG_FETCH;
        handler.sendMessage(msg);
    }

    public void enqueueLog(LogCatModel log) {
        if (PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 14201,
                new Class[]{LogCatModel.class}, void.class).isSupported) {
            return;
        }
        // Null logs are dropped here, so the dispatcher is never handed a null log.
        if (log == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = LogCatHandler.MSG_ENQUEUE;
        msg.obj = log;
        handler.sendMessage(msg);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14199, new Class[0], void.class).isSupported) {
            return;
        }
        super.start();
        // getLooper() waits until the new thread has prepared its looper, so the handler is
        // created already bound to that thread.
        handler = new LogCatHandler(getLooper(), this, dispatcher);
    }

    public static class LogCatHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The message codes only need to be distinct; handleMessage matches on them and ignores
         * any other what value.
         */
        static final int MSG_GC = 0x10000;
        static final int MSG_ENQUEUE = 0x11001;
        static final int MSG_FETCH = 0x11010;
        static final int MSG_FLUSH = 0x11100;
        static final int MSG_CLEAR = 0x11110;

        //对象转成弱指针访问，防止内存泄露
        private WeakReference<LogCatHandlerThread> threadRef;
        private WeakReference<LogCatDispatcher> dispatcherRef;

        public LogCatHandler(Looper looper, LogCatHandlerThread thread, LogCatDispatcher dispatcher) {
            super(looper);
            threadRef = new WeakReference<>(thread);
            dispatcherRef = new WeakReference<>(dispatcher);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14205,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // If either referent has been collected, the message is dropped without any dispatcher
            // call.
            LogCatHandlerThread thread = threadRef.get();
            if (thread == null) {
                return;
            }
            LogCatDispatcher dispatcher = dispatcherRef.get();
            if (dispatcher == null) {
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FETCH:
                    if (thread.callback == null) {
                        break;
                    }
                    // readLogs runs on this background thread, and the callback receives the list
                    // on it too, not on the thread that called fetchLogs.
                    List<LogCatModel> logCatCaches = dispatcher.readLogs();
                    thread.callback.onLogs(logCatCaches);
                    break;
                case MSG_ENQUEUE:
                    LogCatModel log = (LogCatModel) msg.obj;
                    dispatcher.enqueue(log);
                    break;
                case MSG_FLUSH:
                    dispatcher.flush();
                    break;
                case MSG_CLEAR:
                    dispatcher.clear();
                    break;
                case MSG_GC:
                    dispatcher.gc();
                    break;
                default:
                    break;
            }
        }
    }
}
