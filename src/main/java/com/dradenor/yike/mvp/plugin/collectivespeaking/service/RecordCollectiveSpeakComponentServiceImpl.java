/*
 * Recorded-lesson variant of the collective speaking service, with no stream push or pull.
 * startRecord runs the base behaviour, logs, and records a stat event. stopRecord runs the base
 * behaviour and only logs. The constructor passes every argument to the base class unchanged.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking.service;

import com.baidu.media.SignalModel;
import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceName;
import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * 集体发言ComponentService
 */
@ServiceName(name = "录播集体发言")
public class RecordCollectiveSpeakComponentServiceImpl extends AbsCollectiveSpeakComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base recording starts before the event is logged, so the stat is sent only after
        // super.startRecord returns normally.
        super.startRecord();
        L.e("service", "录播集体发言不推拉流 ");
        // The inherited mCourseId and mLessonId are turned into strings by concatenation, so 1001
        // becomes "1001". pid and isLBP are sent as the fixed strings shown.
        StatLogger.logEvent(MvpStat.E8A_049, "courseID", mCourseId + "", "lessonID", mLessonId + "", "pid", "112", "isLBP", "true");
    }

    @Override
    public void stopRecord(SignalModel messageTask) {
        if (PatchProxy.proxy(new Object[]{messageTask}, this, changeQuickRedirect, false, 70766, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stopping does nothing beyond the base implementation and a log line.
        super.stopRecord(messageTask);
        L.e("service", "录播停止集体发言");

    }

    public RecordCollectiveSpeakComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, MvpData mvpData, long courseId, long lessonId) {
        super(componentHost, videoPlayerPresenter, userStatusManager, mvpData, courseId, lessonId);
    }

}
