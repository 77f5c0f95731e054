/*
 * Routed service that builds intents for other screens: the system camera set to the HEADER photo
 * slot, the image crop screen, and an intent from IntentHelper.getZYBIntent for a given package
 * name. Each intent method first asks Robust whether a loaded hot patch supplies the intent
 * instead. setLiveTabUnread and init do nothing.
 */
package com.syronix.airclass.serviceimpl.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.simplecrop.SimpleImageCropActivity;
import com.baidu.homework.common.utils.IntentHelper;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.router.service.common.IJumpActivityCommon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Route(path = "/app/com/syronix/airclass/serviceimpl/common/jumpactivitycommonimpl")
public class JumpActivityCommonImpl implements IJumpActivityCommon {
    public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void setLiveTabUnread(int number) {

	}

	@Override
	public Intent systemCameraActivityIntent(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22149, new Class[]{Context.class}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		// The camera is set to the HEADER slot, the same slot getPhotoFile_HEADER in the camera
		// service reads.
		return SystemCameraActivity.startCameraIntent(context, PhotoUtils.PhotoId.HEADER);
	}

	@Override
	public Intent simpleImageCropActivityIntent(Activity activity, String filePath, int maxSize) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, filePath, new Integer(maxSize)}, this, changeQuickRedirect, false, 22150, new Class[]{Activity.class, String.class, Integer.TYPE}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		// The crop size is read from the stored PHOTO_WIDTH preference, just as in the camera
		// service's own crop step.
		return SimpleImageCropActivity.createCropIntent(activity, filePath, PreferenceUtils.getInt(CommonPreference.PHOTO_WIDTH));
	}

	@Override
	public Intent getZybIntent(Context context, String packageName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, this, changeQuickRedirect, false, 22148, new Class[]{Context.class, String.class}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		// Building the intent is left wholly to IntentHelper.getZYBIntent.
		return IntentHelper.getZYBIntent(context, packageName);
	}

	@Override
	public void init(Context context) {

	}
}
