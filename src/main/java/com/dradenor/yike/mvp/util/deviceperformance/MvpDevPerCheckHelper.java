/*
 * Device-performance checks and fast-mode bookkeeping, kept in LivePreferenceUtils storage through
 * static getters and setters. Fast mode and the fast-mode dialog are each tied to one stored
 * lesson id. The static notPullStream flag can force fast mode on for any lesson. isPlayMvp
 * combines device support with the stored WebGL result and starts a web test when no result is
 * stored yet.
 */
package com.dradenor.yike.mvp.util.deviceperformance;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.TaggedLogger;
import com.dradenor.yike.mvp.util.DeviceChecker;

public class MvpDevPerCheckHelper {
	private static final TaggedLogger L = new TaggedLogger("devPrecheck", true);
	private static final String TAG = "helper";

	public static boolean notPullStream = false; // 为 true 时 isFastMode 总是返回 true

	private static long getFastModeDialogLessionId() {
		return LivePreferenceUtils.getLong(MvpDevPerPreference.KEY_MVP_DIALOG_FAST_MODE_LESSIONID);
	}

	private static long getFastModeLessionId() {
		return LivePreferenceUtils.getLong(MvpDevPerPreference.KEY_MVP_FAST_MODE_LESSIONID);
	}

	public static int getSupportWebgl() {
		return LivePreferenceUtils.getInt(MvpDevPerPreference.KYE_MVP_SUPPORT_WEBGL);
	}

	/**
	 * Returns total device memory in bytes, as reported by ActivityManager.MemoryInfo.
	 */
	public static long getTotalMem(Context context) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		return memoryInfo.totalMem;
	}

	public static boolean isChangeDeviceShowed() {
		return LivePreferenceUtils.getBoolean(MvpDevPerPreference.KEY_MVP_CHANGE_DEVICE_SHOWED);
	}

	public static boolean isDevLowPerFastMode(Context context) {
		return DeviceChecker.isNotRecommendedSupportDevice(context);
	}

	/**
	 * Only one lesson can be in fast mode through the stored id, since a single id is kept and
	 * setFastModeLessionId replaces it.
	 */
	public static boolean isFastMode(long lessionId) {
		L.e(TAG, "isFastMode# " + (lessionId == getFastModeLessionId()));
		return lessionId == getFastModeLessionId() || notPullStream;
	}

	public static boolean isFastModeDialogShowed(long lessionId) {
		L.e(TAG, "isFastModeDialogShowed# " + (lessionId == getFastModeDialogLessionId()));
		return lessionId == getFastModeDialogLessionId();
	}

	/**
	 * Returns SDK_UNABLE for unsupported devices, otherwise the stored WebGL code.
	 */
	public static int isPlayMvp(Activity context) {
		if(DeviceChecker.isNotSupportDevice(context)) {
			return MvpDevPerCommon.SDK_UNABLE;
		}
		return isWebgl(context);
	}
	
	private static int isWebgl(Activity activity) {
		// WEBGL_NON means no result is stored yet, so the test dialog is shown.
		if(getSupportWebgl() == MvpDevPerCommon.WEBGL_NON) {
			loadWebglTestUrl(activity);
		}
		// Reads the value again instead of reusing the first read, so a result stored during the
		// call is returned.
		return getSupportWebgl();
	}

	private static void loadWebglTestUrl(Activity activity) {
		MvpDevPerDialogHelper.showWebTest(activity);
	}

	public static void setChangeDeviceShowed(boolean showed) {
		LivePreferenceUtils.putBoolean(MvpDevPerPreference.KEY_MVP_CHANGE_DEVICE_SHOWED, showed);
	}

	public static void setFastModeDialogLessionId(long lessionId) {
		LivePreferenceUtils.putLong(MvpDevPerPreference.KEY_MVP_DIALOG_FAST_MODE_LESSIONID, lessionId);
	}

	public static void setFastModeLessionId(long lessionId) {
		LivePreferenceUtils.putLong(MvpDevPerPreference.KEY_MVP_FAST_MODE_LESSIONID, lessionId);
	}

	public static void setSupportWebgl(int supportWebgl) {
		LivePreferenceUtils.putInt(MvpDevPerPreference.KYE_MVP_SUPPORT_WEBGL, supportWebgl);
	}

	/**
	 * Storing -1 means isFastMode is false for any lesson id other than -1 once the flag is
	 * cleared.
	 */
	public static void cancleFastMode() {
		notPullStream = false;
		setFastModeLessionId(MvpDevPerCommon.FAST_MODE_LESSIONID_DEFAULT);
	}
}
