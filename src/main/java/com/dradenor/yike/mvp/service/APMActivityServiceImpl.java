/*
 * Remembers the most recently created activity in a static weak reference and answers whether a
 * given activity is of that same class. onCreate records the activity, onDestory clears the record
 * only while it still points at the destroyed instance, and isAPMInited reads it. Every method
 * except init first lets a PatchProxy redirect take over the call.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.apm.IAPMActivityService;

import java.lang.ref.WeakReference;

@Route(path = "/liveCommon/service/APMService")
public class APMActivityServiceImpl implements IAPMActivityService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances. It is weak so the recorded activity can still be garbage collected,
     * after which get() returns null and isAPMInited answers false.
     */
    static WeakReference<Activity> mActWf;

    public boolean isAPMInited(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 77495, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        WeakReference<Activity> weakReference = mActWf;
        if (weakReference == null || weakReference.get() == null) {
            return false;
        }
        // Compared by class, not identity, so a second instance of the recorded activity's class
        // also yields true.
        return mActWf.get().getClass().getCanonicalName().equals(activity.getClass().getCanonicalName());
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void onCreate(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 77494, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        mActWf = new WeakReference<>(activity);
    }

    @Override
    public void onDestory(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 77496, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A later activity's onCreate may come before this destroy; its record stays.
        if (mActWf != null && mActWf.get() == activity) {
            mActWf = null;
        }
    }
}
