/*
 * Runs the main video area of a recorded lesson. It inflates a root layout into the host
 * container, places the play controller's main player view inside it, and lays a CommonViewCover
 * over it that switches between loading, not-started, error and class-ended views. The constructor
 * picks the first cover from cached preloading and room data. The player listener then moves the
 * cover and the isReady flag as playback starts, buffers, seeks, fails or completes. Lifecycle
 * callbacks share flags with that listener: onStop marks a trip to the background, onResume uses
 * it to end a people-style lesson whose stop time has passed, and onDestroy tears the views down
 * and resets shared evaluation state.
 */
package com.dradenor.yike.mvp.plugin.teacher;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.PlayerOperation;
import com.baidu.media.ToastUtils;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ComponentHost;
import com.baidu.media.EvaluationState;
import com.baidu.media.ComponentDescription;
import com.baidu.media.CourseAreaStreamUtils;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.mix.brandlogo.BrandLogo;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.plugin.group_pk.IGroupPkComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;
import com.dradenor.yike.mvp.view.load.CommonViewCover;
import com.dradenor.yike.mvp.view.load.IMvpView;
import com.dradenor.yike.mvp.view.load.ViewType;
import com.dradenor.yike.mvp.view.load.defaults.BigReadBookUnStartView;
import com.dradenor.yike.mvp.view.load.defaults.MvpDefaultView;
import com.dradenor.yike.mvp.view.load.defaults.PeopleOutClassView;
import com.dradenor.yike.mvp.view.load.defaults.RecordBanxueLoadingView;
import com.dradenor.yike.mvp.view.load.defaults.RecordMainErrorView;
import com.dradenor.yike.mvp.view.load.defaults.RecordMainLoadingView;
import com.dradenor.yike.mvp.view.load.defaults.RecordMainSubLoadingView;
import com.dradenor.yike.mvp.view.load.defaults.RecordOutClassView;

/**
 * Registered as a component under the name given in the annotation. Besides the component
 * lifecycle, it answers ICourseAreaStreamService queries about whether the stream video is showing
 * and ready for capture.
 */
@ComponentDescription(
        name = "录播-主视频区"
)
public class MainPlayerComponentServiceImpl extends AbsComponentService implements ICourseAreaStreamService {

    private static final String TAG = "MainPlayerComponentServ";
    /**
     * Static redirect slot read by the PatchProxy guards of the outer class and its lambdas; the
     * anonymous listener and the posted runnable each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected long courseId;
    protected long lessonId;
    /**
     * Host-supplied parent that receives the inflated root view; its visibility is what
     * isStreamVideoShowing reports and what visibilityTeacherAvatarComponent toggles.
     */
    protected ViewGroup container;
    /**
     * Inner group found in the inflated layout; it holds the player view, the brand logo and the
     * cover views, and is nulled in onDestroy.
     */
    private ViewGroup rootLayout;
    /**
     * Player view taken from IPlayControllerComponentService; stays null when that service or its
     * view is absent.
     */
    private ViewGroup videoLayout;
    /**
     * Switches the overlay shown above the video; null after onDestroy, which setViewCoverLoading
     * checks for.
     */
    private CommonViewCover viewCover;

    // 是否准备好了
    private boolean isReady = false;

    /**
     * Limits the mobile-data toast to once per instance; onDestroy clears it.
     */
    private boolean hasShowToast = false;

    /**
     * Both dimensions take the container height, filled in by the runnable posted in the
     * constructor; it is 0 by 0 until then.
     */
    protected Size avatarComponentSize = new Size(0, 0);

    //是否要在从后台回来后判断真人课是否已结束
    private boolean mIsCheckPeopleAfterBack = false;

    /**
     * Set by onStop and never cleared here, so after the first trip to the background every
     * onResume runs the end-time check.
     */
    private boolean hasLifeStoped = false;

    /**
     * Set when onCompleted fires for a people-style lesson; it lets isInPeopleAndWhenPlayEnd
     * answer true without querying the controller.
     */
    private boolean hasPeoplePlayComplete = false;

    /**
     * Set true in initView for people-style lessons. Like the other initialized fields, it gets
     * its initial value right after super() and before the constructor body, so that later write
     * is not overwritten.
     */
    private boolean mIsInPeopleRoom2 = false;

    public MainPlayerComponentServiceImpl(ComponentHost hostService, ViewGroup container, long courseId, long lessonId) {
        super(hostService);
        this.container = container;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // Clears the shared evaluation end flag for the new lesson; onCompleted sets it for
        // people-style lessons and onDestroy clears it again.
        EvaluationState.INSTANCE.setEnded(false);

        // Posted so the height is read on a later UI-thread turn rather than during construction,
        // when the container may not be laid out yet and would report 0. For a container 360
        // pixels high, both dimensions become 360.
        container.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75764, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                avatarComponentSize = new Size(container.getHeight(), container.getHeight());
            }
        });
        // Runs after the field initializers, so videoListener already exists when initView
        // registers it with the play controller.
        initView();
    }

    private void initView() {
        // Like every guard of this form in the class, this asks PatchProxy whether the call is
        // redirected. If isSupported is true, the method returns at once (with the proxy's result
        // when it has a return value) and the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, so the layout root's own layout params are not applied; the
        // MATCH_PARENT params below make it fill the container.
        View rootView = LayoutInflater.from(controllerProvider.getContext()).inflate(R.layout.stage_main_player_view, null);
        rootLayout = (ViewGroup) rootView.findViewById(R.id.mvp_online_top_main_container);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(rootView, layoutParams);

        // 视频区
        IPlayControllerComponentService playControllerService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        if (playControllerService != null) {
            videoLayout = playControllerService.getMainPlayerView();
            if (videoLayout != null) {
                FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootLayout.addView(videoLayout, playerParams);
                BrandLogo.addVideoBrandLogo(rootLayout, courseId, lessonId);
            }
            playControllerService.addVideoListener(videoListener);
        }
        // Each registration below maps a ViewType to a factory that builds its view from the host
        // context. That context must be an Activity for the cast to succeed.
        viewCover = new CommonViewCover(rootLayout);

        viewCover.register(ViewType.RECORD_MAIN_LOADING, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75754, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            return new RecordMainLoadingView((Activity) controllerProvider.getContext());
        });
        viewCover.register(ViewType.FAKE_OUT_CLASS, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75753, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            return new RecordOutClassView((Activity) controllerProvider.getContext());
        });

        viewCover.register(ViewType.RECORD_BANXUE_LOADING, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75752, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            return new RecordBanxueLoadingView((Activity) controllerProvider.getContext());
        });

        viewCover.register(ViewType.RECORD_MAIN_SUB_LOADING, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75751, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            return new RecordMainSubLoadingView((Activity) controllerProvider.getContext());
        });
        viewCover.register(ViewType.BIG_READ_UNSTART, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75750, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            return new BigReadBookUnStartView((Activity) controllerProvider.getContext());
        });

        viewCover.register(ViewType.PEOPLE_OUT_CLASS, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75749, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            return new PeopleOutClassView((Activity) controllerProvider.getContext());
        });

        viewCover.register(ViewType.RECORD_MAIN_ERROR, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75747, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            MvpDefaultView defaultView = new RecordMainErrorView((Activity) controllerProvider.getContext());
            // Tapping the error view asks the play controller to start playback again; this guard
            // passes a null target and the static flag.
            defaultView.setViewListener(clickedView -> {
                if (PatchProxy.proxy(new Object[]{clickedView}, null, changeQuickRedirect, true, 75748, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class).startPlay();
            });
            return defaultView;
        });

        // Chooses the first cover. A countdown above 0 wins; otherwise people-style lessons
        // compare the start time with server time, and other lessons ask whether the second live
        // stage has started. Any exception, such as missing cache data, is printed and leaves the
        // cover as it was. If the exception comes before the resume-check flag is read, that flag
        // stays false.
        try {
            //初始默认课程loading
            TeachingPreloading value = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
            if (value.mixRoomVideoInfo.banxueCountDown > 0) {
                viewCover.showViewType(ViewType.RECORD_BANXUE_LOADING);
            } else {
                if (BigReaderStateUtil.INSTANCE.isPeopleEndStyle(courseId, lessonId)) {
                    //真人课
                    mIsInPeopleRoom2 = true;
                    // The field is a long, so the multiply is done in long.
                    // A start of 1,700,000,000 s becomes 1,700,000,000,000 ms without int
                    // overflow.
                    long startTime = InitRoomCache.getInstance().getValue_2(courseId, lessonId).courseInfo.lessonStartTime * 1000;
                    // Worked case: a start of 1,000 s gives 1,000,000 ms. With now at 999,000 ms
                    // the difference is 1,000, which is above 0, so the not-started view shows.
                    // When start equals now the difference is 0 and the loading view shows
                    // instead.
                    long now =  DateUtils.getApproximateServerTimeMillis();
                    if ((startTime - now) > 0) {
                        //没开始的状态
                        viewCover.showViewType(ViewType.BIG_READ_UNSTART);
                    } else {
                        viewCover.showViewType(ViewType.RECORD_MAIN_LOADING);
                    }
                } else {
                    if(BigReaderStateUtil.INSTANCE.hasFaveLiveTwoStart(courseId,lessonId)){
                        viewCover.showViewType(ViewType.RECORD_MAIN_LOADING);
                    }else{
                        //回放课程没开始
                        viewCover.showViewType(ViewType.BIG_READ_UNSTART);
                    }
                }
            }

            mIsCheckPeopleAfterBack = BigReaderStateUtil.INSTANCE.isCheckEndOnResume(courseId, lessonId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void visibilityTeacherAvatarComponent(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75742, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "LBP playerView setVisible：" + visibility);
        IClassRoomContainerService roomContainerService = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
        ILivingRoomComponentAnimExecutorDispatchComponentService animDispatchComponentService =
                ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        // The course background changes only when both services exist. It gets 2 only in
        // full-screen status while visible, and 0 in the other three cases.
        if (roomContainerService != null && animDispatchComponentService != null) {
            if (animDispatchComponentService.isInFullScreenStatus()) {
                if (visibility){
                    roomContainerService.showCourseBg(2);
                }else {
                    roomContainerService.showCourseBg(0);
                }
            }else {
                roomContainerService.showCourseBg(0);
            }
        }
        if (container != null) {
            // INVISIBLE rather than GONE keeps the container's layout space while it is hidden.
            container.setVisibility((visibility ? View.VISIBLE : View.INVISIBLE));
        }

        if (rootLayout != null) {
            // The SurfaceView that ViewTreeUtils finds under rootLayout gets the same visibility
            // as the container; the group PK HUD below follows the same flag.
            View glSurfaceView = ViewTreeUtils.findDescendant(rootLayout, new ViewTreeUtils.ViewMatcher() {
                @Override
                public boolean instanceOf(View child) {
                    return child instanceof SurfaceView;
                }
            });
            if (glSurfaceView != null) {
                glSurfaceView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
            }
        }
        IGroupPkComponentService groupPkComponentService = ControllerProvider.getInstance().getManager(IGroupPkComponentService.class);
        if (groupPkComponentService != null) {
            if (visibility) {
                groupPkComponentService.showHudView();
            } else {
                groupPkComponentService.hideHudView();
            }
        }
    }

    @Override
    public boolean isStreamVideoShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75741, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the container exists and is VISIBLE; the INVISIBLE state set by
        // visibilityTeacherAvatarComponent reads as false.
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * 打断学生说时判断流是否渲染好
     */
    @Override
    public boolean canCapture() {
        // Mirrors isReady, so capture is refused from each PLAY operation until
        // onFirstVideoOrAudio runs.
        return isReady;
    }

    @StreamType
    @Override
    public int teacherVideoType() {
        return 1;
    }

    @Override
    public void changeTeacherStatus(TeacherVideoAvatarView.TeacherType teacherType) {
        CourseAreaStreamUtils.setTeacherType(this, teacherType);

    }

    @Override
    public void enableCourseClick(boolean enable){
        CourseAreaStreamUtils.setAudioEnabled(this, enable);
    }

    /**
     * Registered with the play controller in initView. Each callback runs the parent adapter
     * method first, then updates the cover and flags.
     */
    private final PlayerListenerAdapter videoListener = new PlayerListenerAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFirstVideoOrAudio() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75756, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onFirstVideoOrAudio();
            // Skipped once a people-style replay has reached its end, so the class-ended cover
            // stays and isReady remains false.
            if (!isInPeopleAndWhenPlayEnd()) {
                viewCover.showViewType(null);
                isReady = true;
            }
        }

        @Override
        public void onError(int type, String error) {
            if (PatchProxy.proxy(new Object[]{new Integer(type), error}, this, changeQuickRedirect, false, 75762, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onError(type, error);
            // With a network connection, every error shows the retry view. Offline, the retry view
            // shows only before playback became ready, so an offline error after the first frame
            // leaves the current cover.
            if (NetUtils.isNetworkConnected()) {
                viewCover.showViewType(ViewType.RECORD_MAIN_ERROR);
            } else {
                if (!isReady) {
                    viewCover.showViewType(ViewType.RECORD_MAIN_ERROR);
                }
            }
        }

        @Override
        public void onAccMobileRxTip(long rxLength) {
            if (PatchProxy.proxy(new Object[]{new Long(rxLength)}, this, changeQuickRedirect, false, 75758, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onAccMobileRxTip(rxLength);
            // The toast shows once per instance, however many times the player reports mobile
            // traffic.
            if (!hasShowToast) {
                hasShowToast = true;
                ToastUtils.showShortResToast(R.string.mobile_tips_online);
            }
        }

        @Override
        public void onPreOperate(PlayerOperation playerOperation) {
            if (PatchProxy.proxy(new Object[]{playerOperation}, this, changeQuickRedirect, false, 75759, new Class[]{PlayerOperation.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPreOperate(playerOperation);
            // Every PLAY resets isReady. Fake-live big-read lessons whose second stage has started
            // also get the main loading cover, which onFirstVideoOrAudio clears.
            if (playerOperation == PlayerOperation.PLAY) {
                if(BigReaderStateUtil.INSTANCE.isBigReadBookFakeLive(courseId, lessonId)){
                    if(BigReaderStateUtil.INSTANCE.hasFaveLiveTwoStart(courseId,lessonId)){
                        viewCover.showViewType(ViewType.RECORD_MAIN_LOADING);
                    }
                }
                isReady = false;
            }

            //拖动的时候显示一层loading
            if (playerOperation == PlayerOperation.SEEK) {
                // Cleared again by onSeekCompleted.
                viewCover.showViewType(ViewType.RECORD_MAIN_SUB_LOADING);
            }
        }

        @Override
        public void onBufferStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75757, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onBufferStart();
            // Shares the sub loading view with seeking; onBufferEnd clears it only when the player
            // is not configured async.
            viewCover.showViewType(ViewType.RECORD_MAIN_SUB_LOADING);
        }

        @Override
        public void onBufferEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75761, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onBufferEnd();
            // When the player for this app id is configured async, the cover stays in place here
            // until a later callback, such as onFirstVideoOrAudio or onSeekCompleted, clears it.
            if (!PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId())) {
                viewCover.showViewType(null);
            }
        }

        @Override
        public void onSeekCompleted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75760, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onSeekCompleted();
            viewCover.showViewType(null);
        }

        @Override
        public void onCompleted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75763, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onCompleted();
            //兼容假直播两段式回放 播放完成  自定义一层view 课结束
            if (BigReaderStateUtil.INSTANCE.isLiveTwoEndStyle(courseId, lessonId)) {
                if (null != viewCover) {
                    viewCover.showViewType(ViewType.FAKE_OUT_CLASS);
                }
            }
            // Checked independently of the branch above; if both styles match, PEOPLE_OUT_CLASS is
            // shown last and stays. Marking completion makes isInPeopleAndWhenPlayEnd return true
            // and sets the shared evaluation state to ended.
            if (BigReaderStateUtil.INSTANCE.isPeopleEndStyle(courseId, lessonId)) {
                viewCover.showViewType(ViewType.PEOPLE_OUT_CLASS);
                hasPeoplePlayComplete = true;
                EvaluationState.INSTANCE.setEnded(true);
            }
        }
    };

    /**
     * 当前课程是否学习真人回放课程并且已播放完毕
     */
    private boolean isInPeopleAndWhenPlayEnd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75739, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only people-style lessons can count as ended. The completion flag decides first;
        // otherwise the controller's duration and initial start position are compared in whole
        // seconds. Example: a duration of 3,600,500 ms and a start of 3,600,900 ms both truncate
        // to 3,600 s, so playback counts as ended. A start of 0 never counts.
        if (mIsInPeopleRoom2) {
            if (hasPeoplePlayComplete) {//播放结束回调已触发,就返回true
                return true;
            }else{
                IPlayControllerComponentService controllerService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                if (null != controllerService) {
                    //播放时长
                    long duration = controllerService.getDurationOfMillionSecond() / 1000;
                    long initStartTime = controllerService.getInitStartPosition() / 1000;//秒
                    if (initStartTime > 0 && duration == initStartTime) {
                        //播放已结束
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only records the trip to the background; the end check itself happens in onResume.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 75745, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
        //进入后台
        hasLifeStoped = true;
    }

    /**
     * 界面恢复时判断真人课是否已经结束
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 75744, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        //如果从后台回来
        if (hasLifeStoped) {
            // Runs only after at least one onStop, when initView enabled the check and
            // BigReaderStateUtil reports that playback progress is not reset.
            if (mIsCheckPeopleAfterBack) {
                if (!BigReaderStateUtil.INSTANCE.isResetPlaybackProgress(courseId, lessonId)) {
                    try {
                        // playStopTime is scaled from seconds to milliseconds and compared with
                        // the device clock, not with the approximate server time that initView
                        // uses. A stop time of 2,000 s ends the lesson once the clock passes
                        // 2,000,000 ms.
                        long endTime = InitRoomCache.getInstance().getValue_2(courseId, lessonId).courseInfo.playStopTime * 1000;
                        L.e(TAG, "LBP playerView playStopTime= " + endTime);
                        if (System.currentTimeMillis() > endTime) {
                            // Once past the stop time, playback is paused, the class-ended cover
                            // is shown and the exit dialog opens; any exception in this block is
                            // swallowed.
                            IPlayControllerComponentService controllerService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                            if (null != controllerService) {
                                controllerService.pause(false);
                            }
                            //已经结束
                            if (null != viewCover) {
                                viewCover.showViewType(ViewType.PEOPLE_OUT_CLASS);
                            }
                            PeopleFinishDialogUtil.INSTANCE.showPeopleExitDialog((Activity) controllerProvider.getContext(), courseId, lessonId);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Tears down in order: removes views from the container, drops the view references, releases
     * then nulls the cover, and resets the toast flag and shared evaluation state.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 75746, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        if (null != container) {
            container.removeAllViews();
        }
        rootLayout = null;
        videoLayout = null;
        if (null != viewCover) {
            viewCover.release();
        }
        viewCover = null;
        hasShowToast = false;
        EvaluationState.INSTANCE.setEnded(false);
    }

    /**
     * Public hook that puts the main loading cover back; it does nothing after onDestroy because
     * viewCover is null then.
     */
    public void setViewCoverLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75743, new Class[0], Void.TYPE).isSupported || null == viewCover) {
            return;
        }
        viewCover.showViewType(ViewType.RECORD_MAIN_LOADING);
    }
}
