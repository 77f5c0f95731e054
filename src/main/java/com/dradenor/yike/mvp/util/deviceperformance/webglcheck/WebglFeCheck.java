/*
 * Maps the WebGL poll onto MvpLowPerformanceShowAction: supported, including the timeout case,
 * returns 0 through doReturn, and unsupported returns 1.
 */
package com.dradenor.yike.mvp.util.deviceperformance.webglcheck;

import android.app.Activity;

import com.dradenor.yike.mvp.actions.MvpLowPerformanceShowAction;

public class WebglFeCheck extends WebglCheckHandler {

    MvpLowPerformanceShowAction mvpLowPerformanceShowAction;


    public WebglFeCheck(MvpLowPerformanceShowAction mvpLowPerformanceShowAction, Activity activity){
        super(activity);
        this.mvpLowPerformanceShowAction = mvpLowPerformanceShowAction;
    }


    @Override
    public void doWebglAble() {
        // A timeout also lands here, so 0 does not prove that WebGL works.
        mvpLowPerformanceShowAction.doReturn(0);
    }

    @Override
    public void doWebglUnable() {
        mvpLowPerformanceShowAction.doReturn(1);
    }
}
