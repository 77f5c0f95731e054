/*
 * Theme in which all six status images and the loading animation share one drawable id, so the
 * message panel shows the same picture as the loading panel.
 */
package com.dradenor.yike.screen.plugin.video.view.config;

import com.meituan.robust.ChangeQuickRedirect;

public class DeerUIConfig extends AbstractUIConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Because every status gets the same id, the text-based image choice in
     * VideoPlayerBackgroundView shows no difference under this theme.
     */
    public DeerUIConfig() {
        beforeClass = 2131233941;
        afterClass = 2131233941;
        classSleep = 2131233941;
        classCancle = 2131233941;
        classNonet = 2131233941;
        playError = 2131233941;
    }

    @Override
    public int getLoadingDrawable() {
        return 2131233941;
    }

    @Override
    public int getTeacherIconDrawable() {
        return 2131233285;
    }

    @Override
    public int getMsgContainerColorId() {
        // The message container and the loading background share one color id, and all three text
        // colors share another, the same values LessonUIConfig uses.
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

    @Override
    public int getLoadingTxColorId() {
        return 2131100703;
    }

}
