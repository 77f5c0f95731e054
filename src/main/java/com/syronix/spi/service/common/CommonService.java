/*
 * Declares shared utilities: app update checks and prompts, string encryption and decryption, and
 * a gray-level flag request.
 */
package com.syronix.spi.service.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.baidu.media.ResultCallback16;
import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface CommonService extends AbsServiceProvider{
	void UpdateChecker(Activity activity, boolean autoInstall, boolean autoUpdate);

	boolean judgeAndDoUpdate(String updateStr, String msg);

	boolean judgeAndDoUpdateHome(Fragment fm, String updateStr, String msg);

	boolean isApkUpdating();

	String encryptString(String str);

	String decryptString(String str);

	/**
	 * The answer arrives through the callback rather than as a return value.
	 */
	void requestGrayLevel(ResultCallback16<Boolean> cb);
}
