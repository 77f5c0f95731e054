/*
 * Builds and runs the course-ware area of a live room. It creates a LectureView whose status view
 * and corner radius come from an optional diff configuration, puts the shared ContainerManager's
 * content inside it, and adds it to the given container. The status view follows the live status
 * held by UserStatusManager: once at start, then on each lesson-status update and each time
 * ContainerManager reports it is ready. Lifecycle callbacks pause and resume the front-end video
 * and audio players, and onDestroy releases the container manager, the views and the status
 * listener. Several methods are hooks that only return null, true or nothing here.
 */
package com.dradenor.yike.mvp.container;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.StatEventGroup;
import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.base.Callback;
import com.dradenor.yike.mvp.container.util.CommonParamUtil;
import com.dradenor.yike.mvp.container.util.video.VideoPlayerV2;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.evaluate.CourseEvaluateChecker;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.ppt.CourseWareComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.ppt.view.LectureView;
import com.dradenor.yike.mvp.plugin.ppt.view.PPTStatusView;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import java.util.ArrayList;

public class ContainerComponentServiceImpl extends AbsComponentService implements ICourseWareComponentService, PPTStatusView.IReLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ViewGroup container;
    protected LectureView lectureView;
    private PPTStatusView statusView;
    private UserStatusManager.UserStatusChangeListener listener;
    protected UserStatusManager userStatusManager;
    protected long courseId;
    protected long lessonId;
    protected MvpVideoPlayerPresenter videoPresenter;
    /**
     * Static, so each new instance resets it in its constructor and a later instance overwrites an
     * earlier one's start time; the ready callback subtracts it to get the course-ware load time.
     */
    public static long PPT_INIT_TIME;
    /**
     * Makes the ready statistics go out once per instance, even when the ready callback reports
     * true many times.
     */
    private boolean isReadyStat = false;
    public ContainerManager containerManager;
    private LiveBaseActivity activity;
    /**
     * Set by configStreamIdWhenStreamRenderMode, or filled lazily from the room's pull address by
     * getStreamIdWhenStreamRenderMode.
     */
    private String streamRenderStreamId;
    private CourseWareComponentDiffConfigure diffConfigure;
    /**
     * Starts false, so isStreamRenderMode answers true until visibilityCourseWareComponent(true)
     * is called.
     */
    protected boolean courseWareComponentVisible = false;

    public ContainerComponentServiceImpl(ComponentHost componentHost,
                                         MvpVideoPlayerPresenter videoPresenter,
                                         ViewGroup container,
                                         UserStatusManager userStatusManager,
                                         long courseId, long lessonId) {
        super(componentHost);

        this.videoPresenter = videoPresenter;
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // The host context must be a LiveBaseActivity or this cast throws ClassCastException; the
        // same reference is later used as a YKBaseActivity when forwarding activity results.
        this.activity = (LiveBaseActivity) componentHost.getContext();
        // Taken before initView, so the reported load time also covers building the views.
        PPT_INIT_TIME = System.currentTimeMillis();

        LiveStatEvents2.reportEvent(LiveStatEvents2.enterEvent, courseId, lessonId);

        // Runs from the constructor, so any override of initView, configDiffConfigure or
        // addContainerContent runs before a subclass's own fields are initialised.
        initView();
    }

    public void initView() {
        // Must be set before the LectureView is built, because its overrides read it; a null
        // configuration gives the default status view and an 8 dp radius.
        diffConfigure = configDiffConfigure(activity);
        lectureView = new LectureView(activity) {

            @Override
            public <StatusView extends PPTStatusView> StatusView generatePptStatusView(Context context) {
                if (diffConfigure == null) {
                    return super.generatePptStatusView(context);
                } else {
                    return diffConfigure.configPptStatusView(context);
                }
            }

            @Override
            public int getRadiusInDp() {
                if (diffConfigure == null) {
                    return 8;
                } else {
                    return diffConfigure.configRadius();
                }
            }
        };
        statusView = lectureView.getPPTStatusView();
        // Registers this instance for reload requests; retryLoad is the callback and does nothing
        // here.
        statusView.setListener(this);

        containerManager = ContainerManager.getInstance();
        // Only a true result acts: it re-applies the live status and, the first time only, reports
        // the ready statistics.
        containerManager.setReadyCall(new Callback<Boolean>() {

            @Override
            public void onResult(Boolean aBoolean) {
                if (aBoolean) {
                    showPPTStatus();
                    if (!isReadyStat) {
                        isReadyStat = true;
                        // The two reports call currentTimeMillis separately, so their durations
                        // can differ slightly; for example, a start time of 1000 and a ready time
                        // of 3500 give "2500".
                        StatEventGroup.report(MvpStat.YK_N325_COURSE_WARE_READY, "loadTime", "" + (System.currentTimeMillis() - PPT_INIT_TIME));
                        LiveStatEvents2.reportEvent(LiveStatEvents2.courseWareReady, courseId, lessonId,
                                "duration", "" + (System.currentTimeMillis() - PPT_INIT_TIME), "isNew", "1");
                    }
                }
            }
        });
        // The manager's content goes into the lecture view before the lecture view itself is added
        // to the container in addContainerContent.
        lectureView.addLectureContentView(containerManager.getContent());
        listener = new UserStatusManager.UserStatusChangeListener(){

            @Override
            public void onLessonStatusUpdate() {
                L.e("ppt", " onLessonStatusUpdate.... ");
                showPPTStatus();
                notifyFELessonStatusUpadate();
            }

            @Override
            public void onTeacherCamerStatChange(boolean camerStop) {

            }

            @Override
            public void onUserJoin() {

            }

            @Override
            public void onUserStatusUpdate(UserStatusManager.UserItem userItem) {

            }

            @Override
            public void onOwnForbidStatusUpdate(UserStatusManager.UserItem userItem) {

            }

            @Override
            public void onUserLabelUpdata(UserStatusManager.UserItem item, ArrayList<Init.LabelItem> labelList) {

            }
        };
        // Stays registered until releaseView removes it, so onDestroy must run to unregister it.
        userStatusManager.addChangeListener(listener);

        statusView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                IControlBarComponentService service =
                        ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (service != null) {
                    // Tapping the status view toggles the control bar, but only when that service
                    // is registered.
                    service.switchControllerBarVisibility();
                }
            }
        });

        addContainerContent();

        // Status 1 goes straight to view 6, the same as showPPTStatus would choose; every other
        // status goes through showPPTStatus, which for status 2 also finishes the lesson and for
        // status 4 pauses the players.
        if (userStatusManager.liveStatus == 1) {
            showPPTStatusView(6);
        } else {
            showPPTStatus();
        }

        //初始化直播完成回调
        initLiveTwoComplete();
    }

    /**
     * 初始化直播完成回调
     */
    private void initLiveTwoComplete() {
        try {
            // Any null link in this chain, including a missing cache entry, throws
            // NullPointerException, which the catch below absorbs, so the completion listener is
            // simply not added.
            StyleConfigDTO.ShowEndPageDTO showEndPageDTO = InitRoomCache.getInstance().getValue(courseId, lessonId)
                    .studentTplConf.styleConfigDTO.showEndPageConf;
            // Only end-page type 3 gets the completion listener.
            if (showEndPageDTO != null && showEndPageDTO.type == 3) {
                //完成页数据对象有数据，并且页面类型为3，伪直播2.0
                IPlayControllerComponentService playService =
                        ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                if (playService != null) {
                    playService.addVideoListener(new PlayerListenerAdapter() {

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            L.e("", "伪直播2.0播放完成,检查课堂评价");
                            // Shows the same view as live status 2 in showPPTStatus, but without
                            // calling lessonFinish.
                            showPPTStatusView(5);

                            //伪直播完成检查课堂评价
                            RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
                            TeachingInitroom.CourseInfo courseInfo = roomInitInfo.courseInfo;
                            // The evaluation check runs only when course info exists and its video
                            // start time is positive.
                            if (courseInfo != null && courseInfo.videoStartTime > 0) {
                                CourseEvaluateChecker.getChecker().checkEvaluate(
                                        BaseAppManager.getApplication(), 1,
                                        courseId, lessonId, courseInfo.curLiveRoomId, null);
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void addContainerContent() {
        // Called once from initView; adds the lecture view as the container's last child.
        container.addView(lectureView);
    }

    /**
     * Empty hook, called after each lesson-status update once the status view has been refreshed.
     */
    public void notifyFELessonStatusUpadate() {
    }

    public void showPPTStatus() {
        // Maps live status to a view: 0 gives 4, 2 gives 5 and finishes the lesson, 4 gives 2 and
        // pauses both players, 1 gives 6; any other value leaves the status view unchanged.
        int status = userStatusManager.liveStatus;
        switch (status) {
            case 0:
                showPPTStatusView(4);
                break;
            case 2:
                showPPTStatusView(5);

                lessonFinish();
                break;
            case 4:
                showPPTStatusView(2);

                // 暂停伪直播播放
                VideoPlayerV2.getInstance().pause();
                FeVideoPlayer.getInstance().pause(null);
                break;
            case 1:
                showPPTStatusView(6);
                break;
        }
    }

    public void showPPTStatusView(int content) {
        showPPTStatusView(content, null);
    }

    public void showPPTStatusView(int content, View.OnClickListener listener) {
        // statusView is null after releaseView, so calls made after destruction do nothing;
        // otherwise the view is made visible before its content is changed.
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.showPPTStatusView(content, listener);
        }
    }

    public void hidePPTStatusView() {
        if (statusView != null) {
            // Hides by switching to status 6 rather than changing visibility; 6 is also the status
            // isCanCapture requires.
            statusView.showPPTStatusView(6, null);
        }
    }

    @Override
    public void retryLoad() {

    }

    /** The containers reload themselves, so the status view's refresh has nothing to redo here. */
    @Override
    public void refresh() {
    }

    @Override
    public ViewGroup getPPTStatusView() {
        // The plain container keeps its status view inside its lecture view and hands none out;
        // MixContainerComponentServiceImpl hands out its lecture view's.
        return null;
    }

    @CallSuper
    @Override
    public void visibilityCourseWareComponent(boolean isVisibility) {
        courseWareComponentVisible = isVisibility;
    }

    @Override
    public boolean isHalfContainer() {
        // Full height; HalfContainerComponentServiceImpl answers true.
        return false;
    }

    public int getPptStatus() {
        // Returns the same value as getCurrentPptStatus.
        return statusView.getPptStatus();
    }

    @Override
    public int getCurrentPptStatus() {
        return statusView.getPptStatus();
    }

    @Override
    public ViewGroup getVideoArea(int pDivType) {
        return lectureView.getVideoArea(pDivType);
    }

    @Override
    public void setCoursewareControlShowing(boolean show) {
        // Only the half-height service tracks whether the course-ware control is showing.
    }

    // 对于画面渲染模式下 lbp 是否可以发送
    public boolean lbpCanCapture() {
        // Always allows it here.
        return true;
    }

    @Override
    public boolean isCanCapture() {
        // Capture is allowed only when the container is not blocked and the status view is at
        // status 6.
        return !containerManager.isContainerInBlock() && getPptStatus() == 6;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        courseWareComponentVisible = false;
        // The container manager is released first, then the views and the listener, then the
        // shared parameter utility.
        if (containerManager != null) {
            containerManager.release();
            containerManager = null;
        }
        releaseView();
        CommonParamUtil.getInstance().release();
    }

    private void releaseView() {
        // The lecture view is removed from the container only when both are still set; both fields
        // are cleared either way.
        if (container != null && lectureView != null) {
            container.removeView(lectureView);
            lectureView = null;
        }
        container = null;
        lectureView = null;

        if (statusView != null) {
            statusView.release();
            statusView = null;
        }
        lectureView = null;
        activity = null;
        // userStatusManager is never cleared, so the listener added in initView can still be
        // removed here.
        userStatusManager.removeChangeListener(listener);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        super.onPause(owner);
        // Both players are paused whenever the host pauses, whatever their state.
        FeVideoPlayer.getInstance().pause(null);
        AudioPlayer.getInstance().pauseAudio();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // Video resumes only if the front-end player is showing, while audio is resumed in every
        // case.
        if (FeVideoPlayer.getInstance().isShowing()) {
            FeVideoPlayer.getInstance().play();
        }
        AudioPlayer.getInstance().playAudio();
    }

    @Override
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        // Skipped after onDestroy has cleared the manager.
        if (containerManager != null) {
            containerManager.onGetActivityResult(requestCode, resultCode, data);
        }

        // 同时转发给 YKBaseActivity
        try {
            // The activity field is cleared in releaseView, so nothing is forwarded after
            // destruction; exceptions thrown by the activity's handler are printed and not passed
            // on.
            YKBaseActivity baseActivity = activity;
            if (baseActivity != null) {
                baseActivity.onWebActionActivityResult(null, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void injectData2CourseWare(String key, String finishStr) {
        if (containerManager != null) {
            // Only the null check on the manager guards this call; the presenter it returns is
            // used directly.
            containerManager.getAppContainerPresenter().injectDataToContainer(key, finishStr);
        }
    }

    @Override
    public void configStreamIdWhenStreamRenderMode(String streamId) {
        streamRenderStreamId = streamId;
    }

    @Override
    public boolean isStreamRenderMode() {
        // Stream render mode is simply the inverse of the course-ware visibility flag.
        return !courseWareComponentVisible;
    }

    @Override
    public String getStreamIdWhenStreamRenderMode() {
        // A configured id wins; when it is null or empty, the room's pull address is read and
        // cached, so later calls skip RoomInitInfo, and an empty pull address is read again on the
        // next call.
        String streamId = TextUtils.isEmpty(streamRenderStreamId) ?
                RoomInitInfo.create(courseId, lessonId).roomInfo.pullAddress : streamRenderStreamId;
        streamRenderStreamId = streamId;
        return streamId;
    }

    @Override
    public ViewGroup getCoverView() {
        // No cover here; MixContainerComponentServiceImpl uses its stage container as the cover.
        return null;
    }

    /**
     * 提供差异化配置项的方法
     */
    public CourseWareComponentDiffConfigure configDiffConfigure(Context context) {
        // Returns null here, which makes initView use the default status view and radius.
        return null;
    }
    private void lessonFinish() {
        // The manager is null after onDestroy, so a late status update does not reach it.
        if(null != containerManager){
            containerManager.lessonFinish();
        };
    }
}
