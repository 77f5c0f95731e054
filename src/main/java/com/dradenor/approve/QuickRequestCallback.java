/*
 * Single-method callback reporting an integer result code with message text.
 */
package com.dradenor.approve;

import com.baidu.homework.common.utils.INoProguard;

public interface QuickRequestCallback extends INoProguard {

	public void onResult(int code, String msg);

}
