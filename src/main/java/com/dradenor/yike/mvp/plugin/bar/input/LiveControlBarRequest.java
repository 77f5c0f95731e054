/*
 * Callbacks through which the control bar asks its host to act on the page, such as switching full
 * screen or fast mode, refreshing or quitting. The host also answers two state queries through it.
 */
package com.dradenor.yike.mvp.plugin.bar.input;

import android.widget.ImageView;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface LiveControlBarRequest extends BaseRequester {
    void capture(boolean enable);

    void clikeFastMode(ImageView imageView, boolean fastMode);

    void forceCloseInteract();

    void fullScreen(ImageView imageView);

    boolean getShowLiveTestTips();

    boolean isFullScreen();

    void quitPage();

    void refresh(int type);

    void showLabelList();

    void switchBpLecture(boolean enable);

    void testBtnCLick();
}
