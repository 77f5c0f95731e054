/*
 * Startup task that sets up the crash handler, directories, hot-fix service, modules from
 * modules.json and an activity lifecycle monitor, in that order. runOnProcess reports 2 in the
 * live process and otherwise defers to BaseTask2. Each method except the constructor first asks
 * PatchProxy.proxy whether a patch handles the call; if one does, the method returns the patch's
 * result or returns without running its body.
 */
package com.baidu.media;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.module.ModuleManager;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hotfix.HotfixManager;
import com.dradenor.communication.core.YKPocess;

public class BaseConfigTask extends BaseTask2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	public BaseConfigTask() {
		super("BaseConfigTask");
	}
	@Override
	public int runOnProcess() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12206, new Class[0],
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		if (YKPocess.isLiveProcess()) {
			return 2;
		} else {
			return super.runOnProcess();
		}
	}

	@Override
    public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12207, new Class[0], void.class).isSupported) {
			return;
		}
		Log.v("DispatcherLog", "BaseConfigTask run start");
		// initHotfix and initModules catch and print their own failures, so later steps still run
		// after them. An exception from any other step ends run early.
		initOpenCockInstall();
		initDirectory();
		initHotfix();
		initModules();
		registerLifecycleCallbacks();
		Log.v("DispatcherLog", "BaseConfigTask run end");
	}

	private void initOpenCockInstall() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12208, new Class[0], void.class).isSupported) {
			return;
		}
		// The handler is installed only when the switch's match is 1, the build is neither QA nor
		// debug, and the SDK level is below 36; on SDK 36 or in a debug build it is skipped.
		if (SwitchConfig2.getSwitch(SwitchKey.yxyOpenCockInstall).match == 1L && !BaseApplication.isQaOrDebug() &&
				Build.VERSION.SDK_INT < 36) {
			CrashHandler.install(BaseApplication.getApplication());
		}
	}

	private void initHotfix() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12209, new Class[0], void.class).isSupported) {
			return;
		}
		try {
			HotfixManager.initRobustService(BaseApplication.getApplication());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void initDirectory() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12212, new Class[0], void.class).isSupported) {
			return;
		}
		DirectoryManager.init();
	}

	private void registerLifecycleCallbacks() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12210, new Class[0], void.class).isSupported) {
			return;
		}
		// If elapsedRealtime is 5200 and mColdBootStartTime is 3000, a BOOT event with "2200" is
		// logged, but only when performance logging is enabled.
		long startTime = SystemClock.elapsedRealtime() - BaseApplication.mColdBootStartTime;
		if (StatisticsBase.enablePerformanceLog()) {
			StatisticsBase.onNlogStatEvent("BOOT", String.valueOf(startTime));
		}
		// The monitor is registered whether or not the event was logged.
		ActivityLifecycleMonitor monitor = new ActivityLifecycleMonitor();
		BaseApplication.getApplication().registerActivityLifecycleCallbacks(monitor);
	}

	private void initModules() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12211, new Class[0], void.class).isSupported) {
			return;
		}
		try {
			ModuleManager.getInstance().initWithConfig(BaseApplication.getApplication(), "modules.json");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
