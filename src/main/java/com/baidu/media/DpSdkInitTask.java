/*
 * Startup task that initialises the Dp SDK by calling DpSdkHelper.initSdk, with verbose start and
 * end log lines under the DispatcherLog tag around the call. runOnProcess returns 2 when YKPocess
 * reports the live process and otherwise uses the value from BaseTask3. Each method first asks
 * PatchProxy whether a patch handles the call, and returns straight away if one does.
 */
package com.baidu.media;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.YKPocess;

public class DpSdkInitTask extends BaseTask3 {
    /**
     * Passed to every PatchProxy.proxy call in this class. When a patch reports isSupported, the
     * patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public DpSdkInitTask() {
        // This name string is handed to BaseTask3, and run logs the same text.
        super("InitDpSdkTask");
    }

    @Override
    public int runOnProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12163,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return YKPocess.isLiveProcess() ?
                2 : super.runOnProcess();
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12164, new Class[0], void.class).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "InitDpSdkTask run start");
        initDpSdk();
        Log.v("DispatcherLog", "InitDpSdkTask run end");
    }

    private void initDpSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12165, new Class[0], void.class).isSupported) {
            return;
        }
        DpSdkHelper.initSdk();
    }
}
