/*
 * Shows a fixed row of peer-student avatar slots inside the container and keeps them in step with
 * the user list and with room interaction states. The constructor asks the subclass for a diff
 * configurer, sizes the slot array from it, then init builds the views, fills them and wires the
 * listeners. A video listener built in initListeners turns player callbacks into full or
 * incremental slot refreshes. Four LiveData observers pass room-state changes to a shared
 * VideoInteractHandler, which marks a slot as on mic and later restores it. micingIndex links
 * those two steps, and onDestroy drops the shared references.
 */
package com.dradenor.yike.mvp.plugin.group;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.media.ControllerProvider;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ConfigKeys;
import com.baidu.media.StreamSource;
import com.baidu.media.AppContext2;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.students.others.hx.HxGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人组件
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class MixGroupStudentsPlugin extends PluginPresenterV2 {
    // Consulted by every PatchProxy.proxy call in this class; when an installed patch reports
    // isSupported, the method returns at once, or returns the patch's result, and the body below
    // is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;
    /*** 多人组件容器 */
    private ViewGroup container;
    /*** 其他学生视图数组 */
    protected MixStudentAvatarView[] mOtherStudentViews;
    /*** 小组成员视频监听 */
    public MixGroupStudentsVideoListenerImpl groupStudentsVideoListener;
    /*** 组建的监听key */
    private int groupStudentsKey = MixGroupStudentsVideoListenerImpl.class.getName().hashCode() * -1;
    private Context context;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    // Room init data; read for the fast-mode stream config, the member show type and the course
    // and lesson IDs used in the score switch lookup.
    private TeachingInitroom data;
    private UserStatusManager userStatusManager;
    /*** 控制差异接口 */
    private HxGroupStudentComponentDiffConfigure diffConfigure;
    /*** 学生数量 */
    private int studentsSize;
    /*** 学生在讲视图下标 */
    private int micingIndex = -1;
    private static final String TAG = "MixGroupStudentsPlugin";
    // Kept in a field but attached to vm.pendingState; its events go to
    // VideoInteractHandler.handle.
    private Observer<LivingRoomViewModel.RoomState> videoInteractO;
    // Attached to vm.backupState; its events go to handleMultiLink for streams other than the
    // user's own.
    private Observer<LivingRoomViewModel.RoomState> videoMultiInteract;
    // Attached to vm.roomState; its events go to VideoInteractHandler.handle, the same path as
    // pendingState.
    private Observer<LivingRoomViewModel.RoomState> littleStarInteractO;
    // Attached to vm.lastState; its events go to handlePersonalSpeech.
    private Observer<LivingRoomViewModel.RoomState> personalSpeechInteract;

    // The context must be an Activity for the super call and a FragmentActivity for every
    // LivingRoomViewModel lookup below, or the casts throw ClassCastException.
    public MixGroupStudentsPlugin(Context context,
                                  MvpVideoPlayerPresenter videoPlayerPresenter,
                                  ViewGroup container,
                                  TeachingInitroom data,
                                  UserStatusManager userStatusManager) {
        super((Activity) context);
        this.context = context;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.container = container;
        this.data = data;
        this.userStatusManager = userStatusManager;
        // configDiffConfigure is abstract and runs inside this constructor, before a subclass's
        // own field initializers have run, so an override must not rely on the subclass's instance
        // fields.
        this.diffConfigure = configDiffConfigure(context);
        this.studentsSize = diffConfigure.configGroupStudentsSize();
        // The slot count is fixed for the life of the plugin; the entries stay null until
        // initStudentsViews fills them or a subclass does so itself.
        this.mOtherStudentViews = new MixStudentAvatarView[studentsSize];

        // Must come after the fields above, because init reads diffConfigure, studentsSize and the
        // empty slot array.
        init();
    }

    // True only when the fast-mode student stream config has video set to 1; callers combine it
    // with the playing flag, so playing with this false means the slots show no video.
    private boolean fastmodeHasStreamVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71585, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Needs the whole chain from studentTplConf to fastmodeStudentStream to be non-null.
        return data.studentTplConf.styleConfigDTO.fastmodeStudentStream.video == 1;
    }

    // Updates slots in place after a user-list change and compares each slot i with entry i of
    // getUserList, instead of rewriting every slot as flushStudentsData does; streams to pull are
    // gathered and started together after a delay.
    private void flushStudentsData1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (userStatusManager == null) {
            LivingRoomLogger.debug("updateData", "mvpData or userStatusManager data is null");
            return;
        }
        // The playing value is unboxed, so the LiveData must already hold a value here or a
        // NullPointerException is thrown.
        boolean playing = LivingRoomViewModel.getInstance((FragmentActivity) context).playing.getValue();
        final ArrayList<UserStatusManager.UserItem> list = userStatusManager.getUserList();
        LivingRoomLogger.debug("updateData", "开始清除所有小组数据");
        // A slot already showing the current user's uid is left untouched in the loop below.
        long uid = AppContext2.getInstance().getUid();
        final List<String> waitingPullStream = new ArrayList<>();
        for (int i = 0; i < studentsSize; i++) {
            MixStudentAvatarView view = mOtherStudentViews[i];
            if (view == null) {
                continue;
            }
            // An empty slot takes entry i if the list is that long; its video flag follows the
            // fast-mode rule, and the user's stream is queued only when onlineStatus is 1.
            if (view.userItem == null) {
                //直接添加数据
                if (i < list.size()) {
                    UserStatusManager.UserItem item = list.get(i);
                    String labelUrl = userStatusManager.getLabelUrl(item.labelId);
                    view.flushUserStatus(item, playing && !fastmodeHasStreamVideo(), labelUrl);
                    if (item.onlineStatus == 1) {
                        waitingPullStream.add(item.streamId);
                    }
                }
            } else {
                // A slot holding the local user is never cleared or reassigned here.
                if (view.uid == uid) {
                    continue;
                }

                // The list has shrunk below this slot, so its stream is unsubscribed and the slot
                // is cleared.
                if (i >= list.size()) {
                    videoPlayerPresenter.unsubscribeStreamId(view.streamId);
                    view.clearData();
                } else {
                    // A different uid now sits at index i. The old stream is unsubscribed only if
                    // the slot had a non-empty streamId, and then the new user is written in.
                    // Example: slot 2 held uid 100 and entry 2 is now an online uid 200, so 100's
                    // stream is dropped and 200's stream is queued.
                    if (view.uid != list.get(i).uid) {
                        // Read before clearData so that the comparison below uses the user who
                        // held the slot before this refresh.
                        long oriUid = 0;
                        if(view.userItem != null){
                            oriUid = view.userItem.uid;
                        }
                        //在有数据的情况下，判断uid是否一致,不在同一个位置的uid
                        if (!TextUtils.isEmpty(view.streamId)) {
                            videoPlayerPresenter.unsubscribeStreamId(view.streamId);
                            view.clearData();
                        }
                        final UserStatusManager.UserItem user = list.get(i);
                        view.flushUserStatus(user, playing, userStatusManager.getLabelUrl(user.labelId));

                        if (groupStudentsVideoListener != null) {
                            // Queues only a real replacement: the listener must exist, the slot
                            // had a nonzero previous uid different from the new one, and the new
                            // user is online.
                            if (0 != oriUid && oriUid != user.uid) {
                                if (user.onlineStatus == 1) {
                                    view.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 500);
                                    waitingPullStream.add(user.streamId);
                                }
                            }
                        }
                    }

                }
            }
        }
        // The queued streams are pulled as a batch 500 ms later, on the container's message queue;
        // nothing is pulled if the container is null.
        if (null != container) {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71605, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Checked again when the runnable runs, since the plugin state may have
                    // changed during the delay.
                    if (container == null) {
                        return;
                    }
                    LivingRoomLogger.debug("MixGroupStudentsPlugin", "开始统一拉流");
                    for (String stream : waitingPullStream) {
                        // Each queued stream is pulled only if the listener exists when the
                        // runnable runs.
                        if (null != groupStudentsVideoListener) {
                            groupStudentsVideoListener.pullUserStream(stream);
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * 是否存在StreamId
     */
    private boolean hasStreamId(String streamId) {
        // Returns true when any entry of getUserList carries this stream ID; a null or empty ID
        // gives false without reading the list.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 71590, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(streamId)) {
            return false;
        }
        ArrayList<UserStatusManager.UserItem> userList = userStatusManager.getUserList();
        for (UserStatusManager.UserItem item : userList) {
            if (streamId.equals(item.streamId)) {
                return true;
            }
        }
        return false;
    }

    // 初始化相关
    // ------------------------------------------------------------

    /**
     * 初始化
     */
    private void init() {
        // Order matters: the views must exist before flushStudentsData fills them, and listeners
        // come last, so observers and player callbacks only ever see a populated slot array.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When a subclass returns true, the base builds no views; the slots stay null until the
        // subclass fills mOtherStudentViews.
        if (!selfInitStudentsViews()) {
            initStudentsViews();
        }
        flushStudentsData();
        initListeners();
    }

    /**
     * 是否自己来初始化学生列表
     */
    public boolean selfInitStudentsViews() {
        // The default of false lets the base class build the slots from the diff configurer.
        return false;
    }

    /**
     * 初始化学生视图列表
     */
    private void initStudentsViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MixStudentAvatarView studentAvatarView;
        LinearLayout.LayoutParams params;
        // Every slot gets the same 30 dp image height, converted to pixels once before the loop.
        int imageHeight = ScreenDensityUtil.dpToPx(30f);
        // A width of 0 with a weight of 1 gives each slot an equal share of a horizontal
        // LinearLayout; this one params object is shared by every slot.
        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;

        for (int i = 0; i < studentsSize; i++) {
            //添加学生
            studentAvatarView = (MixStudentAvatarView) diffConfigure.configStudentAvatarView(context);
            studentAvatarView.setLayoutParams(params);
            // Dividers go only between slots, so three slots give view, divider, view, divider,
            // view.
            container.addView(studentAvatarView, params);
            mOtherStudentViews[i] = studentAvatarView;
            if (i != studentsSize - 1) {
                container.addView(diffConfigure.configGroupItemDivider(context, i));
            }
            mOtherStudentViews[i].setImageHeight(imageHeight);
            // The refresh button pulls the stream again using the string stored as the clicked
            // view's tag; the tap does nothing until the video listener exists.
            studentAvatarView.setOnRefreshClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 71601, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The cast assumes the slot keeps its stream ID as a String tag.
                    String streamId = (String) v.getTag();
                    if (groupStudentsVideoListener != null) {
                        groupStudentsVideoListener.pullUserStream(streamId);
                    }
                }
            });
        }
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        // Builds the player-facing listener as an anonymous subclass bound to this plugin's data
        // and slots, registers it with the presenter, and attaches four observers tied to the
        // activity lifecycle, so LiveData drops them when the activity is destroyed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRoomViewModel vm = LivingRoomViewModel.getInstance((FragmentActivity) activity);
        groupStudentsVideoListener = new MixGroupStudentsVideoListenerImpl(activity, videoPlayerPresenter, userStatusManager) {

            @Override
            public StyleConfigDTO.FastmodeStudentStreamDTO getFastModeStreamConf() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71611, new Class[0], StyleConfigDTO.FastmodeStudentStreamDTO.class);
                if (result.isSupported) {
                    return (StyleConfigDTO.FastmodeStudentStreamDTO) result.result;
                }
                return data.studentTplConf.styleConfigDTO.fastmodeStudentStream;
            }

            @Override
            public StreamSource configPushStreamMode() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71612, new Class[0], StreamSource.class);
                if (result.isSupported) {
                    return (StreamSource) result.result;
                }
                return diffConfigure.configPushStreamMode();
            }

            @Override
            public void onRestoreStudentState() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71608, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A restore rewrites every slot from getOtherUserInfo before the base listener
                // continues.
                flushStudentsData();
                super.onRestoreStudentState();
            }

            @Override
            public void onUserJoin() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71609, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A user joining also triggers a full rewrite of every slot.
                flushStudentsData();
                super.onUserJoin();
            }

            @Override
            public void onUserListChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71610, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // List changes use the incremental flushStudentsData1, which also queues stream
                // pulls, rather than the full rewrite.
                flushStudentsData1();
                super.onUserListChanged();
            }

            @Override
            public BaseVideoAvatarView queryStudentAvatarView(String streamId) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 71606, new Class[]{String.class}, BaseVideoAvatarView.class);
                if (result.isSupported) {
                    return (BaseVideoAvatarView) result.result;
                }
                if (mOtherStudentViews == null) {
                    return null;
                }
                for (BaseVideoAvatarView baseAvatarView : mOtherStudentViews) {
                    if (streamId.equals(baseAvatarView.streamId)) {
                        return baseAvatarView;
                    }
                }
                return null;
            }

            @Override
            public BaseVideoAvatarView queryOwnerAvatarView() {
                return null;
            }

            @Override
            public boolean shouldPullUserStream(String streamId) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 71607, new Class[]{String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (data.studentTplConf.memberDomain.memberShowType == 1) {
                    return false;
                }
                // vm is the view model captured from initListeners, so the same instance is read
                // on every call.
                LivingRoomViewModel.RoomState roomState = vm.roomState.getValue();
                if (!TextUtils.isEmpty(streamId) && roomState != null && roomState.active) {
                    if (streamId.equals(roomState.roomId)) {
                        if (AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus) {
                            return true;
                        }
                        return false;
                    }
                }

                LivingRoomViewModel.RoomState backupState = vm.pendingState.getValue();
                if (!TextUtils.isEmpty(streamId) && backupState != null && backupState.active) {
                    if (streamId.equals(backupState.roomId)) {
                        if (AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus) {
                            return true;
                        }
                        return false;
                    }
                }
                return true;
            }
        };

        // Player callbacks reach this plugin only after this registration under groupStudentsKey.
        videoPlayerPresenter.addListeners(groupStudentsKey, groupStudentsVideoListener);

        // One handler is shared by all four observers, so mic marking from one source and
        // restoring from another act on the same micingIndex.
        VideoInteractHandler videoInteractHandler = new VideoInteractHandler();

        vm.pendingState.observe((FragmentActivity) activity, videoInteractO = new Observer<LivingRoomViewModel.RoomState>() {
            @Override
            public void onChanged(@Nullable LivingRoomViewModel.RoomState state) {
                if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 71613, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported) {
                    videoInteractHandler.handle(state);
                }
            }
        });

        // Events for the user's own stream are skipped; any exception, including one raised while
        // reading the own-user entry, is caught and logged so the observer keeps running.
        vm.backupState.observe((FragmentActivity) activity, videoMultiInteract = state -> {
            if (PatchProxy.proxy(new Object[]{videoInteractHandler, state}, this, changeQuickRedirect, false, 71595, new Class[]{VideoInteractHandler.class, LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == state) {
                return;
            }
            try {
                if (null != userStatusManager) {
                    UserStatusManager.UserItem item = userStatusManager.getOwnUserInfo();
                    if (TextUtils.equals(item.streamId, state.roomId)) {
                        LivingRoomLogger.debug(TAG, "MixGroupStudentsPlugin onChanged myself:streamId=" + state.roomId);
                        return;
                    }
                    LivingRoomLogger.debug(TAG, "MixGroupStudentsPlugin onChanged other:streamId=" + state.roomId);
                    videoInteractHandler.handleMultiLink(state);
                }
            } catch (Exception e) {
                LivingRoomLogger.error(TAG, "MixGroupStudentsPlugin error:" + e);
            }
        });

        vm.roomState.observe((FragmentActivity) activity, littleStarInteractO = new Observer<LivingRoomViewModel.RoomState>() {
            @Override
            public void onChanged(@Nullable LivingRoomViewModel.RoomState state) {
                if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 71615, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported) {
                    videoInteractHandler.handle(state);
                }
            }
        });

        vm.lastState.observe((FragmentActivity) activity, personalSpeechInteract = new Observer<LivingRoomViewModel.RoomState>() {
            @Override
            public void onChanged(@Nullable LivingRoomViewModel.RoomState state) {
                if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 71617, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported) {
                    videoInteractHandler.handlePersonalSpeech(state);
                }
            }
        });
    }

    // Inner class, so it reads and writes the plugin's slots, micingIndex and services directly;
    // it turns room-state events into slot status changes.
    class VideoInteractHandler {

        /**
         * When active, every showing slot drops to NO_VIDEO and all slots are flagged as
         * personal-showing. When inactive, each slot goes back to MAIN with its surface visible,
         * then may drop to NO_VIDEO again, and finally all slots are rebuilt by flushStudentsData.
         */
        void handlePersonalSpeech(@Nullable LivingRoomViewModel.RoomState state) {
            if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 71604, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported) {
                return;
            }
            if (state == null || mOtherStudentViews == null) {
                return;
            }
            if (state.active) {
                LivingRoomLogger.debug(TAG, "handlePersonalSpeech: 上台");
                // This loop dereferences each entry, so every slot must be non-null.
                for (MixStudentAvatarView view : mOtherStudentViews) {
                    if (view.isShowing()) {
                        view.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                    }
                    view.isPersonalShowing = true;
                }
            } else {
                LivingRoomLogger.debug(TAG, "handlePersonalSpeech: 结束");
                for (MixStudentAvatarView view : mOtherStudentViews) {
                    // Each slot has its own try block, so an exception in one slot does not stop
                    // the others from being restored.
                    try {
                        view.isPersonalShowing = false;
                        view.changeStatus(MixStudentAvatarView.OtherStuType.MAIN);

                        // The presenter's surface map is keyed by stream ID; a slot whose stream
                        // has no surface simply stays without one.
                        SurfaceView surfaceView = videoPlayerPresenter.getAllSurfaceView().get(view.streamId);
                        if (surfaceView != null) {
                            surfaceView.setVisibility(View.VISIBLE);
                        }
                        // These checks run after MAIN is set, so show type 1, or fast mode while
                        // playing without stream video, overrides it and leaves the slot at
                        // NO_VIDEO.
                        IGroupStudentsComponentService groupStudentsService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                        if (groupStudentsService != null && groupStudentsService.getMemberShowType() == 1) {
                            LivingRoomLogger.debug(TAG, "handlePersonalSpeech: 结束， 配置模版为头像");
                            view.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                        }
                        try {
                            if (LivingRoomViewModel.getInstance((FragmentActivity) context).playing.getValue() && !fastmodeHasStreamVideo()) {
                                LivingRoomLogger.debug(TAG, "handlePersonalSpeech: 结束， 极速模式移除视频流");
                                view.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                                view.removeSurfaceView();
                            }
                        } catch (Exception e) {
                            LivingRoomLogger.debug(TAG, "handlePersonalSpeech: 结束， 极速模式移除视频流 异常");
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        LivingRoomLogger.debug(TAG, "handlePersonalSpeech: 结束， 恢复主视图 异常");
                        e.printStackTrace();
                    }
                }
                // Runs after every slot is restored, so the slots end up matching the other users'
                // current data.
                flushStudentsData();
            }
        }

        /**
         * When inactive, clears the voice flag and, if the stream belongs to a known user and a
         * slot was marked on mic, restores that slot; micingIndex is then reset. When active, it
         * marks the matching slot and, for the user's own stream, unmutes local audio. Example:
         * studentEvaluted("s5") set micingIndex to 1, so a later inactive "s5" restores slot 1.
         */
        void handle(@Nullable LivingRoomViewModel.RoomState state) {
            if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 71602, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported) {
                return;
            }
            if (state == null) {
                return;
            }
            if (!state.active) {
                MvpController.publishVoice = false;
                // The restore uses the slot stored in micingIndex, not a fresh search by roomId,
                // so it depends on the earlier active event having marked the right slot.
                if (hasStreamId(state.roomId) && micingIndex >= 0) {
                    SurfaceView surfaceView = videoPlayerPresenter.getAllSurfaceView().get(state.roomId);
                    UserStatusManager.UserItem user = userStatusManager.getUserItemByStreamid(state.roomId);
                    mOtherStudentViews[micingIndex].setMicingStatus(0);
                    mOtherStudentViews[micingIndex].setData(user);
                    mOtherStudentViews[micingIndex].addSurfaceView(surfaceView);
                    // In full screen the restored surface is reattached but hidden.
                    if (isFullScreen() && surfaceView != null) {
                        surfaceView.setVisibility(View.GONE);
                    }
                    if (state.studentStatus != null) {
                        // studentStatus must be a MixStudentAvatarView.OtherStuType or this cast
                        // throws.
                        mOtherStudentViews[micingIndex].changeStatus((MixStudentAvatarView.OtherStuType) state.studentStatus);
                    } else {
                        mOtherStudentViews[micingIndex].changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                    }

                    IGroupStudentsComponentService groupStudentsService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                    // The same downgrades as in handlePersonalSpeech follow and can override the
                    // status set just above.
                    if (groupStudentsService != null && groupStudentsService.getMemberShowType() == 1) {
                        mOtherStudentViews[micingIndex].changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                    }
                    if (LivingRoomViewModel.getInstance((FragmentActivity) context).playing.getValue() && !fastmodeHasStreamVideo()) {
                        mOtherStudentViews[micingIndex].changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                        mOtherStudentViews[micingIndex].removeSurfaceView();
                    }
                }
                // Reset on every inactive state, even when no slot was restored.
                micingIndex = -1;
            } else {
                studentEvaluted(state.roomId);
                // getOwnUserInfo must carry a non-null streamId for this equals call.
                if (userStatusManager.getOwnUserInfo() != null && userStatusManager.getOwnUserInfo().streamId.equals(state.roomId)) {
                    videoPlayerPresenter.muteLocalAudio(false);
                    MvpController.publishVoice = true;
                }
            }
        }

        /**
         * Handles multi-link mic events on its own and leaves micingIndex untouched. When active,
         * it marks the first slot with a matching stream as on mic. When inactive, it restores
         * every matching slot, and the state's status is used only if that user's streamStatus is
         * 1.
         */
        void handleMultiLink(@Nullable LivingRoomViewModel.RoomState state) {
            if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 71603, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported) {
                return;
            }
            if (state == null) {
                return;
            }
            if (state.active) {
                if (!TextUtils.isEmpty(state.roomId)) {
                    // Stops at the first match, so at most one slot is marked per event.
                    for (int i = 0; i < mOtherStudentViews.length; i++) {
                        MixStudentAvatarView view = mOtherStudentViews[i];
                        if (state.roomId.equals(view.streamId)) {
                            LivingRoomLogger.debug(TAG, "handleMultiLink:第" + i + "个学生上麦，streamId=" + state.roomId);
                            view.setMicingStatus(1);
                            return;
                        }
                    }
                }
            } else {
                // The stream must belong to a known user and there must be slots before any
                // restore happens.
                if (hasStreamId(state.roomId) && mOtherStudentViews != null && mOtherStudentViews.length != 0) {
                    for (int i = 0; i < mOtherStudentViews.length; i++) {
                        if (state.roomId.equals(mOtherStudentViews[i].streamId)) {
                            LivingRoomLogger.debug(TAG, "handleMultiLink:第" + i + "个学生下麦，streamId=" + state.roomId);

                            SurfaceView surfaceView = videoPlayerPresenter.getAllSurfaceView().get(state.roomId);
                            UserStatusManager.UserItem user = userStatusManager.getUserItemByStreamid(state.roomId);

                            mOtherStudentViews[i].setMicingStatus(0);
                            mOtherStudentViews[i].setData(user);
                            mOtherStudentViews[i].addSurfaceView(surfaceView);
                            if (isFullScreen() && surfaceView != null) {
                                surfaceView.setVisibility(View.GONE);
                            }
                            // If the user's streamStatus is not 1, the slot goes to NO_VIDEO even
                            // when the state carries a status.
                            if (state.studentStatus != null && user.streamStatus == 1) {
                                mOtherStudentViews[i].changeStatus((MixStudentAvatarView.OtherStuType) state.studentStatus);
                            } else {
                                mOtherStudentViews[i].changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                            }

                            IGroupStudentsComponentService groupStudentsService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                            if (groupStudentsService != null && groupStudentsService.getMemberShowType() == 1) {
                                mOtherStudentViews[i].changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                            }
                            try {
                                if (LivingRoomViewModel.getInstance((FragmentActivity) context).playing.getValue() && !fastmodeHasStreamVideo()) {
                                    mOtherStudentViews[i].changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                                    mOtherStudentViews[i].removeSurfaceView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 是否处于全屏状态
     */
    private boolean isFullScreen() {
        // True only when the animation dispatch service is registered and reports full screen;
        // with no service it returns false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71589, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ILivingRoomComponentAnimExecutorDispatchComponentService animationService =
                ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        if (animationService != null && animationService.isInFullScreenStatus()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 学生上麦了
     */
    private void studentEvaluted(String streamId) {
        // Marks the first slot whose streamId matches and stores its index; with no match, or an
        // empty ID, micingIndex keeps its previous value.
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 71591, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        for (int i = 0; i < mOtherStudentViews.length; i++) {
            MixStudentAvatarView view = mOtherStudentViews[i];
            if (streamId.equals(view.streamId)) {
                view.setMicingStatus(1);
                micingIndex = i;
                break;
            }
        }
    }

    /**
     * 借用指定uid的学生头像视图
     */
    public <T extends BaseAvatarView> T borrowAvatar(long uid) {
        // Finds the first slot with this uid, calls the notifyBorrowed hook and then hands the
        // slot to the caller; it returns null when no slot matches. Null slots are not skipped
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 71593, new Class[]{long.class}, BaseAvatarView.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        MixStudentAvatarView[] studentViews = getStudentViews();
        for (MixStudentAvatarView studentView : studentViews) {
            if (uid == studentView.uid) {
                notifyBorrowed(uid, studentView);
                return (T) studentView;
            }
        }
        return null;
    }

    /**
     * 子类实现
     */
    public void notifyBorrowed(long uid, MixStudentAvatarView studentView) {

    }

    /**
     * 刷新学生界面数据
     */
    public void flushStudentsData() {
        // Rewrites every slot from getOtherUserInfo: slot i gets entry i, and slots past the end
        // of the list get null. Example: 4 slots and 2 other users fill slots 0 and 1 and clear
        // slots 2 and 3, and updateOtherUserStatus runs 4 times, twice with null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (userStatusManager == null) {
            LivingRoomLogger.error("updateData", "mvpData or userStatusManager data is null");
            return;
        }
        // As in flushStudentsData1, the playing value is unboxed and must be set.
        boolean playing = LivingRoomViewModel.getInstance((FragmentActivity) context).playing.getValue();

        ArrayList<UserStatusManager.UserItem> list = userStatusManager.getOtherUserInfo();
        StringBuilder sb = new StringBuilder();
        sb.append("List size:" + list.size() + " ");

        IVideoInteract2ComponentService liveStudentStateService = ControllerProvider.getInstance().getManager(IVideoInteract2ComponentService.class);

        UserStatusManager.UserItem item;
        for (int i = 0; i < studentsSize; i++) {
            item = null;
            // True when index i is past the end of the list, so the slot receives null and is
            // cleared.
            if (list.size() < i + 1) {
                sb.append(i + "item 为空数据" + " ");
            } else {
                item = list.get(i);
                sb.append("\n");
                sb.append("index: " + i + " , ");
                sb.append("item 数据 -> uid: " + item.uid + "--- nickName: " + item.nickName + " " + "\n");
            }
            LivingRoomLogger.debug("tempUserItem", "tempUserItem: " + item);
            MixStudentAvatarView studentStatus = mOtherStudentViews[i];
            if (null != studentStatus) {
                // A null item gives a null label URL, so flushUserStatus must accept null for
                // both.
                studentStatus.flushUserStatus(item, playing && !fastmodeHasStreamVideo(), item == null ? null : userStatusManager.getLabelUrl(item.labelId));
                if (this.data != null) {
                    // The score switch is looked up by course and lesson ID, so courseInfo must be
                    // non-null whenever data is set.
                    studentStatus.scoreConfig(SwitchConfigs.isSwitchEnabled(this.data.courseInfo.courseId, this.data.courseInfo.lessonId, ConfigKeys.SCORE_PERMISSION));
                }
            }
            // Every index is forwarded to the interaction service, including the null entries for
            // empty slots.
            if (liveStudentStateService != null) {
                liveStudentStateService.updateOtherUserStatus(item);
            }
            LivingRoomLogger.debug("小数 updateOtherData", "index: " + i + " ， " + (item == null ? null : item.toString()));
        }
        LivingRoomLogger.debug("updateOtherData", sb.toString());
    }

    // 组合mixstudentavatarView数据
    // ------------------------------------------------------------

    /**
     * 获取组合的学生视图数组
     */
    public MixStudentAvatarView[] getStudentViews() {
        // Returns the plugin's own array rather than a copy, so callers see and change the live
        // slots; after onDestroy it returns null.
        return mOtherStudentViews;
    }

    /**
     * 根据位置查询学生信息
     */
    public UserStatusManager.UserItem queryStudentInfoByPosition(int position) {
        // The position must lie between 0 and the slot count minus 1. The result is null for an
        // empty slot.
        MixStudentAvatarView studentView = mOtherStudentViews[position];
        return studentView != null ? studentView.userItem : null;
    }

    /**
     * 根据uid查询学生头像视图
     */
    public <T extends BaseAvatarView> T queryUserAvatarView(long uid) {
        // Returns the first non-null slot whose uid matches, or null if none does or the slots are
        // gone.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 71586, new Class[]{long.class}, BaseAvatarView.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (getStudentViews() == null) {
            return null;
        }
        for (BaseVideoAvatarView baseAvatarView : getStudentViews()) {
            if (baseAvatarView != null && uid == baseAvatarView.uid) {
                return (T) baseAvatarView;
            }
        }
        return null;
    }

    // Matches with TextUtils.equals, so a null streamId matches the first non-null slot whose
    // streamId is also null.
    public <T extends BaseAvatarView> T queryUserAvatarView(String streamId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 71587, new Class[]{String.class}, BaseAvatarView.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        if (getStudentViews() == null) {
            return null;
        }
        for (BaseVideoAvatarView baseAvatarView : getStudentViews()) {
            if (baseAvatarView != null && TextUtils.equals(baseAvatarView.streamId, streamId)) {
                return (T) baseAvatarView;
            }
        }
        return null;
    }

    /**
     * 主讲拉流
     */
    public void pullStreamPrimary(String streamId) {
        // Hands a primary-speaker stream to the listener; nothing happens if the listener does not
        // exist.
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 71594, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (groupStudentsVideoListener != null) {
            groupStudentsVideoListener.pullStreamForPrimarySpeak(streamId);
        }
    }

    /**
     * 配置差异参数实体
     */
    public abstract HxGroupStudentComponentDiffConfigure configDiffConfigure(Context context);

    /**
     * 释放
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Calls super first, then drops the slots, context, configurer and user manager. After
        // this, flushStudentsData and flushStudentsData1 return early and the query methods return
        // null.
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 71592, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        mOtherStudentViews = null;
        context = null;
        diffConfigure = null;
        userStatusManager = null;
    }
}
