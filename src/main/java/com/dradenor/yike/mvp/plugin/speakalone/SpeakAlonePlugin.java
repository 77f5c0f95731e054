/*
 * Holds at most one SpeakAloneView and forwards the service calls to it. Only startPreviewAndUp
 * creates that view, through checkView. Until then the other calls do nothing, and
 * checkVolumeLevel returns 0, so a preview must start before recording, frame updates or closing
 * take effect. killRecord releases the view and drops it, so the next preview builds a fresh one.
 * Lifecycle stop and resume reach the view only while it exists.
 */
package com.dradenor.yike.mvp.plugin.speakalone;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.StartPreviewAndUpBean;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.speakalone.net.SpeakAloneRequest;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * 单独说话插件
 */

public class SpeakAlonePlugin extends PluginPresenterV2 implements ISpeakAloneService {

    private final Activity mActivity;
    private final ViewGroup interactViewParent;
    /**
     * Created lazily in checkView and set back to null in killRecord, so every other method checks
     * it for null before use.
     */
    private SpeakAloneView videoRecordView;
    private final MvpVideoPlayerPresenter mvpVideoPlayerPresenter;
    private UserStatusManager statusManager;
    private final long courseId;
    private final long lessonId;

    public SpeakAlonePlugin(Activity activity,
                            MvpVideoPlayerPresenter mvpVideoPlayerPresenter,
                            UserStatusManager statusManager,
                            long courseId,
                            long lessonId,
                            ViewGroup viewGroup) {
        super(activity);
        this.mActivity = activity;
        this.statusManager = statusManager;
        this.interactViewParent = viewGroup;
        this.mvpVideoPlayerPresenter = mvpVideoPlayerPresenter;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * Builds the view on first use from the stored activity, parent, ids, status manager and
     * player presenter. It then sets the interaction id on every call, so a reused view also takes
     * the new id.
     */
    private void checkView(long interactId) {
        if (videoRecordView == null) {
            videoRecordView = new SpeakAloneView(mActivity, interactViewParent,
                    statusManager,
                    courseId,
                    lessonId,
                    interactId,
                    mvpVideoPlayerPresenter);
        }
        videoRecordView.setInteractId(interactId);
    }

    @Override
    public int checkVolumeLevel() {
        // Reports 0 while no view has been created.
        return videoRecordView != null ? videoRecordView.getVolumeLevel() : 0;
    }

    @Override
    public void closeRecord(SpeakAloneRequest requester, int errNo, String errMsg) {
        if (videoRecordView != null) {
            videoRecordView.stopRecord(requester, errNo, errMsg);
        }
    }

    @Override
    public void killRecord(long interactId) {
        if (videoRecordView != null) {
            videoRecordView.videoRecordRelease();
        }
        // Cleared even when no view existed, so the next startPreviewAndUp constructs a new
        // SpeakAloneView.
        videoRecordView = null;
    }

    public void onLifeStop() {
        if (videoRecordView != null) {
            videoRecordView.onViewStop();
        }
    }

    public void onLifeResume() {
        if (videoRecordView != null) {
            videoRecordView.onViewResume();
        }
    }

    @Override
    public void startPreviewAndUp(StartPreviewAndUpBean requester) {
        // Passes 0 as the interaction id, so a new view is built with id 0 and an existing view
        // has its id reset to 0.
        checkView(0);
        videoRecordView.startPreviewAndUp(requester);
    }

    @Override
    public void startRecord(String encodeUrl, int maxRecordSeconds, int serialNumber) {
        if (videoRecordView != null) {
            videoRecordView.startRecord(encodeUrl, maxRecordSeconds, serialNumber);
        }
    }

    @Override
    public void updatePreviewFrame(StartPreviewAndUpBean requester) {
        if (videoRecordView != null) {
            videoRecordView.updatePreviewFrame(requester);
        }
    }
}
