/*
 * Keeps one process-wide device id. When first created it starts a background
 * DeviceIdProvider.refresh. It then takes ids the provider pushes to onUpdate, and getDeviceId
 * fetches one itself only when nothing is cached. The field is volatile so a value written on one
 * thread is seen on the others. Every instance method, and the worker, first asks PatchProxy
 * whether the call is handled there, and if so returns that result instead of running its body.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.baseutil.DeviceIdProvider;
import com.dradenor.tp.ThreadUtils;

public class DeviceIdManager2 implements DeviceIdListener {

    /**
     * Created eagerly, so the listener registration and the refresh start the first time the class
     * is used.
     */
    private static DeviceIdManager2 INSTANCE = new DeviceIdManager2();

    private volatile String deviceId = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    private DeviceIdManager2() {
        //先注册监听器，能从他人手中获取再用
        DeviceIdProvider.addListener(this);
        //开始主动获取
        initAsync();
    }

    private void initAsync() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TaskUtils.doRapidWork(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22435, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DeviceIdProvider.refresh();
            }
        });
    }

    public static DeviceIdManager2 getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22432, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Fetches only when nothing is cached; the second argument tells the provider whether the
        // caller is off the UI thread.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdProvider.getDeviceId(String.valueOf(BaseAppManager.getVersionCode()), !ThreadUtils.runningOnUiThread());
        }
        return deviceId;
    }

    @Override
    public void onUpdate(String newDeviceId) {
        if (PatchProxy.proxy(new Object[]{newDeviceId}, this, changeQuickRedirect, false, 22434, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores empty updates, so a blank report never clears a known id; an equal id is left as
        // is.
        if (!TextUtils.isEmpty(newDeviceId) && (TextUtils.isEmpty(deviceId) || !newDeviceId.equals(deviceId))) {
            deviceId = newDeviceId;
        }
    }

    public boolean hasDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22433, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !TextUtils.isEmpty(deviceId);
    }
}
