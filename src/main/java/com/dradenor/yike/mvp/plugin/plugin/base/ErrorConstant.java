/*
 * Holds two integer error-code constants for the plugin code.
 */
package com.dradenor.yike.mvp.plugin.plugin.base;

public class ErrorConstant {


	public static final int ERROR_REDBAG = 52001;
	//答题卡提交答案拦截异常信息
	public static final int ERROR_SUBMIT_QUESTIONCARD = 50031;
}
