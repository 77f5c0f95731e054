/*
 * Declares an abstract handler with start, stop, progress and callback hooks and a public enabled
 * flag.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseStateHandler {
    public static ChangeQuickRedirect changeQuickRedirect;


    public boolean enabled;

    public abstract void start();

    public abstract void setCallback(ResultCallback16 valueCallback);

    public abstract void stop();

    public abstract void onProgress(int i, int i2);


}
