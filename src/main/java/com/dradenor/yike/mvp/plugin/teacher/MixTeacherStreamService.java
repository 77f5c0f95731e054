/*
 * Pulls the teacher's live stream in a mixed classroom, either split into two SurfaceViews or as
 * one, and manages switching its definition (clarity). The constructor reads the teacher stream
 * id, parses the split layout and definition list from the preloading cache, and registers a
 * VideoListenerImpl on the presenter under a fixed key. Player callbacks such as init success,
 * state restore, remote publish and LCS state changes call pullUserStream. That method subscribes
 * synchronously or asynchronously, stores the surfaces under keys 1 and 2 (split) or 3 (single),
 * and hands them to the registered StreamEventListeners. switchDefinition sets
 * definitionSwitchTag, and the end, fail and play-fail callbacks read and clear it to pick between
 * a success toast and a network dialog.
 */
package com.dradenor.yike.mvp.plugin.teacher;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.SplitContent;
import com.baidu.media.StreamCallback;
import com.baidu.media.StreamResultListener;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.dradenor.yike.mvp.R;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.mix.service.half.entity.DefinitionInfo;
import com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService;
import com.dradenor.yike.mvp.mix.service.teacher.StreamEventListener;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.net.service.INetCheckerComponentService;
import com.dradenor.yike.mvp.service.definition.IDefinitionToastComponentService;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.util.HashMap;

/**
 * @desc 老师视频混流和拉流，切换清晰度
 */
public class MixTeacherStreamService extends AbsComponentService implements IMixTeacherStreamService {

    public static final TaggedLogger L = new TaggedLogger("teacherStream", true);

    private static final String TAG = "MixTeacherStreamService";

    //老师信息
    private UserStatusManager.TeacherInfo teacherInfo;

    //分屏内容
    private SplitContent splitContent;

    /**
     * Negative hash of the class name, so every instance uses the same value. It must stay
     * identical between addListeners in initListener and removeListernr in onDestroy, or the
     * listener is never removed.
     */
    private final int key = -getClass().getName().hashCode();

    private String teacherStreamId;

    /**
     * Surfaces keyed by way. Keys 1 and 2 hold the two split halves and key 3 holds the single
     * unsplit surface; getSurface picks between them based on splitContent.isSplit.
     */
    private HashMap<Integer, SurfaceView> surfaces = new HashMap<>(2);

    // 数据通知回调
    private HashMap<Integer, StreamEventListener> listeners = new HashMap<>(2);

    /**
     * Kept so the registered callback object has an owner; it is assigned in initListener and set
     * to null in onDestroy.
     */
    private VideoListenerImpl listener;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected UserStatusManager userStatusManager;
    protected long courseId, lessonId;

    private DefinitionInfo definitionInfo;

    /**
     * Set to true only in switchDefinition. It is cleared by onInputStreamEndSwitchDefinition on
     * every call, and by onPlayFail for the teacher stream.
     */
    private boolean definitionSwitchTag = false; // true: 由清晰度切换引发的停止 和 开启 直播流的 标志

    /**
     * Only read and written by switchDefinition for its 3000 ms throttle.
     */
    private long lastChangeDEFTime = 0;//上次切换清晰度时间

    /**
     * Never reset in this class, so each instance shows at most three weak-network toasts over its
     * lifetime.
     */
    private long mToastCount = 0;//弱网提示次数

    /**
     * Gradient passed to the control bar only for the FHD label with an icon; positions 0 and 1
     * put the first color at the start and the second at the end.
     */
    private int[] colors = new int[]{Color.parseColor("#D4B4FF"), Color.parseColor("#9AD5FF")};
    private float[] positions = new float[]{0, 1f};

    /**
     * teacherInfo and its streamId are read once here, so later changes to the manager's teacher
     * info do not affect which stream this service accepts. initParam runs before initListener, so
     * splitContent is set before any registered callback can reach pullUserStream, which
     * dereferences it.
     */
    public MixTeacherStreamService(ComponentHost host, UserStatusManager userStatusManager, MvpVideoPlayerPresenter videoPlayerPresenter, long courseId, long lessonId) {
        super(host);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.teacherInfo = userStatusManager.getTeacherInfo();
        this.teacherStreamId = teacherInfo.streamId;
        this.courseId = courseId;
        this.lessonId = lessonId;

        prepareHandler();

        // 初始化参数
        initParam();
        initListener();
    }

    private void initParam() {
        // 初始化分屏类型
        TeachingPreloading teachingPreloadingForce = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
        // The split layout comes from transparentJson of the force-loaded preloading value. The
        // parsed SplitContent then decides split or single mode in every pull and in getSurface.
        String serverConfig = PreloadingCache.getInstance().getValueForce(courseId, lessonId).mixRoomVideoInfo.transparentJson;
        L.e(TAG, "serverConfig = " + serverConfig);
        splitContent = SplitContent.parse(serverConfig);

        // The definition list uses a second cache lookup that may return null. When that value,
        // its mixRoomVideoInfo or its definition string is missing, definitionInfo stays null. All
        // definition features then fall back: pulls use definition 0, and switchDefinition and
        // netIsBadToast return early.
        TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValue_2(courseId, lessonId);
        if (teachingPreloading != null) {
            if (teachingPreloading.mixRoomVideoInfo != null && !TextUtils.isEmpty(teachingPreloading.mixRoomVideoInfo.definition)) {
                definitionInfo = DefinitionInfo.getDefinitionInfo(teachingPreloading.mixRoomVideoInfo.definition);

                if (definitionInfo != null) {
                    // A missing default is only logged; the control bar label is still updated
                    // from whatever currType holds.
                    if (definitionInfo.findDefaultType() == null) {
                        L.e("initParam", "异常！！！！！ 默认的清晰度获取不到");
                    }

                    updateControlBarDefinitionTag();
                }
            }
        }
    }

    /**
     * Looks up the listener registered for this way and gives it getSurface(index). In split mode
     * that is the surface just stored; with no listener for the way, nothing happens.
     */
    private void notifyStreamObserver(int index) {
        StreamEventListener observer = listeners.get(index);
        if (observer != null) {
            observer.onGenerateSurfaceView(getSurface(index));
        }
    }

    private void initListener() {
        // The anonymous listener is stored in the field and registered under key; all overrides
        // call super first.
        videoPlayerPresenter.addListeners(key, listener = new VideoListenerImpl() {

            @Override
            public void onInitSuccess() {
                super.onInitSuccess();
                LivingRoomLogger.debug(TAG, "onInitSuccess");
                // Pulls only when the room status converts to online status 1, the same check
                // switchDefinition uses for "teacher is teaching".
                if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
                    pullUserStream(teacherStreamId);
                }
            }

            @Override
            public void onFirstFrame(String streamId) {//首帧出图
                super.onFirstFrame(streamId);
                // Entry success is reported only for the teacher's own stream; first frames of
                // other streams are ignored.
                if (TextUtils.equals(teacherStreamId, streamId)) {
                    StreamPlayerController presenter = videoPlayerPresenter;
                    if (presenter != null) {
                        EnterRoomRateReporter.reportEnterRoomSuccess(presenter.getCourseId(), videoPlayerPresenter.getLessonId(), 1, "融合老师头像拉流");
                    }
                }
            }

            @Override
            public void onInputStreamNeedSwitchDefinition() {
                super.onInputStreamNeedSwitchDefinition();

                LivingRoomLogger.debug(TAG, "onInputStreamNeedSwitchDefinition " + "检测到卡顿，需要切换清晰度");

                // The stutter tip is shown only when the toast service exists, the init-room data
                // is cached and claritySwitchV2 is non-null; if any is missing, nothing is shown.
                IDefinitionToastComponentService toastService = ControllerProvider.getInstance().getManager(IDefinitionToastComponentService.class);
                if (toastService != null) {
                    TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue_2(courseId, lessonId);
                    if (teachingInitroom != null) {
                        StyleConfigDTO.ClaritySwitchDTOV2 claritySwitchDTOV2 = teachingInitroom.studentTplConf.styleConfigDTO.claritySwitchV2;
                        if (claritySwitchDTOV2 != null) {
                            if (StyleConfigDTO.isSwitchOn(claritySwitchDTOV2.showSwitch_v2) && definitionInfo != null) {
                                // 卡顿时提醒可切换的清晰度
                                toastService.showTip(definitionInfo.getToastDefinitionTypeName(), definitionInfo.getToastDefinitionType());
                            } else {
                                // With the switch off or no definition info, the tip is still
                                // shown, but with empty name and type.
                                toastService.showTip("", "");
                            }
                        }
                    }
                }
            }

            @Override
            public void onInputStreamStartSwitchDefinition() {//开始清晰度切换
                super.onInputStreamStartSwitchDefinition();
                LivingRoomLogger.debug(TAG, "RTMP切换清晰度增加loading");
                addLoading();
            }

            @Override
            public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition streamDefinition) {//清晰度切换失败
                super.onInputStreamSwitchDefinitionFail(streamDefinition);
                LivingRoomLogger.debug(TAG, "onInputStreamSwitchDefinitionFail " + "清晰度切换失败");
                // Converts the engine's reported definition back to a type string. An empty result
                // means no known type, so definitionInfo and the label are left unchanged; the
                // failure toast is shown either way.
                String type = DefinitionInfo.streamDefinitionToType(streamDefinition);
                if (!type.isEmpty()) {
                    definitionInfo.switchType(type);

                    // 更新全局管理的当前清晰度
                    updateControlBarDefinitionTag();
                }

                IDefinitionToastComponentService service = ControllerProvider.getInstance().getManager(IDefinitionToastComponentService.class);
                if (service != null) {
                    service.showFailed("清晰度切换失败，请稍后重试");
                }
            }

            @Override
            public void onInputStreamEndSwitchDefinition() {//清晰度切换成功
                super.onInputStreamEndSwitchDefinition();
                // The flag separates user-triggered switches from engine-driven ones. For example,
                // an automatic switch arrives with the flag false, so the label is not updated and
                // no success toast appears.
                LivingRoomLogger.debug(TAG, "切换清晰度结束" + "definitionSwitchTag=" + definitionSwitchTag);
                // 只有手动切换清晰度引发的 开启直播流 的情况，才显示切换成功的提示
                if (definitionSwitchTag) {
                    // 更新全局管理的当前清晰度
                    updateControlBarDefinitionTag();

                    IDefinitionToastComponentService service = ControllerProvider.getInstance().getManager(IDefinitionToastComponentService.class);
                    if (service != null) {
                        service.showSuccess("已成功切换至 ", definitionInfo.currType.title);
                    }
                }
                // Cleared after every end event, so one manual switch yields at most one success
                // toast.
                definitionSwitchTag = false;
            }

            @Override
            public void onRestoreStudentState() {
                super.onRestoreStudentState();
                if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
                    pullUserStream(teacherStreamId);
                }
            }

            @Override
            public void onRemoteUserPublish(String streamId) {
                super.onRemoteUserPublish(streamId);
                // When the teacher republishes, the stream is pulled again to get fresh surfaces.
                if (TextUtils.equals(teacherStreamId, streamId )) {
                    pullTeacherStream();
                }
            }

            @Override
            public void onLcsStateChanged(String streamId, int state) {
                super.onLcsStateChanged(streamId, state);
                // Unsubscribes first and then pulls again, so the new subscription does not
                // overlap the old one for the same stream id.
                if (validateTeacherStream(streamId)) {
                    videoPlayerPresenter.unsubscribeStreamId(streamId);
                    pullUserStream(streamId);
                }
            }

            @Override
            public void onPlaySuccess(String streamId) {
                super.onPlaySuccess(streamId);
                if (validateTeacherStream(streamId)) {
                    LivingRoomLogger.debug(TAG, "课件-拉流成功 : " + streamId);
                }
            }

            @Override
            public void onPlayFail(int reason, String streamId) {
                super.onPlayFail(reason, streamId);
                if (validateTeacherStream(streamId)) {
                    LivingRoomLogger.debug(TAG, "课件-拉流失败 : " + streamId + " , code: " + reason);
                    // The network dialog appears only for failures during a manual switch.
                    // Clearing the flag here also stops a later end event from showing a success
                    // toast.
                    if (definitionSwitchTag) {
                        definitionSwitchTag = false;

                        // Uses the base class's controllerProvider field rather than
                        // ControllerProvider.getInstance() as the other callbacks do.
                        INetCheckerComponentService checkerService = controllerProvider.getManager(INetCheckerComponentService.class);
                        if (checkerService != null) {
                            checkerService.showNetFailDialog();    //显示网络获取失败弹框
                        } else {
                            LivingRoomLogger.debug(TAG, "网络监测服务未初始化，无法显示弹窗");
                        }
                    }
                }
            }

            @Override
            public void onRoomConnectStateChange(int state) {
                super.onRoomConnectStateChange(state);
                LivingRoomLogger.debug(TAG, "课件-RoomConnectStateChange : " + state);
            }

            @Override
            public void onTeacherCamerStatChange(boolean state) {
                super.onTeacherCamerStatChange(state);
                LivingRoomLogger.debug(TAG, "课件-TeacherCameraState : " + state);
            }

            @Override
            public void netIsBadToast() {
                super.netIsBadToast();
                IControlBarComponentService service = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                // Each guard returns silently after logging: no service or no definition info, a
                // hidden definition button, SD or AUTO selected, or three toasts already shown.
                // For example, with HD selected the fourth weak-network event shows nothing.
                if (service == null || definitionInfo == null) {
                    LivingRoomLogger.debug(TAG, "ControlBarComponentService 获取失败");
                    return;
                }

                if (!service.isDefinitionViewVisible()) {
                    LivingRoomLogger.debug(TAG, "清晰度按钮未展示");
                    return;
                }

                // 标清和自动等级不显示
                String curType = definitionInfo.getCurrentDefinitionType();
                if ("SD".equals(curType) || "AUTO".equals(curType)) {
                    LivingRoomLogger.debug(TAG, "标清或自动不展示弱网提示");
                    return;
                }

                // 弱网提示最多3次
                LivingRoomLogger.debug(TAG, "netIsBadToast toastCount " + mToastCount);
                if (mToastCount < 3) {
                    mToastCount++;
                    // The custom toast layout is centered, with 50 dp converted to pixels as its
                    // offset; its text view is filled in the initializer callback.
                    ToastUtils.showCustomToast(R.layout.zyb_cus_toast_layout_def, 0, Gravity.CENTER,
                            0, ScreenDensityUtil.dpToPx(50),
                            new ToastUtils.ToastViewInitializer() {
                                @Override
                                public void customToastInit(View view) {
                                    TextView tvMessage = view.findViewById(R.id.tv_message);
                                    tvMessage.setText("网络质量较差，建议切换清晰度！");
                                }
                            });
                }
            }
        });
    }

    // 清晰度切换中，老师头像切回默认状态
    private void addLoading() {
        // Both the course-area teacher status and the avatar view are reset to DEFAULT_VIEW while
        // switching. Each service is optional, and only a missing course-area service is logged.
        ICourseAreaStreamService courseAreaService = ControllerProvider.getInstance().getManager(ICourseAreaStreamService.class);
        if (courseAreaService != null) {
            courseAreaService.changeTeacherStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        } else {
            L.e(TAG, "查询服务异常！！");
        }

        ITeacherAvatarComponentService avatarService = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
        if (avatarService != null) {
            BaseVideoAvatarView avatarView = avatarService.queryTeacherVideoAvatarView();
            if (avatarView instanceof TeacherVideoAvatarView) {
                ((TeacherVideoAvatarView) avatarView).changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            }
        }
    }

    /**
     * 显示切换中的loading，并让播放器切换到对应的清晰度
     *
     * @param definitionType 当前选择要设置的清晰度
     */
    private void changeDefinition(String definitionType) {
        // 确保loading显示后，去切换清晰度
        IDefinitionToastComponentService componentService = ControllerProvider.getInstance().getManager(IDefinitionToastComponentService.class);
        if (componentService != null) {
            componentService.showLoading("清晰度切换中，请稍等...");
        }

        // Unknown type strings keep NONE_STANDARD. For example, "HD" maps to DEFINITION_HIGH and
        // "FHD" maps to DEFINITION_SUPER.
        ZmsEngineStreamDefinition streamDefinition = ZmsEngineStreamDefinition.NONE_STANDARD;
        if ("SD".equals(definitionType)) {
            streamDefinition = ZmsEngineStreamDefinition.DEFINITION_STANDARD;
        } else if ("HD".equals(definitionType)) {
            streamDefinition = ZmsEngineStreamDefinition.DEFINITION_HIGH;
        } else if ("FHD".equals(definitionType)) {
            streamDefinition = ZmsEngineStreamDefinition.DEFINITION_SUPER;
        } else if ("AUTO".equals(definitionType)) {
            streamDefinition = ZmsEngineStreamDefinition.DEFINITION_AUTO;
        }

        // The switch request is sent even when the toast service is missing and no loading text
        // was shown.
        videoPlayerPresenter.switchLiveDefinition(streamDefinition);
    }

    //服务销毁
    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        // Clears the cached surfaces and listeners and unregisters the player callback by key. The
        // stream itself is not unsubscribed here; that is stopPullUserStream's job.
        listeners.clear();
        surfaces.clear();
        videoPlayerPresenter.removeListernr(key);
        listener = null;
    }

    @Override
    public void addListener(int way, StreamEventListener streamEventListener) {
        // One listener per way; registering the same way again replaces the earlier listener.
        listeners.put(way, streamEventListener);
    }

    @Override
    public void pullTeacherStream() {
        pullUserStream(teacherStreamId);
    }

    /**
     * 拉老师的直播流，有分屏 的逻辑
     *
     * @param streamId 要拉取的流id，只处理老师的流
     */
    public void pullUserStream(String streamId) {
        // Ignores any id other than the teacher's. The async path is chosen per app id and then
        // returns, so the synchronous code below runs only when async is off.
        if (!validateTeacherStream(streamId)) {
            return;
        }
        if (PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId())) {
            pullUserStreamAsync();
            return;
        }

        // Split mode expects exactly two surfaces, and the indices are swapped: array element 1
        // goes to way 1 and element 0 goes to way 2. A null array or any other length stores
        // nothing and notifies no one.
        if (splitContent.isSplit) {
            SurfaceView[] surfaceViews;
            if (definitionInfo != null) {
                surfaceViews = videoPlayerPresenter.subscribeTeacherStream(teacherInfo.streamId, "", splitContent, definitionInfo.getTypeForStream());
            } else {
                surfaceViews = videoPlayerPresenter.subscribeTeacherStream(teacherInfo.streamId, "", splitContent);
            }

            if (surfaceViews != null && surfaceViews.length == 2) {
                surfaces.put(1, surfaceViews[1]);
                surfaces.put(2, surfaceViews[0]);
                notifyStreamObserver(1);
                notifyStreamObserver(2);
            }

        } else {
            // Without definition info the stream is subscribed with definition 0. The single
            // surface goes to key 3 and to every registered listener, whatever way it was added
            // under.
            SurfaceView surfaceView;
            if (definitionInfo != null) {
                surfaceView = videoPlayerPresenter.subscribeStreamId(teacherStreamId, "", definitionInfo.getTypeForStream(), true);
            } else {
                surfaceView = videoPlayerPresenter.subscribeStreamId(teacherStreamId, "", 0, true);
            }

            surfaces.put(3, surfaceView);
            for (StreamEventListener o : listeners.values()) {
                o.onGenerateSurfaceView(surfaceView);
            }

        }
    }

    public void pullUserStreamAsync() {
        // Same flow as the synchronous pull, but definition 0 is folded into one overload call.
        // Surfaces arrive later through the callbacks and land in the same maps under the same
        // keys.
        int streamDefinition = 0;
        if (definitionInfo != null) {
            streamDefinition = definitionInfo.getTypeForStream();
        }

        if (splitContent.isSplit) {
            videoPlayerPresenter.subscribeTeacherStreamAsync(teacherInfo.streamId, "", splitContent,
                    streamDefinition, new StreamCallback() {
                        @Override
                        public void createStreamResult(SurfaceView[] surfaceViews) {
                            if (surfaceViews != null && surfaceViews.length == 2) {
                                surfaces.put(1, surfaceViews[1]);
                                surfaces.put(2, surfaceViews[0]);
                                notifyStreamObserver(1);
                                notifyStreamObserver(2);
                            }
                        }
                    });
        } else {
            videoPlayerPresenter.subscribeStreamIdAsync(teacherStreamId, "", streamDefinition, true, new StreamResultListener() {
                @Override
                public void createStreamResult(SurfaceView surfaceView) {
                    surfaces.put(3, surfaceView);
                    for (StreamEventListener o : listeners.values()) {
                        o.onGenerateSurfaceView(surfaceView);
                    }
                }
            });

        }

    }

    @Override
    public void rePullUserStream() {
        pullUserStream(teacherStreamId);
    }

    public boolean validateTeacherStream(String streamId) {
        // Exact, case-sensitive match against the stored teacher id; the argument must be non-null
        // because equals is called on it.
        return streamId.equals(teacherStreamId);
    }

    @Override
    public SurfaceView getSurface(int way) {
        // In single mode every way returns the key-3 surface, so all listeners share one view.
        return splitContent.isSplit ? surfaces.get(way) : surfaces.get(3);
    }

    @Override
    public void defaultDefinition() {
        if (definitionInfo != null) {
            definitionInfo.findDefaultType();
        }
    }

    @Override
    public void stopPullUserStream() {
        if (videoPlayerPresenter != null) {
            // Unsubscribes the teacher stream in the presenter; the surfaces map here keeps its
            // entries until onDestroy.
            videoPlayerPresenter.unsubscribeAndCleanStreamId(teacherStreamId);
        }
    }

    @Override
    public void switchDefinition(String definitionType) {
        if (definitionInfo == null || TextUtils.isEmpty(definitionType)) {
            return;
        }

        // 只有老师直播中才可以切换清晰度
        if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
            // Throttle example: a switch at 10000 ms followed by a request at 12500 ms gives a
            // 2500 ms gap, which is rejected and does not move the timestamp, so a request at
            // 13000 ms passes.
            long curTime = System.currentTimeMillis();
            // 时间间隔小于3秒
            if (curTime - lastChangeDEFTime < 3000) {
                L.e("switchDefinition", "切换清晰度");
                ToastUtils.showShortToast("不要切换的太快哦");
                return;
            }

            // The timestamp is updated before the same-definition check, so even a no-op request
            // for the current type starts a new 3-second window.
            lastChangeDEFTime = curTime;

            // 相同清晰度
            if (definitionType.equals(definitionInfo.getCurrentDefinitionType())) {
                L.e("switchDefinition", "相同清晰度，不切换");
                return;
            }

            // 执行切换
            L.e("switchDefinition", "切换清晰度新方式 definitionType = " + definitionType);
            // The selection is updated and the flag is set before the switch request. This way the
            // end and fail callbacks already see the manual-switch flag and the new current type.
            definitionInfo.switchType(definitionType);
            definitionSwitchTag = true;
            changeDefinition(definitionType);

            // 更新全局管理的当前清晰度
            updateControlBarDefinitionTag();

        } else {
            ToastUtils.showShortToast("老师授课状态下才能切换清晰度哦");
        }
    }

    // 更新播放器控制条的 清晰度标签
    private void updateControlBarDefinitionTag() {
        // A local class lets the delayed retry call checkSummary again with a higher count.
        // Attempts 0 through 9 run 50 ms apart, so about 450 ms after the first failed lookup the
        // tenth fails, and the posted attempt 10 returns at once.
        class SummaryUpdater {
            void checkSummary(final int retryCount) {
                if (retryCount >= 10) {
                    return;
                } // 失败了，就不再重试
                if (definitionInfo == null || definitionInfo.currType == null) {
                    L.e("updateControlBarDefinitionTag", "清晰度信息为空：" + definitionInfo);
                    return;
                }

                IControlBarComponentService service = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (service != null) {
                    // 1) 超清且有角标：使用标题和渐变色
                    boolean def1 = definitionInfo.currType.definitionType.equals("FHD");
                    // 角标不为空
                    boolean def2 = definitionInfo.currType.icon != null && !definitionInfo.currType.icon.isEmpty();
                    // 2) 拿到了分辨率，使用 分辨率
                    // 3）否则使用清晰度标题
                    if (def1 && def2) {
                        service.updateDefinitionSummary(definitionInfo.currType.title, colors, positions);
                    } else if (!definitionInfo.currType.getResolution().isEmpty() && !def1) {
                        service.updateDefinitionSummary(definitionInfo.currType.getResolution(), null, null);
                    } else {
                        service.updateDefinitionSummary(definitionInfo.currType.title, null, null);
                    }
                } else {
                    // Makes sure the base class handler exists before posting a retry.
                    prepareHandler();
                    // Before retrying, the callback stops if the context is null or the Activity
                    // is finishing, so no retries run after the page is gone; the context is cast
                    // to Activity.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 页面销毁后不再重试
                            if (controllerProvider.getContext() == null
                                    || ((Activity) controllerProvider.getContext()).isFinishing()) {
                                return;
                            }
                            // 获取不到，就等50毫秒再重试
                            checkSummary(retryCount + 1);
                        }
                    }, 50);

                }
            }
        }

        // The first attempt runs synchronously on the caller's thread; only retries go through the
        // handler.
        new SummaryUpdater().checkSummary(0);
    }
}
