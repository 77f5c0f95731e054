/*
 * Drives a video recorder engine for a lesson and turns its results into listener status codes.
 * initRecorderSDK must run first: it creates the engine, registers this object for the engine's
 * result callbacks and hands it a record configuration built from VideoRecordConfig. Start, stop,
 * cancel and camera switching only act while the engine exists, and releaseRecorderSDK clears it.
 * The Config2 callbacks log and report stats, then post listener calls to the activity's UI
 * thread. A stop that follows cancelRecord deletes the output files instead of reporting them.
 */
package com.dradenor.yike.mvp.util.videorecord.record;

import android.app.Activity;

import com.baidu.media.AppContext2;
import com.baidu.media.Config2;
import com.baidu.media.OralRecordManager;
import com.baidu.media.RecordConfig2;
import com.baidu.media.RecorderController;
import com.baidu.media.StatLogger;
import com.baidu.media.UnionPlayerUtil;
import com.syronix.arc.gate.Arc;
import com.syronix.player.render.UnionRenderPreviewView;
import com.dradenor.yike.mvp.plugin.oralvideorecord.OralStat;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordConfig;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoRecordImpl implements Config2 {
    private static final int SUCCESS_CODE = 0;
    private RecorderController mEngine;//录制engine
    /**
     * Held weakly so the recorder does not keep the activity alive; once it has been collected,
     * the callbacks post nothing.
     */
    private WeakReference<Activity> mActivity;
    private UnionRenderPreviewView mZybViewRenderer;
    /**
     * This is the caller's own object, and OnStopRecordResult writes the finished video and
     * thumbnail paths back into it.
     */
    private VideoRecordConfig mVideoRecordConfig;//准备参数
    private VideoRecordListener mVideoRecordListener;//回调
    /**
     * Set by cancelRecord and cleared by startRecord and by the init result; it decides whether a
     * finished recording is kept or deleted.
     */
    private boolean isCanceled = false;

    /**
     * initRecorderSDK replaces this config, so the one passed there is what the engine actually
     * uses.
     */
    public VideoRecordImpl(VideoRecordConfig mVideoRecordConfig) {
        this.mVideoRecordConfig = mVideoRecordConfig;
    }

    /**
     * 初始化SDK资源
     */
    public void initRecorderSDK(Activity activity, UnionRenderPreviewView zybViewRenderer,
                                VideoRecordConfig configInfo,
                                VideoRecordListener videoRecordListener) {
        mActivity = new WeakReference<>(activity);
        mZybViewRenderer = zybViewRenderer;
        mVideoRecordListener = videoRecordListener;
        mVideoRecordConfig = configInfo;

        //初始化engine
        mEngine = new OralRecordManager(activity);
        DebugUtil.debugToast("recorder 2.0");
        //设置配置
        mEngine.setConfig(this);
        // Output folder, video size, frame rate, audio format, user id and lesson id all come from
        // the config, so parentFile must be non-null before this call.
        mEngine.setListener(new RecordConfig2.RecordConfigBuilder()
                .setFilepath(mVideoRecordConfig.parentFile.getAbsolutePath())
                .setVideoWidth(mVideoRecordConfig.videoWidth)
                .setVideoHeight(mVideoRecordConfig.videoHeight)
                .setVideoFps(mVideoRecordConfig.videoFps)
                .setAudioSamplerate(mVideoRecordConfig.audioSamplerate)
                .setAudioChannels(mVideoRecordConfig.audioChannels)
                .setUid(String.valueOf(AppContext2.getInstance().getUid()))
                .setLessonId(mVideoRecordConfig.lessonId)
                .build());
        StatLogger.report(OralStat.YK_N325_22_1);
    }

    /**
     * 开始录制
     */
    public void startRecord() {
        // Reset so that a recording made after an earlier cancel is kept.
        isCanceled = false;
        if (mEngine != null)
            mEngine.startRecord();
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        if (mEngine != null) {
            // Preview is stopped before recording; the finished file arrives later through
            // OnStopRecordResult.
            mEngine.stopPreview();
            mEngine.stopRecord();
        }
    }

    public void cancelRecord() {
        // Set before stopping so that the OnStopRecordResult which follows deletes the files
        // rather than publishing them.
        isCanceled = true;
        if (mEngine != null) {
            mEngine.stopPreview();
            mEngine.stopRecord();
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        if (mEngine != null) {
            mEngine.switchCamera();
        }
    }

    /**
     * 释放资源
     */
    public void releaseRecorderSDK() {
        // A second call returns here, because the engine is set to null after the first release.
        if (mEngine == null)
            return;
        mZybViewRenderer.release();
        mEngine.releaseRecorderSDK();
        mEngine = null;
    }


    /**
     * Config2：初始化回调
     */
    @Override
    public void OnInitRecorderSDKResult(final int code, String description) {
        // A fresh init clears any leftover cancel flag.
        isCanceled = false;
        VideoRecordHelper.L.e("VideoRecordImpl", "OnInitRecorderSDKResult:" + code + "/" + description);
        final Activity activity = mActivity.get();
        if (activity == null)
            return;
        // Runs on the UI thread: code 0 attaches the preview view to the engine, and any other
        // code reports the failure and sends INIT_FIAL.
        activity.runOnUiThread(() -> {
            if (code == SUCCESS_CODE) {
                if (mEngine != null)
                    mEngine.setPreviewView(mZybViewRenderer);
            } else {
                StatLogger.report(OralStat.YK_N325_19_1, "success", "0", "code", code + "", "errDesc", "初始化失败");
                if (mVideoRecordListener != null)
                    mVideoRecordListener.onVideoRecordCallback(VideoRecordListener.INIT_FIAL);
            }
        });

        // Routes the player library's log lines into Arc under type rtc, shifting each level down
        // by two; for example, level 6 is written as 4. This runs whatever the init code was.
        UnionPlayerUtil.setListener(new UnionPlayerUtil.ListenerCallback() {
            public void writeLog(int level, String tag, String msg) {
                Arc.writeLogWithType("rtc", level - 2, tag, msg, "-", "", "0");
            }
        });
    }

    /**
     * Config2：视频采集开启失败
     */
    @Override
    public void OnCameraOpenError(String errMsg) {
        StatLogger.report(OralStat.YK_N325_19_1, "success", "0", "code", "-1", "errDesc", "开启摄像头失败");
        VideoRecordHelper.L.e("VideoRecordImpl", "OnCameraOpenError:" + errMsg);
        // Nothing is posted when there is no listener or the activity is gone.
        if (mVideoRecordListener != null) {
            final Activity activity = mActivity.get();
            if (activity == null)
                return;
            activity.runOnUiThread(() -> {
                mVideoRecordListener.onVideoRecordCallback(VideoRecordListener.CAMERA_ERROR);
            });
        }
    }

    /**
     * Config2：传递第一帧数据
     */
    @Override
    public void OnFirstFrameReceive(int callbackCode, String description) {
        StatLogger.report(OralStat.YK_N325_19_1, "success", "1", "errDesc", "第一帧展示");
        VideoRecordHelper.L.e("VideoRecordImpl", "onFirstFrameReceive:" + callbackCode + "/" + description);
        if (mVideoRecordListener != null) {
            final Activity activity = mActivity.get();
            if (activity == null)
                return;
            activity.runOnUiThread(() -> {
                mVideoRecordListener.onVideoRecordCallback(VideoRecordListener.START_PREVIEW);
            });
        }
    }

    /**
     * Config2: 开始录制结果回调
     */
    @Override
    public void OnStartRecordResult(int errCode, String filepath) {
        VideoRecordHelper.L.e("VideoRecordImpl", "OnStartRecordResult:" + errCode + "/" + filepath);
        // START_RECORD is sent whatever errCode is; only the log shows the code.
        if (mVideoRecordListener != null) {
            final Activity activity = mActivity.get();
            if (activity == null)
                return;
            activity.runOnUiThread(() -> {
                mVideoRecordListener.onVideoRecordCallback(VideoRecordListener.START_RECORD);
            });
        }
    }

    /**
     * Config2: 录制完成回调
     */
    @Override
    public void OnStopRecordResult(int errCode, String filepath, String thumbPath) {
        VideoRecordHelper.L.e("VideoRecordImpl", "OnStopRecordResult:" + errCode + "," + filepath + "," + thumbPath);
        // A non-zero code is only logged: there is no listener call and no file cleanup, even when
        // the recording was cancelled.
        if (errCode != 0){
            return;
        }
        // After cancelRecord, the video and the thumbnail are both deleted and the listener is not
        // told.
        if(isCanceled){
            File file = new File(filepath);
            if (file.exists()) {
                boolean ret = file.delete();
                VideoRecordHelper.L.e( "VideoRecordImpl","delete file="+ret);
            }
            File image = new File(thumbPath);
            if (image.exists()) {
                boolean ret = image.delete();
                VideoRecordHelper.L.e( "VideoRecordImpl","delete image="+ret);
            }
            return;
        }
        // Paths are stored in the config before STOP_RECORD is posted, so the listener can read
        // them from there.
        mVideoRecordConfig.imagePath = thumbPath;
        mVideoRecordConfig.videoPath = filepath;
        if (mVideoRecordListener != null) {
            final Activity activity = mActivity.get();
            if (activity == null)
                return;
            activity.runOnUiThread(() -> {
                mVideoRecordListener.onVideoRecordCallback(VideoRecordListener.STOP_RECORD);
            });
        }
    }
}
