/*
 * Starts the anti-spam initializer as a startup task and forwards its statistics events to the
 * app's nlog statistics. The stored marker is the base host joined to the version name. When the
 * stored marker differs from the current one, the marker is rewritten, and the initializer's start
 * time and the RC4 key are reset. That reset therefore happens once for each change of host or
 * version. In the live process the task reports process code 2; elsewhere it uses the base task's
 * value.
 */
package com.baidu.media;

import android.os.SystemClock;
import android.util.Log;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.decrypt.RC4Helper;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.YKPocess;

public class AntispamInitTask extends BaseTask3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AntispamInitTask() {
        super("InitAntispamIfNeededTask");
    }

    @Override
    public void run() {
        // Robust hot-patch hook: when an installed patch supports this method, the patch runs
        // instead and the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "InitAntispamIfNeededTask run start");
        // Changing either the base host or the version name changes the concatenated marker, so
        // either one sends control into the reset branch.
        if (!PreferenceUtils.getString(CommonPreference.SERVER_VC_NAME).equals(HostConfig2.getBaseHost() + BaseApplication.getVersionName())) {
            // The marker is saved before the reset is tried, so a failing reset is not retried on
            // the next run with the same host and version.
            PreferenceUtils.setString(CommonPreference.SERVER_VC_NAME, HostConfig2.getBaseHost() + BaseApplication.getVersionName());
            // Any Throwable from the reset is swallowed, and initialization below still goes
            // ahead.
            try {
                com.syronix.baseutil.AntispamInitializer.setStartTime(SystemClock.elapsedRealtime());
                RC4Helper.getInstance().resetKey();
            } catch (Throwable unused) {
            }
        }
        // The listener is installed before init(), so it is in place for any event raised during
        // initialization.
        com.syronix.baseutil.AntispamInitializer.setStatListener(AntispamInitTask::reportStatEvent);
        com.syronix.baseutil.AntispamInitializer.init();
        Log.v("DispatcherLog", "InitAntispamIfNeededTask run end ");
    }

    @Override
    public int runOnProcess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12158, new Class[0], Integer.TYPE);
        // A patch result wins; otherwise the live process gets 2 and every other process gets the
        // base task's value.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : YKPocess.isLiveProcess() ? 2 : super.runOnProcess();
    }

    private static void reportStatEvent(String str, String[] strArr) {
        if (PatchProxy.proxy(new Object[]{str, strArr}, null, changeQuickRedirect, true, 12160, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Each event is forwarded with the fixed value 100 alongside its name and string
        // arguments.
        StatisticsBase.onNlogStatEvent(str, 100, strArr);
    }
}
