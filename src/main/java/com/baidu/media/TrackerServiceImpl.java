/*
 * Implements TrackerService by forwarding each call to the ZybTracker singleton, and adds no state
 * or logic of its own. Every method first passes its arguments, a fixed method index and the
 * static changeQuickRedirect to PatchProxy. When the result reports isSupported, a patch has
 * handled the call, and the method returns without touching the tracker.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;
import com.dradenor.router.annotation.ServiceImpl;

/**
 * The ServiceImpl annotation names TrackerService as the interface this class provides.
 */
@ServiceImpl(TrackerService.class)
public class TrackerServiceImpl implements TrackerService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void putGlobalDataMap(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 26434, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ZybTracker.INSTANCE.putGlobalDataMap(key, value);
    }

    @Override
    public void setContextsDataPool(Activity activity, String contexts) {
        if (PatchProxy.proxy(new Object[]{activity, contexts}, this, changeQuickRedirect, false, 26435, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ZybTracker.INSTANCE.setContextsDataPool(activity, contexts);
    }

    public void addTrackerOnFragmentVisible(EventConfiguration configuration, boolean visible) {
        // The boolean is boxed as Byte 1 or 0 in the argument array while its declared type stays
        // Boolean.TYPE; for example, visible true is passed as Byte 1.
        if (PatchProxy.proxy(new Object[]{configuration, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26436, new Class[]{EventConfiguration.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(configuration, visible);
    }

    @Override
    public void addTrackerEvent(EventConfiguration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 26437, new Class[]{EventConfiguration.class}, Void.TYPE).isSupported) {
            return;
        }
        ZybTracker.INSTANCE.addTrackerEvent(configuration);
    }

    @Override
    public String getTestState() {
        // Unlike the void methods, this one keeps the proxy result, so a patched call can supply
        // the returned string instead of the tracker's.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26438, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ZybTracker.INSTANCE.getTestState();
    }


}
