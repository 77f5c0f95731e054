/*
 * Adapts the ZybRecordEngine recorder to the RecorderController interface and relays engine events
 * back to a Config2 listener. The constructor fetches the engine instance. setConfig stores the
 * listener, and setListener turns a RecordConfig2 into an engine RecorderConfig and initializes
 * the SDK. Preview, start, stop and camera-switch calls then pass straight through to the engine.
 * Init, preview, start and stop all hand the engine the same inner callback, which forwards each
 * result only while a listener is set; releaseRecorderSDK ends the lifecycle by dropping both
 * engine and listener.
 */
package com.baidu.media;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.player.render.UnionRenderPreviewView;
import com.dradenor.zms.oral.IZybRecordEngineCallBack;
import com.dradenor.zms.oral.ZybRecordEngine;

/**
 * 录制视频的代理manager
 */
public class OralRecordManager implements RecorderController {
    /**
     * Robust hot-fix hook; each PatchProxy.proxy guard below skips the method body when a loaded
     * patch reports that it handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger logger = new TaggedLogger("oral_video", true);
    /**
     * Set once in the constructor and nulled by releaseRecorderSDK; every other method
     * dereferences it, so none of them may run after release.
     */
    private ZybRecordEngine recordEngine;
    /**
     * Target for engine events; it stays null until setConfig runs, and events that arrive while
     * it is null are silently dropped.
     */
    private Config2 callback;
    /**
     * One callback object is shared by the init, preview, start and stop requests, and each
     * override reads callback when the event fires rather than when it was registered.
     */
    private IZybRecordEngineCallBack recordEngineCallback = new IZybRecordEngineCallBack() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void OnInitRecorderSDKResult(int i, String s) {
            if (!PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 42238, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported && callback != null) {
                callback.OnInitRecorderSDKResult(i, s);
            }
        }

        @Override
        public void OnStartRecordResult(int i, String s) {
            if (!PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 42240, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported && callback != null) {
                callback.OnStartRecordResult(i, s);
            }
        }

        @Override
        public void OnFirstFrameReceive(int i, String s) {
            if (!PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 42239, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported && callback != null) {
                callback.OnFirstFrameReceive(i, s);
            }
        }

        @Override
        public void OnCameraOpenError(String msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 42242, new Class[]{String.class}, Void.TYPE).isSupported && callback != null) {
                callback.OnCameraOpenError(msg);
            }
        }

        @Override
        public void OnStopRecordResult(int i, String s, String s1) {
            if (!PatchProxy.proxy(new Object[]{new Integer(i), s, s1}, this, changeQuickRedirect, false, 42241, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported && callback != null) {
                callback.OnStopRecordResult(i, s, s1);
            }
        }
    };

    public OralRecordManager(Context context) {
        this.recordEngine = ZybRecordEngine.getInstance(context);
    }

    @Override
    public void setListener(RecordConfig2 recordConfig) {
        if (!PatchProxy.proxy(new Object[]{recordConfig}, this, changeQuickRedirect, false, 42231, new Class[]{RecordConfig2.class}, Void.TYPE).isSupported) {
            // Copies the RecordConfig2 fields one to one, with lessonId going to lessonid, and
            // adds a log path of its own, so recordConfig must be non-null.
            ZybRecordEngine.RecorderConfig recorderConfig = new ZybRecordEngine.RecorderConfig();
            recorderConfig.audioChannels = recordConfig.audioChannels;
            recorderConfig.audioSamplerate = recordConfig.audioSamplerate;
            recorderConfig.filepath = recordConfig.filepath;
            recorderConfig.lessonid = recordConfig.lessonId;
            recorderConfig.uid = recordConfig.uid;
            recorderConfig.videoFps = recordConfig.videoFps;
            recorderConfig.videoHeight = recordConfig.videoHeight;
            recorderConfig.videoWidth = recordConfig.videoWidth;
            recorderConfig.logPath = UnionPlayerUtil.getLogFilePath("trtc_record");
            logger.error("", "init");
            // The init result reaches the listener only if setConfig ran before this call, because
            // the callback field is read only when the event fires.
            this.recordEngine.initRecorderSDK(recorderConfig, this.recordEngineCallback);
        }
    }

    @Override
    public void setConfig(Config2 config) {
        this.callback = config;
    }

    @Override
    public void startRecord() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42232, new Class[0], Void.TYPE).isSupported) {
            logger.error("", "startRecord");
            this.recordEngine.startRecord(this.recordEngineCallback);
        }
    }

    @Override
    public void setPreviewView(UnionRenderPreviewView previewView) {
        if (!PatchProxy.proxy(new Object[]{previewView}, this, changeQuickRedirect, false, 42233, new Class[]{UnionRenderPreviewView.class}, Void.TYPE).isSupported) {
            logger.error("", "startPreview");
            // The preview is drawn into the Surface held by the view's inner view, so previewView
            // must be non-null.
            this.recordEngine.startPreview(previewView.getNewInnerView().getHolder().getSurface(), this.recordEngineCallback);
        }
    }

    @Override
    public void stopPreview() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42234, new Class[0], Void.TYPE).isSupported) {
            logger.error("", "stopPreview");
            this.recordEngine.stopPreview();
        }
    }

    @Override
    public void stopRecord() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42235, new Class[0], Void.TYPE).isSupported) {
            logger.error("", "stopRecord");
            this.recordEngine.stopRecord(this.recordEngineCallback);
        }
    }

    @Override
    public void switchCamera() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42236, new Class[0], Void.TYPE).isSupported) {
            logger.error("", "switchCamera");
            this.recordEngine.switchCamera();
        }
    }

    @Override
    public void releaseRecorderSDK() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42237, new Class[0], Void.TYPE).isSupported) {
            logger.error("", "releaseRecorderSDK");
            this.recordEngine.releaseRecorderSDK();
            // Clearing both fields ends this instance's use: later engine events find a null
            // callback and are dropped.
            this.recordEngine = null;
            this.callback = null;
        }
    }
}
