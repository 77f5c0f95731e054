/*
 * Default theme that gives each status its own image, except that the cancel and play-error states
 * share one. It uses one color id for the message and loading backgrounds and another for all
 * text.
 */
package com.dradenor.yike.screen.plugin.video.view.config;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 直播默认界面配置类
 */
public class LessonUIConfig extends AbstractUIConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LessonUIConfig() {
        beforeClass = 2131233930;
        afterClass = 2131233919;
        classSleep = 2131233963;
        classCancle = 2131233952;
        classNonet = 2131234067;
        // Same id as classCancle, so a play-error message and a substring-matched cancel message
        // show the same picture.
        playError = 2131233952;
    }

    @Override
    public int getLoadingTxColorId() {
        return 2131100703;
    }

    @Override
    public int getLoadingDrawable() {
        // The loading panel's animated image is cast to AnimationDrawable by
        // VideoPlayerBackgroundView, so this drawable must be one.
        return 2131234025;
    }

    @Override
    public int getTeacherIconDrawable() {
        return 2131233285;
    }

    @Override
    public int getMsgContainerColorId() {
        return 2131102061;
    }

    @Override
    public int getMsgTxtColorId() {
        return 2131100703;
    }

    @Override
    public int getRetryBtnBg() {
        return 2131234042;
    }

    @Override
    public int getRetryBtnTxtColorId() {
        return 2131100703;
    }

    @Override
    public int getLoadingBgColorId() {
        return 2131102061;
    }
}
