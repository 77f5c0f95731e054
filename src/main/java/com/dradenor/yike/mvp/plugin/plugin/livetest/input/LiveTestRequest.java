/*
 * Declares what a live-test plugin needs from its host: container views, submit and background
 * events, a testing-state notice and service toggles.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.input;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface LiveTestRequest extends BaseRequester {

    ViewGroup getParentView();

    ViewGroup getCourseWareRoot();

    void onSubmit();

    void onTestAppBackGround();

    void notiTesting(boolean isTesting);

    void setServiceUnActive();

    void setServiceActive();

}
