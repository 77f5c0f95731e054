/*
 * Two static checks that ask the IPermissionCheckService from ServiceFactory whether the
 * record-audio or camera permission is held. Each returns false when no service is registered, and
 * a patch handled by PatchProxy.proxy can supply the answer instead.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;

/**
 * 权限检测
 */

public class PermissionChecks {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static boolean hasRecordAudioPermission(Activity activity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 15876, new Class[]{Activity.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
		if (service != null) {
			// The activity is used only for the patch hook; the service decides without it.
			return service.hasPermissions("android.permission.RECORD_AUDIO");
		}
		return false;
	}

	public static boolean hasCameraPermission(Activity activity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 15877, new Class[]{Activity.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
		// Same shape as the audio check, differing only in the permission string and patch id.
		if (service != null) {
			return service.hasPermissions("android.permission.CAMERA");
		}
		return false;
	}

}
