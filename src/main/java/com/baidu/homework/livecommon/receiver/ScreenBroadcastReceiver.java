/*
 * Maps screen broadcasts to one activity callback: ACTION_SCREEN_OFF calls
 * notifyScreenEvent(false), ACTION_SCREEN_ON calls notifyScreenEvent(true), and any other action
 * is ignored.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenBroadcastReceiver extends LiveBroadcastReceiver {
	
	public ScreenBroadcastReceiver(LiveBaseActivity activity) {
		super(activity);
	}

	@Override
	public void handleReceive(LiveBaseActivity activity, Intent intent) {
		// A patch that reports isSupported returns before the action is read.
		if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 14513, new Class[]{LiveBaseActivity.class, Intent.class}, Void.TYPE).isSupported) {
			return;
		}

		// equals is called on the constants, so a null action falls through both branches without
		// an exception.
		String action = intent.getAction();

		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// 关屏 灭屏 都会走这里
			activity.notifyScreenEvent(false);
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			// 开屏 亮屏 都会走这里
			activity.notifyScreenEvent(true);
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
