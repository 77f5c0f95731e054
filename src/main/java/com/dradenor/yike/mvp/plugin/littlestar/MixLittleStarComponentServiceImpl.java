/*
 * Runs a stage feature in which one student at a time is shown on stage in a video avatar, on top
 * of a MixVideoStuStagePlugin that this service builds at construction. The service gives the
 * plugin two things: a requester whose callbacks react to stage-on, stage-off and encouragement
 * events, and a DiffConfig that builds the avatar view and subscribes its stream. Stage-on
 * publishes an active RoomState, registers a MixLittleStarStudentsVideoListenerImpl under
 * studentKey and calls the audio strategy's before(); stage-off reverses each of these and calls
 * after(). Shared state is the plugin, the current video listener and the static
 * AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus flag. onDestroy unregisters the parser
 * and nulls the plugin, so close() called afterwards does nothing.
 */
package com.dradenor.yike.mvp.plugin.littlestar;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.PluginName;
import com.baidu.media.SignalModel;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.UserItem2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.studentsonstage.VideoStuStageInputer;
import com.dradenor.yike.mvp.hx.studentsonstage.service.ILittleStarComponentService;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.mix.service.own.MixOwnVideoAvatarView;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.littlestar.monitor.MixLittleStarStudentsVideoListenerImpl;
import com.dradenor.yike.mvp.plugin.littlestar.parase.MixVideoStuStageParser;
import com.dradenor.yike.mvp.plugin.littlestar.plugin.MixStuStageRequester;
import com.dradenor.yike.mvp.plugin.littlestar.plugin.MixVideoStuStagePlugin;
import com.dradenor.yike.mvp.plugin.littlestar.view.OnStageOtherStudentView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.AnswerResultPlugin;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.XQSinglePraisePresenter;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.service.IXQSinglePraiseComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.util.BizHelper;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@PluginName(name = "融合小讲师")
public class MixLittleStarComponentServiceImpl extends AbsComponentService implements ILittleStarComponentService {
    public static final String TAG = "MixLittleStar";
    /**
     * Most methods here and in the anonymous classes first pass their arguments to
     * PatchProxy.proxy with this field; when the result's isSupported is true, that redirected
     * result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key under which the stage video listener is added to and removed from videoPlayerPresenter.
     * It is derived once from the listener class name, so onStuStageOn, onStuStageOff and
     * onDestroy all address the same registration.
     */
    private static final int studentKey = -MixLittleStarStudentsVideoListenerImpl.class.getName().hashCode();

    private MvpVideoPlayerPresenter videoPlayerPresenter;
    private UserStatusManager userStatusManager;
    /**
     * Created in initStuStagePlugin and set to null in onDestroy; close() and the video listener's
     * query methods check it for null for that reason.
     */
    private MixVideoStuStagePlugin plugin;
    /**
     * Registered on the plugin as its receiver at init and unregistered in onDestroy, so the same
     * instance must be kept for the unregister call.
     */
    private MixVideoStuStageParser parser;
    private ViewGroup container;
    private int liveType;
    private long courseId;
    private long lessonId;
    /**
     * Non-null only while a student is on stage: set in onStuStageOn, then released and cleared in
     * onStuStageOff or onDestroy. The refresh click in generateAvatarView uses it to re-pull a
     * stream.
     */
    private MixLittleStarStudentsVideoListenerImpl littleStarStudentVideoListener;

    /**
     * Every field is assigned before initStuStagePlugin runs, because that method reads the ids,
     * container and userStatusManager and builds the plugin from them. super(componentHost) runs
     * first, so controllerProvider is also available for the context.
     */
    public MixLittleStarComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId, int liveType) {
        super(componentHost);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.container = container;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveType = liveType;
        initStuStagePlugin();
    }

    /**
     * Linear scan of the user list by uid. Returns the matching nickName, or an empty string when
     * no user matches.
     */
    private String getNiceName(long uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 72622, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Iterator<UserStatusManager.UserItem> it = this.userStatusManager.getUserList().iterator();
        while (it.hasNext()) {
            UserItem2 next = it.next();
            if (uid == next.uid) {
                return next.nickName;
            }
        }
        return "";
    }

    /**
     * Maps a uid to the streamId of the matching user. Returns null when there is no manager, no
     * list or no match; onStuStageOff stores that value as the RoomState roomId.
     */
    private String queryStreamId(long uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 72623, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        List<UserStatusManager.UserItem> arrayList = this.userStatusManager == null ? null : this.userStatusManager.getUserList();
        if (arrayList == null) {
            return null;
        }
        Iterator<UserStatusManager.UserItem> it = arrayList.iterator();
        while (it.hasNext()) {
            UserItem2 next = it.next();
            if (uid == next.uid) {
                return next.streamId;
            }
        }
        return null;
    }

    /**
     * Ends the stage from this side. If the own mic is on, stage-off is first reported to the
     * server with false; then the plugin's closeLittleStar(null) runs. Nothing happens once
     * onDestroy has nulled the plugin.
     */
    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72627, new Class[0], Void.TYPE).isSupported || this.plugin == null) {
            return;
        }
        if (this.plugin.isOwnMicING()) {
            this.plugin.sendStageOffToServer(false);
        }
        this.plugin.closeLittleStar(null);
    }

    /**
     * The superclass handling runs first, then the same path as close(), so a forced finish also
     * reports stage-off when the own mic is on.
     */
    @Override
    public void forceFinishNoneAnyFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.forceFinishNoneAnyFeedback();
        MixLittleStarLog.L.e("tag5", "强制关闭小讲师");
        close();
    }

    /**
     * Builds the DiffConfig the plugin calls to create the avatar view for a uid going on stage. A
     * new anonymous instance is returned on each call; initStuStagePlugin calls this once.
     */
    @NonNull
    public MixVideoStuStagePlugin.DiffConfig getDiffConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72621, new Class[0], MixVideoStuStagePlugin.DiffConfig.class);
        if (result.isSupported) {
            return (MixVideoStuStagePlugin.DiffConfig) result.result;
        }
        return new MixVideoStuStagePlugin.DiffConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public BaseVideoAvatarView generateAvatarView(long j) {
                PatchProxyResult result1 = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 72645, new Class[]{Long.TYPE}, BaseVideoAvatarView.class);
                if (result1.isSupported) {
                    return (BaseVideoAvatarView) result1.result;
                }
                BaseVideoAvatarView teacherVideoAvatarView;
                // Two view kinds are built. When the uid equals getUid3(), a MixOwnVideoAvatarView
                // is used, with an 8 dp corner radius and a showTitle that does nothing. For any
                // other uid an OnStageOtherStudentView is used, with a refresh icon and a refresh
                // click handler.
                if (LiveCommonHelper.getInstance().getUid3() == j) {
                    MixOwnVideoAvatarView ownVideoAvatarView = new MixOwnVideoAvatarView(MixLittleStarComponentServiceImpl.this.controllerProvider.getContext()) {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void addSurfaceView(SurfaceView surfaceView) {
                            if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 72646, new Class[]{SurfaceView.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.addSurfaceView(surfaceView);
                            MixLittleStarLog.L.e("generateAvatarView", "小讲师添加surfaceView>>>>>>>>");
                        }

                        @Override
                        public int configRadiusDp() {
                            return 8;
                        }

                        @Override
                        public void showTitle(UserStatusManager.UserItem userItem, String str) {
                        }
                    };
                    teacherVideoAvatarView = ownVideoAvatarView;
                    // Failures while adding the name view are caught and printed, so view creation
                    // carries on without the name view.
                    try {
                        ownVideoAvatarView.addNameView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    OnStageOtherStudentView onStageOtherStudentView = new OnStageOtherStudentView(MixLittleStarComponentServiceImpl.this.controllerProvider.getContext()) {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public int configRefreshIcon() {
                            return 2131232690;
                        }

                        @Override
                        public boolean forceShowIconView() {
                            return false;
                        }

                        @Override
                        public void showTitle(UserStatusManager.UserItem userItem, String str) {
                        }
                    };
                    // The refresh click reads the stream id from the view's tag as a String and
                    // asks the current stage video listener to pull that stream again. It does
                    // nothing once the listener has been released.
                    onStageOtherStudentView.setOnRefreshClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 72647, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            String str = (String) view.getTag();
                            if (MixLittleStarComponentServiceImpl.this.littleStarStudentVideoListener != null) {
                                MixLittleStarComponentServiceImpl.this.littleStarStudentVideoListener.pullUserStream(str);
                            }
                        }
                    });
                    // Other-student views are configured with type 1 and an inspirationId of 0
                    // before their stream is attached.
                    onStageOtherStudentView.setType(1);
                    onStageOtherStudentView.inspirationId = 0;
                    teacherVideoAvatarView = onStageOtherStudentView;
                }
                teacherVideoAvatarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Looks up the surface already rendering this uid's stream in the presenter's
                // surface map; the result may be null, for example when the activity is finishing
                // or the uid is not in the user list.
                SurfaceView stuSurfaceView = MixLittleStarComponentServiceImpl.this.getStuSurfaceView(j);
                if (stuSurfaceView != null) {
                    // The surface is detached from its current parent first, since an Android view
                    // that still has a parent cannot be added to another parent.
                    ViewGroup viewGroup = (ViewGroup) stuSurfaceView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(stuSurfaceView);
                    }
                    // On API 25 (N_MR1) and below, setZOrderOnTop draws the surface above the
                    // window. On newer versions, setZOrderMediaOverlay places it above other media
                    // surfaces but under the window content.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                        stuSurfaceView.setZOrderOnTop(true);
                    } else {
                        stuSurfaceView.setZOrderMediaOverlay(true);
                    }
                }
                // addSurfaceView is called even when the lookup returned null; the data, status
                // and a Boolean TRUE tag under a fixed key are then applied to the view.
                teacherVideoAvatarView.addSurfaceView(stuSurfaceView);
                teacherVideoAvatarView.setData(MixLittleStarComponentServiceImpl.this.userStatusManager.getUserInfoById(j));
                // Status 2 is set here, and onFirstFrame switches the view to MAIN whenever
                // micingStatus is not 1. A freshly built view therefore becomes MAIN on its first
                // frame.
                teacherVideoAvatarView.setMicingStatus(2);
                teacherVideoAvatarView.setTag(2131365185, Boolean.TRUE);
                teacherVideoAvatarView.requestLayout();
                // For other students the surface stays INVISIBLE until onFirstFrame makes it
                // VISIBLE for the matching stream, and the stream is subscribed here. The own view
                // subscribes nothing.
                if (LiveCommonHelper.getInstance().getUid3() != j) {
                    if (stuSurfaceView != null) {
                        stuSurfaceView.setVisibility(View.INVISIBLE);
                    }
                    // PlayerConfigUtil decides per app id between the async subscribe call (empty
                    // extra string, 0, false, null) and the synchronous one.
                    if (PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId())) {
                        MixLittleStarLog.L.e("MixLittleStar", "小讲师拉流异步化");
                        MixLittleStarComponentServiceImpl.this.videoPlayerPresenter.subscribeStreamIdAsync(teacherVideoAvatarView.userItem.streamId, "", 0, false, null);
                    } else {
                        MixLittleStarComponentServiceImpl.this.videoPlayerPresenter.subscribeStreamId(teacherVideoAvatarView.userItem.streamId, "");
                    }
                }
                MixLittleStarLog.L.e("MixLittleStar", "生成小讲师视图：" + teacherVideoAvatarView.getClass().getSimpleName());
                // The initial status is taken from getStudentType, so the stage view starts in the
                // same state as the student's existing avatar.
                teacherVideoAvatarView.changeStatus(MixLittleStarComponentServiceImpl.this.getStudentType(j));
                return teacherVideoAvatarView;
            }
        };
    }

    /**
     * Returns the SurfaceView that the presenter holds for the uid's streamId. It returns null
     * when the context is finished, when the user list or surface map is null, or when no user
     * matches.
     */
    public SurfaceView getStuSurfaceView(long uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 72624, new Class[]{Long.TYPE}, SurfaceView.class);
        if (result.isSupported) {
            return (SurfaceView) result.result;
        }
        if (ActivityUtils2.isContextFinished(this.controllerProvider.getContext())) {
            return null;
        }
        // Cleared here and in queryOwnerAvatarView, and set back to true on stage-off and in
        // onDestroy.
        AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = false;
        List<UserStatusManager.UserItem> arrayList = this.userStatusManager == null ? null : this.userStatusManager.getUserList();
        if (arrayList != null) {
            HashMap<String, SurfaceView> allSurfaceView = this.videoPlayerPresenter.getAllSurfaceView();
            if (allSurfaceView == null) {
                return null;
            }
            Iterator<UserStatusManager.UserItem> it = arrayList.iterator();
            while (it.hasNext()) {
                UserItem2 next = it.next();
                if (uid == next.uid) {
                    return allSurfaceView.get(next.streamId);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the status enum of the avatar the uid already has, unchecked-cast to the caller's
     * type. For the getUid3() uid it comes from the owner service's avatar view, or DEFAULT_VIEW
     * if that service is absent. For anyone else it is the group service view's currentType, or
     * NO_VIDEO when the service or the view is missing.
     */
    public <T> T getStudentType(long uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 72625, new Class[]{Long.TYPE}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (uid == LiveCommonHelper.getInstance().getUid3()) {
            IOwnerComponentService iOwnerComponentService = ControllerProvider.getInstance().getManager(IOwnerComponentService.class);
            return iOwnerComponentService == null ? (T) TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW : (T) ((BaseVideoAvatarView) iOwnerComponentService.getOwnerAvatarView()).getStudenStatus();
        }
        IGroupStudentsComponentService iGroupStudentsComponentService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
        if (iGroupStudentsComponentService == null) {
            return (T) MixStudentAvatarView.OtherStuType.NO_VIDEO;
        }
        MixStudentAvatarView queryUserAvatarView = (MixStudentAvatarView) iGroupStudentsComponentService.queryUserAvatarView(uid);
        if (queryUserAvatarView == null) {
            MixLittleStarLog.L.e("MixLittleStar", "not found MixStudentAvatarView");
            return (T) MixStudentAvatarView.OtherStuType.NO_VIDEO;
        }
        return (T) queryUserAvatarView.currentType;
    }

    /**
     * Wires the stage plugin: the room id derived from course and lesson ids, the DiffConfig, and
     * a requester whose callbacks are defined inline. It then builds the parser around the plugin
     * and registers it as the plugin's receiver. Called once from the constructor.
     */
    public void initStuStagePlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long liveRoomId = RoomData.getLiveRoomId(this.courseId, this.lessonId);
        MixVideoStuStagePlugin.DiffConfig diffConfig = getDiffConfig();
        MixStuStageRequester requester = new MixStuStageRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;
            XQSinglePraisePresenter presenter;

            // Releases the held praise presenter if there is one; otherwise it returns without
            // doing anything.
            @Override
            public void dismissEncourageView() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72636, new Class[0], Void.TYPE).isSupported || this.presenter == null) {
                    return;
                }
                this.presenter.release();
            }

            // Forwards the enable flag to the control bar so its fast-mode button becomes
            // clickable or not. Skipped when no control bar service is registered.
            @Override
            public void fastModeSwitchEnable(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72639, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                IControlBarComponentService iControlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (iControlBarComponentService != null) {
                    iControlBarComponentService.setFastModeBtnClickable(z, "");
                }
            }

            // Resolves the user item by uid through userStatusManager and logs the requested and
            // found uid before returning it.
            @Override
            public UserStatusManager.UserItem getStudentInfoByUid(long uid) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 72631, new Class[]{Long.TYPE}, UserStatusManager.UserItem.class);
                if (result.isSupported) {
                    return (UserStatusManager.UserItem) result.result;
                }
                UserStatusManager.UserItem userInfoById = MixLittleStarComponentServiceImpl.this.userStatusManager.getUserInfoById(uid);
                MixLittleStarLog.L.e("MixLittleStar", "found UserItem -> uid: " + uid + "  infoById=" + userInfoById.uid);
                return userInfoById;
            }

            // Delegates to the outer getStudentType so the plugin and the avatar builder see the
            // same status.
            @Override
            public <T> T getStudentType(long uid) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 72630, new Class[]{Long.TYPE}, Object.class);
                if (result.isSupported) {
                    return (T) result.result;
                }
                return (T) MixLittleStarComponentServiceImpl.this.getStudentType(uid);
            }

            // Fast mode is read as the current value of LivingRoomViewModel's playing LiveData for
            // the hosting activity.
            @Override
            public boolean isFastMode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72640, new Class[0], Boolean.TYPE);
                return result.isSupported ? ((Boolean) result.result).booleanValue() : LivingRoomViewModel.getInstance((FragmentActivity) MixLittleStarComponentServiceImpl.this.controllerProvider.getContext()).playing.getValue().booleanValue();
            }

            // Reverses onStuStageOn. It clears the listener, publishes an inactive RoomState
            // carrying the given status, restores the own mute state, hides and unsubscribes the
            // stage stream when allowed, and finally calls the audio strategy's after(). A uid of
            // 0 is ignored.
            @Override
            public <T> void onStuStageOff(long uid, T t) {
                if (PatchProxy.proxy(new Object[]{new Long(uid), t}, this, changeQuickRedirect, false, 72633, new Class[]{Long.TYPE, Object.class}, Void.TYPE).isSupported || uid == 0) {
                    return;
                }
                AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = true;
                MixLittleStarComponentServiceImpl.this.videoPlayerPresenter.removeListernr(MixLittleStarComponentServiceImpl.studentKey);
                if (MixLittleStarComponentServiceImpl.this.littleStarStudentVideoListener != null) {
                    MixLittleStarComponentServiceImpl.this.littleStarStudentVideoListener.release();
                    MixLittleStarComponentServiceImpl.this.littleStarStudentVideoListener = null;
                }
                // roomId comes from queryStreamId and may be null when the uid is no longer in the
                // user list. The status object t is passed through unchanged as studentStatus.
                LivingRoomViewModel.RoomState create = LivingRoomViewModel.RoomState.create();
                create.active = false;
                create.roomId = MixLittleStarComponentServiceImpl.this.queryStreamId(uid);
                create.studentStatus = t;
                LivingRoomViewModel.getInstance((FragmentActivity) MixLittleStarComponentServiceImpl.this.controllerProvider.getContext()).roomState.setValue(create);
                // When there is no userStatusManager, an empty list is used so the loop simply
                // runs zero times.
                List<UserStatusManager.UserItem> arrayList = MixLittleStarComponentServiceImpl.this.userStatusManager == null ? new ArrayList(1) : MixLittleStarComponentServiceImpl.this.userStatusManager.getUserList();
                Iterator<UserStatusManager.UserItem> it = arrayList.iterator();
                while (it.hasNext()) {
                    UserItem2 next = it.next();
                    // Only the getUid3() user's own entry changes local audio. For example,
                    // audioStatus 0 mutes it and sets publishVoice false; audioStatus 1 unmutes it
                    // and sets publishVoice true; any other value unmutes it but leaves
                    // publishVoice false.
                    if (uid == next.uid && uid == LiveCommonHelper.getInstance().getUid3()) {
                        MixLittleStarComponentServiceImpl.this.videoPlayerPresenter.muteLocalAudio(next.audioStatus == 0);
                        MvpController.publishVoice = next.audioStatus == 1;
                    }
                }
                // The stage view is only cleaned up when the plugin reports it should not pull
                // config.
                if (!MixLittleStarComponentServiceImpl.this.plugin.shouldPullConfig()) {
                    BaseVideoAvatarView studentView = MixLittleStarComponentServiceImpl.this.plugin.getStudentView();
                    if (studentView != null) {
                        // The surface is hidden only when the view's streamId equals the decimal
                        // text of uid. For example, uid 1001 matches streamId "1001".
                        if (TextUtils.equals(studentView.userItem.streamId, String.valueOf(uid)) && studentView.getSurfaceView() != null) {
                            studentView.getSurfaceView().setVisibility(View.GONE);
                        }
                        // The stream is unsubscribed only for another student's view, matching
                        // generateAvatarView, which subscribes only for uids other than getUid3().
                        if (studentView.userItem.uid != LiveCommonHelper.getInstance().getUid3()) {
                            MixLittleStarLog.L.e("小讲师", "小讲师下台，取消拉流 " + studentView.userItem.streamId);
                            MixLittleStarComponentServiceImpl.this.videoPlayerPresenter.unsubscribeStreamId(studentView.userItem.streamId);
                        }
                    }
                }
                MixLittleStarLog.L.e("Stream_Mute_Remote", "小讲师上台后：恢复音频 #### start");
                // Paired with before() in onStuStageOn, so the audio strategy sees a before/after
                // pair for each stage session.
                MixLittleStarComponentServiceImpl.this.userStatusManager.getAudioStrategy().after();
            }

            // Called when a student goes on stage with the view built by DiffConfig. It unmutes
            // local audio and sets publishVoice when the uid is getUid3(), then publishes an
            // active RoomState with the view's streamId and currentType.
            @Override
            public void onStuStageOn(long uid, BaseVideoAvatarView baseVideoAvatarView) {
                if (PatchProxy.proxy(new Object[]{new Long(uid), baseVideoAvatarView}, this, changeQuickRedirect, false, 72632, new Class[]{Long.TYPE, BaseVideoAvatarView.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (uid == LiveCommonHelper.getInstance().getUid3()) {
                    MixLittleStarComponentServiceImpl.this.videoPlayerPresenter.muteLocalAudio(false);
                    MvpController.publishVoice = true;
                }
                LiveBaseActivity liveBaseActivity = (LiveBaseActivity) MixLittleStarComponentServiceImpl.this.getControllerProvider().getContext();
                LivingRoomViewModel.RoomState create = LivingRoomViewModel.RoomState.create();
                create.active = true;
                create.roomId = baseVideoAvatarView.streamId;
                create.studentStatus = baseVideoAvatarView.currentType;
                LivingRoomViewModel.getInstance((FragmentActivity) MixLittleStarComponentServiceImpl.this.controllerProvider.getContext()).roomState.setValue(create);
                // The listener is stored in the field and registered under studentKey in one
                // expression. onStuStageOff and onDestroy remove it by the same key and release
                // it.
                MixLittleStarComponentServiceImpl.this.videoPlayerPresenter.addListeners(MixLittleStarComponentServiceImpl.studentKey, MixLittleStarComponentServiceImpl.this.littleStarStudentVideoListener = new MixLittleStarStudentsVideoListenerImpl(liveBaseActivity, MixLittleStarComponentServiceImpl.this.videoPlayerPresenter, MixLittleStarComponentServiceImpl.this.userStatusManager, MixLittleStarComponentServiceImpl.this.plugin) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public StyleConfigDTO.FastmodeStudentStreamDTO getFastModeStreamConf() {
                        Integer enabled = 1;
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72642, new Class[0], StyleConfigDTO.FastmodeStudentStreamDTO.class);
                        if (result.isSupported) {
                            return (StyleConfigDTO.FastmodeStudentStreamDTO) result.result;
                        }
                        // The on-stage student always streams both audio and video in fast mode
                        StyleConfigDTO.FastmodeStudentStreamDTO fastModeStreamConf = new StyleConfigDTO.FastmodeStudentStreamDTO();
                        fastModeStreamConf.audio = enabled;
                        fastModeStreamConf.video = enabled;
                        return fastModeStreamConf;
                    }

                    @Override
                    public void onFirstFrame(String str) {
                        // Streams recognised by isSelf are skipped. Other first frames only affect
                        // the plugin's current stage view, and only when its streamId equals the
                        // stream that rendered.
                        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 72644, new Class[]{String.class}, Void.TYPE).isSupported || isSelf(str)) {
                            return;
                        }
                        BaseVideoAvatarView studentView = MixLittleStarComponentServiceImpl.this.plugin.getStudentView();
                        if (studentView == null || !TextUtils.equals(studentView.userItem.streamId, str)) {
                            return;
                        }
                        // generateAvatarView sets micingStatus 2, so the first frame normally
                        // switches the view to MAIN; a view already at 1 keeps its status.
                        if (studentView.micingStatus != 1) {
                            LivingRoomLogger.debug("onFirstFrame", "MixLittleStarComponentServiceImpl changeStatus = MixStudentAvatarView.OtherStuType.MAIN");
                            studentView.changeStatus(MixStudentAvatarView.OtherStuType.MAIN);
                        }
                        // Makes visible the surface that generateAvatarView left INVISIBLE for
                        // other students.
                        if (studentView.getSurfaceView() != null) {
                            studentView.getSurfaceView().setVisibility(View.VISIBLE);
                        }
                    }

                    // Answers the listener's owner-view query with the plugin's current stage
                    // view, or null once onDestroy has cleared the plugin. It also clears
                    // isOriginalStatus.
                    @Override
                    public BaseVideoAvatarView queryOwnerAvatarView() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72643, new Class[0], BaseVideoAvatarView.class);
                        if (result.isSupported) {
                            return (BaseVideoAvatarView) result.result;
                        }
                        AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = false;
                        if (MixLittleStarComponentServiceImpl.this.plugin == null) {
                            MixLittleStarLog.L.e("LittleStarStageOn", "queryOwnerAvatarView() -> plugin is null");
                        }
                        if (MixLittleStarComponentServiceImpl.this.plugin == null) {
                            return null;
                        }
                        return MixLittleStarComponentServiceImpl.this.plugin.getStudentView();
                    }

                    // Returns the plugin's stage view only when its streamId equals the queried
                    // one. For example, a query for "123" while the stage shows "456" returns
                    // null, as does any query after the plugin is cleared.
                    @Override
                    public BaseVideoAvatarView queryStudentAvatarView(String str) {
                        BaseVideoAvatarView baseVideoAvatarView2;
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 72641, new Class[]{String.class}, BaseVideoAvatarView.class);
                        if (result.isSupported) {
                            return (BaseVideoAvatarView) result.result;
                        }
                        if (MixLittleStarComponentServiceImpl.this.plugin == null) {
                            baseVideoAvatarView2 = null;
                        } else {
                            baseVideoAvatarView2 = MixLittleStarComponentServiceImpl.this.plugin.getStudentView();
                        }
                        if (MixLittleStarComponentServiceImpl.this.plugin == null) {
                            MixLittleStarLog.L.e("LittleStarStageOn", "queryStudentAvatarView() -> plugin is null");
                        }
                        if (baseVideoAvatarView2 != null && str.equals(baseVideoAvatarView2.streamId)) {
                            return baseVideoAvatarView2;
                        }
                        return null;
                    }
                });
                // before() runs after the listener is registered. Paired with after() in
                // onStuStageOff.
                MixLittleStarLog.L.e("Stream_Mute_Remote", "小讲师上台前：恢复音频 #### start");
                MixLittleStarComponentServiceImpl.this.userStatusManager.getAudioStrategy().before();
                // In fast mode, another student's view additionally shows its on-stage avatar.
                if (isFastMode() && (baseVideoAvatarView instanceof OnStageOtherStudentView)) {
                    ((OnStageOtherStudentView) baseVideoAvatarView).showOnStageAvatar();
                }
            }

            // Unmutes local audio when a presenter exists.
            @Override
            public void openMic() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72638, new Class[0], Void.TYPE).isSupported && MixLittleStarComponentServiceImpl.this.videoPlayerPresenter != null) {
                    MixLittleStarComponentServiceImpl.this.videoPlayerPresenter.muteLocalAudio(false);
                }
            }

            // Forwards the string to the courseware under the js name of FeAction.HXSendData, then
            // records the signal as consumed. Any exception, including one from a missing
            // courseware service, is caught and printed, so the trace is skipped in that case.
            @Override
            public void sendToPPt(String str, SignalModel signalModel) {
                if (PatchProxy.proxy(new Object[]{str, signalModel}, this, changeQuickRedirect, false, 72637, new Class[]{String.class, SignalModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    ControllerProvider.getInstance().getManager(ICourseWareComponentService.class).injectData2CourseWare(FeAction.HXSendData.getJsName(), str);
                    SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void showEncourageView1(HxStuCommonEncourage.UidListBean uidListBean) {
                if (PatchProxy.proxy(new Object[]{uidListBean}, this, changeQuickRedirect, false, 72634, new Class[]{HxStuCommonEncourage.UidListBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reward unit label depends on BizHelper.isYayady for this course and lesson.
                String str = BizHelper.isYayady(MixLittleStarComponentServiceImpl.this.courseId, MixLittleStarComponentServiceImpl.this.lessonId) ? "鸭鸭币" : "学分";
                // With the SCORE_PERMISSION switch off, only a log line is written and no dialog
                // is shown.
                if (!SwitchConfigs.isSwitchEnabled(MixLittleStarComponentServiceImpl.this.courseId, MixLittleStarComponentServiceImpl.this.lessonId, ConfigKeys.SCORE_PERMISSION)) {
                    MixLittleStarLog.L.e("MixLittleStar", "学分开关关闭，不展示激励弹窗");
                } else {
                    // Builds a type-3 interact result whose credit text is "+", then the score,
                    // then the unit. For example, score 5 with the second unit gives "+5学分". It is
                    // shown through AnswerResultPlugin on the hosting activity.
                    new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3).setCreditClerk("+" + uidListBean.score + str).setTipsContent("大宝要持续加油哦").setEnergyClerk("").setLabelPosition(1).setRightAnswer("").setSelfAnswer("").setCourseId(MixLittleStarComponentServiceImpl.this.courseId).setLessonId(MixLittleStarComponentServiceImpl.this.lessonId).setLiveType(MixLittleStarComponentServiceImpl.this.liveType).build()).start((Activity) MixLittleStarComponentServiceImpl.this.controllerProvider.getContext());
                }
            }

            // Shows a praise through the single-praise service, or does nothing when that service
            // is not registered.
            @Override
            public void showEncourageView2(HxStuCommonEncourage.UidListBean uidListBean) {
                IXQSinglePraiseComponentService iXQSinglePraiseComponentService;
                if (PatchProxy.proxy(new Object[]{uidListBean}, this, changeQuickRedirect, false, 72635, new Class[]{HxStuCommonEncourage.UidListBean.class}, Void.TYPE).isSupported || (iXQSinglePraiseComponentService = ControllerProvider.getInstance().getManager(IXQSinglePraiseComponentService.class)) == null) {
                    return;
                }
                // Math.random() is in [0,1), so after scaling by 3 and truncating the index is 0,
                // 1 or 2. For example, 0.7 gives 2.1, which becomes 2 and selects the third
                // phrase. The same index is passed to show alongside its text.
                int random = (int) (Math.random() * 3.0d);
                iXQSinglePraiseComponentService.show(random == 0 ? "老师为你点赞" : random == 1 ? "老师摸摸你的头" : random == 2 ? "老师给你比心" : "", null, random);
            }
        };
        // The inputer is given the hosting LiveBaseActivity, the container the stage is drawn in,
        // both ids, the derived room id and the user manager.
        this.plugin = new MixVideoStuStagePlugin(new VideoStuStageInputer((LiveBaseActivity) this.controllerProvider.getContext(), this.container, this.lessonId, this.courseId, liveRoomId, this.userStatusManager), requester, diffConfig);
        this.parser = new MixVideoStuStageParser(this.plugin);
        // The parser must stay registered for the plugin's lifetime; onDestroy removes it with the
        // same instance.
        this.plugin.registerReceiver(this.parser);
    }

    /**
     * Tears down in order: superclass handling, reset of isOriginalStatus, unregistering the
     * parser, clearing the plugin, then removing and releasing any active stage listener.
     */
    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 72626, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = true;
        // Unregistering needs both objects, so it is skipped if either is missing.
        if (this.plugin != null && this.parser != null) {
            this.plugin.unRegisterReceiver(this.parser);
        }
        // After this, close() and the listener's avatar queries see a null plugin and return early
        // or return null.
        this.plugin = null;
        // The listener is only present while a student is on stage, so this cleanup mirrors what
        // onStuStageOff would have done.
        if (this.littleStarStudentVideoListener != null) {
            if (this.videoPlayerPresenter != null) {
                this.videoPlayerPresenter.removeListernr(studentKey);
            }
            this.littleStarStudentVideoListener.release();
            this.littleStarStudentVideoListener = null;
        }
    }
}
