/*
 * Tints an activity's content with a full-size translucent overlay view, and tints the status bar
 * to match, when eye protection applies. applyDefaultEyeProtection and applyNightAutoEyeProtection
 * both lead into applyEyeProtection, which chooses show or hide from either the saved setting or
 * the night-hour check. The overlay view is cached in the activity under a key, so showing and
 * hiding always act on the same instance. All methods except isAutoNightAllowed first ask Robust's
 * PatchProxy whether a hot patch takes over the call.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;

import java.util.Calendar;

public class EyeProtectionHelper {
	/**
	 * Robust patch hook; when a patch is loaded, PatchProxy can route these methods to it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	// mode 1: night auto check; any other mode follows the saved eye protection setting
	public static void applyEyeProtection(Activity activity,  int mode, boolean isNightTime) {
		// When a patch reports the call as supported, it has run in place of this body.
		if (PatchProxy.proxy(new Object[]{activity, new Integer(mode), new Byte(isNightTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 18209, new Class[]{Activity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		ViewGroup contentLayout = activity.findViewById(android.R.id.content);
		// Activities of any other type are left untouched.
		if (activity instanceof YKFlutterBaseActivity) {
			YKFlutterBaseActivity ykFlutterBaseActivity = (YKFlutterBaseActivity)activity;
			// Reusing the cached view keeps repeated calls from adding a second overlay.
			View eyeView = (View)ykFlutterBaseActivity.get("EYEVIEW_MODE");
			if (eyeView == null) {
				eyeView = new View(activity);
				ykFlutterBaseActivity.put("EYEVIEW_MODE", eyeView);
			}
			// Any value stored under this key stops all further changes to the overlay.
			if (ykFlutterBaseActivity.get("KEY_EYE_PROTECT_OPEN") == null) {
				switch (mode) {
					case 1:
						// Both the setting and the hour must pass; otherwise the overlay is
						// removed.
						if (isAutoNightAllowed() && isNightTime) {
							showEyeProtectionOverlay(ykFlutterBaseActivity, eyeView, contentLayout);
							PrefKeys prerfKeys = PrefKeys.KEY_EYE_PROTECTION_MODE_NIGHT_AUTO;
							// The flag is cleared before the toast, so the notice appears only the
							// first time auto mode turns on.
							if (KeyValueStore.getEnumBool(prerfKeys)) {
								KeyValueStore.putEnumBool(prerfKeys, false);
								DialogUtil.showToast("\u62a4\u773c\u6a21\u5f0f\u5df2\u81ea\u52a8\u5f00\u542f\uff0c\u5982\u9700\u5173\u95ed\u53ef\u524d\u5f80\n\u6211tab-\u8bbe\u7f6e-\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5173\u95ed\u3002");
							}
						} else {
							hideEyeProtectionOverlay(ykFlutterBaseActivity, eyeView, contentLayout);
						}
						break;

					default:
						if (isEyeProtectionEnabled()) {
							showEyeProtectionOverlay(ykFlutterBaseActivity, eyeView, contentLayout);
						} else {
							hideEyeProtectionOverlay(ykFlutterBaseActivity, eyeView, contentLayout);
						}
						break;
				}
			}
		}
	}

	//夜间自动护眼
	public static boolean isAutoNightAllowed() {
		return false;
	}

	public static void showEyeProtectionOverlay(YKFlutterBaseActivity ykFlutterBaseActivity , View eyeView, ViewGroup contentLayout) {
		if (PatchProxy.proxy(new Object[]{ykFlutterBaseActivity, eyeView, contentLayout}, null, changeQuickRedirect, true, 18211, new Class[]{YKFlutterBaseActivity.class, View.class, ViewGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		// An overlay that already has a parent is not added again, but the status bar is still
		// recolored.
		if (eyeView.getParent() == null) {
			eyeView.setBackgroundColor(654290688);
			contentLayout.addView(eyeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Blends the overlay color over the status bar color the activity expects, so the bar
		// matches the tinted content below it.
		int colorInt = ColorUtils.compositeColors(654290688, ykFlutterBaseActivity.getExpectStatusBarColor().intValue());
		// Status bar color changes only when the activity uses a translucent status bar.
		if (ykFlutterBaseActivity.translucentStatusBar()) {
			ykFlutterBaseActivity.setStatusBarColor(colorInt);
		}
	}

	public static void hideEyeProtectionOverlay(YKFlutterBaseActivity ykFlutterBaseActivity, View eyeView, ViewGroup contentLayout) {
		if (PatchProxy.proxy(new Object[]{ykFlutterBaseActivity, eyeView, contentLayout}, null, changeQuickRedirect, true, 18210, new Class[]{YKFlutterBaseActivity.class, View.class, ViewGroup.class}, Void.TYPE).isSupported) {
			return;
		}
		if (ykFlutterBaseActivity.translucentStatusBar()) {
			// Restores the untinted expected color before the overlay is dropped.
			ykFlutterBaseActivity.setStatusBarColor(ykFlutterBaseActivity.getExpectStatusBarColor());
		}
		contentLayout.removeView(eyeView);
	}

	public static boolean isEyeProtectionEnabled() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18212, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// Falls back to the saved eye protection flag.
		return KeyValueStore.getEnumBool(PrefKeys.IS_EYE_PROTECTION_MODE);
	}

	public static boolean isNightTime() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18214, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// Covers hours 22–23 and 0–6: 23 and 6 (even 6:59) give true, while 7 and 21 give false.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return hour >= 22 || hour <= 6;
	}

	public static void applyDefaultEyeProtection(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 18208, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		// Because isAutoNightAllowed returns false here, this takes the mode 0 path.
		if (isAutoNightAllowed()) {
			applyNightAutoEyeProtection(activity);
		} else {
			applyEyeProtection(activity, 0, false);
		}
	}

	public static void applyNightAutoEyeProtection(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 18215, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		// Exceptions from applying the overlay are printed rather than passed to the caller.
		try {
			applyEyeProtection(activity, 1, isNightTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
