/*
 * Builds the AI live-class room inside its host activity. onCreate pulls the room info from the
 * activity; initView finds the root frame and installs a container service that splits it into
 * sub-containers. It then installs the room's component services against the shared
 * ControllerProvider instance. Services reach one another through that provider's getManager
 * lookups, which is how the finish, logout, loading and exit paths get at the player for its
 * position or a replay. If the room data is missing, nothing beyond the container service is
 * installed and the activity is finished. exitRoom is the common way out, setting a result with
 * the course and lesson ids before finishing.
 */
package com.dradenor.course_ai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ControllerProvider;
import com.baidu.media.EventReporter5;
import com.baidu.media.EventTracker;
import com.baidu.media.Logger3;
import com.baidu.media.LiveDataView;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.dradenor.course_ai.aiwrite.AikeAiWInteractActionService;
import com.dradenor.course_ai.container.AiContainerComponentServiceImpl;
import com.dradenor.course_ai.container.AiSplitResLoadComponentServiceImpl;
import com.dradenor.course_ai.net.NetDialogServiceImpl;
import com.dradenor.course_ai.player.AiPlayerService;
import com.dradenor.course_ai.player.AiRoomPlayerServiceImpl;
import com.dradenor.course_ai.player.controller.AiControllerBarServiceImpl;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.dradenor.course_ai.service.IRoomLoadingService;
import com.dradenor.course_ai.service.aimodel.AIModelServiceImpl;
import com.dradenor.course_ai.service.finish.FinishClassInput;
import com.dradenor.course_ai.service.finish.FinishClassServiceImpl;
import com.dradenor.course_ai.service.finish.IFinishClassService;
import com.dradenor.course_ai.service.interact.AICreditsAnimationComponentService;
import com.dradenor.course_ai.service.interact.AiInteractResultServiceImpl;
import com.dradenor.course_ai.service.interact.VirtualHumanPopupComponentService;
import com.dradenor.course_ai.service.logout.ForceLogoutServiceImpl;
import com.dradenor.course_ai.service.logout.LogOffClaasServiceImpl;
import com.dradenor.course_ai.service.menu.AiMenuServiceImpl;
import com.dradenor.course_ai.service.score.AiScoreComponentServiceImpl;
import com.dradenor.course_ai.service.videosplit.AiVideoSplitServiceImpl;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.course_ai.signal.AiSignalDriverContainerServiceImpl;
import com.dradenor.course_ai.utils.AIEvent;
import com.dradenor.yike.ai.teaching.service.LanvatiaComponentService;
import com.dradenor.yike.mvp.people.AudioSpeakDecodeService;
import com.dradenor.yike.mvp.people.AudioSpeakService;
import com.dradenor.yike.mvp.people.TxPeopleSpeakService;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService;

/**
 * The host activity must be a LiveDataView whose getData returns a LiveAiRoomInfo, because
 * onCreate casts both without checking.
 */
public class LiveAiFragment<Act extends LiveDataView> extends LiveBaseFragment {
    private static final Logger3 logger = new Logger3("LiveAiFragment", true);

    /**
     * Looked up in initView and handed to the container service as the parent of every
     * sub-container.
     */
    protected FrameLayout root;
    LiveDataView mActivity;

    /**
     * Set once in onCreate. Most init methods dereference roomData.roomInfo with no null check, so
     * they run only after the non-null check in initView.
     */
    private LiveAiRoomInfo roomData;

    //容器service
    private IRoomContainerService containerService;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.aiclass_live_fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        root = (FrameLayout) findViewById(R.id.room_content_root_view);
        // The container service is installed before the null check, so it receives roomData even
        // when that is null. Every later install that needs a view (interact, loading, index,
        // funcs, video root) gets it from this service.
        containerService = (IRoomContainerService) new AiRoomContainerServiceImpl(
                ControllerProvider.getInstance(),roomData,
                root).install();
        if (roomData != null) {
            installService();
        } else {
            logger.e("initView","当前直播间数据异常");
            ToastUtils.showShortToast("当前直播间数据异常");
            // Finishing is skipped when the fragment has no activity or the activity is already
            // destroyed.
            Activity act = getActivity();
            if (act != null && !act.isDestroyed()) {
                logger.e("initView","finish activity");
                act.finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (LiveDataView) getLiveBaseActivity();
        // A null result here makes initView finish the activity instead of building the room.
        roomData = (LiveAiRoomInfo) mActivity.getData();
        logger.e("roomData",""+roomData);
    }

    /**
     * The installs run in this fixed order. initLogoutService also installs the finish-class
     * service and initPlayerService also installs the video split service, so more services are
     * installed than the calls listed here.
     */
    private void installService() {
        initLoadingService();
        initSignalContainerService();
        initPlayerService();
        initLogoutService();
        initInteractResultService();
        initMenuService();
        initCocosContainerService();
        initSplitResLoadService();
        initNoNetWorkDialogService();
        initScoreService();

        initAISpeakService();
    }

    private void initAISpeakService() {
        // courseId and lessonId go in as strings by concatenating with an empty string, whereas
        // the other services take them as numbers.
        new LanvatiaComponentService(
                ControllerProvider.getInstance(),
                roomData.roomInfo.courseId + "",
                roomData.roomInfo.lessonId + "").install();

        new AIModelServiceImpl(
                ControllerProvider.getInstance(),
                roomData.roomInfo.courseId,roomData.roomInfo.lessonId
        ).install();

        //音频文本播报模块
        new AudioSpeakService(
                ControllerProvider.getInstance()
        ).install();

        //音频数据解析模块
        new AudioSpeakDecodeService(
                ControllerProvider.getInstance()
        ).install();

        //通用交互弹窗以及点击模块
        new VirtualHumanPopupComponentService(
                ControllerProvider.getInstance(),
                containerService.getInteractContainer(),
                roomData.roomInfo.courseId,roomData.roomInfo.lessonId
        ).install();

        //积分获得动画
        new AICreditsAnimationComponentService(
                ControllerProvider.getInstance()
        ).install();

        new TxPeopleSpeakService(
                ControllerProvider.getInstance()
        ).install();

        //写字模块
        new AikeAiWInteractActionService(
                ControllerProvider.getInstance(),roomData.roomInfo.courseId,roomData.roomInfo.lessonId
        ).install();
    }

    private void initCocosContainerService() {
        // Falls back to 123 for both ids when roomData or roomInfo is null. This is the only init
        // method that checks roomInfo before using it.
        long courseId = 123;
        long lessonId = 123;
        if (roomData != null && roomData.roomInfo != null) {
            courseId = roomData.roomInfo.courseId;
            lessonId = roomData.roomInfo.lessonId;
        }
        new AiContainerComponentServiceImpl(
                ControllerProvider.getInstance(),
                containerService.getInteractContainer(),
                courseId, lessonId
        ).install();
    }

    private void initFinishClassService() {
        FinishClassInput input = new FinishClassInput(mActivity.getContext(),roomData.roomInfo.lessonId,
                roomData.roomInfo.courseId, roomData.roomInfo.liveRoomId);
        // reviewLesson replays through the player manager if one is registered, and exitClick
        // leaves through exitRoom. The two show callbacks do nothing.
        new FinishClassServiceImpl(ControllerProvider.getInstance(),input, new IFinishClassService.OnFinishListener() {
            @Override
            public void reviewLesson() {
                IAIPlayService service = ControllerProvider.getInstance().getManager(IAIPlayService.class);
                if (service != null) {
                    service.playAgain();
                }
            }
            @Override
            public void exitClick() {
                exitRoom();
            }

            @Override
            public void onShowSuccess() {

            }

            @Override
            public void onShowError() {

            }
        }).install();
    }

    private void initInteractResultService() {
        new AiInteractResultServiceImpl(
                ControllerProvider.getInstance(),
                roomData.roomInfo.courseId,roomData.roomInfo.lessonId
        ).install();
    }

    private void initLoadingService() {
        new AiRoomLoadingStatusServiceImpl(ControllerProvider.getInstance(),
                containerService.getLoadingContainer(), new IRoomLoadingService.OnViewClickListener() {
            @Override
            public void onRetryClick(int stateType) {
                // Only state type 1 triggers a retry: the loading manager is set to status (1, 1)
                // and the signal is reloaded. Any other state type is ignored.
                if (stateType == 1) {
                    IRoomLoadingService service = ControllerProvider.getInstance().getManager(IRoomLoadingService.class);
                    if (service != null) {
                        service.showStatus(1, 1);
                    }
                    //重新加载信令
                    AiInteractManager.reloadSignal();
                }
            }

            @Override
            public void onBackClick() {
                //退出当前应用
                ILogoutComponentService logoutService = ControllerProvider.getInstance().getManager(ILogoutComponentService.class);
                // Back from the loading screen opens the logout view rather than exiting directly.
                // Nothing happens if no logout manager is registered.
                if (logoutService != null) {
                    logoutService.showLogoutView();
                }
            }
        }).install();
    }

    private void initLogoutService() {
        new LogOffClaasServiceImpl(ControllerProvider.getInstance(),
                roomData.roomInfo.courseId,
                roomData.roomInfo.lessonId,
                () -> {
                    // The logout callback reports playback progress as a ratio, then leaves
                    // through exitRoom. The ratio stays 0 when no player is registered or the
                    // duration is not positive, which also avoids dividing by zero.
                    float playRatio = 0;
                    IAIPlayService playService = ControllerProvider.getInstance().getManager(IAIPlayService.class);
                    if (playService != null && playService.getDurationOfMillionSecond() > 0) {
                        // Rounds the ratio to two decimals. For example, 45000 ms of 120000 ms
                        // gives 0.375 * 100 = 37.5; Math.round makes that 38, and 38 / 100f gives
                        // 0.38.
                        playRatio = Math.round(playService.getCurrentPosition() * 1.0/ playService.getDurationOfMillionSecond() * 100)/100f;
                    }
                    // The ratio is sent as a string under the key "playRatio", together with the
                    // course and lesson ids.
                    AIEvent.Companion.sendSpeechEvent(AIEvent.Companion.getK30_008(),
                            roomData.roomInfo.courseId,roomData.roomInfo.lessonId,"playRatio",playRatio+"");
                    exitRoom();
        }).install();

        //强制下线
        new ForceLogoutServiceImpl(
                ControllerProvider.getInstance(),
                roomData.roomInfo.courseId,roomData.roomInfo.lessonId,roomData.stuInfo.milliSecond
        ).install();

        // The finish-class service is installed as part of the logout set and, like the rest,
        // reads roomData.roomInfo and mActivity without checks.
        initFinishClassService();
    }

    private void initMenuService() {
        new AiMenuServiceImpl(
                ControllerProvider.getInstance(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId, roomData.roomInfo.liveRoomId,
                containerService.getIndexContainer()
        ).install();

    }

    private void initPlayerService() {
        new AiControllerBarServiceImpl(
                ControllerProvider.getInstance(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId, roomData.roomInfo.liveRoomId,
                containerService.getFuncsContainer(),
                getLiveBaseActivity()
        ).install();

        new AiPlayerService(ControllerProvider.getInstance(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId, roomData.roomInfo.liveRoomId,
                containerService.getVideoRootContainer()).install();

        // Both player services share the video root container, and the split service installed
        // next uses that same container.
        new AiRoomPlayerServiceImpl(ControllerProvider.getInstance(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId,
                containerService.getVideoRootContainer(),getLiveBaseActivity()).install();

        initVideoSplitService();
    }

    private void initSplitResLoadService() {
        new AiSplitResLoadComponentServiceImpl(
                ControllerProvider.getInstance(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId
        ).install();
    }

    private void initNoNetWorkDialogService() {
        new NetDialogServiceImpl(ControllerProvider.getInstance()).install();
    }

    private void initScoreService() {
        new AiScoreComponentServiceImpl(
                ControllerProvider.getInstance(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId
        ).install();
    }

    private void initSignalContainerService() {
        new AiSignalDriverContainerServiceImpl(
                ControllerProvider.getInstance(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId
        ).install();
    }

    /**
     * 初始化视频拼接服务
     */
    private void initVideoSplitService() {
        logger.e("","initVideoSplitService ai bandu");

        // The pair report runs before the guard, so it is sent even when no split service gets
        // installed.
        EventReporter5.reportPair(getActivity(), roomData);

        // The split service is installed only when the play rules carry a non-empty segment
        // sequence. Every link of the chain is checked, down to an empty list.
        if (roomData == null || roomData.playVideoRules == null ||
                roomData.playVideoRules.segmentsSeq == null ||
                roomData.playVideoRules.segmentsSeq.isEmpty()) {
            return;
        }

        new AiVideoSplitServiceImpl(
                ControllerProvider.getInstance(),
                roomData.roomInfo.courseId, roomData.roomInfo.lessonId,
                containerService.getVideoRootContainer()
        ).install();
    }

    public void exitRoom() {
        // Shared by the logout callback and the finish dialog's exit button. The early return
        // means a call after the activity has finished does nothing more.
        Activity activity = mActivity.getContext();

        if (ActivityUtils2.isActivityFinished(activity)) {
            return;
        }

        IAIPlayService service = ControllerProvider.getInstance().getManager(IAIPlayService.class);
        if (service != null) {
            // Reports the player position in whole seconds with a normal-exit label; for example,
            // 65432 ms becomes 65.
            EventTracker.getInstance().reportEvent(-1, (int)(service.getCurrentPosition()/1000),"正常退出");
        }

        Intent intent = new Intent();
        intent.putExtra("live_class_lesson_id", roomData.roomInfo.lessonId);
        intent.putExtra("live_class_course_id", roomData.roomInfo.courseId);
        // Result code 8713 carries the lesson and course ids back to the caller.
        activity.setResult(8713, intent);

        Intent intent1 = activity.getIntent();
        if (intent1 != null) {
            // The flag is written onto the activity's own launching intent, not the result intent,
            // so only code that reads getIntent afterwards can see it.
            intent1.putExtra("live_class_normal_exit", true);
        }
        activity.finish();
    }

    public void onKeyDown() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // On every stop, reports the current position in seconds with a background label, using
        // the same tracker call as exitRoom.
        IAIPlayService service = ControllerProvider.getInstance().getManager(IAIPlayService.class);
        if (service != null) {
            EventTracker.getInstance().reportEvent(-1, (int)(service.getCurrentPosition()/1000),"压后台");
        }
    }
}
