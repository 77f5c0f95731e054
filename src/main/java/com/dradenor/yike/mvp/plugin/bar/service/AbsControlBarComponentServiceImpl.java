/*
 * Builds and drives the live-room control bar: it gathers course and lesson data into a
 * LiveControlBarInfo, and wires a LiveControlBarRequest that routes button actions (capture, label
 * list, refresh, quit, lecture switch, full screen, force-close) to other component services
 * looked up through ControllerProvider. Subclasses supply a ControlBarComponentDiffConfigure,
 * which decides the layout, the timers and which buttons are visible. Public methods mostly
 * forward to the LiveControlBar held in plugin, and most of them check plugin for null first.
 * Registration happens in the constructor through init(), and the score listener and display-mode
 * observer added there are removed again in onDestroy.
 */
package com.dradenor.yike.mvp.plugin.bar.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.common.utils.NetUtils;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ControlBarUtils;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.MuteController;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.StatEventGroup;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ToastUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.aidetect.service.IAiDetectComponentService;
import com.dradenor.yike.mvp.allspeak.IBookSpeakServiceImpl;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.hx.studentsonstage.service.ILittleStarComponentService;
import com.dradenor.yike.mvp.hx.teacher.service.IMixPlayerDefinitionService;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.mix.banxue.IBanxueClassUnStartComponentService;
import com.dradenor.yike.mvp.mix.evaluate.CourseEvaluateChecker;
import com.dradenor.yike.mvp.mix.service.controlbar.MixControlBarBtnDefinitionExt;
import com.dradenor.yike.mvp.mix.service.half.entity.DefinitionInfo;
import com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarInfo;
import com.dradenor.yike.mvp.plugin.bar.input.LiveControlBarRequest;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.imp.IImpAdService;
import com.dradenor.yike.mvp.plugin.lianmai.service.IBaseVideoInteractComponentService;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.plugin.personalspeech.IPersonalSpeechService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService;
import com.dradenor.yike.mvp.plugin.ppt.capture.label.LabelListPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ContainerCaptureComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ICaptureComponentService;
import com.dradenor.yike.mvp.plugin.speakalone.ISpeakAloneService;
import com.dradenor.yike.mvp.plugin.switchlecture.ISwitchLectureComponentService;
import com.dradenor.yike.mvp.schoolspeak.IPrimarySchoolSpeakService;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.LessonStatusChecker;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract base for control-bar services; a subclass only has to supply
 * configComponentDiffConfigure, and may override isNeedStatusLoop. Each method that starts with a
 * PatchProxy.proxy call returns at once when that call reports isSupported, or returns its result,
 * so the body below runs only when the hook does not take the call.
 */
public abstract class AbsControlBarComponentServiceImpl extends AbsComponentService implements IControlBarComponentService {
    /**
     * Shared hook field read by every PatchProxy.proxy call in this class; each anonymous class
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The control bar view created in init(); the public methods forward to it, and most of them
     * check it for null first.
     */
    LiveControlBar plugin;
    protected ViewGroup container;
    protected long courseId;
    protected long lessonId;
    protected UserStatusManager userStatusManager;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;

    /**
     * Assigned in the constructor before init(), because the anonymous LiveControlBar subclass
     * calls it for layout, timers and button visibility.
     */
    ControlBarComponentDiffConfigure diffConfigure;
    /**
     * Passed into LiveControlBarInfo so the bar knows whether lecture switching is enabled; the
     * bp-lecture request path itself does not read it.
     */
    protected boolean enableBpSwitch;

    /**
     * Set by forceNoneFullScreen: true when the screen was out of normal-screen status at that
     * call, false otherwise.
     */
    protected boolean beforeForceLastIsFullScreen;
    /**
     * Created on the first definition click and reused after that, so later clicks add their list
     * through the same extension object.
     */
    private MixControlBarBtnDefinitionExt mixControlBarBtnDefinitionExt;

    public AbsControlBarComponentServiceImpl(ComponentHost componentHost,
                                             MvpVideoPlayerPresenter videoPlayerPresenter,
                                             ViewGroup container,
                                             UserStatusManager userStatusManager,
                                             long courseId,
                                             long lessonId,
                                             boolean enableBpSwitch) {
        // The order matters: the fields are assigned first, then diffConfigure, then the listener,
        // then init(), because init() reads courseId, lessonId, enableBpSwitch, userStatusManager
        // and diffConfigure.
        super(componentHost);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.enableBpSwitch = enableBpSwitch;
        // configComponentDiffConfigure is abstract and is called while this constructor is still
        // running, so a subclass implementation must not rely on its own instance fields, which
        // Java has not yet initialised at this point.
        diffConfigure = configComponentDiffConfigure(container.getContext());
        // mUserScoreChangeListener is a field initialiser, which Java runs before this constructor
        // body, so it is already non-null here; onDestroy removes it again.
        userStatusManager.addUserScoreListener(mUserScoreChangeListener);
        init();
    }

    /**
     * Returns the per-variant settings object used for the layout, timers and the visibility of
     * each button; it is called from the constructor before subclass fields are set.
     */
    public abstract ControlBarComponentDiffConfigure configComponentDiffConfigure(Context context);

    /**
     * When true, refresh() also calls LessonStatusChecker.requestStatus; subclasses override this
     * to skip that request.
     */
    public boolean isNeedStatusLoop() {
        return true;
    }

    @Override
    public void setIsOperating(boolean isOperating) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array; the same encoding
        // is used by every boolean-taking method below.
        if (PatchProxy.proxy(new Object[]{new Byte(isOperating ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70361, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No null check on plugin here, unlike most of the forwarding methods below.
        this.plugin.setIsOperating(isOperating);
    }

    /**
     * Pushes score updates from UserStatusManager into the bar; it is registered in the
     * constructor and unregistered in onDestroy.
     */
    private UserStatusManager.IUserScroeChangeListener mUserScoreChangeListener = new UserStatusManager.IUserScroeChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSelfScoreUpdate(int score) {
            if (PatchProxy.proxy(new Object[]{new Integer(score)}, this, changeQuickRedirect, false, 70384, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The guard covers updates that may arrive while plugin is null.
            if (plugin != null) {
                plugin.updateScore(score);
            }
        }
    };

    /**
     * Kept so onDestroy can remove the same observer instance from displayMode.
     */
    private Observer<LivingRoomViewModel.DisplayMode> fullScreenO;

    /**
     * Creates the display-mode observer, the info object, the request callbacks and the bar
     * itself, in that order; plugin is assigned last, so callbacks that fire before then see it as
     * null.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the provider's context is a LiveBaseActivity; it is used both as a
        // LifecycleOwner for observe and as the context of the label list.
        final LiveBaseActivity context = (LiveBaseActivity) controllerProvider.getContext();
        final RoomInitInfo roomData = RoomInitInfo.create(courseId, lessonId);
        // The observer is assigned to fullScreenO inside the call, so the stored reference is the
        // exact instance that was registered.
        LivingRoomViewModel.getInstance(context).displayMode.observe(context, fullScreenO = new Observer<LivingRoomViewModel.DisplayMode>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable LivingRoomViewModel.DisplayMode displayMode) {
                // Display-mode changes that arrive before plugin is built are ignored; otherwise
                // the bar only redraws its full-screen icon.
                if (PatchProxy.proxy(new Object[]{displayMode}, this, changeQuickRedirect, false, 70365, new Class[]{LivingRoomViewModel.DisplayMode.class}, Void.TYPE).isSupported || plugin == null) {
                    return;
                }
                plugin.flushFullScreenIcon();
            }
        });

        // Stays 0 when videoTotalLength cannot be parsed; for example, a null or non-numeric value
        // throws, the exception is printed, and 0 is passed on to LiveControlBarInfo.
        long totalLength = 0;
        try {
            totalLength = Long.parseLong(roomData.courseInfo.videoTotalLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looks up the label image URL from the current user's labelId so the bar can show the
        // user's label.
        String labelUrl = userStatusManager.getLabelUrl(userStatusManager.getOwnUserInfo().labelId);
        LiveControlBarInfo liveControlBarInfo = new LiveControlBarInfo(
                context, RoomData.getEnterType(courseId, lessonId), lessonId, courseId, roomData.courseInfo.lessonName,
                roomData.courseInfo.lessonStartTime, totalLength, roomData.studentInfo.courseScore, enableBpSwitch,
                roomData.roomInfo.liveRoomId, roomData.courseInfo.videoStartTime
                , labelUrl);
        // Callbacks the bar uses for its buttons; each one forwards to this service or to a
        // component service looked up at the time of the click.
        final LiveControlBarRequest request = new LiveControlBarRequest() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Created lazily on the first label-list tap and reused on later taps.
            private LabelListPlugin mLabelListPlugin;

            @Override
            public void capture(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70369, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The bar is hidden before the capture runs.
                AbsControlBarComponentServiceImpl.this.plugin.showControlBar(false);
                // Each lookup may return null when that component is not registered, so every call
                // through it is guarded.
                ICaptureComponentService captureComponentService = ControllerProvider.getInstance().getManager(ICaptureComponentService.class);
                if (captureComponentService != null) {
                    captureComponentService.doCapture(z);
                }
            }

            @Override
            public void showLabelList() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70370, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When there is no network, a toast is shown and the list is not opened.
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showShortResToast(2131821452);
                    return;
                }
                AbsControlBarComponentServiceImpl.this.plugin.showControlBar(false);
                // The lesson and course ids are narrowed to int for LabelListPlugin.
                if (mLabelListPlugin == null) {
                    mLabelListPlugin = new LabelListPlugin(context, (int) AbsControlBarComponentServiceImpl.this.lessonId, (int) AbsControlBarComponentServiceImpl.this.courseId, "mix");
                }
                // A new callback replaces the old one on each tap; it shows the bar again and
                // seeks playback to the chosen label.
                mLabelListPlugin.setCallback(new ResultCallback16<Integer>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Integer num) {
                        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 70376, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        plugin.showControlBar(true);
                        IPlayControllerComponentService playControllerComponentService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
                        if (playControllerComponentService != null) {
                            // The callback value is multiplied by 1000 before seeking; for
                            // example, 12 gives seekTo(12000).
                            playControllerComponentService.seekTo(num * 1000);
                            // After the seek, playback is resumed if it was paused, so picking a
                            // label always leaves the video playing.
                            if (!playControllerComponentService.isPlaying()) {
                                playControllerComponentService.resume();
                            }
                        }
                    }
                });
                mLabelListPlugin.showSignList(container);
            }

            // This button does nothing in this implementation.
            @Override
            public void testBtnCLick() {
            }

            // Always false, so the live-test tip is never requested from here.
            @Override
            public boolean getShowLiveTestTips() {
                return false;
            }

            // Fast-mode clicks are not handled in this request.
            @Override
            public void clikeFastMode(ImageView img, boolean z) {
            }

            @Override
            public void refresh(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 70368, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The int argument is ignored; the outer refresh() runs the full reload sequence.
                AbsControlBarComponentServiceImpl.this.refresh();
            }

            @Override
            public void quitPage() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70367, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The logout view is shown only through the callback that checkEvaluate runs, so
                // any evaluation prompt comes before the logout path; the value 2 is passed
                // through as is.
                CourseEvaluateChecker.getChecker().checkEvaluate(context, 2, courseId, lessonId, roomData.courseInfo.curLiveRoomId, () -> {
                    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 70375, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showLogoutView(context);
                });
            }

            // Asks the switch-lecture service to switch with the given flag and a fixed second
            // argument of 1; nothing happens if that service is absent.
            @Override
            public void switchBpLecture(boolean enabled) {
                if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70374, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ISwitchLectureComponentService switchLecture = ControllerProvider.getInstance().getManager(ISwitchLectureComponentService.class);
                if (switchLecture != null) {
                    switchLecture.switchLecture(enabled, 1);
                }
            }

            // Toggles between full and normal layout, then tells every open H5 page the new height
            // of the bottom area.
            @Override
            public void fullScreen(ImageView img) {
                if (PatchProxy.proxy(new Object[]{img}, this, changeQuickRedirect, false, 70372, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
                    return;
                }

                ILivingRoomComponentAnimExecutorDispatchComponentService executorDispatchComponentService
                        = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                // The animation service is null-checked here, but isFullScreen below calls it
                // without a check.
                if (executorDispatchComponentService != null) {
                    executorDispatchComponentService.switchBetweenFullAndNormal(true);
                }

                /**
                 * 批量通知底部区域高度变化
                 **/
                if (H5MessageManager.getInstance().getH5Controller() != null) {
                    // Each entry with a non-null config receives the same height message.
                    Map<String, H5PluginConfig> webViewMap = H5MessageManager.getInstance().getH5Controller().getWebViewMap();
                    if (webViewMap != null) {
                        Iterator<Map.Entry<String, H5PluginConfig>> iterator = webViewMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, H5PluginConfig> next = iterator.next();
                            String key = next.getKey();
                            H5PluginConfig pluginConfig = next.getValue();
                            if (pluginConfig != null) {
                                // Height when not full screen is the other-student area height
                                // plus two dimensions; for example, 300 + 40 + 20 gives
                                // {"action_type":"InteractiveBottomHeightChange","data":{"height":360}},
                                // and in full screen it is only the first dimension, 40.
                                String result = "{\"action_type\":\"" + "InteractiveBottomHeightChange"
                                        + "\",\"data\":{"
                                        + "\"height\":" + ((!isFullScreen()) ? (InClassSizeUtils.getOtherStudentArea().getHeight() + InClassSizeUtils.getDimen(2131166364) + InClassSizeUtils.getDimen(2131166366)) : InClassSizeUtils.getDimen(2131166364))
                                        + "}}";
                                pluginConfig.webView.callNativeCallback(result);
                            }
                        }
                    }

                }
            }

            // Reads the state from the animation dispatch service, so the value reflects the state
            // right after the toggle above.
            @Override
            public boolean isFullScreen() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70373, new Class[0], Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                return ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class).isInFullScreenStatus();
            }

            // Closes all interactions through the outer service, then posts muted = true to the
            // view model.
            @Override
            public void forceCloseInteract() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70371, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AbsControlBarComponentServiceImpl.this.forceFinishAllInteracts_();
                try {
                    // postValue delivers on the main thread later; the catch keeps a failed
                    // view-model lookup from breaking the close path.
                    LivingRoomViewModel.getInstance(context).muted.postValue(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The anonymous subclass routes layout, timer and auto-hide choices to diffConfigure, and
        // applies its per-button visibility after the layout is inflated.
        plugin = new LiveControlBar(liveControlBarInfo, request, container) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MediaTimeHandler configAutoDelayHideControlBarDelegate() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70379, new Class[0], MediaTimeHandler.class);
                if (proxyResult.isSupported)
                    return (MediaTimeHandler) proxyResult.result;
                // The auto-hide delegate comes only from diffConfigure, with no fallback.
                return diffConfigure.configAutoDelayHideControlBarDelegate(this);
            }

            @Override
            public AbsLiveTimerManager configLiveTimeManager() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70380, new Class[0], AbsLiveTimerManager.class);
                if (proxyResult.isSupported)
                    return (AbsLiveTimerManager) proxyResult.result;
                AbsLiveTimerManager delegate = diffConfigure.configLiveTimeManager(this);
                // A null result from diffConfigure falls back to the bar's own timer manager.
                return delegate == null ? super.configLiveTimeManager() : delegate;
            }

            @Override
            public int getLayout() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70381, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported)
                    return (int) proxyResult.result;
                // The layout resource comes from diffConfigure, so each variant can inflate its
                // own bar.
                return diffConfigure.getLayout();
            }

            @Override
            public void setUpView(ViewGroup rootView) {
                if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 70378, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
                    return;
                }
                // super.setUpView must run first, because it binds the views whose visibility is
                // set below.
                super.setUpView(rootView);
                // Each button is either VISIBLE or GONE according to its diffConfigure switch;
                // GONE also removes it from the layout.
                scoreSection.setVisibility(diffConfigure.visibleScoreFunComponent() ? View.VISIBLE : View.GONE);
                clearChatMsgIv.setVisibility(diffConfigure.visibleClearChatMsgFunComponent() ? View.VISIBLE : View.GONE);
                mTvDefinition.setVisibility(diffConfigure.visibleDefinitionFunComponent() ? View.VISIBLE : View.GONE);
                mBtnResumeAndPause.setVisibility(diffConfigure.visiblePauseAndResumeFunComponent() ? View.VISIBLE : View.GONE);
                mIvFastMode.setVisibility(diffConfigure.visibleFastModeFunComponent() ? View.VISIBLE : View.GONE);
                mCbFullscreen.setVisibility(diffConfigure.visibleFullScreenComponent() ? View.VISIBLE : View.GONE);
                // The label tag and the two label lists are null-checked, since a variant layout
                // may not contain them.
                if (mImgLabelTag != null) {
                    mImgLabelTag.setVisibility(diffConfigure.visibleKeyLabelFunComponent() ? View.VISIBLE : View.GONE);
                }
                if (mLabelList != null) {
                    mLabelList.setVisibility(diffConfigure.visibleLabelListFunComponent() ? View.VISIBLE : View.GONE);
                }
                if (mBookLabelList != null) {
                    mBookLabelList.setVisibility(diffConfigure.visibleLabelListFunComponent() ? View.VISIBLE : View.GONE);
                }
                mIvHelpcenter.setVisibility(diffConfigure.visibleHelpCenterFunComponent() ? View.VISIBLE : View.GONE);
                mOnlyTeacherChat.setVisibility(diffConfigure.visibleOnlyTeacherChatComponent() ? View.VISIBLE : View.GONE);
                // Keeps the bar's definition flag in step with the visibility just applied to
                // mTvDefinition.
                isDefinitionShow = diffConfigure.visibleDefinitionFunComponent();
                // Both definition buttons open the same picker, anchored on the tapped view,
                // inside mRootView.
                mTvDefinition.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 70383, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dealDefinitionClick(mTvDefinition, mRootView);
                });
                book_bar_top_defination.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 70382, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dealDefinitionClick(book_bar_top_defination, mRootView);
                });
                // Runs after all the default visibility changes, so a variant can override any of
                // them in its own hook.
                diffConfigure.onLayoutInflated(rootView);
            }
        };
    }

    /**
     * 处理清晰度切换的逻辑
     *
     * @param definitionView 点击打开清晰度的View
     * @param parent         父容器
     */
    final void dealDefinitionClick(final TextView definitionView, final ViewGroup parent) {
        // Opens the definition picker, and on a selection tells three teacher-stream and player
        // services to switch; it stops early in each case listed below.
        if (PatchProxy.proxy(new Object[]{definitionView, parent}, this, changeQuickRedirect, false, 70347, new Class[]{TextView.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.debug("", "deal view definition click");
        // Push status 2 blocks switching and shows a toast instead.
        if (videoPlayerPresenter.getCurrentMicPushStatus() == 2) {
            ToastUtils.showShortToast("\u8fde\u9ea6\u8fc7\u7a0b\u4e0d\u652f\u6301\u5207\u6362\u6e05\u6670\u5ea6\uff01");
            return;
        }
        // The available definitions come from the preloaded lesson data; when it is missing or has
        // an empty definition string, nothing is shown.
        TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValue_2(courseId, lessonId);
        if (teachingPreloading == null || teachingPreloading.mixRoomVideoInfo == null ||
                TextUtils.isEmpty(teachingPreloading.mixRoomVideoInfo.definition)) {
            return;
        }
        // The string is parsed into DefinitionInfo; a null result, a null list, or null text on
        // the view stops here.
        DefinitionInfo cInfo = DefinitionInfo.getDefinitionInfo(teachingPreloading.mixRoomVideoInfo.definition);
        if (cInfo == null || cInfo.definitionList == null || definitionView.getText() == null) {
            return;
        }
        if (mixControlBarBtnDefinitionExt == null) {
            mixControlBarBtnDefinitionExt = new MixControlBarBtnDefinitionExt();
        }
        // The current text of the tapped view is passed as the selected entry, so the picker can
        // mark it.
        mixControlBarBtnDefinitionExt.addDefinitionList(controllerProvider.getContext(), parent,
                (ArrayList) cInfo.definitionList, definitionView.getText().toString());
        // The callback is replaced on every click; only the latest picker's selection reaches the
        // services.
        mixControlBarBtnDefinitionExt.setDefinitionCallBack(new MixControlBarBtnDefinitionExt.Companion.DefinitionCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void selectedDefinition(@NonNull String definitionType) {
                if (PatchProxy.proxy(new Object[]{definitionType}, this, changeQuickRedirect, false, 70385, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs the choice and records a stat event under the name "definition" before
                // switching.
                LivingRoomLogger.debug("MixControlBarBtnDefinitionExt", " serviceImpl selectedDefinition definitionType  " + definitionType);
                StatEventGroup.logEvent(MvpStat.GGG_008, "definition", definitionType);
                // The avatar service is told to switch without the type, while the stream and
                // player services get definitionType; each call is skipped when its service is
                // absent.
                ITeacherAvatarComponentService teacherAvatarComponentService = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
                if (teacherAvatarComponentService != null) {
                    teacherAvatarComponentService.switchTeacherStreamDefinition();
                }
                IMixTeacherStreamService mixTeacherStreamService = ControllerProvider.getInstance().getManager(IMixTeacherStreamService.class);
                if (mixTeacherStreamService != null) {
                    mixTeacherStreamService.switchDefinition(definitionType);
                }
                IMixPlayerDefinitionService definitionService = ControllerProvider.getInstance().getManager(IMixPlayerDefinitionService.class);
                if (definitionService != null) {
                    definitionService.switchDefinition(definitionType);
                }
            }

        });
    }

    /**
     * Shows the ad service's view when it is present and showImpAd returns true; otherwise it
     * falls back to the logout view.
     */
    final void showLogoutView(LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 70346, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        IImpAdService impAdService = ControllerProvider.getInstance().getManager(IImpAdService.class);
        // When impAdService is null, the short-circuit skips showImpAd and goes straight to the
        // logout path.
        if (impAdService == null || !impAdService.showImpAd(courseId, lessonId, activity.getH5PluginController())) {
            ILogoutComponentService logoutComponentService = ControllerProvider.getInstance().getManager(ILogoutComponentService.class);
            if (logoutComponentService != null) {
                logoutComponentService.showLogoutView();
            }
        }
    }

    /**
     * 关闭互动的处理方法
     */
    final void forceFinishAllInteracts_() {
        // Package-level wrapper used by the request's forceCloseInteract; it passes a fixed
        // message to forceFinishAllInteracts.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        forceFinishAllInteracts("\u5e2e\u52a9\u4e2d\u5fc3\u5f3a\u5236\u5173\u95ed\u4e92\u52a8");
    }

    @Override
    public void forceControllerBarVisibility(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70352, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the bar's shown state directly, unlike switchControllerBarVisibility, which flips
        // it.
        if (plugin != null) {
            plugin.changeControlBarStatus(show);
        }
    }

    @Override
    public void switchControllerBarVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            // Flips the current shown state of the bar.
            plugin.changeControlBarStatus();
        }
    }

    /**
     * May return null if it is called before init() has finished.
     */
    @Override
    public LiveControlBar providerPlugin() {
        return plugin;
    }

    /**
     * Reloads the live room: it may mute for a branch, may stop early for a class that has not
     * started, then resets the speech modules, reloads the player, restarts playback, requests the
     * lesson status, resets capture, and cycles the user's audio state.
     */
    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failure in the branch-status lookup is printed and does not stop the refresh.
        try {
            IBranchStatusSyncService branchStatusSyncService = ControllerProvider.getInstance().getManager(IBranchStatusSyncService.class);
            // When a branch is open, muting is turned on before anything else, even if the method
            // returns early below.
            if (branchStatusSyncService != null && branchStatusSyncService.provideBranchOpen()) {
                MuteController.Companion.getInstance().setMuted(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only when the IS_BANXUE switch equals 1; the refresh ends here if class time has not
        // started or playback has ended, and it goes on when the service is absent.
        if (SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.IS_BANXUE) == 1) {
            IBanxueClassUnStartComponentService banxueClassUnStartComponentService = ControllerProvider.getInstance().getManager(IBanxueClassUnStartComponentService.class);
            if (banxueClassUnStartComponentService != null) {
                if (!banxueClassUnStartComponentService.isClassStartTime() || banxueClassUnStartComponentService.isPlayEnded()) {
                    return;
                }
            }
        }

        // Both speak services are told that the refresh button was used, before the player
        // reloads.
        IBookSpeakServiceImpl bookSpeakService = ControllerProvider.getInstance().getManager(IBookSpeakServiceImpl.class);
        if (bookSpeakService != null) {
            bookSpeakService.hasInBookRefreshButton(true);
        }

        IPrimarySchoolSpeakService primarySchoolSpeakService = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
        if (primarySchoolSpeakService != null) {
            primarySchoolSpeakService.hasInPrimaryRefreshButton(true);
        }

        final LiveBaseActivity context = (LiveBaseActivity) controllerProvider.getContext();
        // Stamps lastTime with the current time; setValue needs the main thread.
        LivingRoomViewModel.getInstance(context).lastTime.setValue(System.currentTimeMillis());
        StatEventGroup.logEvent(MvpStat.YK_N294_94_2, "whether_playback", String.valueOf(0));
        // The toast and the reload run only when a presenter was supplied.
        if (videoPlayerPresenter != null) {
            ToastUtils.showLongToast("\u5237\u65b0\u4e2d");
            videoPlayerPresenter.reload();
        }
        IPersonalSpeechService personalSpeechService = ControllerProvider.getInstance().getManager(IPersonalSpeechService.class);
        if (personalSpeechService != null) {
            personalSpeechService.refreshClick();
        }

        // Playback is started again after the reload request.
        IPlayControllerComponentService powerPlayControllerComponentService = ControllerProvider.getInstance()
                .getManager(IPlayControllerComponentService.class);
        if (powerPlayControllerComponentService != null) {
            powerPlayControllerComponentService.startPlay();
        }
        // Subclasses that return false from isNeedStatusLoop skip this request; the activity is
        // held through a WeakReference.
        if (isNeedStatusLoop()) {
            LessonStatusChecker.requestStatus(new WeakReference<Activity>(context));
        }

        //刷新截图相关
        ICaptureComponentService captureComponent
                = ControllerProvider.getInstance().getManager(ICaptureComponentService.class);
        // Only the container-based capture implementation is reset.
        if (captureComponent != null && captureComponent instanceof ContainerCaptureComponentServiceImpl) {
            ((ContainerCaptureComponentServiceImpl) captureComponent).resetCapture();
        }

        //关麦操作，保证用户打开自己的声音
        if (userStatusManager != null && userStatusManager.getUserMuteAudioBean() != null) {
            // Sets the status to 0 and pushes it, then after 300 ms sets it back to 1 and pushes
            // again on the main thread.
            userStatusManager.getUserMuteAudioBean().setStatus(0);
            userStatusManager.updateAudioState(userStatusManager.getUserMuteAudioBean(), false);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    // The bean is checked again because it may have become null during the delay.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70386, new Class[0], Void.TYPE).isSupported || userStatusManager.getUserMuteAudioBean() == null) {
                        return;
                    }
                    userStatusManager.getUserMuteAudioBean().setStatus(1);
                    userStatusManager.updateAudioState(userStatusManager.getUserMuteAudioBean(), false);
                }
            }, 300);
        }
    }

    /**
     * Forwards the clickable flag and the toast to show when disabled; plugin is not null-checked.
     */
    @Override
    public void setFastModeBtnClickable(boolean clickable, String toast) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0), toast}, this, changeQuickRedirect, false, 70348, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        plugin.setFastModeBtnUnableToast(clickable, toast);
    }

    /**
     * Same forwarding for the full-screen button, also without a null check on plugin.
     */
    @Override
    public void setFullScreenBtnClickable(boolean clickable, String toast) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0), toast}, this, changeQuickRedirect, false, 70349, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        plugin.setFullScreenBtnClickable(clickable, toast);
    }

    /**
     * Delegates entirely to ControlBarUtils.dismiss with this service.
     */
    @Override
    public void debugForceVisibleSeekBarForLbp() {
        ControlBarUtils.dismiss(this);
    }

    /**
     * Runs the parent teardown, then removes the score listener and the display-mode observer
     * registered in the constructor.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 70359, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        if (userStatusManager != null && mUserScoreChangeListener != null)
            userStatusManager.removeUserScoreListener(mUserScoreChangeListener);
        // Removal happens only when the activity from the provider's context has not finished.
        if (controllerProvider != null && fullScreenO != null) {
            Context context = controllerProvider.getContext();
            FragmentActivity activity = (FragmentActivity) ActivityUtils2.getActivityFromContext(context);
            if (!ActivityUtils2.isActivityFinished(activity)) {
                LivingRoomViewModel.getInstance(activity).displayMode.removeObserver(fullScreenO);
            }
        }
    }

    /**
     * Hides all H5 pages, stamps elapsedTime, then closes hand-raise, both video interactions,
     * little star, solo speaking, primary-school speak and personal speech, skipping any service
     * that is absent.
     */
    @Override
    public void forceFinishAllInteracts(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 70357, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        H5PluginController h5PluginController = H5MessageManager.getInstance().getH5Controller();
        if (h5PluginController != null) {
            // The toast is shown only when an H5 controller exists.
            h5PluginController.hideAll();
            ToastUtils.showShortToast("\u5df2\u5c1d\u8bd5\u7ed3\u675f");
        }
        try {
            // Exceptions from the view-model lookup or the cast are swallowed, so the remaining
            // closes still run.
            LivingRoomViewModel.getInstance((LiveBaseActivity) controllerProvider.getContext()).elapsedTime.setValue(System.currentTimeMillis());
        } catch (Exception e) {
        }
        IAiDetectComponentService detectComponentService = ControllerProvider.getInstance().getManager(IAiDetectComponentService.class);
        if (detectComponentService != null) {
            detectComponentService.forceQuitHand();
        }


        IBaseVideoInteractComponentService videoInteractComponentService = ControllerProvider.getInstance()
                .getManager(IBaseVideoInteractComponentService.class);
        if (videoInteractComponentService != null) {
            // Both video-interaction services get the same message and a null second argument.
            videoInteractComponentService.close(msg, null);
        }
        IVideoInteract2ComponentService videoInteract2ComponentService = ControllerProvider.getInstance()
                .getManager(IVideoInteract2ComponentService.class);
        if (videoInteract2ComponentService != null) {
            videoInteract2ComponentService.close(msg, null);
        }

        ILittleStarComponentService littleStarComponentService
                = ControllerProvider.getInstance().getManager(ILittleStarComponentService.class);
        if (littleStarComponentService != null) {
            littleStarComponentService.close();
        }
        // Recorded after the interaction closes, with whether_playback set to "0".
        StatEventGroup.logEvent(MvpStat.YK_N294_95_2, "whether_playback", String.valueOf(0));

        ISpeakAloneService speakAloneService = ControllerProvider.getInstance()
                .getManager(ISpeakAloneService.class);
        if (speakAloneService != null) {
            // Stops the recording with an argument of 0L.
            speakAloneService.killRecord(0L);
        }

        IPrimarySchoolSpeakService primarySchoolSpeakService = ControllerProvider.getInstance()
                .getManager(IPrimarySchoolSpeakService.class);
        if (primarySchoolSpeakService != null) {
            primarySchoolSpeakService.hidePrimarySchoolSpeak(true);
        }

        IPersonalSpeechService personalSpeechService = ControllerProvider.getInstance()
                .getManager(IPersonalSpeechService.class);
        if (personalSpeechService != null) {
            personalSpeechService.killPersonalSpeech();
        }
    }

    /**
     * Calls plugin.fullScreen() only when the screen is out of normal status, and records that
     * case in beforeForceLastIsFullScreen.
     */
    @Override
    public void forceNoneFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ILivingRoomComponentAnimExecutorDispatchComponentService executorDispatchComponentService
                = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        // The dispatch service is used without a null check here.
        if (!executorDispatchComponentService.isInNormalScreenStatus()) {
            beforeForceLastIsFullScreen = true;
            plugin.fullScreen();
        } else {
            beforeForceLastIsFullScreen = false;
        }
    }

    @Override
    public boolean isOnlyShowTeacherChat() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70356, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Returns false when plugin has not been built.
        return plugin != null ? plugin.isShowTeacherChatOnly() : false;
    }

    @Override
    public void updateDefinitionSummary(CharSequence definition, int[] disableDefinition, float[] disableMask) {
        if (PatchProxy.proxy(new Object[]{definition, disableDefinition, disableMask}, this, changeQuickRedirect, false, 70353, new Class[]{CharSequence.class, int[].class, float[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the text and the disabled entries with their masks to the bar; it is ignored when
        // plugin is null.
        if (plugin != null) {
            plugin.updateDefinitionSummary(definition, disableDefinition, disableMask);
        }
    }

    @Override
    public void closeClassIntroDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (plugin != null) {
            // Closes the bar's class intro dialog; it does nothing when plugin is null.
            plugin.closeClassIntroDialog();
        }
    }

    @Override
    public boolean isDefinitionViewVisible() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70354, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Returns false when plugin is null; otherwise the bar reports whether its definition view
        // is visible.
        return plugin != null ? plugin.isDefinitionViewVisible() : false;
    }
}
