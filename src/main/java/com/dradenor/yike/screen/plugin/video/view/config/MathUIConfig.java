/*
 * Theme with six distinct status images and its own loading animation, retry background and
 * teacher icon. The message container and the loading panel share one background color id, and the
 * message, retry and loading text share one text color id.
 */
package com.dradenor.yike.screen.plugin.video.view.config;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 直播界面配置类
 */
public class MathUIConfig extends AbstractUIConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each status gets a distinct id, so every branch of the image choice in
     * VideoPlayerBackgroundView shows its own picture.
     */
    public MathUIConfig() {
        beforeClass = 2131234077;
        afterClass = 2131234076;
        classSleep = 2131234080;
        classCancle = 2131234078;
        classNonet = 2131234079;
        playError = 2131234089;
    }

    @Override
    public int getLoadingDrawable() {
        return 2131234033;
    }

    @Override
    public int getTeacherIconDrawable() {
        return 2131234040;
    }

    @Override
    public int getMsgContainerColorId() {
        return 2131100892;
    }

    @Override
    public int getMsgTxtColorId() {
        return 2131100893;
    }

    @Override
    public int getRetryBtnBg() {
        return 2131234034;
    }

    @Override
    public int getRetryBtnTxtColorId() {
        return 2131100893;
    }

    @Override
    public int getLoadingBgColorId() {
        return 2131100892;
    }

    @Override
    public int getLoadingTxColorId() {
        return 2131100893;
    }
}
