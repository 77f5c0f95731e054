/*
 * A Handler bound to the main thread for a LiveBaseActivity, holding the activity weakly. Each
 * message is forwarded to the activity's handleMessage while the activity is alive and not
 * finishing. Apart from the activity type and this forwarding step, it works like
 * PreClassSafeHandler.
 */
package com.baidu.homework.livecommon.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class SafeHandler<T extends LiveBaseActivity> extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<LiveBaseActivity> mActivityReference;

    public SafeHandler(T activity) {
        super(Looper.getMainLooper());
        mActivityReference = new WeakReference<LiveBaseActivity>(activity);
    }

    public T getActivity() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12785, new Class[0], LiveBaseActivity.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        LiveBaseActivity activity = mActivityReference.get();
        // A collected or finishing activity yields null here, which makes handleMessage drop the
        // message.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return (T) activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A supporting patch replaces the whole method, including the forwarding below, so the
        // message then never reaches the activity from this code.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12786, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveBaseActivity act = getActivity();
        if (act != null) {
            // Messages that arrive after the activity starts finishing are dropped silently
            // instead of being delivered to the closing page.
            act.handleMessage(msg);
        }
    }
}
