/*
 * A callback that, when invoked, fills the presenter's test view with fourteen labelled debug
 * buttons, each backed by a listener class from this package. Each listener keeps a reference to
 * this object. Through its activity and presenter fields they reach the video presenter, user
 * status, room data, speed table and seek counter. Buttons are added in call order.
 */
package com.dradenor.yike.mvp.playback.test;

import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;

public class LiveToolPresenter$22 implements ResultCallback16<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are set once in the constructor and read by the nested listeners on every click.
     */
    final AbsLiveRoomActivity activity;
    final LiveToolPresenter presenter;

    LiveToolPresenter$22(LiveToolPresenter liveToolPresenter, AbsLiveRoomActivity absLiveRoomActivity) {
        this.presenter = liveToolPresenter;
        this.activity = absLiveRoomActivity;
    }

    @Override
    public void callback(Object obj) {
        // The obj argument is not used; the buttons are added simply because the callback fired.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 68844, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Each label gets a new listener that captures this object, so all the buttons share
            // the same LiveToolPresenter state, such as speed, curSpeed and seekTime.
            this.presenter.testView.addClickFunction("摄像头全屏开启", new LiveToolPresenter$22$1(this));
            this.presenter.testView.addClickFunction("摄像头全屏关闭", new LiveToolPresenter$22$2(this));
            this.presenter.testView.addClickFunction("关闭老师流", new LiveToolPresenter$22$3(this));
            this.presenter.testView.addClickFunction("关闭学生流", new LiveToolPresenter$22$4(this));
            this.presenter.testView.addClickFunction("打开老师流", new LiveToolPresenter$22$5(this));
            this.presenter.testView.addClickFunction("打开学生流", new LiveToolPresenter$22$6(this));
            this.presenter.testView.addClickFunction("禁用视频流", new LiveToolPresenter$22$7(this));
            this.presenter.testView.addClickFunction("视频是否开启硬件加速", new LiveToolPresenter$22$8(this));
            this.presenter.testView.addClickFunction("快进视频", new LiveToolPresenter$22$9(this));
            this.presenter.testView.addClickFunction("暂停视频", new LiveToolPresenter$22$10(this));
            this.presenter.testView.addClickFunction("恢复视频", new LiveToolPresenter$22$11(this));
            this.presenter.testView.addClickFunction("获取视频时长", new LiveToolPresenter$22$12(this));
            this.presenter.testView.addClickFunction("获取视频当前时间", new LiveToolPresenter$22$13(this));
            this.presenter.testView.addClickFunction("视频seek+10", new LiveToolPresenter$22$14(this));
        }
    }
}
