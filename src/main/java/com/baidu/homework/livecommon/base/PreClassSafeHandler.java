/*
 * A Handler bound to the main thread that keeps only a weak reference to its ZybBaseActivity, so
 * queued messages do not keep the activity in memory. getActivity returns the activity only while
 * it is still reachable and not finishing.
 */
package com.baidu.homework.livecommon.base;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class PreClassSafeHandler<T extends ZybBaseActivity> extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<ZybBaseActivity> mActivityReference;

    public PreClassSafeHandler(T activity) {
        // Uses the main looper whatever thread constructs the handler, so its messages are handled
        // on the UI thread.
        super(Looper.getMainLooper());
        mActivityReference = new WeakReference<>(activity);
    }

    public T getActivity() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12784, new Class[0], ZybBaseActivity.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        ZybBaseActivity activity = mActivityReference.get();
        // Returns null both when the activity has been collected and when it is finishing, so
        // callers must check for null before using it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return (T) activity;
    }
}
