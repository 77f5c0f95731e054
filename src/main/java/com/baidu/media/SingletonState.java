/*
 * Holds one shared, lazily created set of public mutable fields: an enabled flag and the time and
 * id of the last sample, each -1 until set. getInstance returns the result from PatchProxy when
 * the call is handled there; otherwise it creates the instance on first use and reuses it after.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SingletonState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SingletonState instance;
    public boolean enabled;
    public long lastSampleTime = -1L;
    public long lastSampleId = -1L;

    private SingletonState() {}


    public static SingletonState getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 41504, new Class[0], SingletonState.class);
        if (proxy.isSupported) {
            return (SingletonState) proxy.result;
        }
        if (instance == null) {
            instance = new SingletonState();
        }
        return instance;
    }
}
