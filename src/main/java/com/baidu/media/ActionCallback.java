/*
 * Abstract listener with start, result, error and finish hooks; the shown code fixes no order in
 * which they are called.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onFinish();

    public abstract void onError(String str, int i);

    public abstract void onResult(ResultCallback16 resultCallback);

    public abstract void onStart();
}
