/*
 * Connects the recording fragment to the shared recorder from VideoRecordHelper and runs the
 * recording countdown. The fragment calls initPresenter with its preview view, which registers
 * this presenter as the recorder's listener. onVideoRecordCallback then turns the recorder's
 * numeric events into view callbacks. startRecord starts both the recorder and the countdown.
 * Stop, cancel and destroy each cancel the timer and drop its reference, and destroy also releases
 * the recorder.
 */
package com.dradenor.yike.mvp.plugin.oralvideorecord;

import android.os.CountDownTimer;

import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.player.render.UnionRenderPreviewView;
import com.dradenor.yike.mvp.plugin.oralvideorecord.base.IOralVideoRecordView;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordConfig;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;
import com.dradenor.yike.mvp.util.videorecord.record.VideoRecordImpl;
import com.dradenor.yike.mvp.util.videorecord.record.VideoRecordListener;

public class OralVideoRecordPresenter extends LiveBasePresenter<OralVideoRecordAndPlayActivity> implements VideoRecordListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private IOralVideoRecordView mIOralVideoRecordView;
    private VideoRecordImpl mIVideoRecord;
    private VideoRecordConfig mVideoRecordConfig;

    /**
     * Runs 301 seconds with a tick every second. The first tick comes right after start with just
     * under 301000 ms left, which truncates to 300 and matches MAX_TIME. onFinish then drives the
     * automatic stop.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(301 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 73043, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            VideoRecordHelper.L.e("OralVideoRecordPresenter", "onTick:" + millisUntilFinished);
            // The millisecond count is divided as a long before rounding, so the fraction is
            // simply dropped. For example, 45980 ms left gives 45, not 46.
            mIOralVideoRecordView.setRecordTimer(Math.round(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73044, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VideoRecordHelper.L.e("OralVideoRecordPresenter", "onFinish");
            mIOralVideoRecordView.setRecordFinish();
        }
    };

    public OralVideoRecordPresenter(OralVideoRecordAndPlayActivity activity, IOralVideoRecordView oralVideoRecordView) {
        super(activity);
        this.mIOralVideoRecordView = oralVideoRecordView;
        // Both the config and the recorder come from the VideoRecordHelper singleton, so this
        // presenter works on the same recorder that the fragment uses to delete the previous
        // video.
        this.mVideoRecordConfig = VideoRecordHelper.getInstance().getRecordConfig();
        this.mIVideoRecord = VideoRecordHelper.getInstance().getiRecord();
    }

    public void initPresenter(UnionRenderPreviewView renderView) {
        if (PatchProxy.proxy(new Object[]{renderView}, this, changeQuickRedirect, false, 73036, new Class[]{UnionRenderPreviewView.class}, Void.TYPE).isSupported) {
            return;
        }
        // mIVideoRecord is set to null by onDestroy, so every recorder call is guarded and becomes
        // a no-op after release.
        if (mIVideoRecord != null) {
            mIVideoRecord.initRecorderSDK(getActivity(), renderView, mVideoRecordConfig, this);
        }
    }

    public void switchCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mIVideoRecord != null) {
            mIVideoRecord.switchCamera();
        }
    }

    public void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mIVideoRecord != null) {
            mIVideoRecord.startRecord();
        }
        // Cancelling before start restarts the countdown from the full length instead of leaving
        // an earlier run going.
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }

    public void stopRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mIVideoRecord != null) {
            mIVideoRecord.stopRecord();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Setting the field to null means later stop, cancel or destroy calls skip the timer
            // entirely.
            mCountDownTimer = null;
        }
    }

    public void cancelRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mIVideoRecord != null) {
            mIVideoRecord.cancelRecord();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (this.mIVideoRecord != null) {
            // Releases the recorder SDK once and drops the reference, so repeated onDestroy calls
            // from the fragment's onStop and showVideoPlayView do no further work.
            mIVideoRecord.releaseRecorderSDK();
            mIVideoRecord = null;
        }
    }

    @Override
    public void onVideoRecordCallback(int cmd) {
        if (PatchProxy.proxy(new Object[]{new Integer(cmd)}, this, changeQuickRedirect, false, 73042, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Maps recorder events to the view. -2 and -1 close the screen with different error
        // messages, 2 unlocks the controls once preview is running, 1 schedules enabling the stop
        // control, and 3 leads to playback. Any other code is ignored.
        switch (cmd) {
            case -2:
                if (mIOralVideoRecordView != null) {
                    mIOralVideoRecordView.onRecordError("初始化失败");
                }
                break;

            case -1:
                if (mIOralVideoRecordView != null) {
                    mIOralVideoRecordView.onRecordError("相机打开失败");
                }
                break;
            case 2:
                if (mIOralVideoRecordView != null) {
                    mIOralVideoRecordView.onStartPreview();
                }
                break;
            case 1:
                if (mIOralVideoRecordView != null) {
                    mIOralVideoRecordView.onStartRecord();
                }
                break;
            case 3:
                if (mIOralVideoRecordView != null) {
                    mIOralVideoRecordView.showVideoPlayView();
                }
                break;
            default:
        }
    }
}
