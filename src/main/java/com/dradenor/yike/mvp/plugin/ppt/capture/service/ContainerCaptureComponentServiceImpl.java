/*
 * Takes a screenshot of the classroom container and, when a label is requested, shows a lesson
 * label for the captured bitmap stamped with the current lesson time. The public doCapture records
 * whether a label is wanted and runs the private doCapture, which checks the network, live status
 * and each available service's capture permission in order. It then chooses how the video frame is
 * grabbed: through the branch service, the play controller, or the presenter's remote screenshot.
 * It hands that choice, a CaptureInfo and this object to ContainerCaptureController.
 * captureSuccess takes the resulting bitmap to the main thread and reads the time either
 * synchronously or asynchronously, depending on a flag fixed in the constructor. The setters
 * forward Cocos and paint image data into the controller's captureContext.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.media.PlayerCallback;
import com.baidu.media.ToastUtils;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentDesc;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.plugin.camerafull.service.ICameraFullScreenComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureInfo;
import com.dradenor.yike.mvp.plugin.ppt.capture.input.CaptureRequest;
import com.dradenor.yike.mvp.plugin.ppt.capture.label.LiveBarLabelPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.label.MakeLabelRequest;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import org.json.JSONObject;

@ComponentDesc(name = "容器化截屏插件")
public class ContainerCaptureComponentServiceImpl extends AbsComponentService implements ICaptureComponentService, MakeLabelRequest {
    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports a call as supported, the
     * method returns at once, or returns the proxy's result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private MvpVideoPlayerPresenter videoPlayerPresenter;

    private ViewGroup container;

    private ContainerCaptureController plugin;
    /**
     * Written on each public doCapture call. The private doCapture reads it to decide whether the
     * network and live-status checks apply, and isMakeLabel exposes it.
     */
    boolean mMakeLabel;
    private long lessonId;
    private long courseId;
    private LiveBarLabelPlugin liveBarLabelPlugin;
    /**
     * Fixed once in the constructor from the app id; captureSuccess uses it to choose between
     * dealCaptureComponentTimeAsync and dealCaptureComponentTime.
     */
    private boolean mIsUsePlayerAsync = false;
    /**
     * When true, playback times skip the dealFaveLiveTime correction, whatever the per-lesson sync
     * config says.
     */
    private boolean isForbidLabelOpt = false;
    private UserStatusManager userStatusManager;

    /**
     * PlayerConfigUtil is filled on first use, since isUpdatePlayerConfig is still null, before
     * either flag is read. The controller and label plugin are created here and not reassigned
     * anywhere in this class.
     */
    public ContainerCaptureComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter vps, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(host);
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue();
        }
        //截屏的异步、同步顺序处理逻辑
        mIsUsePlayerAsync = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId());
        isForbidLabelOpt = PlayerConfigUtil.getIsForbidLabelCheck();
        this.videoPlayerPresenter = vps;
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId =courseId;
        this.lessonId = lessonId;
        plugin = new ContainerCaptureController();
        liveBarLabelPlugin = new LiveBarLabelPlugin();
    }

    @Override
    public void setPaintNotesBase64(String base64, String paintNote) {
        if (PatchProxy.proxy(new Object[]{base64, paintNote}, this, changeQuickRedirect, false, 75137, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the paint base64 reaches the controller; paintNote is not used here.
        if (plugin != null) {
            plugin.captureContext.setPaintBase64(base64);
        }
    }

    @Override
    public void setCocosImageBase64(String imageBase64) {
        if (PatchProxy.proxy(new Object[]{imageBase64}, this, changeQuickRedirect, false, 75136, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            plugin.captureContext.setCocsBase64(imageBase64);
        }
    }

    @Override
    public void setCocosStyle(boolean cocosCaptureStyle) {
        if (PatchProxy.proxy(new Object[]{new Byte(cocosCaptureStyle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75135, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            plugin.captureContext.setCocosStyle(cocosCaptureStyle);
        }
    }

    @Override
    public void setCocosImagePath(String capturePath, int width, int height) {
        if (PatchProxy.proxy(new Object[]{capturePath, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 75141, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other setters, this one also skips the call when captureContext is null.
        if (plugin != null && plugin.captureContext != null) {
            plugin.captureContext.setCaptureTempPath(capturePath, width, height);
        }
    }

    /**
     * Rejects liveStatus 0 and also rejects 2 or 4, each with its own toast. Any other value, for
     * example 1 or 3, lets labeling go ahead.
     */
    private boolean checkLivingStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75140, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int liveStatus = userStatusManager.liveStatus;
        if (liveStatus == 0) {
            ToastUtils.showShortToast("到正式开课时间点后才能标记哦");
            return false;
        }
        if (liveStatus == 2 || liveStatus == 4) {
            ToastUtils.showShortToast("老师授课状态下才能标记哦");
            return false;
        }
        return true;
    }

    /**
     * The flag is stored before the activity check, so isMakeLabel reflects the latest request
     * even when no capture runs. The controller provider's context is cast to Activity, so the
     * call assumes the component is hosted by an activity.
     */
    @Override
    public void doCapture(boolean makeLabel) {
        if (!PatchProxy.proxy(new Object[]{new Byte(makeLabel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75138, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            mMakeLabel = makeLabel;
            Activity activity = (Activity) getControllerProvider().getContext();
            if (!ActivityUtils2.isActivityFinished(activity)) {
                doCapture(activity);
            }
        }
    }

    private void doCapture(final Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 75139, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            ICourseWareComponentService courseWare = this.getControllerProvider().getManager(ICourseWareComponentService.class);
            //当前是否可以截屏  false:不能截屏  true:可以截屏
            boolean isAllow = courseWare != null && courseWare.isCanCapture();

            // The checks run in order: network (labeling only), then live status (labeling during
            // live only), then courseware permission, then an in-progress capture. An offline
            // labeling request therefore gets the no-network toast even when capture is otherwise
            // forbidden.
            if (mMakeLabel && !NetUtils.isNetworkConnected()) {
                ToastUtils.showShortResToast(R.string.mis_network_none);
                return;
            }
            if (mMakeLabel) {
                if (isLive()) {
                    if (!checkLivingStatus()) {
                        return;
                    }
                }
            }

            if (!isAllow) {
                ToastUtils.showShortToast("当前不能截图");
                return;
            }
            // Only one capture may run at a time; a second request while the controller is busy is
            // dropped with a toast and is not queued.
            if (plugin.isCapturing()) {
                LivingRoomLogger.debug("CaptureComponentServiceImpl", "正在截图");
                ToastUtils.showShortToast("正在截图中...");
                return;
            }

            // Without a courseware service the capture uses a fixed literal stream id instead of
            // the one for the stream render mode.
            String useStreamId = "";
            if (courseWare != null) {
                useStreamId = courseWare.getStreamIdWhenStreamRenderMode();
            } else {
                useStreamId = "streamId_ufo_>>>";
            }
            LivingRoomLogger.debug("CaptureComponentServiceImpl", "设置截图流id： " + useStreamId);
            ICameraFullScreenComponentService taservice = ControllerProvider.getInstance().getManager(ICameraFullScreenComponentService.class);

            // The room counts as half-screen either for a half room type or for a mixed room; the
            // controller receives the result unchanged.
            boolean isHalf = RoomData.isHalfType((int) RoomData.getRoomType(courseId, lessonId)) || RoomData.isMixRoom(courseId, lessonId);
            ICourseAreaStreamService courseAreaStreamService = ControllerProvider.getInstance().getManager(ICourseAreaStreamService.class);
            // Defaults to 2 when no course-area stream service exists, so the presenter's remote
            // screenshot is used unless the branch service is open.
            int teacherVideoType = 2;
            if (courseAreaStreamService != null) {
                teacherVideoType = courseAreaStreamService.teacherVideoType();
                if (!courseAreaStreamService.canCapture()) {
                    ToastUtils.showShortToast("当前不能截图");
                    return;
                }
            }
            IBranchStatusSyncService iBranchStatusService = ControllerProvider.getInstance().getManager(IBranchStatusSyncService.class);
            final CaptureRequest captureRequest;
            // An open branch takes priority over teacherVideoType. Its request ignores the stream
            // id argument and delegates to the branch service with only the path and callback.
            if (iBranchStatusService != null && iBranchStatusService.provideBranchOpen()) {
                if (!iBranchStatusService.canCapture()) {
                    ToastUtils.showShortToast("当前不能截图");
                    return;
                }
                captureRequest = (taPlayerStreamId, capture, path) -> {
                    iBranchStatusService.doCapture(path, capture);
                };
            } else {
                if (teacherVideoType == 1) {
                    // For teacher video type 1 the frame comes from the play controller service,
                    // which is looked up when the request runs rather than now. If it is missing,
                    // the callback receives ERROR_PLAYER instead of being left unanswered.
                    captureRequest = (taPlayerStreamId, capture, path) -> {
                        IPlayControllerComponentService manager = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                        if (manager != null) {
                            manager.capture(path, capture);
                        } else {
                            if (capture != null) {
                                capture.onFailed(PlayerCallback.ErrorType.ERROR_PLAYER, "找不到播放服务");
                            }
                        }
                    };
                } else {
                    // Every other type, including the default 2, asks the presenter for a remote
                    // screenshot of the given stream.
                    captureRequest = (taPlayerStreamId, capture, path) -> {
                        videoPlayerPresenter.takeRemoteScreenShot(taPlayerStreamId, capture, path);
                    };
                }
            }
            // The second argument is true only when liveStatus is exactly 1. The third is true
            // only when the camera full-screen service exists and reports full screen.
            CaptureInfo info = new CaptureInfo(true,
                    userStatusManager.liveStatus == 1,
                    taservice != null && taservice.isOpenCameraFullScreen(),
                    PluginType.MATH_LIVE, useStreamId);
            // This object is passed as the MakeLabelRequest, which lets the controller query
            // isMakeLabel for this request.
            plugin.doCapture(container, activity, info, isHalf, captureRequest, this);
        }
    }

    @Override
    public boolean isMakeLabel() {
        return mMakeLabel;
    }

    @Override
    public void resetCapture() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75142, new Class[0], Void.TYPE).isSupported) {
            if (plugin != null) {
                plugin.release();
            }
        }
    }

    /**
     * The bitmap is always handled on a later main-looper message, even if this is already the
     * main thread. A fresh Handler is created for each call.
     */
    @Override
    public void captureSuccess(final Bitmap bmp) {
        if (!PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 75143, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            // 切到主线程处理
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75156, new Class[0], Void.TYPE).isSupported) {
                        if (mIsUsePlayerAsync) {
                            dealCaptureComponentTimeAsync(bmp);
                        } else {
                            dealCaptureComponentTime(bmp);
                        }

                    }
                }
            });
        }
    }

    /**
     *  同步获取当前时间后展示标记
     */
    private void dealCaptureComponentTime(Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 75144, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // In live, the time is the presenter's current timestamp. In playback, it is the player
        // position in milliseconds reduced to whole seconds; for example, 125400 ms becomes 125.
        long time = 0;
        int scriptType = 0;// 脚本类型：回放或直播
        if (isLive()) {
            time = videoPlayerPresenter.getCurrentTimeStamp();
            scriptType = LiveBarLabelPlugin.IS_LIVE_TYPE;
        } else {
            IPlayControllerComponentService playControllerService = ControllerProvider
                    .getInstance().getManager(IPlayControllerComponentService.class);
            // With no play controller service the capture ends silently here after logging. No
            // label is shown and the controller is not released.
            if (playControllerService == null) {
                LivingRoomLogger.error("CaptureComponentServiceImpl", "服务为空！不能截图");
                return;
            }
            time = playControllerService.getCurrentPosition() / 1000;
            //线上开关是否强行走老版本逻辑
            if (!isForbidLabelOpt && BigReaderStateUtil.INSTANCE.getConfigTimestampSync(courseId,lessonId)) {
                time = dealFaveLiveTime(time);
                LivingRoomLogger.error("CaptureComponentServiceImpl", "传递的结果time= " + time);
            }
            scriptType = LiveBarLabelPlugin.IS_PLAYBACK_TYPE;
        }
        // Without a presenter there is nowhere to show the label, so the controller is released
        // instead.
        if (videoPlayerPresenter != null) {
            liveBarLabelPlugin.showLessonLabel(bmp, videoPlayerPresenter.activity, container, time, lessonId, courseId, scriptType);
        } else {
            plugin.release();
        }
    }

    /**
     *  直播时异步获取当前时间，回放时读取播放进度，然后展示标记
     */
    private void dealCaptureComponentTimeAsync(Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 75145, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // In live, the label is shown only after the presenter delivers the timestamp to the
        // callback. The playback branch below computes the time exactly as the synchronous path
        // does.
        if (isLive()) {
            videoPlayerPresenter.getCurrentTimeStampAsyncMain(timeStamp -> dealTimeAsyncSecond(bmp, timeStamp, LiveBarLabelPlugin.IS_LIVE_TYPE));
        } else {
            IPlayControllerComponentService playControllerService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
            if (playControllerService == null) {
                LivingRoomLogger.error("CaptureComponentServiceImpl", "服务为空！不能截图");
                return;
            }
            long timePlater = playControllerService.getCurrentPosition() / 1000;
            //线上开关是否强行走老版本逻辑
            if (!isForbidLabelOpt && BigReaderStateUtil.INSTANCE.getConfigTimestampSync(courseId,lessonId)) {
                timePlater = dealFaveLiveTime(timePlater);
                LivingRoomLogger.error("CaptureComponentServiceImpl", "传递的结果timePlater= " + timePlater);
            }
            // Both branches finish in dealTimeAsyncSecond, so label display and the
            // release-on-missing-presenter rule stay identical to the synchronous path.
            dealTimeAsyncSecond(bmp, timePlater, LiveBarLabelPlugin.IS_PLAYBACK_TYPE);
        }
    }

    /**
     *  用取得的时间展示标记
     * @param scriptType  脚本类型：回放或直播
     */
    private void dealTimeAsyncSecond(Bitmap bmp, long timeStamp, int scriptType) {
        if (PatchProxy.proxy(new Object[]{bmp, new Long(timeStamp), new Integer(scriptType)}, this, changeQuickRedirect, false, 75147, new Class[]{Bitmap.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (videoPlayerPresenter != null) {
            liveBarLabelPlugin.showLessonLabel(bmp, videoPlayerPresenter.activity, container, timeStamp, lessonId, courseId, scriptType);
        } else {
            plugin.release();
        }
    }

    /**
     *  按课程开始时间与视频开始时间的差值修正回放时间，结果不为正时保留原值
     */
    private long dealFaveLiveTime(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 75146, new Class[]{Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        LivingRoomLogger.error("CaptureComponentServiceImpl", "up timeResult= " + time);
        RoomInitInfo mRoomInitInfo = RoomInitInfo.create(courseId, lessonId);
        long lessonStartTimeLabel  =  mRoomInitInfo.courseInfo.lessonStartTime;
        long videoStartTimeLabel  =  mRoomInitInfo.courseInfo.videoStartTime;

        LivingRoomLogger.error("CaptureComponentServiceImpl", "up videoStartTimeLabel= " + videoStartTimeLabel + " up lessonStartTimeLabel= " + lessonStartTimeLabel);
        long timeResult;
        if (videoStartTimeLabel > 0 && lessonStartTimeLabel > 0) {
            timeResult = time - (lessonStartTimeLabel - videoStartTimeLabel / 1000);
            if (timeResult > 0) {
                time = timeResult;
            }
        }
        LivingRoomLogger.error("CaptureComponentServiceImpl", "down timeResult= " + time);
        return time;
    }

    /**
     * Reads liveScene from the JSON in the current room's liveRoomExtraInfo. Only the value 1
     * counts as live, and optInt yields 0 when the key is absent. Any exception along the way,
     * such as a missing init entry, a missing room or malformed JSON, is logged and treated as not
     * live, which selects the playback paths.
     */
    private boolean isLive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75148, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int liveScene = 0;
        try {
            TeachingInit init = InitCache.getInstance().getValue_2(courseId, lessonId);
            TeachingInitroom.RoomInfoItem item = RoomData.getCurrentRoominfo(courseId, lessonId, init.roomInfo.liveRoomId);
            JSONObject jsonObject = new JSONObject(item.liveRoomExtraInfo);
            liveScene = jsonObject.optInt("liveScene");
        } catch (Exception e) {
            LivingRoomLogger.error("CaptureComponentServiceImpl", "异常:" + Log.getStackTraceString(e));
            return false;
        }
        return liveScene == 1;
    }

    @Override
    public void setZhibo(boolean z) {}
}
