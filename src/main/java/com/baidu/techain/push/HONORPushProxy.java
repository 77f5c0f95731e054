/*
 * Singleton that starts Honor push and turns its token result into a registration event for
 * SecurityHelper.handleNotification. init initializes the client, then requests the token; a
 * non-empty token is forwarded with errCode 0, a callback failure is forwarded with an empty token
 * and the SDK error code, and an empty token on success is only logged. Events are tagged type 5,
 * as in the other Honor classes in this package.
 */
package com.baidu.techain.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.media.DebugLogger;
import com.baidu.media.SecurityHelper;
import com.baidu.media.StackTraceUtil;
import com.baidu.techain.ac.TH;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;

public class HONORPushProxy {

	public static HONORPushProxy getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public void init(Context context) {
		if (TH.sDebug)
			DebugLogger.log("HONORPush init start");
		// Passes the application context rather than the caller's, so no short-lived Activity
		// context is handed to the push client.
		HonorPushClient.getInstance().init(context.getApplicationContext(), true);
		getToken(context);
	}

	private void getToken(final Context context) {
		if (TH.sDebug) {
			DebugLogger.log("HONORPush get token appId:" + loadManifestForHonor(context));
		}
		HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
			@Override
			public void onSuccess(String token) {
				if (!TextUtils.isEmpty(token)) {
					if (TH.sDebug)
						DebugLogger.log("HONORPush getPushToken connect success");

					Intent msgIntent = new Intent();
					msgIntent.putExtra("type", 5);
					msgIntent.putExtra("token", token);
					msgIntent.putExtra("sdkVersion", SecurityHelper.getSdkVersion(context, 5));
					msgIntent.putExtra("extra", "");
					msgIntent.putExtra("errCode", 0);
					SecurityHelper.handleNotification(context, "onReceiveRegister", msgIntent);
				} else {
					if (TH.sDebug)
						DebugLogger.log("HONORPush getPushToken connect fail");
				}
			}
			@Override
			public void onFailure(int errorCode, String errorString) {
				if (TH.sDebug)
					DebugLogger.log("HONORPush getPushToken connect onFailure errorString:" + errorString);
				reportRegisterFail(context, errorCode);
			}
		});
	}

	private String loadManifestForHonor(Context context) {
		String appId = null;
		// Any failure, such as absent meta-data, yields null; the id is only used in the debug log
		// above.
		try {
			ApplicationInfo appInfo = getHostApplicationInfo(context);
			appId = appInfo.metaData.getString("com.hihonor.push.app_id");
			if (TextUtils.isEmpty(appId)) {
				return null;
			}
			// Strips a leading appid= prefix, e.g. "appid=12345" becomes "12345".
			if (appId.contains("appid=")) {
				appId = appId.substring(6);
			}
		} catch (Exception e) {
			int unused = StackTraceUtil.NONE;
			return null;
		}
		return appId;
	}

	public ApplicationInfo getHostApplicationInfo(Context mContext) throws PackageManager.NameNotFoundException {
		PackageManager pm = mContext.getPackageManager();
		return pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
	}

	/**
	 * Sends no sdkVersion or extra, unlike the success path.
	 */
	public void reportRegisterFail(Context context, int errCode){
		Intent msgIntent = new Intent();
		msgIntent.putExtra("type", 5);
		msgIntent.putExtra("token", "");
		msgIntent.putExtra("errCode", errCode);
		SecurityHelper.handleNotification(context, "onReceiveRegister", msgIntent);
	}

	/**
	 * INSTANCE is created on the first getInstance call, and JVM class initialization makes it a
	 * single instance across threads.
	 */
	public static class SingletonHolder {
		public static final HONORPushProxy INSTANCE = new HONORPushProxy();
	}

	private HONORPushProxy() {
	}

}
