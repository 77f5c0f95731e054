/*
 * Wires a CaptureController into the live-room component framework so that screenshots can be
 * taken on request. Setters forward cocos image data, paint-note data and mode flags into the
 * controller's shared CaptureContext. A capture request first checks that the activity is still
 * alive. It then asks the courseware service whether capturing is allowed and refuses while a
 * capture is already in progress. Finally it builds a CaptureInfo and a CaptureRequest whose
 * remote screenshot step is delegated to the video player presenter.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.media.PlayerCallback;
import com.baidu.media.ToastUtils;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.ServiceDescription;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.camerafull.service.ICameraFullScreenComponentService;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.ppt.capture.CaptureController;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureContext;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureInfo;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureRequest;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/**
 * description :截屏插件组件服务
 */
@ServiceDescription(name = "截屏插件")
public class CaptureComponentServiceImpl extends AbsComponentService implements ICaptureComponentService{
    /**
     * Used only inside the CaptureRequest built in doCapture, to take remote stream screenshots.
     */
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    private CaptureController plugin;
    /**
     * Passed to CaptureController.doCapture on every capture.
     */
    private ViewGroup container;
    private long courseId;
    private long lessonId;
    /**
     * Its liveStatus is read at capture time; a value of 1 sets the second CaptureInfo flag.
     */
    private UserStatusManager userStatusManager;

    public CaptureComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(host);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // init reads courseId and lessonId, so both must be assigned before this call.
        init();
    }

    private void init() {
        String currentFileId = RoomDownInfoConverter.getCurrentFileId(courseId, lessonId);
        DownPathConfig.getStaticType(lessonId, courseId, currentFileId);
        plugin = new CaptureController();
    }

    @Override
    public void resetCapture() {
    }

    @Override
    public void doCapture(boolean isShort) {
        // The controller's context is cast to Activity, which throws ClassCastException if it is
        // anything else. A finished activity skips the capture silently, with no toast.
        Activity activity = (Activity) getControllerProvider().getContext();
        if (!ActivityUtils2.isActivityFinished(activity)) {
            doCapture(activity);
        }
    }

    @Override
    public void setCocosImageBase64(String cocosImageBase64String) {
        if (plugin != null) {
            plugin.captureContext.setCocsBase64(cocosImageBase64String);
        }
    }

    @Override
    public void setCocosImagePath(String path, int width, int height) {
        if (plugin != null && plugin.captureContext != null) {
            CaptureContext captureContext = plugin.captureContext;
            captureContext.setCaptureTempPath(path, width, height);
        }
    }

    @Override
    public void setCocosStyle(boolean isCocosStyle) {
        if (plugin != null) {
            plugin.captureContext.setCocosStyle(isCocosStyle);
        }
    }

    @Override
    public void setPaintNotesBase64(String paintNotesImageBase64String, String padName) {
        if (plugin != null) {
            CaptureContext captureContext = plugin.captureContext;
            // In zhibo mode the paint data is stored whatever the pad name, and the cocos rules
            // below are skipped.
            if (captureContext.isZhibo) {
                captureContext.setPaintBase64(paintNotesImageBase64String);
                return;
            }

            //先判断是否 cocos模式
            if (captureContext.isCocosStyle) {
                // Example: in cocos style, a padName of "cocosBlackDrawingPad", null or empty is
                // dropped, while any other name such as "pad1" is stored.
                if (TextUtils.isEmpty(padName) || "cocosBlackDrawingPad".equals(padName)) {
                    //画板名为空，或者为黑板画板,截图不需要添加
                    return;
                }
                plugin.captureContext.setPaintBase64(paintNotesImageBase64String);
            } else {
                // Outside cocos style the rule is inverted: only data from "cocosBlackDrawingPad"
                // is stored, and null or other names are ignored.
                if (!TextUtils.isEmpty(padName) && "cocosBlackDrawingPad".equals(padName)) {
                    plugin.captureContext.setPaintBase64(paintNotesImageBase64String);
                }
            }
        }
    }

    @Override
    public void setZhibo(boolean isZhibo) {
        if (plugin != null)
            plugin.captureContext.setZhibo(isZhibo);
    }

    private void doCapture(Activity tmpActivity) {
        ICourseWareComponentService courseWareComponentService = getControllerProvider().getManager(ICourseWareComponentService.class);
        //判断是否可以截图
        if (courseWareComponentService == null || !courseWareComponentService.isCanCapture()){
            ToastUtils.showShortToast("当前不能截图");
            return;
        }

        //正在截图中,不会再截图
        if (plugin.isCapturing()) {
            LivingRoomLogger.debug("CaptureComponentServiceImpl", "正在截图");
            ToastUtils.showShortToast("正在截图中...");
            return;
        }

        String streamIdStr = "streamId_ufo_>>>";
        if (courseWareComponentService != null) {
            // The stream id comes from the courseware service and is logged before it is put into
            // CaptureInfo.
            streamIdStr =courseWareComponentService.getStreamIdWhenStreamRenderMode();
        }
        LivingRoomLogger.debug("CaptureComponentServiceImpl", "设置截图流id： " + streamIdStr);
        // Looked up through the ControllerProvider singleton rather than getControllerProvider().
        // A missing full-screen service counts as camera full screen being off.
        ICameraFullScreenComponentService cameraFullScreenManager = ControllerProvider.getInstance().getManager(ICameraFullScreenComponentService.class);
        // CaptureInfo receives, in order: true, whether liveStatus is 1, the camera full-screen
        // flag, PluginType.MATH_LIVE and the stream id.
        CaptureInfo captureInfo = new CaptureInfo(true, userStatusManager.liveStatus == 1, cameraFullScreenManager == null ? false
                : cameraFullScreenManager.isOpenCameraFullScreen(), PluginType.MATH_LIVE, streamIdStr);
        // The controller's remote screenshot step is routed to the video player presenter with the
        // same stream id, callback and save path.
        CaptureRequest request = new CaptureRequest() {
            @Override
            public void takeRemoteScreenShot(String streamId, PlayerCallback callback, String saveMp4Path) {
                videoPlayerPresenter.takeRemoteScreenShot(streamId, callback, saveMp4Path);
            }
        };

        // Hands the container, the live activity, the info and the request to the controller,
        // which carries out the capture.
        plugin.doCapture(container, tmpActivity, captureInfo, request);
    }
}
