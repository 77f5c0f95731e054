/*
 * Connects video co-mic messages to the room's video player. It owns an IMCVideoMicParser
 * registered as a receiver, a player listener registered under a fixed key, and an
 * IMCVideoMicPlugin that is built on demand to drive the co-mic views. The show*, accept and
 * update*Score entry points first pass checkLiving, then build the plugin through initPlugin if
 * needed and forward to it. close and onDestroy release the plugin and set it back to null, so the
 * next message builds a fresh one. The plugin gets an IVideoMicRequester whose methods route back
 * into this service for surfaces, mic state, permissions and the full-screen lock.
 */
package com.dradenor.yike.mvp.hx.lianmai.imc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.UnionPlayerUtil;
import com.baidu.media.ControllerProvider;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.RemoteAudioCallback;
import com.baidu.media.ComponentHost;
import com.baidu.media.SignalModel;
import com.baidu.media.VideoInteractServiceDefaults;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.StreamResultListener;
import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.common.net.model.v1.MathVideoMicConfirmLcsBean;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.homework.common.net.model.v1.UserItem;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmai.second.IVideoMicRequester;
import com.dradenor.yike.mvp.hx.lianmai.second.VideoInteractDiffConfigure;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.dialog.ClickCallBack;
import com.dradenor.yike.mvp.plugin.plugin.micing.MathVideoMicInputer;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

import java.util.HashMap;

public abstract class AbsIMCVideoInteractComponentServiceImpl extends AbsComponentServiceV2 implements IVideoInteract2ComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Negated hash of the class name. It is the key under which the constructor adds videoListener
     * to the presenter and onDestroy removes it, so it is the same for every instance of this
     * class.
     */
    private static final int key = -AbsIMCVideoInteractComponentServiceImpl.class.getName().hashCode();
    /**
     * Passed to the permission dialog by the requester's requestPermission. Success marks mic and
     * camera on in the room ViewModel, tells the plugin, and gives handleWhen a chance to start
     * the own-mic flow. onDestroy sets it to null.
     */
    protected IApplyPermissionCallback permissionCallback = new IApplyPermissionCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Resolved once, while the outer service's fields are initialised (after the superclass
        // constructor, before the constructor body), so it keeps the context present at
        // construction.
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();

        @Override
        public void onPermissionSuccess() {
            // This PatchProxy check opens almost every method here. When the dispatch reports the
            // call as supported, the body is skipped, and any return value comes from the dispatch
            // result.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65922, new Class[0], Void.TYPE).isSupported) {
                LivingRoomViewModel.getInstance(activity).micOn.setValue(true);
                LivingRoomViewModel.getInstance(activity).cameraOn.setValue(true);
                if (plugin != null) {
                    plugin.onPermissionSuccess();
                }
                // handleWhen returns at once unless the plugin has the local user on mic. It is
                // also called from onFirstFrameCaptured, so either event can start acceptance.
                handleWhen();
            }
        }

        @Override
        public void onPermissionCancel() {
            // A cancel is not treated as a result: the same callback goes back to
            // PermissionHelper2 to apply for permission again.
            PermissionHelper2.applyPermission(this);
        }

        @Override
        public void onPermissionFail() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65923, new Class[0], Void.TYPE).isSupported) {
                // micOn is cleared only when audio permission is really missing, while cameraOn is
                // cleared on every failure. A denied camera with granted audio therefore leaves
                // micOn as it was.
                if (!PermissionCheckUtil.hasAudioPermissions((Activity) getControllerProvider().getContext())) {
                    IVideoInteract2ComponentService.L.e("onPermissionFail", "录音权限失败");
                    LivingRoomViewModel.getInstance(activity).micOn.setValue(false);
                }
                LivingRoomViewModel.getInstance(activity).cameraOn.setValue(false);
                if (plugin != null) {
                    plugin.onPermissionFail();
                }
            }
        }

        @Override
        public void onHasAlwaysDeniedPermissionFail() {
            // Same state handling as onPermissionFail; only the plugin callback it forwards to
            // differs.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65924, new Class[0], Void.TYPE).isSupported) {
                if (!PermissionCheckUtil.hasAudioPermissions((Activity) getControllerProvider().getContext())) {
                    IVideoInteract2ComponentService.L.e("onHasAlwaysDeniedPermissionFail", "录音权限失败");
                    LivingRoomViewModel.getInstance(activity).micOn.setValue(false);
                }
                LivingRoomViewModel.getInstance(activity).cameraOn.setValue(false);
                if (plugin != null) {
                    plugin.onHasAlwaysDeniedPermissionFail();
                }
            }
        }
    };
    /**
     * 视频监听器
     */
    private VideoListenerImpl videoListener = new VideoListenerImpl() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPlayFail(int i, String str) {
            if (!PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 65929, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                super.onPlayFail(i, str);
                if (plugin != null) {
                    plugin.onPlayFailed(str);
                }
            }
        }

        @Override
        public void onRemoteUserOffLine(String str) {
            // No super call here. A remote user going offline is reported through the same plugin
            // path as a play failure, with the user string as the argument.
            if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 65930, new Class[]{String.class}, Void.TYPE).isSupported && plugin != null) {
                plugin.onPlayFailed(str);
            }
        }

        @Override
        public void onPublishSuccess(String str) {
            if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 65926, new Class[]{String.class}, Void.TYPE).isSupported) {
                super.onPublishSuccess(str);
                // Runs only for the local user's own session. For example, micing uid 1001 with
                // local uid 1001 accepts the session and unmutes; micing uid 1002 leaves local
                // audio untouched.
                if (plugin != null && plugin.isMicing() && plugin.getMicingUid() == AppContext2.getInstance().getUid()) {
                    acceptMicing(plugin.getMicingSessionId());
                    videoPlayerPresenter.muteLocalAudio(false);
                }
            }
        }

        @Override
        public void onFirstFrameCaptured() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65928, new Class[0], Void.TYPE).isSupported) {
                super.onFirstFrameCaptured();
                // Capturing the first local frame is one of handleWhen's two triggers.
                handleWhen();
            }
        }

        /**
         * 播放器就绪后，重新订阅正在连麦的他人视频流
         */
        @Override
        public void onInitSuccess() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65925, new Class[0], Void.TYPE).isSupported) {
                super.onInitSuccess();
                if (plugin != null && plugin.isMicing()) {
                    String micingStreamId = plugin.getMicingStreamId();
                    // Only other users' streams are re-subscribed, and an empty stream id is
                    // skipped. The surface returned by subscribeStreamId is given to the plugin
                    // for delayed display.
                    if (!TextUtils.isEmpty(micingStreamId) && plugin.getMicingUid() != AppContext2.getInstance().getUid()) {
                        plugin.onDelayShowSurfaceView(videoPlayerPresenter.subscribeStreamId(micingStreamId, plugin.getMicingSessionId()));
                    }
                }
            }
        }

        @Override
        public void onFirstFrame(String str) {
            if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 65927, new Class[]{String.class}, Void.TYPE).isSupported) {
                super.onFirstFrame(str);
                if (plugin != null && plugin.isMicing()) {
                    // The surface is looked up by stream id in the presenter's map. If there is no
                    // entry for that id, the plugin receives null.
                    plugin.onFirstFrame(str, videoPlayerPresenter.getAllSurfaceView().get(str));
                }
            }
        }

        @Override
        public void onReload() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65932, new Class[0], Void.TYPE).isSupported) {
                super.onReload();
                if (plugin != null && plugin.isMicing()) {
                    plugin.onReload();
                }
            }
        }

        @Override
        public void onRestoreStudentState() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65931, new Class[0], Void.TYPE).isSupported) {
                super.onRestoreStudentState();
                // Same re-subscription as onInitSuccess, but only when the room status converts to
                // online status 1.
                if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1 && plugin != null && plugin.isMicing()) {
                    String micingStreamId = plugin.getMicingStreamId();
                    if (!TextUtils.isEmpty(micingStreamId) && plugin.getMicingUid() != AppContext2.getInstance().getUid()) {
                        plugin.onDelayShowSurfaceView(videoPlayerPresenter.subscribeStreamId(micingStreamId, plugin.getMicingSessionId()));
                    }
                }
            }
        }
    };
    /**
     * Created in the constructor with this service and the big-class flag. It is registered there
     * and unregistered in onDestroy.
     */
    private IMCVideoMicParser parser;
    /**
     * Built only by initPlugin and reset to null by close and onDestroy, so callers check it
     * before use.
     */
    private IMCVideoMicPlugin plugin;
    /**
     * The container handed to each newly built plugin.
     */
    private ViewGroup container;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected UserStatusManager userStatusManager;
    /**
     * Passed with lessonId to RoomInitInfo.create and to MathVideoMicInputer whenever a plugin is
     * built.
     */
    private long courseId;
    private long lessonId;
    /**
     * Set from the subclass's configDiffConfigure during construction. It is used to find avatar
     * views by student uid.
     */
    protected VideoInteractDiffConfigure mDiffConfig;
    /**
     * Set by initRequester. While it is null, checkLiving lets every message through.
     */
    private IVideoMicRequester mRequester;

    /**
     * configDiffConfigure is abstract and is called here. A subclass override therefore runs
     * before the subclass's own field initialisers and constructor body.
     */
    public AbsIMCVideoInteractComponentServiceImpl(
            ComponentHost componentHost,
            MvpVideoPlayerPresenter presenter,
            ViewGroup container,
            UserStatusManager uster,
            long cid,
            long lid,
            boolean isBigClass
    ) {
        super(componentHost);
        videoPlayerPresenter = presenter;
        userStatusManager = uster;
        this.container = container;
        this.courseId = cid;
        this.lessonId = lid;
        videoPlayerPresenter.addListeners(key, videoListener);
        parser = new IMCVideoMicParser(this, isBigClass);
        mDiffConfig = configDiffConfigure();
        // The parser is registered last, so mDiffConfig and the player listener are already in
        // place when it is registered.
        registerReceiver(parser);
    }

    /**
     * Passes when no requester exists yet (before the first initPlugin) or when the requester's
     * isLiving is true; otherwise it logs and rejects. So the first message always passes, and
     * later ones depend on liveStatus being 1.
     */
    private boolean checkLiving() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65907, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mRequester == null || mRequester.isLiving()) {
            return true;
        }
        IVideoInteract2ComponentService.L.e("parseMessage", "课程状态不对");
        return false;
    }

    /**
     * Subclass hook that supplies the avatar-view configuration; it is called once, from the
     * constructor.
     */
    public abstract VideoInteractDiffConfigure configDiffConfigure();

    /**
     * Builds the requester given to the plugin and also stores it in mRequester, so from then on
     * checkLiving consults its isLiving. Most of its methods null-check the bean and forward to
     * the outer service.
     */
    public IVideoMicRequester initRequester() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65890, new Class[0], IVideoMicRequester.class);
        if (result.isSupported) {
            return (IVideoMicRequester) result.result;
        }
        final LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        mRequester = new IVideoMicRequester() {
            // Copies the outer presenter reference when the requester is built; the requester's
            // own methods use this copy.
            MvpVideoPlayerPresenter videoPlayerPresenter = AbsIMCVideoInteractComponentServiceImpl.this.videoPlayerPresenter;
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void changeMicStatus(MathVideoMicLcsBean mathVideoMicLcsBean) {
                if (!PatchProxy.proxy(new Object[]{mathVideoMicLcsBean}, this, changeQuickRedirect, false, 65915, new Class[]{MathVideoMicLcsBean.class}, Void.TYPE).isSupported) {
                    if (mathVideoMicLcsBean != null) {
                        AbsIMCVideoInteractComponentServiceImpl.this.changeMicStatus(mathVideoMicLcsBean);
                    }

                }
            }

            @Override
            public void acceptVideoMic(String str) {
                if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 65914, new Class[]{String.class}, Void.TYPE).isSupported) {
                    acceptMicing(str);
                }
            }

            @Override
            public void getSurfaceViewAsync(MathVideoMicLcsBean mathVideoMicLcsBean, StreamResultListener createStreamOneViewListener) {
                if (!PatchProxy.proxy(new Object[]{mathVideoMicLcsBean, createStreamOneViewListener}, this, changeQuickRedirect, false, 65917, new Class[]{MathVideoMicLcsBean.class, StreamResultListener.class}, Void.TYPE).isSupported) {
                    if (mathVideoMicLcsBean != null) {
                        getTargetSurfaceViewAsync(mathVideoMicLcsBean, createStreamOneViewListener);
                    }
                }
            }

            @Override
            public boolean isLiving() {
                // A missing userStatusManager counts as not living, and only liveStatus 1 counts
                // as living.
                if (userStatusManager == null) {
                    return false;
                } else {
                    return userStatusManager.liveStatus == 1;
                }
            }

            @Override
            public void micStageOff(MathVideoMicLcsBean mathVideoMicLcsBean) {
                if (!PatchProxy.proxy(new Object[]{mathVideoMicLcsBean}, this, changeQuickRedirect, false, 65918, new Class[]{MathVideoMicLcsBean.class}, Void.TYPE).isSupported && mathVideoMicLcsBean != null) {
                    notifyStatusChange(false, mathVideoMicLcsBean);
                    // Computed before any cleanup. When mDiffConfig has an avatar view for this
                    // uid, the stream stays subscribed; otherwise it is unsubscribed and cleaned.
                    boolean isTeacherContained = mDiffConfig.getUserAvatarView(mathVideoMicLcsBean.studentUid) != null;
                    // Only for the local user: local audio is muted and the session's mic status
                    // is set to false.
                    if (mathVideoMicLcsBean.studentUid == AppContext2.getInstance().getUid()) {
                        videoPlayerPresenter.muteLocalAudio(true);
                        videoPlayerPresenter.updateUserMicStatus(mathVideoMicLcsBean.sessId, false, null);
                    }
                    if (!isTeacherContained) {
                        videoPlayerPresenter.unsubscribeAndCleanStreamId(mathVideoMicLcsBean.streamId);
                    }
                    // The micing user is cleared and the fast-mode button re-enabled whoever left
                    // the stage. This reverses what accept does for the own stream.
                    userStatusManager.updateMicingUser(null);
                    enableFastMode(true, "");
                }
            }

            @Override
            public void micOn() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65919, new Class[0], Void.TYPE).isSupported) {
                    // Starting a mic session forces the control bar out of full screen and locks
                    // its full-screen button with a message; micOff unlocks it. Both do nothing if
                    // no control bar service is registered.
                    IControlBarComponentService controlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                    if (controlBarComponentService != null) {
                        controlBarComponentService.forceNoneFullScreen();
                        controlBarComponentService.setFullScreenBtnClickable(false, "互动结束后才可以开启全屏哦");
                    }
                }
            }

            @Override
            public void micOff() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65920, new Class[0], Void.TYPE).isSupported) {
                    IControlBarComponentService controlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                    if (controlBarComponentService != null) {
                        controlBarComponentService.setFullScreenBtnClickable(true, "");
                    }
                }
            }

            @Override
            public void requestPermission(ClickCallBack clickCallBack) {
                if (!PatchProxy.proxy(new Object[]{clickCallBack}, this, changeQuickRedirect, false, 65913, new Class[]{ClickCallBack.class}, Void.TYPE).isSupported) {
                    // A new PermissionHelper is built for each request, on the activity captured
                    // in initRequester. Results return through permissionCallback, and
                    // clickCallBack is passed on to the dialog.
                    PermissionHelper permissionHelper = new PermissionHelper(activity);
                    IVideoInteract2ComponentService.L.e("requestPermission", "连麦插件申请权限点击");
                    permissionHelper.applyCameraAndAudioPermissionWithDialog(activity, "老师正在发起视频连麦，\n需要开启", permissionCallback, clickCallBack);
                }
            }

            @Override
            public View getSurfaceView(MathVideoMicLcsBean mathVideoMicLcsBean) {
                // A null bean gives null; otherwise the call is delegated to the synchronous
                // getTargetSurfaceView.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{mathVideoMicLcsBean}, this, changeQuickRedirect, false, 65916, new Class[]{MathVideoMicLcsBean.class}, View.class);
                if (result.isSupported) {
                    return (View) result.result;
                } else if (mathVideoMicLcsBean == null) {
                    return null;
                } else {
                    return getTargetSurfaceView(mathVideoMicLcsBean);
                }
            }
        };
        return mRequester;
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65908, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onStop(lifecycleOwner);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner componentHost) {
        if (PatchProxy.proxy(new Object[]{componentHost}, this, changeQuickRedirect, false, 65909, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(componentHost);
        unRegisterReceiver(parser);
        if (plugin != null) {
            close("页面销毁主动关闭", null);
        }
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.removeListernr(key);
            videoListener = null;
        }
        permissionCallback = null;
        plugin = null;
    }

    @Override
    public void updateImcScore(HxStuCommonEncourage encourageLcsBean) {
        if (PatchProxy.proxy(new Object[]{encourageLcsBean}, this, changeQuickRedirect, false, 65906, new Class[]{HxStuCommonEncourage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkLiving()) {
            initPlugin();
            if (plugin != null) {
                plugin.updateImcScore(encourageLcsBean);
            }
        }
    }

    /**
     * Returns early when a plugin already exists, so repeated messages reuse it. Each build also
     * calls initRequester, which replaces mRequester. The pull address and group id both come from
     * RoomInitInfo for the stored course and lesson.
     */
    private void initPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65889, new Class[0], Void.TYPE).isSupported || plugin != null) {
            return;
        }
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        String tcpUrl = RoomInitInfo.create(courseId, lessonId).roomInfo.pullAddress;
        long group = RoomInitInfo.create(courseId, lessonId).studentInfo.groupInfos.groupId;
        plugin = new IMCVideoMicPlugin(container, group, new MathVideoMicInputer(activity, lessonId, courseId, tcpUrl), initRequester());
    }

    @Override
    public void updateScore(HxStuCommonEncourage encourageLcsBean) {
        if (PatchProxy.proxy(new Object[]{encourageLcsBean}, this, changeQuickRedirect, false, 65905, new Class[]{HxStuCommonEncourage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkLiving()) {
            initPlugin();
            if (plugin != null) {
                plugin.updateScore(encourageLcsBean);
            }
        }
    }

    @Override
    public void showPickingResultView(MathVideoMicLcsBean mathVideoMicLcsBean, SignalModel chatMessageTask) {
        // Here checkLiving sits in the opening guard. The message is traced as consumed only when
        // a plugin handled it.
        if ((PatchProxy.proxy(new Object[]{mathVideoMicLcsBean, chatMessageTask}, this, changeQuickRedirect, false, 65903, new Class[]{MathVideoMicLcsBean.class, SignalModel.class}, Void.TYPE).isSupported) || !checkLiving()) {
            return;
        }
        initPlugin();
        if (plugin != null) {
            plugin.showPickingResultView(mathVideoMicLcsBean);
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(chatMessageTask);
        }
    }

    @Override
    public void accept(MathVideoMicConfirmLcsBean mathVideoMicConfirmLcsBean, SignalModel chatMessageTask) {
        if (PatchProxy.proxy(new Object[]{mathVideoMicConfirmLcsBean, chatMessageTask}, this, changeQuickRedirect, false, 65900, new Class[]{MathVideoMicConfirmLcsBean.class, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The own-stream check runs even if no plugin exists. When the confirmed stream id equals
        // the local user's stream id, fast mode is disabled with a message until micStageOff turns
        // it back on.
        if (checkLiving()) {
            initPlugin();
            if (plugin != null) {
                plugin.accept(mathVideoMicConfirmLcsBean);
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(chatMessageTask);
            }
            String streamId = userStatusManager.getOwnUserInfo().streamId;
            if (TextUtils.equals(mathVideoMicConfirmLcsBean.streamId, streamId)) {
                enableFastMode(false, "自己上麦时极速模式暂不可用");
            }
        }
    }

    @Override
    public void showPickOffView(MathVideoMicLcsBean mathVideoMicLcsBean, SignalModel chatMessageTask) {
        // Same gate-build-forward-trace pattern as showPickingResultView.
        if ((PatchProxy.proxy(new Object[]{mathVideoMicLcsBean, chatMessageTask}, this, changeQuickRedirect, false, 65904, new Class[]{MathVideoMicLcsBean.class, SignalModel.class}, Void.TYPE).isSupported) || !checkLiving()) {
            return;
        }
        initPlugin();
        if (plugin != null) {
            plugin.showPickOffView(mathVideoMicLcsBean);
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(chatMessageTask);
        }
    }

    @Override
    public void showWaitingPickView(MathVideoMicLcsBean mathVideoMicLcsBean, String str, SignalModel chatMessageTask) {
        // Same pattern again; the extra string is passed unchanged to the plugin.
        if ((PatchProxy.proxy(new Object[]{mathVideoMicLcsBean, str, chatMessageTask}, this, changeQuickRedirect, false, 65899, new Class[]{MathVideoMicLcsBean.class, String.class, SignalModel.class}, Void.TYPE).isSupported) || !checkLiving()) {
            return;
        }
        initPlugin();
        if (plugin != null) {
            plugin.showWaitingPickView(mathVideoMicLcsBean, str);
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(chatMessageTask);
        }
    }

    @Override
    public void updateOtherUserStatus(UserStatusManager.UserItem userItem) {
        if (!PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 65897, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
            updateOtherUserStatusInner(userItem);
        }
    }

    @Override
    public void close(String reason, SignalModel chatMessageTask) {
        if (PatchProxy.proxy(new Object[]{reason, chatMessageTask}, this, changeQuickRedirect, false, 65898, new Class[]{String.class, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            if (plugin.isShowing()) {
                plugin.close(reason);
            }
            plugin.release();
            plugin = null;
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(chatMessageTask);
        }

    }

    @Override
    public void recoverRaiseHand(MathVideoMicLcsBean mathVideoMicLcsBean, String str, SignalModel chatMessageTask) {
        VideoInteractServiceDefaults.recoverRaiseHand(this, mathVideoMicLcsBean, str, chatMessageTask);
    }

    @Override
    public void resetRaiseHand(MathVideoMicConfirmLcsBean mathVideoMicConfirmLcsBean, String str, SignalModel chatMessageTask) {
        VideoInteractServiceDefaults.resetRaiseHand(this, mathVideoMicConfirmLcsBean, str, chatMessageTask);
    }

    /**
     * Forwards only when the item's uid equals the current micing uid. The manager's item is
     * copied field by field into the network-model UserItem the plugin takes.
     */
    private void updateOtherUserStatusInner(UserStatusManager.UserItem userItem) {
        if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 65894, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null && userItem != null && plugin.isMicing() && plugin.getMicingUid() == userItem.uid) {
            plugin.onUserStatusUpdate(new UserItem(userItem.avatar, userItem.uid, userItem.nickName, userItem.onlineStatus, userItem.streamStatus, userItem.streamId, userItem.labelId, userItem.interactId, userItem.answerStatus, userItem.score, userItem.position, userItem.videoStatus, userItem.audioStatus));
        }
    }

    /**
     * Reached through the requester. For the local user's stream, the plugin posts the first frame
     * itself if that uid's avatar view is a main view (teacher MAIN_VIEW or student MAIN). Then
     * audio is unmuted and the session accepted through mRequester, which calls acceptMicing. For
     * every stream, the ViewModel is then told the session is active.
     */
    public void changeMicStatus(MathVideoMicLcsBean mathVideoMicLcsBean) {
        if (PatchProxy.proxy(new Object[]{mathVideoMicLcsBean}, this, changeQuickRedirect, false, 65891, new Class[]{MathVideoMicLcsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String streamId = userStatusManager.getOwnUserInfo().streamId;
        if (TextUtils.equals(mathVideoMicLcsBean.streamId, streamId)) {
            BaseAvatarView avatarView = mDiffConfig.getUserAvatarView(mathVideoMicLcsBean.studentUid);
            if (avatarView != null && (
                    avatarView instanceof TeacherVideoAvatarView && ((TeacherVideoAvatarView) avatarView).currentType == TeacherVideoAvatarView.TeacherType.MAIN_VIEW ||
                            avatarView instanceof HxLiveUserAvatarView && ((HxLiveUserAvatarView) avatarView).currentType == HxLiveUserAvatarView.OtherStuType.MAIN
            )) {
                plugin.postFirstFrame(mathVideoMicLcsBean.streamId);
            }
            videoPlayerPresenter.muteLocalAudio(false);
            mRequester.acceptVideoMic(mathVideoMicLcsBean.sessId);
        }
        notifyStatusChange(true, mathVideoMicLcsBean);
    }

    /**
     * Marks the session's mic as on in the player. An empty or null session id, or a missing
     * presenter, makes it a no-op. The callback only logs the returned error number and message.
     */
    public void acceptMicing(String sessionId) {
        if (PatchProxy.proxy(new Object[]{sessionId}, this, changeQuickRedirect, false, 65896, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(sessionId) && videoPlayerPresenter != null) {
            videoPlayerPresenter.updateUserMicStatus(sessionId, true, new RemoteAudioCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStreamUpdate(int err, String msg) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(err), msg}, this, changeQuickRedirect, false, 65933, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        UnionPlayerUtil.mvpStreamLogger.e("onStreamUpdate", "接受连麦，errNo: " + err + ", errMsg: " + msg);
                    }
                }
            });
        }

    }

    /**
     * Own-mic start: returns unless a plugin exists, is on mic and has the local uid as micing
     * uid. It then accepts the session, unmutes, and hands the plugin the local stream id with its
     * surface from the presenter's map, or null if the map has none yet.
     */
    private void handleWhen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (plugin == null || !plugin.isMicing() || plugin.getMicingUid() != AppContext2.getInstance().getUid()) {
            return;
        }
        acceptMicing(plugin.getMicingSessionId());
        videoPlayerPresenter.muteLocalAudio(false);
        IMCVideoMicPlugin.L.e("onFirstFrameCaptured", "startPublishStream");
        plugin.onFirstFrame(userStatusManager.getOwnUserInfo().streamId, videoPlayerPresenter.getAllSurfaceView().get(userStatusManager.getOwnUserInfo().streamId));
    }

    /**
     * Sets the fast-mode button's clickability with a reason; skipped when no control bar service
     * is registered.
     */
    private void enableFastMode(boolean isEnable, String reason) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : 0), reason}, this, changeQuickRedirect, false, 65901, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IControlBarComponentService controlBarService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (controlBarService != null) {
            controlBarService.setFastModeBtnClickable(isEnable, reason);
        }
    }

    /**
     * 将连麦状态变化通知到直播间 ViewModel
     */
    private void notifyStatusChange(boolean open, final MathVideoMicLcsBean mathVideoMicLcsBean) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : 0), mathVideoMicLcsBean}, this, changeQuickRedirect, false, 65902, new Class[]{Boolean.TYPE, MathVideoMicLcsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // When opening, only active and roomId are filled. When closing, studentStatus also
        // records the main type matching the avatar view kind; it stays unset if there is no
        // avatar view or it is neither kind.
        final LivingRoomViewModel.RoomState roomState = LivingRoomViewModel.RoomState.create();
        roomState.active = open;
        roomState.roomId = mathVideoMicLcsBean.streamId;
        if (!open) {
            BaseAvatarView avatarView = mDiffConfig.getUserAvatarView(mathVideoMicLcsBean.studentUid);
            if (avatarView != null) {
                if (avatarView instanceof TeacherVideoAvatarView) {
                    roomState.studentStatus = TeacherVideoAvatarView.TeacherType.MAIN_VIEW;
                } else if (
                        avatarView instanceof HxLiveUserAvatarView
                ) {
                    roomState.studentStatus = HxLiveUserAvatarView.OtherStuType.MAIN;
                }
            }
        }
        LivingRoomViewModel.getInstance((FragmentActivity) controllerProvider.getContext())
                .pendingState.setValue(roomState);
    }

    /**
     * Records the bean as the micing user, then reuses an existing surface only for the local
     * user's stream. Another user's stream, or a local stream with no surface yet, goes through
     * subscribeStreamIdAsync. A null listener means the result is dropped.
     */
    public void getTargetSurfaceViewAsync(final MathVideoMicLcsBean mathVideoMicLcsBean, final StreamResultListener createStreamOneViewListener) {
        if (PatchProxy.proxy(new Object[]{mathVideoMicLcsBean, createStreamOneViewListener}, this, changeQuickRedirect, false, 65893, new Class[]{MathVideoMicLcsBean.class, StreamResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isSelf = mathVideoMicLcsBean.studentUid == AppContext2.getInstance().getUid();
        userStatusManager.updateMicingUser(mathVideoMicLcsBean);
        HashMap<String, SurfaceView> hmSurface = isSelf ? videoPlayerPresenter.getAllSurfaceView() : null;
        SurfaceView surfaceView = hmSurface != null ? hmSurface.get(mathVideoMicLcsBean.streamId) : null;
        if (surfaceView == null) {
            videoPlayerPresenter.subscribeStreamIdAsync(mathVideoMicLcsBean.streamId, mathVideoMicLcsBean.sessId, 0, false, new StreamResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void createStreamResult(SurfaceView sv) {
                    if (!PatchProxy.proxy(new Object[]{sv}, this, changeQuickRedirect, false, 65921, new Class[]{SurfaceView.class}, Void.TYPE).isSupported && createStreamOneViewListener != null) {
                        createStreamOneViewListener.createStreamResult(sv);
                    }
                }
            });
        } else if (createStreamOneViewListener != null)
            createStreamOneViewListener.createStreamResult(surfaceView);
    }

    /**
     * Synchronous version of getTargetSurfaceViewAsync. For example, local uid 7 with its stream
     * already in the map gets that SurfaceView back; uid 8 always gets subscribeStreamId's result,
     * because the map is not consulted for other users.
     */
    public SurfaceView getTargetSurfaceView(MathVideoMicLcsBean mathVideoMicLcsBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mathVideoMicLcsBean}, this, changeQuickRedirect, false, 65892, new Class[]{MathVideoMicLcsBean.class}, SurfaceView.class);
        if (result.isSupported) {
            return (SurfaceView) result.result;
        } else {
            boolean isSelf = mathVideoMicLcsBean.studentUid == AppContext2.getInstance().getUid();
            userStatusManager.updateMicingUser(mathVideoMicLcsBean);
            HashMap<String, SurfaceView> hmSurface = isSelf ? videoPlayerPresenter.getAllSurfaceView() : null;
            SurfaceView surfaceView = hmSurface != null ? hmSurface.get(mathVideoMicLcsBean.streamId) : null;
            if (surfaceView == null) {
                surfaceView = videoPlayerPresenter.subscribeStreamId(mathVideoMicLcsBean.streamId, mathVideoMicLcsBean.sessId);
            }
            return surfaceView;
        }
    }
}
