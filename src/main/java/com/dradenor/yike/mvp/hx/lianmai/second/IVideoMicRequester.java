/*
 * Host-side operations that a video mic feature calls, extending BaseRequester. They cover mic and
 * stage control keyed by a MathVideoMicLcsBean, permission requests, a live check, and a user's
 * video surface, which getSurfaceViewAsync delivers through a StreamResultListener instead of
 * returning it.
 */
package com.dradenor.yike.mvp.hx.lianmai.second;

import android.view.View;

import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.media.StreamResultListener;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;
import com.dradenor.yike.mvp.plugin.plugin.dialog.ClickCallBack;

public interface IVideoMicRequester extends BaseRequester {
    void acceptVideoMic(String str);

    void changeMicStatus(MathVideoMicLcsBean mathVideoMicLcsBean);

    View getSurfaceView(MathVideoMicLcsBean mathVideoMicLcsBean);

    void getSurfaceViewAsync(MathVideoMicLcsBean mathVideoMicLcsBean, StreamResultListener streamResultListener);

    boolean isLiving();

    void micOff();

    void micOn();

    void micStageOff(MathVideoMicLcsBean mathVideoMicLcsBean);

    void requestPermission(ClickCallBack clickCallBack);
}
