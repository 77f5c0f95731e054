/*
 * Reports the WebGL poll from WebglCheckHandler to a caller about to jump. A supported or
 * timed-out check answers true on the callback, while an unsupported one shows the low-performance
 * update dialog with button and dismiss listeners built from that same callback.
 */
package com.dradenor.yike.mvp.util.deviceperformance.webglcheck;

import android.app.Activity;

import com.baidu.homework.service.IRequestMvpToastDialogService;
import com.dradenor.yike.mvp.service.DefaultListenerUtil;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;

public class WebglBeforeJumpCheck extends WebglCheckHandler {

    private Activity activity;
    private final IRequestMvpToastDialogService.DeviceCheckCallback resultListener;

    public WebglBeforeJumpCheck(Activity activity,  IRequestMvpToastDialogService.DeviceCheckCallback resultListener) {
        super(activity);
        this.activity = activity;
        this.resultListener = resultListener;
    }

    @Override
    public void doWebglAble() {
        // With a null callback the supported path does nothing, so no answer is sent.
        if (resultListener != null)
            resultListener.onResult(true);
    }

    @Override
    public void doWebglUnable() {
        MvpDevPerDialogHelper.showLowPerUpdate(activity, DefaultListenerUtil.getBtnListener(resultListener, true, true),
                DefaultListenerUtil.getDismissListener(resultListener, true));
    }
}
