/*
 * Supplies its superclass with a Handler bound to the main thread's Looper.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor extends HandlerExecutor {
    MainThreadExecutor() {
        super(new Handler(Looper.getMainLooper()));
    }
}
