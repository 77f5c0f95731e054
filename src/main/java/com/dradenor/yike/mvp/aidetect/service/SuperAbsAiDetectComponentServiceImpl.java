/*
 * Base service for AI hand and distance recognition in a live room. The constructor reads the
 * room's init data for the course and lesson (device limits, image upload categories, the AI
 * switch and the room mode). It then builds an AiPlugin whose AiRequester callbacks answer
 * permission, container, playback and capability queries from this class's state.
 * Camera-permission and playback LiveData observers, plus a video listener, drive the plugin: the
 * first frame starts auto recognition, while stop, reload or onStop raise needReload so the next
 * first frame reloads the hand detector. onDestroy unhooks all of these and drops the plugin.
 */
package com.dradenor.yike.mvp.aidetect.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.media.AiHandHelper;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.GsonHolder;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.aidetect.AiDeviceUtil;
import com.dradenor.yike.mvp.aidetect.AiInfo;
import com.dradenor.yike.mvp.aidetect.AiPlugin;
import com.dradenor.yike.mvp.aidetect.AiRequester;
import com.dradenor.yike.mvp.aidetect.AiViewConfig;
import com.dradenor.yike.mvp.aidetect.HandRecognizeParser;
import com.dradenor.yike.mvp.data.DataAdaptUtil;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service.IIntelligentConcernService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.view.BaseAvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * AI识别
 */
public abstract class SuperAbsAiDetectComponentServiceImpl extends AbsComponentService {
    public static final String CAMERA = "android.permission.CAMERA";
    private Observer<Boolean> cameraPermissionO;
    private Observer<Boolean> fastModeO;
    protected LivingRoomViewModel lrvm;
    /**
     * Key shared by addListeners in init and removeListernr in onDestroy, so both calls must use
     * this same value.
     */
    private int videoListenerKey = -hashCode();
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    private VideoListenerImpl videoListenerImpl;
    protected AiPlugin plugin;
    /**
     * Raised when the plugin reports it needs a reload after a player reload, a stop or onStop. It
     * is consumed and cleared by the next onFirstFrameCaptured.
     */
    private boolean needReload = false;
    protected long courseId, lessonId;
    /**
     * Created lazily by diffConfigure on the first getAiParentView call and reused after that.
     * Searches of the view tree match against its class.
     */
    private AiDetectComponentDiffConfigure.AiComponent attachToContainer;
    protected AiDetectComponentDiffConfigure diffConfigure;
    protected boolean isSupportDevice;
    protected final List<Object> aiImgUploadConfig;
    private HandRecognizeParser parser;
    protected int aiDistinguishSwitch;
    protected int roomMode;

    public SuperAbsAiDetectComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPlayerPresenter, long courseId, long lessonId) {
        super(host);
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.videoPlayerPresenter = videoPlayerPresenter;
        // Called from the superclass constructor, so a subclass override runs before the
        // subclass's own field initializers have assigned anything.
        diffConfigure = configDiffConfigure(host.getContext());
        TeachingInitroom initInfo = RoomInitInfo.create(courseId, lessonId).initRoom;
        TeachingInitroom.RoomInfoItem roomInfo = RoomInitInfo.create(courseId, lessonId).roomInfo;
        TeachingInitroom.AppConfig.AIMachineConfig.Android android = initInfo.appConfig.AIMachineConig.android;
        isSupportDevice = AiDeviceUtil.isDeviceSupport(android.ram, android.sdkVersion);
        aiImgUploadConfig = initInfo.appConfig.AiImgUploadCate;
        Init init = new Init();
        // The switch config is parsed into a throwaway Init only to read AIDistinguishSwitch. A
        // value of 1 is one of the conditions for concern and distance support.
        DataAdaptUtil.parseSwiConfig(initInfo.switchConfig, init);
        aiDistinguishSwitch = init.AIDistinguishSwitch;
        // Room mode 1 turns off concern and distance support in the requester.
        roomMode = roomInfo.roomMode;
        // Runs last because createPlugin reads lessonId, courseId and aiImgUploadConfig, which are
        // assigned above.
        init();
    }

    private void init() {
        // Assumes the host context is a LiveBaseActivity. The same cast appears in initAiRequester
        // and onDestroy.
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
        long roomId = roomInitInfo.roomInfo.liveRoomId;
        long classId = roomInitInfo.studentInfo.classId;
        long groupId = roomInitInfo.studentInfo.groupInfos.groupId;
        lrvm = ViewModelProviders.of(activity).get(LivingRoomViewModel.class);
        plugin = createPlugin(activity, roomId, classId, groupId);
        // Must follow createPlugin: the parser wraps the plugin, and initParser dereferences
        // plugin without a null check.
        initParser();
        //动态授权监听
        lrvm.cameraOn.observe(activity, cameraPermissionO = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (plugin != null) {
                    if (!aBoolean) {
                        plugin.setGrantingStatus(false);
                    } else {
                        plugin.clearPermissionLayout();
                    }
                }
            }
        });

        videoPlayerPresenter.addListeners(videoListenerKey, videoListenerImpl = new VideoListenerImpl() {
            @Override
            public void onFirstFrameCaptured() {
                super.onFirstFrameCaptured();
                // Recognition starts only when playing is false, which supportRecognise treats as
                // live mode. A pending reload is applied before recognition starts.
                if (!lrvm.playing.getValue()) {
                    if (needReload) {
                        if(plugin != null) {
                            plugin.reloadAiHand();
                        }
                    }
                    if(plugin != null){
                        plugin.startAutoRecognise();
                    }
                }
                // Cleared on every first frame, so a reload that is pending while playing is true
                // gets dropped.
                needReload = false;
            }

            @Override
            public void onReload() {
                super.onReload();
                if (plugin != null) {
                    if (plugin.needReload()) {
                        needReload = true;
                    }
                }
            }
        });

        // On each change of playing, stops the plugin if recognition is not allowed and remembers
        // whether it will need a reload.
        lrvm.playing.observe(activity, fastModeO = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if(!supportRecognise()){
                    if (plugin != null) {
                        plugin.stop();
                        if (plugin.needReload()) {
                            needReload = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * 直录播是否可以识别
     */
    private boolean supportRecognise(){
        // Defaults to playback when playing is unset. Example: playing is null and the room is
        // neither Hx nor IMC, so the method returns false.
        boolean mPlaybackMode = true;
        if(lrvm != null && lrvm.playing != null
                && lrvm.playing.getValue() != null) {
            mPlaybackMode = lrvm.playing.getValue();
        }
        return !mPlaybackMode || RoomData.isHx(courseId, lessonId)
                || RoomData.isIMC(courseId, lessonId);
    }

    public AiPlugin createPlugin(LiveBaseActivity activity, long roomId, long classId, long groupId) {
        return new AiPlugin(new AiInfo(activity, lessonId, courseId, roomId, classId, groupId, aiImgUploadConfig), initAiRequester());
    }

    /**
     * Returns null when the diff configure has no owner view. Otherwise it returns a child of that
     * view with the same class as attachToContainer, or adds attachToContainer full size when no
     * such child exists.
     */
    public ViewGroup getAiParentView() {
        BaseAvatarView queryView = diffConfigure.configQueryOwnerView();
        if (queryView == null) {
            return null;
        }
        if (attachToContainer == null) {
            attachToContainer = diffConfigure.configComponentServiceAttachToContainer(queryView.getContext());
        }
        ViewGroup nativeContainerResult = (ViewGroup) ViewTreeUtils.findChild(queryView, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View view) {
                if (attachToContainer == null) return false;
                // Matches by exact runtime class, not by instance, so any view of that class in
                // the subtree is accepted.
                return view.getClass() == attachToContainer.getClass();
            }
        });
        if (nativeContainerResult == null) {
            nativeContainerResult = attachToContainer;
            queryView.addView(nativeContainerResult, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return nativeContainerResult;
    }

    /**
     * The requester is the plugin's only link back to this service. Its answers read fields such
     * as lrvm, roomMode and plugin when the plugin asks, not when the requester is built.
     */
    public AiRequester initAiRequester() {
        final LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        return new AiRequester() {
            @Override
            public boolean hasPermission() {
                IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
                if (checkService != null) {
                    return checkService.hasPermissions(CAMERA);
                }
                return false;
            }

            @Override
            public void grantCamera() {
                // The outcome comes back asynchronously through cameraOn.postValue and is handled
                // by the observer in init. The granting flag is set right away, after the request
                // starts.
                PermissionHelper pHelper = new PermissionHelper(activity);
                pHelper.applyCameraPermissionWithDialog(activity, new IApplyPermissionCallback() {
                    @Override
                    public void onPermissionSuccess() {
                        lrvm.cameraOn.postValue(true);
                    }

                    @Override
                    public void onPermissionFail() {
                        lrvm.cameraOn.postValue(false);
                    }

                    @Override
                    public void onHasAlwaysDeniedPermissionFail() {
                        lrvm.cameraOn.postValue(false);
                    }

                    @Override
                    public void onPermissionCancel() {
                        // Here this is the callback itself, so a cancelled request is re-applied
                        // with the same success and failure handling.
                        PermissionHelper2.applyPermission(this);
                    }
                });
                if (plugin != null) {
                    plugin.setGrantingStatus(true);
                }
            }

            @Override
            public boolean getCameraPermission() {
                IPermissionCheckService checkService = ServiceFactory.getService(IPermissionCheckService.class);
                if (checkService != null) {
                    return checkService.hasPermissions(CAMERA);
                }
                return false;
            }

            @Override
            public ViewGroup getContainer() {
                // Resolved on each call, so the container can be attached or found after the
                // plugin is created.
                return getAiParentView();
            }

            @Override
            public MvpVideoPlayerPresenter getVideoPresenter() {
                return videoPlayerPresenter;
            }

            @Override
            public void startAiHand() {
                AiHandHelper.startAiHand(this);
            }

            @Override
            public void stopAiHand() {
                AiHandHelper.stopAiHand(this);
            }

            @Override
            public void onRecognisedNear(String message) {
                IIntelligentConcernService service = ControllerProvider.getInstance().getManager(IIntelligentConcernService.class);
                if(service != null){
                    service.tooNear(message);
                }
            }

            @Override
            public void onRecognisedConcern(int level) {
            }

            @Override
            public boolean canRecognise() {
                return supportRecognise();
            }

            @Override
            public boolean isFastMode(){
                // Reports the raw playing value, which is the same flag supportRecognise treats as
                // playback mode.
                return lrvm.playing.getValue();
            }

            @Override
            public AiViewConfig getAiViewConfig() {
                if(diffConfigure == null) {
                    // MATH is the fallback when no diff configure is set.
                    return AiViewConfig.MATH;
                }
                return diffConfigure.configAiView();
            }

            @Override
            public boolean supportConcern() {
                // 支持房间模式、设备、ai 开关及机型
                return roomMode != 1 && isSupportDevice() && aiDistinguishSwitch == 1 && isAutoAiSupportDevice();
            }

            @Override
            public boolean isSupportDevice() {
                return isSupportDevice;
            }

            @Override
            public boolean supportDistance() {
                return roomMode != 1 && isSupportDevice() && aiDistinguishSwitch == 1 && isAutoAiSupportDevice();
            }
        };

    }

    public void initParser() {
        parser = new HandRecognizeParser(plugin);
        plugin.registerReceiver(parser);
    }

    /**
     * The autoAiSwitch value is a JSON array of model substrings. A device is rejected when
     * Build.MODEL contains any non-empty entry, ignoring case. Example: ["pad"] against model
     * "XPad 5" returns false.
     */
    public boolean isAutoAiSupportDevice() {
        AppSwitchItem item = SwitchConfig2.getSwitch(SwitchKey.autoAiSwitch);
        // A missing switch, match other than 1, or an empty value leaves every device allowed.
        if (item != null && item.match == 1 && !TextUtils.isEmpty(item.val)) {
            try {
                ArrayList<String> arrayList = GsonHolder.getGson().fromJson(item.val, new TypeToken<ArrayList<String>>() {
                }.getType());
                for (String s : arrayList) {
                    if (!TextUtils.isEmpty(s) && Build.MODEL.toLowerCase().contains(s.toLowerCase())) {
                        Log.e("aisupport", "false");
                        return false;
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        needReload = false;
        // The observers are removed by hand only while the activity is not finishing.
        if (!ActivityUtils2.isActivityFinished((LiveBaseActivity) getControllerProvider().getContext())) {
            if (cameraPermissionO != null) {
                lrvm.cameraOn.removeObserver(cameraPermissionO);
            }
            if (fastModeO != null) {
                lrvm.playing.removeObserver(fastModeO);
            }
        }

        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.removeListernr(videoListenerKey);
            videoListenerImpl = null;
        }

        if(plugin != null){
            plugin.unRegisterReceiver(parser);
        }
        plugin = null;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        super.onStop(owner);
        if (plugin != null) {
            if (plugin.needReload()) {
                needReload = true;
            }
        }
    }

    /**
     * @return 配置差异化
     */
    public abstract AiDetectComponentDiffConfigure configDiffConfigure(Context context);
}
