/*
 * Callbacks the controller bar uses to reach its host: show and hide, screen geometry, CDN line
 * and clarity switching, button clicks, capture and interaction recovery.
 */
package com.dradenor.yike.screen.plugin.bar.input;

import android.view.View;

public interface ScreenMediaControllerRequester {

    void onHide();
    void onShow();

    int getScreenRight();
    void changeCDNLine(boolean switchedIP);
    void returnClick();
    void testBtnCLick();
    void showRecommendCourse();
    void changeCliarity(int clarity);

    void chatBtnCLick(View v);
    boolean getShowLiveTestTips();
    boolean capture();
    void closeH5Question();
    void interactRecover();
}
