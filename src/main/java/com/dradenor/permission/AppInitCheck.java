/*
 * Gates app startup on a set of runtime permissions, choosing what to do by the current process.
 * In the main process, permissions may be missing or the caller may ask to always show the screen.
 * In either case a daemon thread launches the request activity, and the calling thread blocks on a
 * shared lock until that thread notifies it. The result then selects the pass callback, the fail
 * callback, or a lifecycle hook that ends the process. Other processes, except the ":permission"
 * one, only run the pass callback, and only when permissions are already held.
 */
package com.dradenor.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.baidu.homework.common.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;

public class AppInitCheck {

	/**
	 * Patch redirect read by every PatchProxy call here; when a patch handles a method, the proxy
	 * result is used and the body below is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Strict check shared by the first test, the recheck loop and the exit hook, so all three
	 * apply the same rule; each result is logged.
	 */
	private static boolean hasRequirePermission(Context context, String... permissions) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permissions}, null, changeQuickRedirect, true, 57117, new Class[]{Context.class, String[].class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		boolean hasPermission = PermissionCheck.strictCheck(context, permissions);
		PermissionCheck.log("PermissionCheck", "hasRequirePermission : " + hasPermission);
		return hasPermission;
	}


	public static void start(Context context, ICallBack passCallback, ICallBack failCallback, boolean alwaysShowActivity, Class<? extends PermissionRequireActivity> activity, String... permissions) {
		if (!PatchProxy.proxy(new Object[]{context, passCallback, failCallback, new Byte(alwaysShowActivity ? (byte) 1 : (byte) 0), activity, permissions}, null, changeQuickRedirect, true, 57118, new Class[]{Context.class, ICallBack.class, ICallBack.class, Boolean.TYPE, Class.class, String[].class}, Void.TYPE).isSupported) {
			// The application context supplies the process name and package name, and it is later
			// cast to Application to register lifecycle callbacks.
			final Context appContext = context.getApplicationContext();

			//当前在哪个进程

			String processName = ProcessUtils.getCurrentProcessName(appContext);
			PermissionCheck.log("PermissionCheck", "launch process : " + processName);

			//是否是子进程
			final boolean isSubProcess = processName != null && processName.endsWith(":permission");
			//是否是主进程
			boolean isMainProcess = processName != null && processName.equals(appContext.getPackageName());

			// Both flags stay false outside the main process, and the final block only runs in the
			// main process, so these defaults matter only there.
			boolean hasPermission = false;
			boolean needExit = false;
			if (isMainProcess) {
				hasPermission = hasRequirePermission(context, permissions);

				if (!hasPermission || alwaysShowActivity) {
					if (activity == null) {
						activity = PermissionRequireActivity.class;
					}

					// The empty array is used only as the monitor shared with the daemon thread,
					// which must notify it once the request is done.
					Object lockObj = new Object[0];
					PermissionRequireDaemonThread th = new PermissionRequireDaemonThread(appContext, lockObj, permissions, activity);
					th.start();

					// Results are read only after a notify; an interrupt is reported and the wait
					// starts again rather than returning without a result.
					synchronized (lockObj) {
						while (true) {
							try {
								lockObj.wait();
								hasPermission = th.isPermissionPass();
								needExit = th.isNeedExit();
								th.exit();
								break;
							} catch (InterruptedException e) {
								ExceptionReporter.report(e);
							}
						}
					}
				}
			} else if (!isSubProcess) {
				// Non-main processes never show a request screen; if permission is missing here,
				// neither callback runs.
				if (hasRequirePermission(context, permissions)) {
					if (passCallback != null) {
						passCallback.call();
					}
				}
			}

			if (isMainProcess) {
				if (hasPermission && !needExit) {
					int count = 0;
					// Rechecks up to five times, 20 ms apart (about 100 ms in all). The pass
					// callback runs afterwards even if every recheck failed.
					while (!hasRequirePermission(context, permissions) && count < 5) {
						PermissionCheck.log("PermissionCheck", "recheck whether we has permission");
						try {
							Thread.sleep(20);
							count++;
						} catch (InterruptedException e) {
							ExceptionReporter.report(e);
						}
					}

					PermissionCheck.log("PermissionCheck", "we has permission call passCallback");
					if (passCallback != null) {
						passCallback.call();
					}

				} else if (failCallback != null && !needExit) {
					failCallback.call();
				} else {
					PermissionCheck.log("PermissionCheck", "no permission register stop");
					// Copied into a final local so the anonymous callback can capture it.
					final boolean fNeedExit = needExit;
					((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
							if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 57120, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
								return;
							}
							// Each activity created later is checked; if an exit was requested or
							// permission is still missing, it is finished and the process exits
							// with status 0.
							if (fNeedExit || !hasRequirePermission(context, permissions)) {
								try {
									activity.finish();
								} catch (Throwable e) {
									ExceptionReporter.report(e);
								}
								// Runs even when finish threw, so the process still ends.
								System.exit(0);
							}
						}

						@Override
						public void onActivityStarted(Activity activity) {
						}

						@Override
						public void onActivityResumed(Activity activity) {
						}

						@Override
						public void onActivityPaused(Activity activity) {
						}

						@Override
						public void onActivityStopped(Activity activity) {

						}

						@Override
						public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

						}

						@Override
						public void onActivityDestroyed(Activity activity) {

						}
					});
				}
			}
		}
	}

}
