/*
 * Captures a screenshot of the on-screen container. doCapture picks a CaptureStrategy based on
 * what is visible, and realCapture wires that strategy to this controller's shared CaptureContext
 * and callbacks. The strategy then reports back through success, error or onCapturePath. A
 * successful bitmap goes either to the label request or to saveAndShow, which gets it into a file,
 * saves it to the album and shows a preview on mParent. end releases the context and strategy, and
 * work posted to mHandler runs on the thread that created the controller.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.media.AppLogger;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerComponentServiceImpl;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.layout.ContainerContent;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.container.util.video.VideoPlayerV2;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureCallback;
import com.dradenor.yike.mvp.plugin.ppt.capture.base.CaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureContext;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureUtil;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureInfo;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureRequest;
import com.dradenor.yike.mvp.plugin.ppt.capture.label.MakeLabelRequest;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.CombineCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.MvpStreamCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.container.ContainerPadCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.container.ContainerPlayerCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.container.ContainerRuntimePPTCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.strategy.container.ContainerViewCaptureStrategy;
import com.dradenor.yike.mvp.plugin.ppt.capture.view.CaptureShowView;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;

import java.io.File;
import java.util.ArrayList;

public class ContainerCaptureController implements CaptureCallback, CaptureShowView.OnShowFinishListener {
    /**
     * Static hook read by the PatchProxy checks at the top of most methods; when a check reports
     * the call as supported, the method body is skipped and the proxy's result is used instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strategy chosen by the latest doCapture; it stays null until the first capture, which is why
     * release checks it.
     */
    private CaptureStrategy captureStrategy;
    /**
     * Replaced on every doCapture and dereferenced without null checks in the stream branch and in
     * success, so callers must pass a non-null request.
     */
    private MakeLabelRequest mMakeLabelRequest;
    /**
     * Container that the strategy captures from and that the preview is shown in.
     */
    ViewGroup mParent;
    private final String TAG = "CaptureController";
    /**
     * File path a strategy may report through onCapturePath; an empty value means no ready-made
     * file exists, so saveAndShow converts the bitmap itself. It is reset to empty after being
     * used or deleted.
     */
    private String mCapturePath = "";
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the controller, and all posted preview and toast work runs on that thread.
     */
    Handler mHandler = new Handler();
    /**
     * Handed to the strategy in realCapture; it holds the activity and the isCapturing flag.
     */
    public CaptureContext captureContext = new CaptureContext();

    /**
     * Tears down the context and strategy; only a false outcome shows the failure toast, so
     * callers that already showed their own message pass true.
     */
    final void end(boolean captureSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(captureSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75163, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        release();
        if (!captureSuccess) {
            ToastUtils.showShortToast("截图失败");
        }
    }

    /**
     * Scans the container list from its last entry to its first and returns the first content
     * whose id matches and whose view is VISIBLE, or null. Example: with entries [A, B] both
     * having the id and both visible, B is returned; a hidden match is skipped.
     */
    private ContainerContent findId(String id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 75159, new Class[]{String.class}, ContainerContent.class);
        if (proxyResult.isSupported) {
            return (ContainerContent) proxyResult.result;
        }
        ArrayList<ContainerContent> containerList = ContainerManager.getInstance().containerLayoutManager.getContentList();
        for (int i = containerList.size() - 1; i >= 0; i--) {
            ContainerContent content = containerList.get(i);
            if (content.contentView.getVisibility() == View.VISIBLE && content.id.equals(id)) {
                return content;
            }
        }
        return null;
    }

    /**
     * Needs the activity from the context, and without it the capture ends as a failure. Otherwise
     * the bitmap is saved to the album via the file, and the save outcome is posted to mHandler so
     * the preview or toast runs on that handler's thread.
     */
    final void notifyAndShow(File file, final Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{file, bitmap}, this, changeQuickRedirect, false, 75166, new Class[]{File.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = this.captureContext.getActivity();
        if (activity == null) {
            end(false);
            return;
        }
        final CaptureShowView view = new CaptureShowView();
        // The preview reports completion back to this controller through OnShowFinishListener.
        view.setOnShowFinishListener(this);
        CaptureUtil.saveBitmapToAlbum(activity, bitmap, file, new LiveHelper.SaveCallback() {
            @Override
            public void onSuccess(Uri uri) {
                if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 75172, new Class[]{Uri.class}, Void.TYPE).isSupported) {
                    return;

                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75174, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Shows the captured bitmap inside mParent once the album save has
                        // succeeded.
                        view.show(ContainerCaptureController.this.mParent, bitmap, true);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 75173, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75175, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtils.showShortToast("截图保存失败");
                        // The save failure already has its own toast, so end is passed true to
                        // avoid a second failure message.
                        ContainerCaptureController.this.end(true);
                    }
                });
            }
        });
    }

    /**
     * Context and callback must be set before captrue is called, because the strategy reports its
     * bitmap, path or error back through them.
     */
    private void realCapture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.captureStrategy.setCaptureContext(this.captureContext);
        this.captureStrategy.setCaptureCallback(this);
        this.captureStrategy.captrue(this.mParent);
    }

    /**
     * Takes one of two routes to a file. A path reported earlier by the strategy is reused
     * directly on mHandler and then cleared, so the next capture cannot pick it up. Otherwise the
     * bitmap is written to a file on a new thread, keeping disk work off the handler's thread, and
     * the result is posted back.
     */
    private void saveAndShow(final Bitmap bitmap) {
        if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 75165, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(this.mCapturePath)) {
                this.mHandler.post(() -> {
                    if (!PatchProxy.proxy(new Object[]{bitmap}, ContainerCaptureController.this, ContainerCaptureController.changeQuickRedirect, false, 75167, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        ContainerCaptureController.this.notifyAndShow(new File(ContainerCaptureController.this.mCapturePath), bitmap);
                        ContainerCaptureController.this.mCapturePath = "";
                    }
                });
            } else {
                new Thread() {
                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75170, new Class[0], Void.TYPE).isSupported) {
                            final File file = CaptureUtil.bitmapToFile(bitmap);
                            if (file != null) {
                                mHandler.post(() -> {
                                    if (!PatchProxy.proxy(new Object[]{file, bitmap}, this, changeQuickRedirect, false, 75171, new Class[]{File.class, Bitmap.class}, Void.TYPE).isSupported) {
                                        ContainerCaptureController.this.notifyAndShow(file, bitmap);
                                    }
                                });
                            } else {
                                // A failed conversion logs the error and ends as a failure, so no
                                // preview is shown.
                                AppLogger.errorWithTag(ContainerCaptureController.this.TAG, "bitmap转file失败");
                                ContainerCaptureController.this.end(false);
                            }
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Records the parent, activity and label request and marks the context as capturing. It then
     * picks a strategy by priority: stream, video player, runtime courseware, then container view.
     * Each branch calls realCapture at most once and returns.
     */
    public void doCapture(ViewGroup parent, Activity activity, CaptureInfo info, boolean isStreamRenderMode, CaptureRequest captureRequest, MakeLabelRequest makeLabelRequest) {
        if (!PatchProxy.proxy(new Object[]{parent, activity, info, Byte.valueOf(isStreamRenderMode ? (byte) 1 : (byte) 0), captureRequest, makeLabelRequest}, this, changeQuickRedirect, false, 75158, new Class[]{ViewGroup.class, Activity.class, CaptureInfo.class, Boolean.TYPE, CaptureRequest.class, MakeLabelRequest.class}, Void.TYPE).isSupported) {
            this.mParent = parent;
            this.captureContext.isCapturing = true;
            this.captureContext.setActivity(activity);
            this.mMakeLabelRequest = makeLabelRequest;
            // May be null; both later uses check for that first.
            ICourseWareComponentService pptService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
            // Stream capture wins when the camera is full screen, or when the caller asks for
            // stream render mode and the courseware service also reports it.
            if (info.isOpenCameraFullScreen || (isStreamRenderMode && pptService != null && pptService.isStreamRenderMode())) {
                ContainerUtil.L.e("Container_capture", "摄像头全屏类型或者半身直播显示流，截取摄像头");
                this.captureStrategy = new MvpStreamCaptureStrategy(info.streamId, captureRequest);
                this.captureStrategy.setMakeLabel(this.mMakeLabelRequest.isMakeLabel());
                realCapture();
                return;
            }

            // A visible player takes priority over any courseware checked after it.
            ContainerContent playerContent = findId("PLAYER_ID");
            if (playerContent != null) {
                ContainerUtil.L.e("Container_capture", "播放器类型，截取video");
                // Capture is refused unless the player exists, is PLAYING and is showing;
                // end(true) keeps the generic failure toast from stacking on the specific one.
                if (VideoPlayerV2.getInstance().player == null || VideoPlayerV2.getInstance().getStatus() != PlayStatus.PLAYING || !VideoPlayerV2.getInstance().isShowing()) {
                    ToastUtils.showShortToast("当前不能截图");
                    end(true);
                    return;
                }
                this.captureStrategy = new ContainerPlayerCaptureStrategy();
                realCapture();
                return;
            }
            ContainerContent cocosContent = findId("COCOS_LECTURE_ID_1");
            // The service is cast to ContainerComponentServiceImpl, so whenever it is non-null the
            // registered implementation must be that class.
            boolean lbpCapture = pptService != null && ((ContainerComponentServiceImpl) pptService).lbpCanCapture();
            if (cocosContent != null && lbpCapture) {
                AppLogger.errorWithTag("CaptureController", "keyan runtime截图开始");
                // When a visible pad overlay exists, the runtime capture is combined with a
                // capture of the pad's view; otherwise the runtime capture runs alone.
                ContainerContent containerContent = findId("H5_PAD_ID");
                if (containerContent != null) {
                    ContainerRuntimePPTCaptureStrategy runtimeStrategy = new ContainerRuntimePPTCaptureStrategy();
                    ContainerPadCaptureStrategy padStrategy = new ContainerPadCaptureStrategy(containerContent.contentView);
                    this.captureStrategy = new CombineCaptureStrategy();
                    ((CombineCaptureStrategy) this.captureStrategy).setCaptureStrategy(runtimeStrategy, padStrategy);
                } else {
                    this.captureStrategy = new ContainerRuntimePPTCaptureStrategy();
                }
                realCapture();
                return;
            }
            // Fallback branch: captures the container's content view, combined with the pad view
            // when a visible pad exists.
            ContainerContent containerContent2 = findId("H5_PAD_ID");
            if (containerContent2 != null) {
                ContainerViewCaptureStrategy cocosStrategy = new ContainerViewCaptureStrategy(ContainerManager.getInstance().getContent());
                ContainerPadCaptureStrategy padStrategy2 = new ContainerPadCaptureStrategy(containerContent2.contentView);
                this.captureStrategy = new CombineCaptureStrategy();
                ((CombineCaptureStrategy) this.captureStrategy).setCaptureStrategy(cocosStrategy, padStrategy2);
            } else {
                this.captureStrategy = new ContainerViewCaptureStrategy(ContainerManager.getInstance().getContent());
            }
            realCapture();
        }
    }

    @Override
    public void success(Bitmap bitmap) {
        // A label request takes the bitmap directly, so any file path the strategy reported is
        // deleted and cleared. Otherwise the bitmap is saved and previewed.
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 75160, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.errorWithTag("CaptureController", "截图成功，开始显示");
        if (this.mMakeLabelRequest.isMakeLabel()) {
            FileUtils.delFile(this.mCapturePath);
            this.mCapturePath = "";
            this.mMakeLabelRequest.captureSuccess(bitmap);
            return;
        }
        saveAndShow(bitmap);
    }

    @Override
    public void error() {
        // On strategy failure, logs the error and ends with the failure toast.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75161, new Class[0], Void.TYPE).isSupported) {
            AppLogger.errorWithTag("CaptureController", "截图失败");
            end(false);
        }
    }

    @Override
    public void finish() {
        // Normal completion ends without any toast.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75162, new Class[0], Void.TYPE).isSupported) {
            AppLogger.errorWithTag("capture", "截图完成");
            end(true);
        }
    }

    public void release() {
        // Releases the shared context and, if one was ever chosen, the strategy; end calls this,
        // and owners can also call it directly.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75164, new Class[0], Void.TYPE).isSupported) {
            this.captureContext.release();
            if (this.captureStrategy != null) {
                this.captureStrategy.release();
            }
        }
    }

    @Override
    public void onCapturePath(String path) {
        // Stored for saveAndShow, which reuses this file instead of converting the bitmap; the
        // path only takes effect if it arrives before success.
        this.mCapturePath = path;
    }

    public boolean isCapturing() {
        // Reads the flag that doCapture sets on the context.
        return this.captureContext.isCapturing;
    }

}
