/*
 * Routed service that closes the topmost activities: it takes the list from ActivityStack, calls
 * finish on the last size entries, and then removes those entries from that list; init does
 * nothing.
 */
package com.syronix.airclass.serviceimpl.common;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.ActivityStack;
import com.baidu.homework.router.service.common.IApplicationService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

@Route(path = "/app/com/syronix/airclass/serviceimpl/common/applicationserviceimpl")
public class ApplicationServiceImpl implements IApplicationService {
    public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void allFinshActivity(int size) {
		if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 22131, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		List<Activity> activityList = ActivityStack.getActivityList();
		int s = activityList.size();
		// finish the topmost activities
		List<Activity> objects = activityList.subList(s - size, s);
		Iterator<Activity> it = objects.iterator();
		while (it.hasNext()) {
			it.next().finish();
		}
		activityList.removeAll(objects);
	}

	@Override
	public void init(Context context) {

	}
}
