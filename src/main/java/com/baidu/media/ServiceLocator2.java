/*
 * Gives process-wide access to service providers through one lazily created instance. getService
 * looks up the implementation for the requested class in ServiceLocator3. In debug builds, a
 * failed lookup also shows a toast when an Application is available. When no provider is found,
 * the result comes from UfoServiceProxy.getService instead.
 */
package com.baidu.media;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.abs.AbsServiceProvider;

public class ServiceLocator2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static ServiceLocator2 instance;

	public static ServiceLocator2 getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22253, new Class[0], ServiceLocator2.class);
		if (result.isSupported) {
			return (ServiceLocator2) result.result;
		} else {
			// Checks twice: the outer check skips locking once the instance exists, and the inner
			// check stops two threads that both passed the first check from each creating one.
			if (instance == null) {
				synchronized (ServiceLocator2.class) {
					if (instance == null) {
						instance = new ServiceLocator2();
					}
				}
			}
			return instance;
		}
	}

	private ServiceLocator2() {
	}

	/**
	 * 获取Services
	 */
	public <T extends AbsServiceProvider> T getService(@NonNull Class<T> tClass) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{tClass}, this, changeQuickRedirect, false, 22254, new Class[]{Class.class}, AbsServiceProvider.class);
		if (result.isSupported) {
			return (T) result.result;
		} else {
			AbsServiceProvider provider = ServiceLocator3.getInstance().findService(tClass);
			// 没找到
			if (provider == null && ServiceLocator3.isDebug()) {
				Application application = AppHolder.getInstance().getApplication();
				if (application != null) {
					Toast.makeText(application, "not found service impl: [" + tClass.getSimpleName() + "]", Toast.LENGTH_SHORT).show();
				}
			}

			if (provider != null) {
				return (T) provider;
			} else {
				// Reached whenever the lookup returns null, in release and debug builds alike.
				return UfoServiceProxy.getService(tClass);
			}
		}
	}
}
