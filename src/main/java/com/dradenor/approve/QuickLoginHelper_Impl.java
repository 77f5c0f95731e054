/*
 * Adapts the QuickLoginHelper interface onto one OneKeyLoginFlowInterface object, a
 * NetEaseYiDunLogin built in the constructor. Most methods pass their arguments straight to that
 * object under its own method names. Apart from getMd5, each method first hands its arguments to
 * the Robust PatchProxy hook; when an installed patch reports isSupported, the patch's result is
 * used and the body is skipped. isUseQuickLogin asks CheckVerifyNet instead of the SDK object,
 * getMd5 does neither, and clearPreLoginCache supplies the application context itself.
 */
package com.dradenor.approve;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.approve.netease.NetEaseYiDunLogin;

public class QuickLoginHelper_Impl implements QuickLoginHelper {

	/**
	 * Robust hot-patch slot passed to every PatchProxy.proxy call in this class; an installed
	 * patch can take over any of these methods.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final CommonLog log = CommonLog.getLog("NeteaseYiDunLogin");

	/**
	 * Fixed at construction, so all delegating calls on one helper reach the same SDK object and
	 * share whatever state it keeps.
	 */
	private final OneKeyLoginFlowInterface mOneKeySdk;

	public QuickLoginHelper_Impl() {
		mOneKeySdk = new NetEaseYiDunLogin();
	}

	@Override
	public void quickInit(Context context, String gyAppKey, final QuickRequestCallback callback){
		if(PatchProxy.proxy(new Object[]{context,gyAppKey, callback}, this, changeQuickRedirect, false, 46082, new Class[]{Context.class,String.class, QuickRequestCallback.class}, Void.TYPE).isSupported){
			return;
		}
		mOneKeySdk.initSDKManager(context, gyAppKey, callback);
	}

	@Override
	public void clearPreLoginCache() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46083, new Class[0], Void.TYPE).isSupported)return;
		// Uses the application-wide context from BaseAppManager because this interface method
		// receives no Context.
		mOneKeySdk.clearGetPhoneInfoCache(BaseAppManager.getApplication());
	}

	@Override
	public int getOperateType(Context context){
		// Integer.TYPE tells the hook the return type, and a patched result comes back boxed, so
		// it is unboxed by the cast below.
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 46085, new Class[]{Context.class}, Integer.TYPE);
		if(patchProxyResult.isSupported){
			return (Integer) patchProxyResult.result;
		}
		return mOneKeySdk.getOperatorType(context);
	}

	@Override
	public boolean isUseQuickLogin(Context context) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 46084, new  Class[]{Context.class}, Boolean.TYPE);
		if(patchProxyResult.isSupported){
			return ((Boolean) patchProxyResult.result).booleanValue();
		}

		// Starts as false so that a check that throws, not only a negative one, turns quick login
		// off; the outcome is logged either way.
		boolean checkResult = false;
		try {
			checkResult = CheckVerifyNet.checkVerifyEnable(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		log.d("isUseSuYanLogin checkVerifyEnable = " + checkResult);
		return checkResult;
	}

	@Override
	public void preLogin(Context mContext, final QuickCallback callback) {
		if(PatchProxy.proxy(new Object[]{mContext, callback}, this, changeQuickRedirect, false, 46086, new Class[]{Context.class, QuickCallback.class}, Void.TYPE).isSupported){
			return;
		}
		mOneKeySdk.preGetPhoneInfo(mContext, callback);
	}

	@Override
	public void preGetToken(QuickCallback callback){
		if(PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 46087, new Class[]{QuickCallback.class}, Void.TYPE).isSupported){
			return;
		}
		mOneKeySdk.preGetToken(callback);
	}

	@Override
	public void loginAuth(final Context context, final QuickCallback callback, String operateType) {
		if(PatchProxy.proxy(new Object[]{context,callback, operateType}, this, changeQuickRedirect, false, 46088, new Class[]{Context.class, QuickCallback.class, String.class}, Void.TYPE).isSupported){
			return;
		}
		mOneKeySdk.loginAuth(context, callback, operateType);
	}

	@Override
	public void quickOauthReg(final Context context,final String token, final String accessToken, final String mUserName,
							  final Sex sex, final QuickBindCallback callback){
		if(PatchProxy.proxy(new Object[]{context,token, accessToken, mUserName, sex, callback}, this, changeQuickRedirect, false, 46089, new Class[]{Context.class, String.class, String.class, String.class, Sex.class, QuickBindCallback.class}, Void.TYPE).isSupported){
			return;
		}
		mOneKeySdk.thirdAccountRegister(context,token, accessToken, mUserName, sex, callback);
	}

	@Override
	public void userQuickBind(Context context, QuickBindCallback callback){
		if(PatchProxy.proxy(new Object[]{context,callback}, this, changeQuickRedirect, false, 46090, new Class[]{Context.class, QuickBindCallback.class}, Void.TYPE).isSupported){
			return;
		}
		mOneKeySdk.userBindOneKeyPhone(context, callback);
	}

	@Override
	public void setTimeoutPreLogin(int timeoutPreLogin) {
		// The int is boxed for the hook's argument array, while Integer.TYPE records the primitive
		// parameter type for matching.
		if(PatchProxy.proxy(new Object[]{new Integer(timeoutPreLogin)}, this, changeQuickRedirect, false, 46091, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
			return;
		}
		mOneKeySdk.setTimeOutForPreLogin(timeoutPreLogin);
	}

	@Override
	public String getMd5(Activity act) {
		return "";
	}
}
