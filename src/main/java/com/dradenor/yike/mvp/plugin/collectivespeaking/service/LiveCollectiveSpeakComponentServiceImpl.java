/*
 * Live-lesson variant of the collective speaking service. Both overrides run the base
 * implementation first. startRecord then goes on to the stream strategy's recording only in the
 * new collective speaking flow, while stopRecord only adds a log line. The constructor passes
 * every argument to the base class unchanged.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking.service;

import com.baidu.media.SignalModel;
import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * 集体发言ComponentService
 */
@ServiceName(name = "直播集体发言")
public class LiveCollectiveSpeakComponentServiceImpl extends AbsCollectiveSpeakComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.startRecord();
        // isNewCollectiveSpeak is inherited state; when it is false, only the base startRecord has
        // run and no stream recording starts.
        if (!isNewCollectiveSpeak) {
            L.e("service", "startRecord 开始老的集体发言 return ");
            return;
        }
        L.e("service", "====================  1、startRecord 开始新的集体发言 =======================");
        // streamStrategy is inherited and may be null, in which case no stream recording starts.
        if (streamStrategy != null) {
            streamStrategy.startRecord();
        }
    }

    @Override
    public void stopRecord(SignalModel messageTask) {
        if (PatchProxy.proxy(new Object[]{messageTask}, this, changeQuickRedirect, false, 70764, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike startRecord, no stream-strategy call is made here, so stopping relies on the base
        // implementation alone.
        super.stopRecord(messageTask);
        L.e("service", "直播停止集体发言");

    }

    public LiveCollectiveSpeakComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId) {
        super(componentHost, videoPlayerPresenter, userStatusManager, mvpData, courseId, lessonId);
    }

}
