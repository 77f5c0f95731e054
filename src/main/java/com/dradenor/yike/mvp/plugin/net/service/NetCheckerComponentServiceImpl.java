/*
 * Wires the network checking plugins into a room component. init builds a NetInfo from room
 * config. It also builds a NetRequest adapter that reads the teacher stream's render metrics from
 * the video presenter and delegates the other actions to helpers and controller services. Both go
 * to NetCheckerPlugin, and a lesson status listener pauses checking. When tips are enabled, a
 * container view is added to the video container, and a NetTipPlugin receives the checker's
 * reports and network changes through a VideoReportCallBack. onDestroy detaches the view, the
 * status listener and the plugin references.
 */
package com.dradenor.yike.mvp.plugin.net.service;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentName;
import com.baidu.media.ControllerProvider;
import com.baidu.media.NetRequestHelper;
import com.baidu.media.RenderMetrics;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.net.NetCheckerPlugin;
import com.dradenor.yike.mvp.plugin.net.NetTipPlugin;
import com.dradenor.yike.mvp.plugin.net.NetTipsRequester;
import com.dradenor.yike.mvp.plugin.net.input.NetInfo;
import com.dradenor.yike.mvp.plugin.net.input.NetRequest;
import com.dradenor.yike.mvp.plugin.net.input.NetTipsInfo;
import com.dradenor.yike.mvp.plugin.net.ui.NoWifiDialog;
import com.dradenor.yike.mvp.plugin.net.ui.VideoReportCallBack;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

@ComponentName(name = "网络检测")
public class NetCheckerComponentServiceImpl extends AbsComponentService implements INetCheckerComponentService {

    private NetCheckerPlugin plugin;
    private NetTipsContainer netTipsContainer;
    private NetTipPlugin mNetTipPlugin;
    private UserStatusManager.UserStatusChangeListener userStatusChangeListener;
    private UserStatusManager userStatusManager;

    /**
     * init must run before initTipsPlugin, because initTipsPlugin attaches its callback to the
     * plugin that init creates. With showStreamQualityTips false, no tip view or callback exists.
     */
    public NetCheckerComponentServiceImpl(ComponentHost componentHost, final MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup videoContainer, boolean showStreamQualityTips, final long roomId, final long courseId, final UserStatusManager userStatusManager) {
        super(componentHost);
        this.userStatusManager = userStatusManager;
        init(videoPlayerPresenter, roomId, courseId);
        if (showStreamQualityTips) {
            initTipsPlugin(componentHost, videoContainer, roomId, courseId);
        }

    }

    private void init(final MvpVideoPlayerPresenter videoPlayerPresenter, final long roomId, final long courseId) {
        // The controller provider's context must be an Activity, or this cast throws.
        Activity activity = (Activity) getControllerProvider().getContext();
        long poorNetCount = RoomInitInfo.create(roomId,courseId).appConfig.poorNetCount;
        // The room pull address serves as the stream id for every stats lookup below and is fixed
        // at construction.
        final String teacherStreamId = RoomInitInfo.create(roomId,courseId).roomInfo.pullAddress;
        long poorNetDuration = RoomInitInfo.create(roomId,courseId).appConfig.poorNetDuration;
        // poorNetDuration is stored as showPoorNetTime.
        NetInfo netInfo = new NetInfo(activity, poorNetCount, poorNetDuration,
                BigReaderStateUtil.INSTANCE.isBigReadBookFakeLive(roomId,courseId),BigReaderStateUtil.INSTANCE.isPeopleEndStyle(roomId,courseId));

        NetRequest netRequest = new NetRequest() {

            @Override
            public RenderMetrics getStaticsReport() {
                return videoPlayerPresenter.getStaticsReport(teacherStreamId);
            }

            @Override
            public boolean needCheckStreamQuality() {
                // The checker polls only while this helper call returns true.
                return NetRequestHelper.canProceedWithoutWifi(this);
            }

            @Override
            public void pullTeacherStream() {
                NetRequestHelper.onRequestFinish(this);
            }

            @Override
            public void onRefreshAfterConfirmClick() {
                NetRequestHelper.onRequestStart(this);
            }

            @Override
            public void onShowNoWifiDia() {
                // Looked up on each call; if no play controller is registered, nothing is paused.
                IPlayControllerComponentService playControllerService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                if (playControllerService != null) {
                    playControllerService.pause(true);
                }
            }

            @Override
            public NoWifiDialog generateDia() {
                return NetRequestHelper.createNoWifiDialog(this);
            }

            @Override
            public void refreshRoom() {
                // Same lookup for the control bar service; when it is absent, the room is not
                // refreshed.
                IControlBarComponentService playControllerService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (playControllerService != null) {
                    playControllerService.refresh();
                }

            }
        };

        plugin = new NetCheckerPlugin(netInfo, netRequest);

        userStatusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
            @Override
            public void onLessonStatusUpdate() {
                // This reads the field, which onDestroy nulls, so updates arriving after destroy
                // are ignored.
                if (userStatusManager == null) {
                    return;
                }
                int _liveStatus = userStatusManager.liveStatus;
                // these lesson states stop the quality check
                if (_liveStatus == 2 || _liveStatus == 4) {
                    // Other states leave the checker running; nothing here resumes it, which is
                    // done through restartCheck.
                    if (plugin != null) {
                        plugin.pauseCheck();
                    }
                }
            }
        };
        // Registered for the component's life and removed in onDestroy.
        userStatusManager.addChangeListener(userStatusChangeListener);
    }

    private void initTipsPlugin(ComponentHost host, ViewGroup videoContainer, long roomId, long courseId) {
        // Without a container, no tip plugin or report callback is created, so checker reports
        // reach no tips view.
        if (videoContainer != null) {
            // A RelativeLayout parent gets explicit full-size params; any other ViewGroup gets the
            // default params its addView generates.
            if (videoContainer instanceof RelativeLayout) {
                RelativeLayout.LayoutParams netContainerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                netTipsContainer = new NetTipsContainer(host.getContext());
                videoContainer.addView(netTipsContainer, netContainerLayoutParams);
            } else {
                netTipsContainer = new NetTipsContainer(host.getContext());
                videoContainer.addView(netTipsContainer);
            }
            mNetTipPlugin = new NetTipPlugin(new NetTipsInfo((LiveBaseActivity) host.getContext(), courseId, roomId),
                    new NetTipsRequester() {
                        @Override
                        public ViewGroup getContainer() {
                            // Returns the container built just above, so tips draw inside the
                            // video container.
                            return netTipsContainer;
                        }
                    });
            plugin.setReprotCallBack(new VideoReportCallBack() {
                @Override
                public void onReport(RenderMetrics render) {
                    // Guarded because onDestroy nulls the tip plugin while the checker may still
                    // report.
                    if (mNetTipPlugin != null) {
                        mNetTipPlugin.notifyReport(render);
                    }
                }

                @Override
                public void onNetChange() {
                    if (mNetTipPlugin != null) {
                        mNetTipPlugin.onNetChange();
                    }

                }
            });
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Once the plugin is nulled, showNetFailDialog, pauseNetCheck and restartCheck do nothing.
        plugin = null;
        if (netTipsContainer != null) {
            ((ViewGroup) netTipsContainer.getParent()).removeView(netTipsContainer);
        }
        mNetTipPlugin = null;
        if (userStatusManager != null) {
            userStatusManager.removeChangeListener(userStatusChangeListener);
        }
        userStatusManager = null;
    }

    @Override
    public void showNetFailDialog() {
        if (plugin != null) {
            plugin.showNetFailDialog();
        }
    }

    /**
     * Public helper outside INetCheckerComponentService, like restartCheck; both forward to the
     * plugin only while it exists.
     */
    public void pauseNetCheck() {
        if (plugin != null) {
            plugin.pauseCheck();
        }
    }

    public void restartCheck() {
        if (plugin != null) {
            plugin.restartCheck();
        }
    }

    /**
     * Plain FrameLayout subclass giving the tip plugin its own layer inside the video container.
     */
    public static final class NetTipsContainer extends FrameLayout {
        public NetTipsContainer(@NonNull Context context) {
            super(context);
        }
    }
}
