/*
 * Startup task, built with the value 3000 and a name, that flushes the IUBAService obtained from
 * ServiceFactory.
 */
package com.baidu.media;

import android.util.Log;

import com.baidu.homework.uba.api.IUBAService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;

public class UbaUploadStartDelayTask extends PrioritizedTask {
	public static ChangeQuickRedirect changeQuickRedirect;

	public UbaUploadStartDelayTask() {
		super(3000, "UBAUploadStartDelayTask");
	}

	@Override
    public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12196, new Class[0], void.class).isSupported) {
			return;
		}
		Log.v("DispatcherLog", "UBAUploadStartDelayTask run start");
		IUBAService service = ServiceFactory.getService(IUBAService.class);
		// getService may return null; in that case run only logs its start and end.
		if (service != null) {
			service.flush();
		}
		Log.v("DispatcherLog", "UBAUploadStartDelayTask run end");
	}

}
