/*
 * Keeps a fixed row of group-student avatar slots in sync with the user status list and with the
 * room's interaction state. The constructor sets the order: slot count and views first, then data,
 * then the user's own slot, then listeners. A slot index is a user's 1-based position minus one,
 * and micingIndex remembers which slot is in an interaction. The anonymous video listener sends
 * avatar lookups back here and refills slots when users change, pulling new streams together after
 * a 500 ms delay. onDestroy removes the observers, releases the listener and nulls the shared
 * fields that late callbacks check.
 */
package com.dradenor.yike.mvp.students.others.hx.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.baidu.media.AppContext2;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.ConfigKeys;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.StreamSource;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.UserItem2;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.students.others.hx.HxGroupStudentComponentDiffConfigure;
import com.dradenor.yike.mvp.students.others.hx.monitors.HxGroupStudentsVideoListenerImpl;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the per-variant configure object that decides slot count, item layouts,
 * dividers and the push-stream mode.
 */
public abstract class HxGroupStudentsPlugin extends PluginPresenterV2 {

    private static final String TAG = "HxGroupStudentsPlugin";

    /**
     * Length always equals studentsSize, and slot i is filled in initStudentsViews; after
     * onDestroy the array is null.
     */
    private HxLiveUserAvatarView[] mStudentViews;  // 小组模式下, 其它学生的视图组件

    private Context context;
    private UserStatusManager userStatusManager;

    protected HxGroupStudentComponentDiffConfigure diffConfigure;
    private HxGroupStudentsVideoListenerImpl groupStudentsVideoListener;

    /**
     * Taken once from the configure object and used as the divisor for item width, so it must be
     * positive; zero would throw ArithmeticException in initStudentsViews.
     */
    private int studentsSize;  // 小组内的学生数量
    private ViewGroup container;  //  容纳学生头像的容器

    /**
     * Index i holds the FrameLayout that hosts slot i, so findAvatarContainer can map position p
     * to index p - 1.
     */
    private ArrayList<FrameLayout> stuContainers = new ArrayList<>();  // 学生占位容器列表

    /**
     * Key under which the video listener is registered with the presenter through addListeners.
     */
    private int groupStudentsKey = -1 * HxGroupStudentsVideoListenerImpl.class.getName().hashCode();
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    private Observer<LivingRoomViewModel.RoomState> videoInteractO;
    private Observer<LivingRoomViewModel.RoomState> littleStarInteractO;

    /**
     * The context must be a FragmentActivity, because it is cast to Activity here and to
     * FragmentActivity wherever the view model is fetched.
     */
    public HxGroupStudentsPlugin(Context context, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container, UserStatusManager userStatusManager) {
        super((Activity) context);
        this.context = context;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.container = container;
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers and must not rely on them.
        diffConfigure = configDiffConfigure(context);
        this.studentsSize = diffConfigure.configGroupStudentsSize();
        mStudentViews = new HxLiveUserAvatarView[studentsSize];

        // Views must exist before flushStudentsData and initOwnAvatar index into mStudentViews,
        // and listeners come last so callbacks never see an empty array.
        initStudentsViews();  // 生成并尺寸最初始化几个子View
        flushStudentsData();
        initOwnAvatar();
        initListeners();
    }

    /**
     * -1 means no slot is in an interaction; studentEvaluted sets it and the end of an interaction
     * resets it.
     */
    private int micingIndex = -1;

    {
        // 动态申请摄像头权限
        permissionCallback = new IApplyPermissionCallback() {
            // This instance initializer runs before the constructor body, so permissionCallback is
            // already set when initOwnAvatar attaches the camera click handler. On success the
            // camera flag goes on and the listener starts pushing.
            @Override
            public void onPermissionSuccess() {
                // context is nulled in onDestroy, so a permission result that arrives after
                // teardown does nothing.
                if (context == null) {
                    return;
                }
                LivingRoomViewModel.getInstance((FragmentActivity) context).cameraOn.setValue(true);
                if (groupStudentsVideoListener != null) {
                    groupStudentsVideoListener.startStreamOption();
                }
            }

            @Override
            public void onPermissionFail() {
                if (context == null) {
                    return;
                }
                LivingRoomLogger.debug("permissionResult class", "camera deny");
                LivingRoomViewModel.getInstance((FragmentActivity) context).cameraOn.setValue(false);
                // The own slot is found by stream id and may be absent, so the NO_PERMISSION
                // status is applied only when a match exists.
                BaseAvatarView view = queryOwnerAvatarView();
                if (view != null) {
                    view.changeStatus(HxLiveUserAvatarView.OtherStuType.NO_PERMISSION);
                }
            }

            @Override
            public void onHasAlwaysDeniedPermissionFail() {
                // A permanent denial is handled the same way as a single denial.
                onPermissionFail();
            }

            @Override
            public void onPermissionCancel() {
                // Cancelling asks again with this same callback, so the request repeats until the
                // user grants or denies.
                PermissionHelper2.applyPermission(this);
            }
        };
    }

    /**
     * One instance is shared by the pendingState and roomState observers, so either source can
     * start or end an interaction.
     */
    class VideoInteractHandler {

        void handle(@Nullable LivingRoomViewModel.RoomState roomState) {
            if (null == roomState) {
                return;
            }
            // On end, slot micingIndex gets back its user data, the presenter's surface for roomId
            // and the status carried in roomState, but only when roomId belongs to a listed user.
            if (!roomState.active) {  // 课堂互动结束了
                if (hasStreamId(roomState.roomId) && micingIndex >= 0) {
                    SurfaceView surfaceView = videoPlayerPresenter.getAllSurfaceView().get(roomState.roomId);
                    UserStatusManager.UserItem userItem = userStatusManager.getUserItemByStreamid(roomState.roomId);
                    mStudentViews[micingIndex].setMicingStatus(0);
                    mStudentViews[micingIndex].setData(userItem);
                    mStudentViews[micingIndex].addSurfaceView(surfaceView);
                    mStudentViews[micingIndex].changeStatus((HxLiveUserAvatarView.OtherStuType) roomState.studentStatus);

                    UserItem2 ownerUserInfo = userStatusManager.getOwnUserInfo();
                    // Positions are 1-based, so the own slot is position - 1. With audioStatus 0
                    // local audio stays muted and publishVoice is false; with 1 audio is unmuted
                    // and publishVoice is true.
                    if (ownerUserInfo != null && ownerUserInfo.position - 1 == micingIndex) {  // 如果是自己, 还要恢复自己的语音
                        //麦克风如果显示的是关, 状态改为关
                        videoPlayerPresenter.muteLocalAudio(ownerUserInfo.audioStatus == 0);
                        MvpController.publishVoice = ownerUserInfo.audioStatus == 1;
                    } else {
                        // For another student's slot, while playing is true, the restored surface
                        // is dropped again and the slot shows NO_VIDEO.
                        if (LivingRoomViewModel.getInstance((FragmentActivity) context).playing.getValue()) {
                            mStudentViews[micingIndex].changeStatus(HxLiveUserAvatarView.OtherStuType.NO_VIDEO);
                            mStudentViews[micingIndex].removeSurfaceView();
                        }
                    }
                }
                // Reset even when no slot was restored, so the next interaction starts clean.
                micingIndex = -1;
            } else {  // 课堂互动开始了
                // On start, the matching slot is marked; only when the stream is the user's own is
                // local audio unmuted and voice publishing turned on.
                studentEvaluted(roomState.roomId);
                //如果开麦的同学是自己则开始上麦
                if (userStatusManager.getOwnUserInfo() != null && userStatusManager.getOwnUserInfo().streamId.equals(roomState.roomId)) {
                    videoPlayerPresenter.muteLocalAudio(false);
                    MvpController.publishVoice = true;
                }
            }
        }
    }

    /**
     * True only for a non-empty id that exactly equals the streamId of some user in the current
     * list.
     */
    private boolean hasStreamId(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return false;
        }
        for (UserStatusManager.UserItem item : userStatusManager.getUserList()) {
            if (streamId.equals(item.streamId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The listener's overrides call back into this plugin's slots; it is registered with the
     * presenter, then both room-state observers are attached.
     */
    private void initListeners() {
        final LivingRoomViewModel vm = LivingRoomViewModel.getInstance((FragmentActivity) activity);

        groupStudentsVideoListener = new HxGroupStudentsVideoListenerImpl(activity, videoPlayerPresenter, userStatusManager) {

             @Override
            public StreamSource configPushStreamMode() {
                 return diffConfigure.configPushStreamMode();
             }

            @Override
            public void onUserListChanged() {
                // Slots are reassigned before the base handling runs, so the base class sees the
                // updated views.
                flushStudentsData1();
                super.onUserListChanged();
            }

            @Override
            public boolean conditionAddOwnerView() {    // 如果自己在台上则不显示 在讲台
                boolean isOriginalStatus = AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus;
                LivingRoomLogger.debug(TAG, "学生组 conditionAddOwnerView  是否处于组模式： " +  isOriginalStatus);
                if (ownerVideoAvatarView != null) {
                    LivingRoomLogger.debug(TAG, "学生组 conditionAddOwnerView  自己是否在台上： " + LivingRoomViewModel.isActiveRoom(context, ownerVideoAvatarView.streamId) + " , " + ownerVideoAvatarView.streamId);
                }

                // True only when the own view exists and its stream is not the active room, so the
                // own video is not shown in the slot while the user is on stage.
                return (ownerVideoAvatarView != null && !LivingRoomViewModel.isActiveRoom(context, ownerVideoAvatarView.streamId));
            }

            @Override
            public BaseVideoAvatarView queryOwnerAvatarView() {
                return HxGroupStudentsPlugin.this.queryOwnerAvatarView();
            }

            @Override
            public BaseVideoAvatarView queryStudentAvatarView(String streamId) {    // 学生的视图
                // Linear search over all slots, returning the first view whose streamId matches,
                // or null.
                for (BaseVideoAvatarView liveUserAvatarView : mStudentViews) {
                    if (streamId.equals(liveUserAvatarView.streamId)) {
                        return liveUserAvatarView;
                    }
                }
                return null;
            }

            @Override
            public void onRestoreStudentState() {
                // The full position-based refresh runs before the base restore logic.
                flushStudentsData();
                super.onRestoreStudentState();
            }

            @Override
            public void onUserJoin() {
                flushStudentsData();
                super.onUserJoin();
            }

            @Override
            public boolean shouldPullUserStream(String streamId) {
                // 1.考虑,如果此学生正在课堂互动,不该拉流
                // 2.或者准备即将进入课堂互动,不该拉流
                LivingRoomViewModel.RoomState activeState = vm.roomState.getValue();
                // A stream that is in the active interaction or about to enter it gets
                // isOriginalStatus as the answer; for example, active roomId "s1", streamId "s1"
                // and isOriginalStatus false give false, so "s1" is not pulled. Every other stream
                // returns true.
                if (!TextUtils.isEmpty(streamId) && activeState != null && activeState.active && streamId.equals(activeState.roomId)) {
                    return AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus ? true : false;
                }
                LivingRoomViewModel.RoomState pendingState = vm.pendingState.getValue();
                if (!TextUtils.isEmpty(streamId) && pendingState != null && pendingState.active && streamId.equals(pendingState.roomId)) {
                    return AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus ? true : false;
                }
                return true;
            }
        };
        // From here on the presenter can call the overrides above under groupStudentsKey.
        videoPlayerPresenter.addListeners(groupStudentsKey, groupStudentsVideoListener);

        final VideoInteractHandler videoInteractHandler = new VideoInteractHandler();
        // Observer references are kept so onDestroy can remove them; both are bound to the
        // activity's lifecycle.
        LivingRoomViewModel.getInstance((FragmentActivity) activity).pendingState.observe((FragmentActivity) activity, videoInteractO = new Observer<LivingRoomViewModel.RoomState>() {
            @Override
            public void onChanged(@Nullable LivingRoomViewModel.RoomState roomState) {
                videoInteractHandler.handle(roomState);
            }
        });
        LivingRoomViewModel.getInstance((FragmentActivity) activity).roomState.observe((FragmentActivity) activity, littleStarInteractO = new Observer<LivingRoomViewModel.RoomState>() {
            @Override
            public void onChanged(@Nullable LivingRoomViewModel.RoomState roomState) {
                videoInteractHandler.handle(roomState);
            }
        });
    }

    /**
     * Marks the first slot whose streamId equals the id; if none matches, micingIndex keeps its
     * previous value.
     */
    private void studentEvaluted(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        for (int i = 0; i < mStudentViews.length; i++) {
            HxLiveUserAvatarView view = mStudentViews[i];
            if (streamID.equals(view.streamId)) {
                view.setMicingStatus(1);
                micingIndex = i;
                break;
            }
        }
    }

    private IApplyPermissionCallback permissionCallback;

    /**
     * The own user's position must lie in 1..studentsSize; for example, with 4 slots position 3
     * uses index 2, while positions 0 or 5 only log and return.
     */
    private void initOwnAvatar() {
        UserStatusManager.UserItem item = userStatusManager.getOwnUserInfo();
        if (item == null || item.position <= 0 || item.position > studentsSize) {   // 有可能获取不到
            LivingRoomLogger.debug("initOwnAvatar", "用户列表中没有自己的信息");
            return;
        }
        HxLiveUserAvatarView itemView = mStudentViews[item.position - 1];
        if (itemView != null) {
            itemView.setData(item);
            itemView.changeStatus(HxLiveUserAvatarView.OtherStuType.NO_VIDEO);
            itemView.showTitle(item, userStatusManager.getLabelUrl(item.labelId));
            itemView.setMineAvatar(true);
            itemView.setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the own camera shows the permission dialog and reports back through
                    // permissionCallback.
                    new PermissionHelper(activity).applyCameraPermissionWithDialog(activity, permissionCallback);
                }
            });
        }
    }

    private void initStudentsViews() {
        Size area = InClassSizeUtils.getOtherStudentArea();
        final int dividerSize = InClassSizeUtils.getDimen(2131166371);

        final int studentAvatarHeight = area.getHeight() - InClassSizeUtils.getDimen(2131166364);

        final int marginLeft = InClassSizeUtils.getDimen(2131166362);
        final int marginRight = InClassSizeUtils.getDimen(2131166363);
        final int leftRight = InClassSizeUtils.getDimen(2131166364);

        int eachItemWidth = (InClassSizeUtils.getLiveDisplayArea().getWidth() - marginLeft - marginRight
                - leftRight * 2 - dividerSize * 5) / studentsSize;

        // One course- and lesson-level switch decides whether every slot shows its score.
        boolean chinaExam = SwitchConfigs.isSwitchEnabled(videoPlayerPresenter.getCourseId(), videoPlayerPresenter.getLessonId(), ConfigKeys.SCORE_PERMISSION);

        // For each slot the configure object builds the avatar and the item layout; the
        // FrameLayout inside that layout goes into stuContainers at index i, and the avatar fills
        // it.
        for (int i = 0; i < studentsSize; i++) {
            HxLiveUserAvatarView v = (HxLiveUserAvatarView) diffConfigure.configStudentAvatarView(context);
            v.scoreShow(chinaExam);
            View v1 = diffConfigure.configLayoutGroupStudentItemView(container, i);
            // This local container hides the field of the same name, which is why dividers below
            // go through this.container.
            FrameLayout container = (FrameLayout) v1.findViewById(2131363524);
            stuContainers.add(container);
            container.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mStudentViews[i] = v;
            // Dividers go only between items, so n slots get at most n - 1, and a null from the
            // configure object adds nothing.
            if (i != studentsSize - 1) {
                View divider = diffConfigure.configGroupItemDivider(context, i);
                if (divider != null) {
                    this.container.addView(divider);
                }
            }
            v.setOnRefreshClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's tag is read as the stream id to pull again.
                    String streamId = (String) v.getTag();
                    if (groupStudentsVideoListener != null) {
                        groupStudentsVideoListener.pullUserStream(streamId);
                    }
                }
            });
        }
    }

    /**
     * Matches the own stream id against each slot and returns the first match, or null.
     */
    private BaseVideoAvatarView queryOwnerAvatarView() {    // 自己的视图
        for (BaseVideoAvatarView liveUserAvatarView : mStudentViews) {
            if (userStatusManager.getOwnUserInfo().streamId.equals(liveUserAvatarView.streamId)) {
                return liveUserAvatarView;
            }
        }
        return null;
    }

    /**
     * Returns the slot container for a 1-based position, or null when the uid is unknown, the
     * position is not positive, or it exceeds the number of containers.
     */
    public FrameLayout findAvatarContainer(long uid) {    // 特定uid的容器
        UserItem2 item = userStatusManager.getUserInfoById(uid);
        if (item != null && item.position > 0) {
            if (stuContainers == null) {
                LivingRoomLogger.debug("findAvatarContainer", "containners容器列表为空");
                return null;
            }
            if (stuContainers.size() < item.position) {
                LivingRoomLogger.debug("findAvatarContainer", "学生位置信息有误, item: " + item.toString());
                return null;
            }
            return stuContainers.get(item.position - 1);
        } else {
            LivingRoomLogger.debug("findAvatarContainer", "找不到父容器, uid: " + uid);
        }
        return null;
    }

    /**
     * Reads the first studentsSize list entries but places each by its position, not its list
     * index; for example, entry 0 with position 3 refreshes slot 2. Entries whose position lies
     * outside 1..studentsSize are skipped.
     */
    public void flushStudentsData() {
        if (userStatusManager == null) {
            LivingRoomLogger.debug("updateData", "mvpData or userStatusManager data is null");
            return;
        }
        LivingRoomViewModel roomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);
        boolean playing = roomViewModel.playing.getValue();
        List<UserStatusManager.UserItem> data = userStatusManager.getUserList();
        data.size();
        for (int i = 0; i < studentsSize; i++) {
            UserStatusManager.UserItem tempUserItem = data.size() < i + 1 ? null : data.get(i);
            LivingRoomLogger.debug("tempUserItem", "tempUserItem: " + tempUserItem);
            HxLiveUserAvatarView mStudentView = null;
            if (tempUserItem != null && tempUserItem.position <= studentsSize && tempUserItem.position >= 1) {
                mStudentView = mStudentViews[tempUserItem.position - 1];
            }
            if (tempUserItem != null) {
                String labelUrl = userStatusManager.getLabelUrl(tempUserItem.labelId);
                if (mStudentView != null) {
                    mStudentView.flushUserStatus(tempUserItem, playing, labelUrl);
                }
            }
            LivingRoomLogger.debug("tempUserItem", "tempUserItem: " + tempUserItem);
        }
    }

    /**
     * 更新学生试图数据
     */
    private void flushStudentsData1() {
        // Unlike flushStudentsData, slots here are matched by list index, and stream ids to pull
        // are collected to be pulled together later.
        if (userStatusManager == null) {
            LivingRoomLogger.debug("updateData", "mvpData or userStatusManager data is null");
            return;
        }
        LivingRoomViewModel roomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);
        boolean playing = roomViewModel.playing.getValue();
        List<UserStatusManager.UserItem> data = userStatusManager.getUserList();
        data.size();
        LivingRoomLogger.debug("updateData", "开始清除所有小组数据");
        long ownerUid = AppContext2.getInstance().getUid();

        final List<String> waitingPullStream = new ArrayList<>();

        for (int i = 0; i < studentsSize; i++) {
            HxLiveUserAvatarView mStudentView = mStudentViews[i];
            if (mStudentView == null) {
                continue;
            }
            UserItem2 userItem = mStudentView.userItem;

            // An empty slot takes list entry i, and its stream is queued only when onlineStatus is
            // 1.
            if (userItem == null) {
                if (i < data.size()) {
                    UserStatusManager.UserItem item = data.get(i);
                    String labelUrl = userStatusManager.getLabelUrl(item.labelId);
                    mStudentView.flushUserStatus(item, playing, labelUrl);
                    if (item.onlineStatus == 1) {
                        waitingPullStream.add(item.streamId);
                    }
                }
                continue;
            }

            // 个人数据不更改
            if (mStudentView.uid == ownerUid) {
                continue;
            }

            // 超出用户列表的位置, 断流并清空
            if (i >= data.size()) {
                videoPlayerPresenter.unsubscribeStreamId(mStudentView.streamId);
                mStudentView.clearData();
                continue;
            }

            // 判断前一个uid是否占有
            if (mStudentView.uid != data.get(i).uid) {
                long preUid = 0L;
                if (userItem != null)   {
                    preUid = userItem.uid;
                }
                if (!TextUtils.isEmpty(mStudentView.streamId)) {
                    videoPlayerPresenter.unsubscribeStreamId(mStudentView.streamId);
                    mStudentView.clearData();  // 断流
                }
                UserStatusManager.UserItem item = data.get(i);
                String labelUrl = userStatusManager.getLabelUrl(item.labelId);
                mStudentView.flushUserStatus(item, playing, labelUrl);
                if (groupStudentsVideoListener != null) {
                    // Queued only when a real previous user (non-zero uid) was replaced by a
                    // different, online one.
                    if (0L != preUid && preUid != item.uid && item.onlineStatus == 1) {
                        mStudentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 拉流统一在下方处理
                            }
                        }, 500);
                        waitingPullStream.add(item.streamId);
                    }
                }
            }
        }
        // Pulls run 500 ms later on the container; if onDestroy has nulled the container or the
        // listener by then, nothing is pulled.
        if (container != null) {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (container != null) {
                        LivingRoomLogger.debug(TAG, "开始统一拉流");
                        for (String streamId : waitingPullStream) {
                            if (groupStudentsVideoListener != null) {
                                groupStudentsVideoListener.pullUserStream(streamId);
                            }
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * Hands out the internal array itself, so callers see later changes, and after onDestroy it
     * returns null.
     */
    public HxLiveUserAvatarView[] getStudentViews() {
        return mStudentViews;
    }

    /**
     * Called once, from the constructor.
     */
    public abstract HxGroupStudentComponentDiffConfigure configDiffConfigure(Context context);

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);

        // Observers are removed only while the activity is not finished.
        if (!ActivityUtils2.isActivityFinished(activity)) {
            final LivingRoomViewModel vm = LivingRoomViewModel.getInstance((FragmentActivity) activity);
            if (videoInteractO != null) {
                vm.pendingState.removeObserver(videoInteractO);
                videoInteractO = null;
            }
            if (littleStarInteractO != null) {
                vm.roomState.removeObserver(littleStarInteractO);
                littleStarInteractO = null;
            }
        }

        // Views are detached from the container and fields are nulled, so a delayed pull or
        // permission callback that checks them afterwards returns early.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        if (groupStudentsVideoListener != null) {
            groupStudentsVideoListener.release();
            groupStudentsVideoListener = null;
        }

        permissionCallback = null;
        videoPlayerPresenter = null;
        context = null;
        userStatusManager = null;
        diffConfigure = null;
        mStudentViews = null;

        if (stuContainers != null) {
            stuContainers.clear();
            stuContainers = null;
        }
    }

    /**
     * Moves an avatar back into its own slot container by uid; if no container is found the view
     * stays where it is.
     */
    public void returnUserAvatarView(HxLiveUserAvatarView itemView) {
        FrameLayout parent = findAvatarContainer(itemView.uid);
        if (parent != null) {
            ViewGroup parent1 = (ViewGroup) itemView.getParent();
            // A View can have only one parent, so it is detached first; addView would throw
            // IllegalStateException otherwise.
            if (parent1 != null) {
                parent1.removeView(itemView);
            }
            parent.addView(itemView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // After the move, the surface's tag under this key is set to FALSE.
            if (null != itemView.surfaceView) {
                itemView.surfaceView.setTag(2131365185, Boolean.FALSE);
            }
        }
    }
}
