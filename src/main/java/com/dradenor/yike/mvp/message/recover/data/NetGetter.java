/*
 * Runs one network request for an InputBase on behalf of a listener, retrying failed attempts and
 * giving up after a fixed timeout. startGet launches doGet, and each error schedules another doGet
 * one second later on the main-thread handler until three attempts have been made. Meanwhile
 * checkRun, posted at construction, reports a timeout after 5 seconds. success and error each
 * notify the listener and then call release, which cancels the pending request and removes every
 * handler callback, so the timeout no longer fires once a result is in.
 */
package com.dradenor.yike.mvp.message.recover.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetRequestSender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetGetter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface GetResult<T> {
        void onSuccess(T data);

        void onError(String s);
    }

    /**
     * Timeout in milliseconds, counted from construction rather than from startGet.
     */
    private static final int FAIL_TIME = 5 * 1000;
    private Activity activity;
    private InputBase input;
    /**
     * Attempts made so far; it is incremented before each send.
     */
    private int requestTime;
    private GetResult<T> listener;
    private Handler handler;
    private NetRequest2 request;
    /**
     * Guards against a second startGet; only QA or debug builds throw.
     */
    private boolean isRun;

    public NetGetter(Activity activity, InputBase inputBase, GetResult<T> listener) {
        this.activity = activity;
        this.input = inputBase;
        this.listener = listener;
        requestTime = 0;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(checkRun, FAIL_TIME);
        isRun = false;
    }


    private void doGet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestTime++;
        // Fresh listeners are built for each attempt, and a success on any attempt goes straight
        // to success().
        request = NetRequestSender.sendRequest(activity, input, new Net.SuccessListener<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(T response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 66838, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                success(response);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 66839, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // requestTime already counts the failed attempt, so failures 1 and 2 are retried
                // after 1000 ms and the third failure reports an error, for at most three sends.
                if (requestTime < 3) {
                    handler.postDelayed(new Runnable() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66840, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            doGet();
                        }
                    }, 1000);
                } else {
                    error("请求3次后失败");
                }
            }
        });
    }

    private Runnable checkRun = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66837, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Fires only if no result has released the handler first; the listener then gets the
            // timeout message.
            error("请求超时后失败");
            if (request != null) {
                request.cancel();
            }
        }
    };

    private void success(T response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 66831, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        listener.onSuccess(response);
        release();
    }

    private void error(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 66832, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        listener.onError(msg);
        release();
    }


    public void startGet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isRun && BaseAppManager.isQaOrDebug()) {
            throw new RuntimeException("NetGetter只可以启动一次");
        }
        isRun = true;
        doGet();
    }

    /**
     * A second call finds request and handler already null and does nothing more.
     * removeCallbacksAndMessages(null) drops both the pending timeout and any queued retry, while
     * the listener reference is kept.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (request != null) {
            request.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        request = null;
        activity = null;
        input = null;
    }
}
