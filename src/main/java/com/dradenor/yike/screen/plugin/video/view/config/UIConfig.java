package com.dradenor.yike.screen.plugin.video.view.config;

/**
 * 直播界面默认配置
 */
public interface UIConfig {

	/**
	 * 上课前状态
	 */
	int getBeforeClass();

	/**
	 * 下课状态
	 */
	int getAfterClass();

	/**
	 * 课程取消
	 */
	int getClassCancle();

	/**
	 * 老师不在
	 */
	int getClassSleep();

	/**
	 * 无网
	 */
	int getClassNonet();

	/**
	 * 视频播放失败
	 */
	int getPlayError();

	/**
	 * 加载中动画
	 */
	int getLoadingDrawable();

	/**
	 * 老师图标
	 */
	int getTeacherIconDrawable();

	/**
	 * 提示文字Container背景色
	 */
	int getMsgContainerColorId();

	/**
	 * 提示文字色
	 */
	int getMsgTxtColorId();

	/**
	 * 重试按钮背景
	 */
	int getRetryBtnBg();

	/**
	 * 重试按钮文字色
	 */
	int getRetryBtnTxtColorId();

	/**
	 * 加载框背景色
	 */
	int getLoadingBgColorId();

	/**
	 * 加载框字体色
	 */
	int getLoadingTxColorId();

}
