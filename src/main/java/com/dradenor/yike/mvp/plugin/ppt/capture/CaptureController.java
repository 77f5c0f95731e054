/*
 * Takes a screenshot of the current lesson screen, saves it and shows it. doCapture copies the
 * CaptureInfo flags into fields, and checkType turns them into a numeric captureType. That type
 * picks a CaptureStrategy, often a CombineCaptureStrategy that pairs a content source with
 * PaintCaptureStrategy. The strategy reports back through the CaptureCallback methods: success
 * hands the bitmap to saveAndShow, which saves it to the album and shows it in a CaptureShowView,
 * while error and finish go to end, which releases the context and strategy. The shared
 * CaptureContext carries the activity and flags through one run, and work after file writing and
 * album saving is posted to mHandler.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.media.AppLogger;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureCallback;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureContext;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureUtil;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureInfo;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureRequest;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.CocosCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.CombineCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.FeVideoPlayerCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.MvpStreamCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.MvpVideoPlayerCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.PaintCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.YiClassCaptrueStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.view.CaptureShowView;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;

import java.io.File;

/**
 * 让在录播和直播中大家能愉快的截图
 */
public class CaptureController implements CaptureCallback, CaptureShowView.OnShowFinishListener {

    /**
     * Hot-patch hook read by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "CaptureController";
    /**
     * 截图
     */
    private CaptureStrategy captureStrategy;
    /**
     * File path reported by a strategy through onCapturePath; empty means saveAndShow must create
     * the file itself.
     */
    private String mCapturePath = "";
    /**
     * Set by checkType to 0, 1, 3, 5, 6 or 7, or to -1 when the FeVideoPlayer is showing but not
     * playing.
     */
    private int captureType;
    /**
     * Bound to the Looper of the thread that constructs the controller; showing and toasting after
     * file or album saving is posted here.
     */
    Handler mHandler = new Handler();
    /**
     * When false, a cocos-style screen falls back to type 1.
     */
    private boolean canH5Capture;
    private PluginType mPluginType;

    /**
     * False means playback, which selects type 0 unless stream render mode overrides it.
     */
    private boolean isLiving;
    private boolean isOpenCameraFullScreen;
    private CaptureRequest mCaptureRequest;
    private String mStreamId;
    private static CaptureController instance;
    /**
     * Passed to the chosen strategy through setCaptureContext; holds the activity and the flags
     * for one run.
     */
    public CaptureContext captureContext = new CaptureContext();
    ViewGroup mParent;

    private void checkType() {
        // Each method opens with a Robust PatchProxy check: when a hot patch handles the call,
        // isSupported is true and the original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: living, FeVideoPlayer showing but paused gives -1, which doCapture maps to no
        // strategy and so to the failure toast, unless the stream render check below replaces it.
        if (!this.isLiving) {
            this.captureType = 0;
        } else if (FeVideoPlayer.getInstance().isShowing()) {
            if (FeVideoPlayer.getInstance().getStatus() == PlayStatus.PLAYING) {
                this.captureType = 5;
            } else {
                this.captureType = -1;
            }
        } else if (this.isOpenCameraFullScreen) {
            if (this.mPluginType == PluginType.MATH_LIVE) {
                this.captureType = 6;
            } else {
                this.captureType = 7;
            }
        } else if (this.captureContext.isCocosStyle && this.canH5Capture) {
            this.captureType = 3;
        } else {
            this.captureType = 1;
        }
        // Runs after every branch, so in stream render mode it overrides any earlier result,
        // including 0 and -1, with 6 for MATH_LIVE and 7 otherwise; a missing service leaves the
        // type unchanged.
        ICourseWareComponentService iCourseWareComponentService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
        if (iCourseWareComponentService != null && iCourseWareComponentService.isStreamRenderMode()) {
            this.captureType = this.mPluginType == PluginType.MATH_LIVE ? 6 : 7;
        }
        AppLogger.errorWithTag(this.TAG, "captureType:" + this.captureType);
    }

    /**
     * Common exit for a capture run: releases the context and strategy first; z false adds the
     * generic failure toast, while z true ends quietly, also used when a more specific toast was
     * already shown.
     */
    final void end(boolean z) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74964, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            release();
            if (!z) {
                ToastUtils.showShortToast("截图失败");
            }
        }
    }

    /**
     * Stores the request flags and marks the shared context as capturing; doCapture must call it
     * before choosing a strategy.
     */
    private void init(ViewGroup viewGroup, Activity activity, CaptureInfo captureInfo, CaptureRequest captureRequest) {
        if (PatchProxy.proxy(new Object[]{viewGroup, activity, captureInfo, captureRequest}, this, changeQuickRedirect, false, 74960, new Class[]{ViewGroup.class, Activity.class, CaptureInfo.class, CaptureRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        this.canH5Capture = captureInfo.canH5Capture;
        this.isLiving = captureInfo.isLiving;
        this.isOpenCameraFullScreen = captureInfo.isOpenCameraFullScreen;
        this.mPluginType = captureInfo.mType;
        this.mStreamId = captureInfo.streamId;
        this.mCaptureRequest = captureRequest;
        // checkType reads the fields just assigned and captureContext.isCocosStyle, so it must
        // come after them.
        checkType();
        this.captureContext.isCapturing = true;
        this.captureContext.setActivity(activity);
        this.mParent = viewGroup;
    }

    /**
     * Saves the bitmap and file to the album through CaptureUtil and, on success, shows the bitmap
     * over mParent; both outcomes are posted to mHandler so the toast and view work run on the
     * handler's thread.
     */
    final void notifyAndShow(File file, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{file, bitmap}, this, changeQuickRedirect, false, 74968, new Class[]{File.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = this.captureContext.getActivity();
        // The activity can be gone by the time the bitmap is ready, which ends the run as a
        // failure.
        if (activity == null) {
            end(false);
            return;
        }
        // The controller is registered as the show view's finish listener, so a successful save
        // does not call end here.
        CaptureShowView captureShowView = new CaptureShowView();
        captureShowView.setOnShowFinishListener(this);
        CaptureUtil.saveBitmapToAlbum(activity, bitmap, file, new LiveHelper.SaveCallback() {
            @Override
            public void onFailure(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 74975, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                CaptureController.this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74977, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.showShortToast("截图保存失败");
                        CaptureController.this.end(true);
                    }
                });
            }

            @Override
            public void onSuccess(Uri uri) {
                if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 74974, new Class[]{Uri.class}, Void.TYPE).isSupported) {
                    return;
                }
                CaptureController.this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74976, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        captureShowView.show(CaptureController.this.mParent, bitmap, true);
                    }
                });
            }
        });
    }

    /**
     * Has two paths to a file before notifyAndShow: reuse the path a strategy reported, or write
     * the bitmap to a new file.
     */
    private void saveAndShow(final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 74967, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A strategy that already wrote a file reports its path through onCapturePath; that file
        // is reused.
        if (!TextUtils.isEmpty(this.mCapturePath)) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{bitmap}, CaptureController.this, changeQuickRedirect, false, 74969, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CaptureController captureController = CaptureController.this;
                    captureController.notifyAndShow(new File(captureController.mCapturePath), bitmap);
                    // Reset to empty so the next capture does not pick up this file.
                    CaptureController.this.mCapturePath = "";
                }
            });
            return;
        }
        // Otherwise the bitmap is written to a file on a new background thread, and only the
        // result is posted back to mHandler.
        new Thread() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74972, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final File bitmapToFile = CaptureUtil.bitmapToFile(bitmap);
                if (bitmapToFile != null) {
                    CaptureController.this.mHandler.post(() -> {
                        if (PatchProxy.proxy(new Object[]{bitmapToFile, bitmap}, this, changeQuickRedirect, false, 74973, new Class[]{File.class, Bitmap.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        CaptureController.this.notifyAndShow(bitmapToFile, bitmap);
                    });
                    return;
                }
                // A null file from bitmapToFile ends the run as a failure.
                AppLogger.errorWithTag(CaptureController.this.TAG, "bitmap转file失败");
                CaptureController.this.end(false);
            }
        }.start();
    }

    /**
     * Entry point: init, then a switch from captureType to a strategy. 0 uses YiClass alone; 1
     * YiClass plus paint; 3 Cocos plus paint; 5 FeVideoPlayer plus paint; 6 MvpStream with the
     * stream id and request; 7 MvpVideoPlayer; any other value, such as -1, leaves the strategy
     * null.
     */
    public void doCapture(ViewGroup viewGroup, Activity activity, CaptureInfo captureInfo, CaptureRequest captureRequest) {
        if (PatchProxy.proxy(new Object[]{viewGroup, activity, captureInfo, captureRequest}, this, changeQuickRedirect, false, 74959, new Class[]{ViewGroup.class, Activity.class, CaptureInfo.class, CaptureRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        init(viewGroup, activity, captureInfo, captureRequest);
        // Cleared so that a type matching no case cannot reuse the strategy from a previous call.
        this.captureStrategy = null;
        int i = this.captureType;
        if (i != 0) {
            if (i != 1) {
                if (i != 3) {
                    if (i != 5) {
                        if (i != 6) {
                            if (i == 7) {
                                this.captureStrategy = new MvpVideoPlayerCaptureStrategy();
                            }
                        } else {
                            this.captureStrategy = new MvpStreamCaptureStrategy(this.mStreamId, this.mCaptureRequest);
                        }
                    } else {
                        this.captureStrategy = new CombineCaptureStrategy();
                        FeVideoPlayerCaptureStrategy feVideoPlayerCaptureStrategy = new FeVideoPlayerCaptureStrategy();
                        PaintCaptureStrategy paintCaptureStrategy = new PaintCaptureStrategy();
                        this.captureStrategy.setCaptureStrategy(feVideoPlayerCaptureStrategy, paintCaptureStrategy);
                    }
                } else {
                    this.captureStrategy = new CombineCaptureStrategy();
                    CocosCaptureStrategy cocosCaptureStrategy = new CocosCaptureStrategy();
                    PaintCaptureStrategy paintCaptureStrategy2 = new PaintCaptureStrategy();
                    this.captureStrategy.setCaptureStrategy(cocosCaptureStrategy, paintCaptureStrategy2);
                }
            } else {
                this.captureStrategy = new CombineCaptureStrategy();
                YiClassCaptrueStrategy yiClassCaptrueStrategy = new YiClassCaptrueStrategy();
                PaintCaptureStrategy paintCaptureStrategy3 = new PaintCaptureStrategy();
                this.captureStrategy.setCaptureStrategy(yiClassCaptrueStrategy, paintCaptureStrategy3);
            }
        } else {
            this.captureStrategy = new YiClassCaptrueStrategy();
        }
        // A null strategy, or a combined one whose isCombineCaptureNull check is true, logs the
        // type and ends as a failure.
        if (this.captureStrategy == null || this.captureStrategy.isCombineCaptureNull()) {
            AppLogger.errorWithTag(this.TAG, "无此截图类型：" + this.captureType);
            end(false);
        } else if (this.captureType != 7 || MvpPlayBackVideo.getInstance().isPlaying()) {
            this.captureStrategy.setCaptureContext(this.captureContext);
            this.captureStrategy.setCaptureCallback(this);
            this.captureStrategy.captrue(viewGroup);
        } else {
            // Ends with z true so only this paused message shows, not the generic failure toast
            // too.
            ToastUtils.showShortToast("暂停暂不支持截图功能");
            end(true);
        }
    }

    /**
     * Strategy failure callback; logs and ends with the failure toast.
     */
    @Override
    public void error() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74962, new Class[0], Void.TYPE).isSupported) {
            AppLogger.errorWithTag(this.TAG, "截图失败");
            end(false);
        }
    }

    /**
     * Strategy completion callback; ends with no toast.
     */
    @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74963, new Class[0], Void.TYPE).isSupported) {
            AppLogger.errorWithTag("capture", "截图完成");
            end(true);
        }
    }

    /**
     * Reports the flag in the shared context that init sets to true.
     */
    public boolean isCapturing() {
        return this.captureContext.isCapturing;
    }

    /**
     * Only a path set before success is used by saveAndShow; an empty or null path makes it write
     * the bitmap itself.
     */
    @Override
    public void onCapturePath(String str) {
        this.mCapturePath = str;
    }

    /**
     * Releases the shared context and the current strategy if there is one; end calls it before
     * anything else.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74965, new Class[0], Void.TYPE).isSupported) {
            this.captureContext.release();
            CaptureStrategy captureStrategy2 = this.captureStrategy;
            if (captureStrategy2 != null) {
                captureStrategy2.release();
            }
        }
    }

    /**
     * Strategy success callback; passes the bitmap on to saveAndShow.
     */
    @Override
    public void success(Bitmap bitmap) {
        if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 74961, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            AppLogger.errorWithTag(this.TAG, "截图成功，开始显示");
            saveAndShow(bitmap);
        }
    }
}
