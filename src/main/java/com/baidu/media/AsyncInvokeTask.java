/*
 * Runs one reflective call as a Runnable and reports the outcome to an optional callback. It calls
 * onBegin first, then ReflectDispatcher.invoke with the stored context, mode, method name,
 * parameter types and arguments, and then either onError or onEnd.
 */
package com.baidu.media;

import android.content.Context;
import android.util.Pair;

import com.baidu.techain.ac.Callback;

public class AsyncInvokeTask implements Runnable {
    public final Callback callback;
    public final Object[] args;
    public final Context context;
    public final int mode;
    public final String methodName;
    public final Class[] paramTypes;

    public AsyncInvokeTask(Callback callback, Context context, int mode, String methodName, Class[] paramTypes, Object[] args) {
        this.callback = callback;
        this.context = context;
        this.mode = mode;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
        this.args = args;
    }

    @Override
    public void run() {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onBegin();
        }
        Pair invoke = ReflectDispatcher.invoke(this.context, this.mode, 0, this.methodName, this.paramTypes, this.args);
        if (this.callback != null) {
            // The first element of the returned pair is a status code. Zero means success and
            // sends the second element to onEnd; any other value goes to onError unchanged.
            if (((Integer) invoke.first).intValue() != 0) {
                this.callback.onError(invoke.first);
            } else {
                this.callback.onEnd(invoke.second);
            }
        }
    }
}
