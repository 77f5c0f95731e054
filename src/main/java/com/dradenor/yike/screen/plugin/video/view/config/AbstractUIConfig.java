/*
 * Holds the six status-image drawable ids that VideoPlayerBackgroundView picks from by message
 * text, and returns them through the UIConfig getters.
 */
package com.dradenor.yike.screen.plugin.video.view.config;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 直播界面背景配置抽象类
 */
public abstract class AbstractUIConfig implements UIConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Subclass constructors fill these fields and also supply the other UIConfig getters, which
     * this abstract class leaves unimplemented.
     */
    protected int beforeClass;
    protected int afterClass;
    protected int classCancle;
    protected int classSleep;
    protected int classNonet;
    protected int playError;

    @Override
    public int getAfterClass() {
        return afterClass;
    }

    @Override
    public int getBeforeClass() {
        return beforeClass;
    }

    @Override
    public int getClassCancle() {
        return classCancle;
    }

    @Override
    public int getClassNonet() {
        return classNonet;
    }

    @Override
    public int getClassSleep() {
        return classSleep;
    }

    @Override
    public int getPlayError() {
        return playError;
    }
}
