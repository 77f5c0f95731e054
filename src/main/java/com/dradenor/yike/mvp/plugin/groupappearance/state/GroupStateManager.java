/*
 * Presenter that runs the group-appearance flow as a machine holding one IGroupState at a time.
 * start checks whether AI hand recognition can be used and logs show statistics. startGroupAppear
 * then replaces the message data and opens either StartDistinguishState or
 * ManualConfirmationState, and states later pass their successor to nextStep. update merges
 * incoming data and asks the current state to refresh, while stop records the teacher's stop and
 * moves to PreparationStage. release clears the state, common view and message data; onDestroy
 * clears the state, common view, room info and request.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.state;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.groupappearance.ai.GroupAiPlugin;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearInfo;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearLcsData;
import com.dradenor.yike.mvp.plugin.groupappearance.data.GroupAppearRequest;
import com.dradenor.yike.mvp.plugin.groupappearance.state.impl.ManualConfirmationState;
import com.dradenor.yike.mvp.plugin.groupappearance.state.impl.PreparationStage;
import com.dradenor.yike.mvp.plugin.groupappearance.state.impl.StartDistinguishState;
import com.dradenor.yike.mvp.plugin.groupappearance.state.util.GroupAiSupportChecker;
import com.dradenor.yike.mvp.plugin.groupappearance.state.view.CommonView;
import com.dradenor.yike.mvp.util.InteractShowStat;

/**
 * 首板出现 manager
 */
public class GroupStateManager extends PluginPresenterV2 {

    private static final String TAG = "manager";
    /**
     * Shared logger; BaseGroupState also writes through it.
     */
    public static final TaggedLogger L = new TaggedLogger("group_appear", true);
    public static ChangeQuickRedirect changeQuickRedirect;
    private GroupAiPlugin aiPlugin;

    private GroupAppearInfo appearInfo;// 出现消息数据
    private GroupAppearRequest appearRequest;// 用户注册数据
    /**
     * Only one state is live: every path that installs a new one releases the old one first.
     */
    private IGroupState groupState;// 当前状态
    private GroupAppearLcsData lcsData;// lcs 消息数据
    private CommonView commonView; //通用需求组件

    /**
     * 构造方法
     *
     * @param info    房间基础信息
     * @param request 注册请求
     */
    public GroupStateManager(GroupAppearInfo info, GroupAppearRequest request, GroupAiPlugin aiPlugin) {
        super(info.mActivity);
        appearInfo = info;
        appearRequest = request;
        this.aiPlugin = aiPlugin;
    }

    public GroupAiPlugin getAiPlugin() {
        return aiPlugin;
    }

    public GroupAppearInfo getAppearInfo() {
        return appearInfo;
    }

    public GroupAppearRequest getAppearRequest() {
        return appearRequest;
    }

    public GroupAppearLcsData getLcsData() {
        // When a hotfix patch handles the call, the patch's result is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72307, new Class[0], GroupAppearLcsData.class);
        if (result.isSupported) {
            return (GroupAppearLcsData) result.result;
        }
        // Created lazily, so on the normal path callers such as stop get a non-null object even
        // before any data has arrived.
        if (lcsData == null) {
            lcsData = new GroupAppearLcsData();
        }
        return lcsData;
    }

    /**
     * 设置状态, 进行下一步
     *
     * @param state
     */
    public void nextStep(IGroupState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 72311, new Class[]{IGroupState.class}, Void.TYPE).isSupported) {
            return;
        }
        // The outgoing state is released before the new one is shown, so its view and display-mode
        // observer are gone first.
        IView v = groupState;
        if (v != null) {
            v.release();
        }
        this.groupState = state;
        groupState.show();
    }

    /**
     * 页面销毁时（onDestroy）调用
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 72314, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, " onDestroy ");
        super.onDestroy(owner);
        // Unlike release, this clears appearInfo and appearRequest but leaves lcsData in place.
        if (this.groupState != null) {
            this.groupState.release();
            this.groupState = null;
        }

        if (this.commonView != null) {
            this.commonView.release();
            this.commonView = null;
        }

        if (this.appearInfo != null) {
            this.appearInfo.release();
            this.appearInfo = null;
        }

        this.appearRequest = null;
    }

    /**
     * 释放当前状态、通用组件和消息数据
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, " release ");
        if (this.groupState != null) {
            this.groupState.release();
            this.groupState = null;
        }

        if (this.commonView != null) {
            this.commonView.release();
            this.commonView = null;
        }

        if (this.lcsData != null) {
            this.lcsData.release();
            this.lcsData = null;
        }

    }

    /**
     * 课件出现
     *
     * @param data 出现消息
     */
    public void start(GroupAppearLcsData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 72308, new Class[]{GroupAppearLcsData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Whether to use AI hand recognition depends on device support, the AI switch and the
        // course and lesson ids; the checker decides how these combine.
        boolean isUseHand = GroupAiSupportChecker.isUseAiHand(appearInfo.mActivity,
                appearInfo.isSupportDevice(),
                appearInfo.getAIDistinguishSwitch(),
                appearInfo.mCourseId, appearInfo.mLessonId);
        GroupAppearInfo info = getAppearInfo();
        if (info != null) {
            // The show event is logged before the flow starts, and the success event only after
            // startGroupAppear returns without throwing.
            InteractShowStat.statShow(info.interactid + "", "group_show", 1);
        }
        startGroupAppear(data, isUseHand);
        if (info != null) {
            InteractShowStat.statShowSuccess(info.interactid + "", "group_show");
        }
    }

    /**
     * 课件出现
     *
     * @param data 出现消息
     */
    public void startGroupAppear(GroupAppearLcsData data, boolean isUseHand) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(isUseHand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72309, new Class[]{GroupAppearLcsData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, " startGroupAppear");
        // camera_status and open_status are "0" when their checks pass and "1" otherwise, and
        // is_valid is "1" when AI hand recognition is used.
        StatLogger.track(MvpStat.YK_N294_184_1, "interact_id", appearInfo.interactid + "",
                "liveRoomId", appearInfo.roomId + "",
                "groupID", appearInfo.groupId + "",
                "camera_status", GroupAiSupportChecker.isHasPermission(appearInfo.mActivity) ? "0" : "1",
                "open_status", GroupAiSupportChecker.isFastMode(appearInfo.mActivity) ? "0" : "1",
                "is_valid", isUseHand ? "1" : "0");
        // Created once and reused by later starts until release or onDestroy clears it.
        if (this.commonView == null) {
            this.commonView = new CommonView(appearRequest.getParentView(), activity);
        }
        this.commonView.doBackFrameView();
        // The old state is released even when a new appearance arrives mid-flow; its reference is
        // overwritten just below.
        if (this.groupState != null) {
            this.groupState.release();
        }
        //覆盖旧状态数据为当前状态
        this.lcsData = data;
        if (isUseHand) {
            // The new state's constructor runs after lcsData is replaced, so its init()
            // sees the current data through getLcsData().
            this.groupState = new StartDistinguishState(this);
        } else {
            //手动进入组件确认态
            this.groupState = new ManualConfirmationState(this);
        }
        // 切换至当前状态 view 的显示
        groupState.show();
    }

    /**
     * 课件收回
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, " stop 开始被动提交");

        // With no active state the stop is only logged and no data changes.
        if (groupState != null) {
            // Users not yet ready are recorded and the teacher-stop flag is set before
            // PreparationStage is built, so its init can read both.
            getLcsData().addNoReadyData(appearRequest.getUseList());
            getLcsData().setTeacherStop(true);
            // Any other state is replaced by PreparationStage; an existing PreparationStage is
            // kept and only refreshed.
            if (!(groupState instanceof PreparationStage)) {
                L.e(TAG, " 当前不是准备阶段，直接到准备阶段");
                groupState.release();
                groupState = new PreparationStage(this);
                groupState.show();
            } else {
                L.e(TAG, " 当前是准备阶段，更新数据");
                ((PreparationStage) groupState).updateGroup();
            }
        } else {
            L.e(TAG, " groupState is null, do thing ");
        }

    }

    /**
     * 数据更新
     *
     * @param data 新数据
     */
    public void update(final GroupAppearLcsData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 72310, new Class[]{GroupAppearLcsData.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("update", " =============== 更新数据 start ==============");
        // The student lists are logged before and after the merge; either side may be null.
        L.e("update", " oldDataList " + (lcsData == null ? "" : lcsData.getStudentItems()));
        L.e("update", " newDataList " + (data == null ? "" : data.getStudentItems()));

        // Builds the stored data from the incoming message and the previous value. The previous
        // value may still be null if no start has arrived. Unlike startGroupAppear, this does not
        // simply overwrite.
        lcsData = GroupAppearLcsData.updateData(data, lcsData);
        L.e("update", " update after data " + (lcsData != null ? lcsData.getStudentItems() : ""));
        L.e("update", " =============== 更新数据 end ==============");

        // Only the current state is refreshed; with no state the result is just stored.
        if (groupState != null) {
            groupState.update();
        }
    }

}
