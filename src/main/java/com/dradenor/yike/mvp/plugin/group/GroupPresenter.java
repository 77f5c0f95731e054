/*
 * Drives the group-division screen. It loads the group info through the shared GroupModel, and
 * MvpViewUtil switches the root container between loading, error, no-network and main views. A
 * status of 0 yields a GroupDivideView plus a long connection started by GroupLcsManger; any other
 * status yields a GroupLateView. GroupModel receives this presenter in the constructor, before any
 * request, and updateGroupData passes newer group lists to the current view. onDestroy releases
 * the shared model and status singletons and every view and manager the presenter holds.
 */
package com.dradenor.yike.mvp.plugin.group;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.common.net.model.v1.GroupDivide;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PresenterAdapter;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.group.message.GroupLcsManger;
import com.dradenor.yike.mvp.plugin.group.message.GroupPraise;
import com.dradenor.yike.mvp.plugin.group.model.GroupInfo;
import com.dradenor.yike.mvp.plugin.group.model.GroupModel;
import com.dradenor.yike.mvp.plugin.group.status.GroupStatusManger;
import com.dradenor.yike.mvp.plugin.group.ui.group.GroupBaseView;
import com.dradenor.yike.mvp.plugin.group.ui.group.GroupDivideView;
import com.dradenor.yike.mvp.plugin.group.ui.group.GroupLateView;
import com.dradenor.yike.mvp.resourcedown.core.download.INetRequestListener;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.resourcedown.util.PathFinder;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

import java.util.List;

public class GroupPresenter extends PresenterAdapter implements IPresenter<LiveBaseActivity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ERLog_group";
    /**
     * Null until the first successful response; each later success builds a new view and stores it
     * here.
     */
    private GroupBaseView groupBaseView;
    private DownData downData;
    /**
     * Container shared by MvpViewUtil and the group views; emptied and dropped in onDestroy.
     */
    private FrameLayout mRootView;
    /**
     * Created here, connected only for status 0 responses, checked on resume and released on
     * destroy.
     */
    private GroupLcsManger lcsManger;
    private MvpViewUtil mvpViewUtil;
    /**
     * Built in initData and handed to the long connection when the divide view is shown.
     */
    private GroupPraise groupPraise;

    public GroupPresenter(DownData data, FrameLayout frameLayout) {
        this.downData = data;
        this.mRootView = frameLayout;
        this.lcsManger = new GroupLcsManger();
        this.mvpViewUtil = new MvpViewUtil(data.activity, frameLayout);
        // The error view and the no-network view both retry the same request when clicked.
        this.mvpViewUtil.setErrorViewListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 71575, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupPresenter.this.requestGroupInfo();
            }
        });
        this.mvpViewUtil.setNoNetViewListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 71576, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                GroupPresenter.this.requestGroupInfo();
            }
        });
        // Skin paths are set from PathFinder's paths for this course and lesson before any group
        // view is built.
        ChangeSkinUtil.initPrePath(PathFinder.getPrePath(data.courseId, data.lessonId), PathFinder.getPreCurrencyPath(data.courseId, data.lessonId));
        // Runs last, so GroupModel is handed a presenter whose view helper and listeners already
        // exist.
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GroupModel comes from getInstance and is shared; it gets this presenter, the activity
        // and the lesson and course ids, and onDestroy releases it.
        GroupModel.getInstance().init(this.downData.activity, this, this.downData.lessonId, this.downData.courseId);
        this.groupPraise = new GroupPraise(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GroupFragment.log.error(TAG, "onDestroy ");
        super.onDestroy();
        // The shared singletons are released first. Each owned object is then released and its
        // field nulled, so a later onResume, or a second onDestroy, finds nulls and skips them.
        GroupStatusManger.getInstance().release();
        GroupModel.getInstance().release();
        MvpViewUtil mvpViewUtil = this.mvpViewUtil;
        if (mvpViewUtil != null) {
            mvpViewUtil.release();
            this.mvpViewUtil = null;
        }
        FrameLayout frameLayout = this.mRootView;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            this.mRootView = null;
        }
        GroupLcsManger groupLcsManger = this.lcsManger;
        if (groupLcsManger != null) {
            groupLcsManger.releaseLcs();
            this.lcsManger = null;
        }
        GroupBaseView groupBaseView = this.groupBaseView;
        if (groupBaseView != null) {
            groupBaseView.release();
            this.groupBaseView = null;
        }
        this.downData = null;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        GroupLcsManger groupLcsManger = this.lcsManger;
        if (groupLcsManger != null) {
            // After onDestroy lcsManger is null, so resuming does nothing.
            groupLcsManger.checkLcs();
        }
    }

    public void requestGroupInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GroupFragment.log.error(TAG, "requestGroupInfo start");
        GroupModel.getInstance().requestGroupInfo(new INetRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void netStartRequest() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71577, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The loading view covers the container until a success or failure callback
                // replaces it.
                GroupPresenter.this.mvpViewUtil.showView(ViewType.LOADING_VIEW);
            }

            public void netRequestSuccess(GroupDivide groupDivide) {
                if (!PatchProxy.proxy(new Object[]{groupDivide}, this, changeQuickRedirect, false, 71578, new Class[]{GroupDivide.class}, Void.TYPE).isSupported) {
                    // Example: status 0 builds the divide view and opens the connection; status 1
                    // or any other value builds the late view instead.
                    if (groupDivide.status == 0) {
                        GroupPresenter groupPresenter = GroupPresenter.this;
                        groupPresenter.groupBaseView = new GroupDivideView(groupPresenter.downData, GroupPresenter.this.mRootView);
                        GroupFragment.log.error(GroupPresenter.TAG, "初始化长连接");
                        GroupPresenter.this.lcsManger.initLcsConnection(groupDivide, GroupPresenter.this.downData, GroupPresenter.this.groupPraise);
                    } else {
                        GroupPresenter groupPresenter2 = GroupPresenter.this;
                        groupPresenter2.groupBaseView = new GroupLateView(groupPresenter2.downData, GroupPresenter.this.mRootView);
                        // When the current room mode is 1 the late view's tips are hidden; for any
                        // other mode they are shown.
                        if (RoomData.getCurrentRoomMode(GroupPresenter.this.downData.courseId, GroupPresenter.this.downData.lessonId) == 1) {
                            GroupPresenter.this.groupBaseView.setLaterTipsGone(true);
                        } else {
                            GroupPresenter.this.groupBaseView.setLaterTipsGone(false);
                        }
                    }
                    // Both branches end here: the new view gets the whole response, then the main
                    // view replaces loading.
                    GroupPresenter.this.groupBaseView.setGroupData(groupDivide);
                    GroupPresenter.this.mvpViewUtil.showView(ViewType.MAIN_VIEW);
                }
            }

            @Override
            public void netRequestFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71579, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A failed request while connected shows the error view, and shows the no-network
                // view while offline; both retry on click.
                if (NetUtils.isNetworkConnected()) {
                    GroupPresenter.this.mvpViewUtil.showView(ViewType.ERROR_VIEW);
                } else {
                    GroupPresenter.this.mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
                }
            }

            @Override
            public void netRequestSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 71580, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Bridges the untyped callback: the result must be a GroupDivide, or the cast
                // throws ClassCastException.
                netRequestSuccess((GroupDivide) result);
            }
        });
    }

    public void updateGroupData(List<GroupInfo> list) {
        // A null list returns at once, just like a call a patch has handled.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 71572, new Class[]{List.class}, Void.TYPE).isSupported || list == null) {
            return;
        }
        GroupFragment.log.error(TAG, "新数据，设置");
        GroupBaseView groupBaseView = this.groupBaseView;
        // Before the first successful response there is no view, so the update is dropped.
        if (groupBaseView != null) {
            groupBaseView.updateGroupData(list);
        }
    }

    // The fragment holds this presenter as an IPresenter; the steps it does not use do nothing.
    @Override
    public void init() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void finish() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent intent) {
    }

    @Override
    public LiveBaseActivity getActivity() {
        // The activity GroupFragment stored in downData before it built this presenter.
        return downData.activity;
    }
}
