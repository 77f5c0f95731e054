/*
 * Posts runnables to the main thread after a delay in milliseconds, using one Handler shared by
 * all instances.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

public class MainThreadDelayer {

    //取当前消息循环的主线程
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());


    // 运行runnable，并延迟
    public void runDelayed(Runnable runnable, long delayLength) {
        mainHandler.postDelayed(runnable, delayLength);
    }
}
