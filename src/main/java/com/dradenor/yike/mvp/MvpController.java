/*
 * Abstract base presenter for a live classroom screen: it wires the room's shared services, builds
 * the video SDK configuration, installs the page fragment that a subclass supplies, and tears all
 * of it down again. The constructor registers a signal service with ControllerProvider and
 * configures PlayerManager. init() then runs a fixed sequence in which later steps use what
 * earlier ones set, such as the layout getter before the test plugin and the stream presenter
 * before the signal driver and fragment. Signal consumers are routed to MvpMessageDispather or
 * H5NativeDispatcher, one entry per register code. onDestroy removes the fragment and then
 * releaseResource drops listeners, singletons and the SDK.
 */
package com.dradenor.yike.mvp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import androidx.lifecycle.ViewModelProviders;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.AutoReEntryParser;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ControllerProvider;
import com.baidu.media.HostConfig;
import com.baidu.media.InteractListener;
import com.baidu.media.KeyValueBuilder;
import com.baidu.media.MediaCallback2;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.PlayerConfig2;
import com.baidu.media.PlayerManager;
import com.baidu.media.PopupManager;
import com.baidu.media.ScreenInsetUtil;
import com.baidu.media.SdkConfig;
import com.baidu.media.StatEventGroup;
import com.baidu.media.StatisticsManager;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.SwitchKey;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.AppContext2;
import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.base.ActivityEvent;
import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.component.signal.ComponentSignalServiceImpl;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yike.mvp.common.videolistener.AudioMuteAboutListenerImpl;
import com.dradenor.yike.mvp.commoninteract.service.ICommonInteractComponentService;
import com.dradenor.yike.mvp.container.signal.v2.service.SignalDriverInstallComponentServiceImpl;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.dialog.RealNameDialog;
import com.dradenor.yike.mvp.h5.H5NativeDispatcher;
import com.dradenor.yike.mvp.h5.service.IFePluginComponentService;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.service.ISignalDriverOldComponentService;
import com.dradenor.yike.mvp.page.BasePageFragment;
import com.dradenor.yike.mvp.playback.test.TestPlugin;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.classnote.IClassNoteComponentService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.common.util.RealNamePerPreference;
import com.dradenor.yike.mvp.plugin.endclass.IEndClassComponentService;
import com.dradenor.yike.mvp.plugin.group_pk.IGroupPkComponentService;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.base.LayoutLevelGetter;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.ptcountdown.IPangtingCountDownService;
import com.dradenor.yike.mvp.plugin.ptcountdown.PangtingCountDownServiceImpl;
import com.dradenor.yike.mvp.plugin.streampush.ForcePushStreamParser;
import com.dradenor.yike.mvp.plugin.videoplayer.VideoPlayerHelper;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.SpaceCheckStrategy;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.LessonStatusChecker;
import com.dradenor.yike.mvp.util.LiveStoreUtil;
import com.dradenor.yike.mvp.util.LivingRecordHelper;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoRequester;
import com.dradenor.yike.mvp.video.lcs.StreamParser;
import com.dradenor.yike.mvp.windoworder.CommandController;
import com.dradenor.yike.mvp.windoworder.CommandModel;
import com.dradenor.yike.mvp.windoworder.CommandType;

import java.lang.ref.WeakReference;
import java.util.Random;

public abstract class MvpController extends LiveBasePresenter implements IController {
    /**
     * Passed to the PatchProxy checks at the top of most methods here; when a check reports
     * isSupported the method body is skipped and, for methods with a value, the proxied result is
     * returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger Status_Log = new TaggedLogger("RoomLessonStatus", true);
    /**
     * Tag for the two release logs written by releaseResource, before and after the optional
     * HostConfig.warmUp step.
     */
    private static final String HOST_RULE_CLEAR_LOG_TAG = "HostRuleClearTiming";
    /**
     * Milliseconds the screen must have been stopped before onResume asks for a fresh lesson
     * status; 60000 ms is one minute.
     */
    private static final int LONG_STOP_TIME = 60000;
    /**
     * Delay in milliseconds between such a resume and the status request it schedules.
     */
    private static final int LONG_STOP_REQUEST_DELAY = 2000;
    protected IActivity mActivity;
    protected final String TAG = getClass().getSimpleName();
    protected MvpData mData;
    protected BasePageFragment mCurFragment;
    public TestPlugin mTestPlugin;
    protected MvpVideoPlayerPresenter streamController;
    private LessonStatusChecker mStatusChecker;
    protected LayoutLevelGetter mLayoutGetter;
    /**
     * Static, so one value is shared by every instance; releaseResource sets it back to false.
     */
    public static boolean publishVoice = false;
    /**
     * Bound to the main looper, so the runnables posted here (the fast-mode toast and the status
     * refresh) run on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock time of the last onStop. It stays 0 until the first stop, which keeps onResume
     * from refreshing on the first resume.
     */
    private long mStopTime;
    /**
     * Created in initVideoPlayer and kept so releaseResource can unregister it from the user
     * status manager.
     */
    private AudioMuteAboutListenerImpl audioMuteAboutListener;
    /**
     * Set in addLessonListener and kept for the same removal in releaseResource.
     */
    UserStatusManager.DefaultUserStatusChangeListenerImpl lessonStatusListener;
    /**
     * Guard that lets showRealName build and run its command chain only once per controller.
     */
    private boolean isShowReal = true;
    /**
     * Last flag passed to showRealName while the guard was open; read back through
     * isShowRealDialog().
     */
    public boolean isShowRealDialog = false;

    /**
     * ControllerProvider is initialised with the activity before the signal service is added to
     * it. PlayerManager then gets a config built from the room data, with the uid and lesson id
     * passed as their decimal strings.
     */
    public MvpController(IActivity activity, MvpData data) {
        super(activity.getContext());
        this.mActivity = activity;
        this.mData = data;
        ControllerProvider.getInstance().init(mActivity.getContext());
        // 提供给信令分发转发器的回调
        ControllerProvider.getInstance().addService(new ComponentSignalServiceImpl(ControllerProvider.getInstance()) {
            // Both overrides forward to this controller's own methods, so a component that
            // registers through the service ends up in MvpMessageDispather with one entry per
            // register code.
            @Override
            public void registerSignalConsumer(AbstractSignalConsumer consumer) {
                if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 60251, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported) return;
                registerReceiver(consumer);
            }

            @Override
            public void unRegisterSignalConsumer(AbstractSignalConsumer consumer) {
                if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 60252, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported) return;
                unRegisterReceiver(consumer);
            }
        });
        // Test mode is off; appId and token are the same values that buildSdkConfig later copies
        // into SdkConfig.
        PlayerManager.getInstance().setConfig(new PlayerConfig2.Builder().appId(data.appId).token(data.token).
                setTest(false).setUserId(AppContext2.getInstance().getUid() + "").
                setLessonId(data.lessonId + "").
                build());
    }

    /**
     * Subclass hook read by showRealName; returning false drops CMD_GUIDE from the command chain.
     */
    public boolean needShowGuide() {
        return true;
    }

    @Override
    public IController getPresenter() {
        return this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public boolean isShowRealDialog() {
        return isShowRealDialog;
    }

    /**
     * Runs the room setup in a fixed order: screen fitting and the layout getter first, then the
     * slice listener, video player, status checker, other plugins and score listener, then the
     * test plugin (which needs mLayoutGetter) and the lesson listener, and last the fragment,
     * whose signal driver install takes streamController from initVideoPlayer.
     */
    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60213, new Class[0], Void.TYPE).isSupported) return;
        // Drops any load listener left on the shared StatisticsManager before this room starts.
        StatisticsManager.getInstance().setLoadListener(null);
        // The callback only logs the init outcome with the SDK version; nothing in init waits for
        // it.
        AISDKStrategeManager.initSdk(true, new AISDKStrategeManager.InitedCallback() {

            @Override
            public void inited(boolean isNew, int initStatus) {
                if (PatchProxy.proxy(new Object[]{isNew ? (byte) 1 : (byte) 0, initStatus}, this, changeQuickRedirect, false, 60255, new Class[]{boolean.class, int.class}, Void.TYPE).isSupported) return;
                StatEventGroup.logEvent(MvpStat.YK_N294_147_0, "isNew", isNew + "", "initStatus", initStatus + "", "AItactics_version", AISDKStrategeManager.getVersion() + "");
            }
        });
        // Fast mode is on when either the device check or the per-lesson check says so; the result
        // drives the playing LiveData and the toast below.
        boolean devFastMode = MvpDevPerCheckHelper.isDevLowPerFastMode(mActivity.getContext()) || MvpDevPerCheckHelper.isFastMode(mData.lessonId);
        LivingRoomViewModel.getInstance(activity).playing.setValue(devFastMode);
        boolean hasCameraPermission = PermissionCheckUtil.hasCameraPermissions(mActivity.getContext());
        // cameraOn is only set true here; without the permission the LiveData keeps whatever value
        // it already had.
        if (hasCameraPermission) {
            LivingRoomViewModel.getInstance(mActivity.getContext()).cameraOn.setValue(true);
        }
        // The toast is posted 500 ms later through the main-thread handler rather than shown at
        // once.
        if (devFastMode) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60256, new Class[0], Void.TYPE).isSupported)
                        return;
                    ToastUtils.showShortToast("已开启极速模式");
                }
            }, 500);
        }

        //*********** 1 view Layout  start****************
        initAdapteScreen();
        // Copies the own nickname from the user status manager into RealNamePerPreference.
        RealNamePerPreference.setRealname(mData.mUserStatusManager.getOwnUserInfo().nickName);
        H5NativeDispatcher.getInstance().init();
        // Must run before initTestPlugin, which hands mLayoutGetter to the test view.
        initLayoutGetter();

        //*********** 1 view Layout  end****************

        // 3、 lcs 注册
        initLcs();
        // 4、 video初始化
        initVideoPlayer();
        //5、plugin 初始化
        initPlugins();

        // Registers the re-entry parser, restores saved answers and schedules requestSwitch.
        initOtherPlugin();
        initTeacherChange();

        // Mirrors the user's own score changes into InitRoomCache.
        addScoreChange();


        //************************** 视图逻辑 ************************************
        // 本地测试插件
        initTestPlugin();

        //监听老师上下课 直播间状态感知
        addLessonListener();
        //加载ui
        installLivingFragment();
    }

    /**
     * The AutoReEntryParser is registered like any other signal consumer, once per code it
     * reports. Saved answer status for this lesson is restored from local storage, and
     * requestSwitch is scheduled after a random delay.
     */
    public void initOtherPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60216, new Class[0], Void.TYPE).isSupported)
            return;
        //断流重播
        AutoReEntryParser autoReEntryParser = new AutoReEntryParser(mActivity.getContext(), mData.courseId, mData.lessonId);
        registerReceiver(autoReEntryParser);

        LiveStoreUtil.recoverUserAnswerStatus(mData);

        // The delay is (nextInt(15) + 15) * 1000 ms: nextInt yields 0 to 14, so the call lands
        // between 15000 and 29000 ms after init; a draw of 7 gives 22000 ms.
        mActivity.getContext().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60260, new Class[0], Void.TYPE).isSupported)
                    return;
                requestSwitch();
            }
        }, (new Random().nextInt(15) + 15) * 1000);
    }

    /**
     * Picks the root view, finishes the activity if none is found, then waits for a landscape
     * layout pass to fit a notch spacer and size the classroom container. A tap on the root
     * toggles the control bar.
     */
    private void initAdapteScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60215, new Class[0], Void.TYPE).isSupported)
            return;
        /**
         * 刘海屏
         */
        View mRootLayout;
        // Mix rooms fit against the window's decor view and other rooms against live_container.
        // The base isMixRoom returns false, so only a subclass override takes the decor-view path.
        if (isMixRoom(0, 0)) {
            mRootLayout = mActivity.getContext().getWindow().getDecorView();
        } else {
            mRootLayout = mActivity.getContext().findViewById(R.id.live_container);
        }

        // Without a root there is nothing to fit, so the user gets a toast and the activity is
        // finished.
        if (mRootLayout == null) {
            L.e("initAdapteScreen", "未获取到根布局");
            ToastUtils.showShortToast("直播间页面异常退出");
            mActivity.getContext().finish();
            return;
        }

        final View rootLayout = mRootLayout;
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60258, new Class[0], Void.TYPE).isSupported)
                    return;
                // Layout passes can arrive while the root still measures taller than wide; those
                // are skipped and the listener stays attached until a pass with width at least
                // equal to height.
                int rootWidth = rootLayout.getWidth();
                int rootHeight = rootLayout.getHeight();
                // 宽高异常，不初始化，等待再次走该逻辑
                if (rootWidth < rootHeight) {
                    L.e("onGlobalLayout", "宽高有问题，取消此次重置，rootW: " + rootWidth + ", rootH:" + rootHeight);
                    return;
                }

                // Removed only after a valid pass, so the fitting below runs at most once per
                // init.
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int screenWidth = ScreenDensityUtil.getRealScreenSize(mActivity.getContext()).x;

                L.e("notch", "realSize: " + ScreenDensityUtil.getRealScreenSize(mActivity.getContext()) + ", screenSize:" + ScreenDensityUtil.getScreenHeight() + "," + ScreenDensityUtil.getScreenWidth());
                // The spacer is considered when the root spans at least the real screen width, or
                // when either width is not positive. Example: real width 2340 with root width 2340
                // gives true; root width 2260 gives false, and the container is resized to 2260 by
                // the root height.
                boolean isNeedNotch = rootWidth <= 0 || screenWidth <= 0 || rootWidth >= screenWidth;
                IClassRoomContainerService iClassRoomContainerPlugin = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
                L.e(TAG, "适配刘海屏：rootWidth = " + rootWidth + ", screenWidth = " + screenWidth + ", isNeedNotch = " + isNeedNotch + "，hasNotch = " + ScreenInsetUtil.hasNotch(mActivity.getContext()));
                // With a notch, the ViewStub is inflated, widened to the notch width, and the
                // container gets the remaining width: root 2340 with a notch of 80 resizes to
                // 2260. If the stub is not found no resize is made at all, and a rootHeight of 0
                // also skips it.
                if (isNeedNotch && ScreenInsetUtil.hasNotch(mActivity.getContext())) {
                    ViewStub mNotchViewStub = mActivity.getContext().findViewById(R.id.classroom_notch_space);
                    if (mNotchViewStub != null) {
                        View mNotchSpaceView = mNotchViewStub.inflate();
                        ViewGroup.LayoutParams layoutParams = mNotchSpaceView.getLayoutParams();
                        layoutParams.width = ScreenInsetUtil.getNotchWidth(mActivity.getContext());
                        mNotchSpaceView.setLayoutParams(layoutParams);
                        L.e(TAG, "适配刘海屏，需要适配，notch width = " + layoutParams.width);
                        if (iClassRoomContainerPlugin != null && rootHeight > 0) {
                            iClassRoomContainerPlugin.resizeLayout(rootWidth - layoutParams.width, rootHeight);
                        }
                    }
                } else {
                    // Without a spacer the container takes the full measured root size.
                    if (iClassRoomContainerPlugin != null) {
                        iClassRoomContainerPlugin.resizeLayout(rootWidth, rootHeight);
                    }
                }


            }
        });
        // A tap on the root toggles the control bar through changeControlBarStatus.
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 60259, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                changeControlBarStatus();
            }
        });
    }

    /**
     * Each getter looks its view up at call time, so plugins get whatever view is in place when
     * they ask, not when the getter was built. getLeftView always returns null.
     */
    private void initLayoutGetter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60222, new Class[0], Void.TYPE).isSupported)
            return;
        final LiveBaseActivity liveActivity = mActivity.getContext();
        mLayoutGetter = new LayoutLevelGetter() {
            @Override
            public ViewGroup getRoot() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60262, new Class[0], ViewGroup.class);
                if (result.isSupported)
                    return (ViewGroup) result.result;
                return liveActivity.findViewById(R.id.live_container);
            }

            @Override
            public ViewGroup getLecture() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60263, new Class[0], ViewGroup.class);
                if (result.isSupported)
                    return (ViewGroup) result.result;
                // Layer 0 is asked of mActivity, not of this controller's own getLectureView.
                return mActivity.getLectureView(0);
            }

            @Override
            public ViewGroup getControlBar() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60264, new Class[0], ViewGroup.class);
                if (result.isSupported)
                    return (ViewGroup) result.result;
                return liveActivity.findViewById(R.id.live_classroom_controlbar);
            }

            @Override
            public ViewGroup getLeftView() {
                return null;
            }
        };
    }

    private void initLcs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60225, new Class[0], Void.TYPE).isSupported)
            return;
        // Attaches the slice listener on the LiveSliceLoadManger singleton.
        LiveSliceLoadManger.getInstance().addLiveSliceListener();
    }

    private void initPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60226, new Class[0], Void.TYPE).isSupported)
            return;
        // The checker is kept so releaseResource can release it.
        mStatusChecker = new LessonStatusChecker(mActivity.getContext(), mData.liveType);
    }

    private void initTestPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60218, new Class[0], Void.TYPE).isSupported)
            return;
        // The test view is added only in QA or debug builds and relies on mLayoutGetter from
        // initLayoutGetter.
        if (BaseAppManager.isQaOrDebug()) {
            mTestPlugin = new TestPlugin(activity);
            mTestPlugin.addTestView(mLayoutGetter, activity);
        }
        // On low-performance devices in fast mode an explicit System.gc is requested; the VM
        // treats it only as a hint.
        if (MvpDevPerCheckHelper.isDevLowPerFastMode(getActivity())) {
            L.e(TAG, " 低端设备，手动 GC");
            System.gc();
        }
    }

    private void initVideoPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60224, new Class[0], Void.TYPE).isSupported)
            return;
        // In offline mix-local mode nothing is built, so streamController and
        // audioMuteAboutListener stay null; the later users of streamController check for null.
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return;
        }
        // The presenter gets a fresh SdkConfig and the MediaCallback2 from
        // configISubscribeStreamModeSetting (null in this base). An exitRoom request from the
        // video layer routes to exit().
        streamController = new MvpVideoPlayerPresenter(mActivity.getContext(), this, mData.courseId, mData.lessonId, buildSdkConfig(), mData.mUserStatusManager, new VideoRequester() {
            @Override
            public void exitRoom() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60253, new Class[0], Void.TYPE).isSupported)
                    return;
                exit();
            }
        }, configISubscribeStreamModeSetting());
        // Mute-related reactions follow user status changes through this listener until
        // releaseResource removes it.
        audioMuteAboutListener = new AudioMuteAboutListenerImpl(streamController);
        getUserStatusManager().addChangeListener(audioMuteAboutListener);

        //主推流
        registerReceiver(new StreamParser(mData.mUserStatusManager));

        //强推流
        ForcePushStreamParser parser = new ForcePushStreamParser(mData.lessonId, mData.liveRoomId, mData.mUserStatusManager, streamController);
        // Both stream parsers are signal consumers registered per code; the forced-push parser
        // also holds the stream presenter directly.
        registerReceiver(parser);

        // Binds the FeVideoPlayer singleton to this course, lesson and live room in LIVE play
        // type; releaseResource releases it.
        FeVideoPlayer.getInstance().getPlayer().initId(mData.courseId, mData.lessonId, VideoPlayerHelper.PlayType.LIVE,
                mData.liveRoomId);
    }

    /**
     * The signal driver is installed first, with the stream presenter (null in mix-local mode),
     * the H5 plugin controller and the mix-room flag for the real ids. The subclass fragment then
     * replaces whatever is in live_container; commitAllowingStateLoss lets the transaction run
     * even after instance state is saved, at the price of it not being restored.
     */
    private void installLivingFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60249, new Class[0], Void.TYPE).isSupported)
            return;
        //安装信令分发插件
        new SignalDriverInstallComponentServiceImpl(ControllerProvider.getInstance(), streamController, activity.getH5PluginController(), mData.courseId, mData.lessonId, isMixRoom(mData.courseId, mData.lessonId)).install();
        mCurFragment = generateLivingFragment();
        mActivity.getContext().getSupportFragmentManager().beginTransaction().replace(R.id.live_container, mCurFragment).commitAllowingStateLoss();
    }

    /**
     * The returned fragment becomes mCurFragment, which serves lecture layer 0, the back key and
     * uninstallUi.
     */
    public abstract BasePageFragment generateLivingFragment();

    /**
     * Base rooms are never mix rooms. initAdapteScreen asks with ids 0 and 0, while the signal
     * driver install asks with the real course and lesson ids.
     */
    @Override
    public boolean isMixRoom(long courseId, long lessonId) {
        return false;
    }

    /**
     * Does nothing when no control bar service is registered.
     */
    public void changeControlBarStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60221, new Class[0], Void.TYPE).isSupported)
            return;
        IControlBarComponentService manager = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (manager != null) {
            manager.switchControllerBarVisibility();
        }
    }

    /**
     * 显示实名认证
     */
    @Override
    public void showRealName(final boolean isShowRealDialog) {
        // Builds the opening command chain once: definition guide, real name and fast mode, then
        // the guide when the IMC_ROOM switch is not 1 and needShowGuide allows it, meeting
        // permission only when MEETING_MODE is 1, and PK matching last; doCommand runs them. In
        // mix-local mode it returns before the guard is cleared.
        if (PatchProxy.proxy(new Object[]{isShowRealDialog ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 60219, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            return;
        }
        if (isShowReal) {
            // Stored before the chain is built, so a command that reads isShowRealDialog() through
            // this controller sees the new value.
            this.isShowRealDialog = isShowRealDialog;
            CommandController controller = new CommandController(new CommandModel(activity, mData, this));

            controller.addCommand(CommandType.CMD_DEFINITION_GUIDE);
            controller.addCommand(CommandType.CMD_REALNAME);
            controller.addCommand(CommandType.CMD_FASTMODE);

            if (SwitchConfigs.getSwitchStatus(mData.courseId, mData.lessonId, ConfigKeys.IMC_ROOM) != 1) {//互动白板插件
                if (needShowGuide()) {
                    controller.addCommand(CommandType.CMD_GUIDE);
                }
            }
            if (SwitchConfigs.getSwitchStatus(mData.courseId, mData.lessonId, ConfigKeys.MEETING_MODE) == 1) {//会议室权限
                controller.addCommand(CommandType.CMD_MEETING_PERMISSION);
            }
            controller.addCommand(CommandType.CMD_PK_MATCHING);//金币战pk确认插件

            controller.doCommand();
            // Closing the guard makes every later call a no-op.
            isShowReal = false;
        }
    }

    /**
     * Shows a real-name dialog for this lesson with the given message; the dismiss listener is
     * attached before show so it is in place for the first dismissal.
     */
    private void showRealNameDialog(String message, DialogInterface.OnDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{message, listener}, this, changeQuickRedirect, false, 60220, new Class[]{String.class, DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported)
            return;
        RealNameDialog dialog = new RealNameDialog();
        dialog.init(activity, mData.lessonId);
        dialog.initView(message);
        dialog.setOndismissListener(listener);
        dialog.show();
    }

    private void requestSwitch() {
    }

    @Override
    public void changeTeacherVoice(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{isOpen ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 60247, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        // No-op when there is no stream presenter, as in mix-local mode; otherwise the teacher's
        // stream id is passed to muteId.
        if (streamController != null) {
            streamController.muteId(isOpen, mData.teacherInfo.streamId, 1);
        }
    }

    /**
     * Called from initVideoPlayer; each call builds a new SdkConfig from the current room data,
     * switch values and preloading cache.
     */
    public SdkConfig buildSdkConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60223, new Class[0], SdkConfig.class);
        if (result.isSupported)
            return (SdkConfig) result.result;
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.isTest = false;
        sdkConfig.isPortrait = false;
        // A streamType of 2 selects RTMP; any other value leaves it off.
        sdkConfig.isRtmp = mData.streamType == 2;
        sdkConfig.appId = mData.appId;
        sdkConfig.token = mData.token;
        sdkConfig.teacherId = mData.teacherInfo.streamId;
        sdkConfig.pingIntervalMs = mData.startTime;
        // SaaS rooms prefer streamRoomId and fall back to the numeric roomId as text when it is
        // null or empty, since TextUtils.isEmpty covers both; other types always use roomId.
        // Example: an empty streamRoomId with roomId 123 gives "123".
        if (RoomData.isSaasType(mData.liveType)) {
            sdkConfig.roomId = mData.streamRoomId;
            if (TextUtils.isEmpty(sdkConfig.roomId)) {
                sdkConfig.roomId = mData.roomId + "";
            }
        } else {
            sdkConfig.roomId = mData.roomId + "";
        }
        sdkConfig.roomName = mData.roomId + "";
        sdkConfig.liveRoomId = mData.liveRoomId;

        sdkConfig.heartbeatTimeoutMs = mData.lessonId;
        // Each switch's match value is narrowed to int by a cast.
        sdkConfig.dohSwitch = (int) SwitchConfig2.getSwitch(SwitchKey.rtcUseDOH1).match;
        sdkConfig.dohSwitchSecond = (int) SwitchConfig2.getSwitch(SwitchKey.useSoundtouch).match;
        sdkConfig.publishNewAdd = (int) SwitchConfig2.getSwitch(SwitchKey.puclishNewAdd).match;
        // Clarity settings are filled only when the preloading cache holds an entry for this
        // course and lesson; otherwise those fields keep their defaults.
        TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValue_2(mData.courseId, mData.lessonId);
        if (teachingPreloading != null) {
            sdkConfig.definitionConfigString = teachingPreloading.switchClarityRecommendStrategy;
            sdkConfig.definitionGray = teachingPreloading.isMultiClarityStrategySwitch();
            sdkConfig.urlJsonString = teachingPreloading.mixRoomVideoInfo.multiClarityPlaybackVideoData;
        }
        // Auto-reconnect stays on unless openDeviceFixSwitch matches 1; ARC logging is on only
        // when rtc_arc_log matches 1.
        sdkConfig.enableAutoReconnect = SwitchConfig2.getSwitch(SwitchKey.openDeviceFixSwitch).match != 1;
        sdkConfig.rtcUseArcLog = SwitchConfig2.getSwitch(SwitchKey.rtc_arc_log).match == 1;
        sdkConfig.platform = HostConfig.getBaseUrl();
        sdkConfig.serverAddress = HostConfig.getUploadUrl();
        return sdkConfig;
    }

    /**
     * Subclass hook; the base returns null, which is passed as the last argument to the stream
     * presenter.
     */
    public MediaCallback2 configISubscribeStreamModeSetting() {
        return null;
    }

    @Override
    public ViewGroup getLectureView(int layer) {
        // Layer 0 comes from the current fragment and is null until installLivingFragment has run;
        // other layers come from the courseware service's video areas.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layer}, this, changeQuickRedirect, false, 60248, new Class[]{int.class}, ViewGroup.class);
        if (result.isSupported)
            return (ViewGroup) result.result;
        if (layer == 0) {
            return mCurFragment != null ? mCurFragment.getLectureView(layer) : null;
        } else {
            return ControllerProvider.getInstance().getManager(ICourseWareComponentService.class).getVideoArea(layer);
        }
    }

    @Override
    public void doLogout(boolean isFromLcs) {
        // Steps run in order: recording is stopped and marked not effective, the old signal driver
        // logs out if registered, the stream presenter logs out, and finally isFromLcs is posted
        // to the loaded LiveData. postValue delivers on the main thread, so this may be called
        // from any thread.
        if (PatchProxy.proxy(new Object[]{isFromLcs ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 60227, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        // 录制功能中断
        LivingRecordHelper.getInstance().stopRecord();
        LivingRecordHelper.getInstance().setEffective(false);

        L.e(TAG, "显示重新登录插件，" + new KeyValueBuilder().append("isFromLcs", isFromLcs).build());
        if (ControllerProvider.getInstance().getManager(ISignalDriverOldComponentService.class) != null) {
            ControllerProvider.getInstance().getManager(ISignalDriverOldComponentService.class).logout();
        }
        if (streamController != null) {
            streamController.onLogout(isFromLcs);
        }
        ViewModelProviders.of(activity).get(LivingRoomViewModel.class).loaded.postValue(isFromLcs);
    }

    @Override
    public void onDestroy() {
        // The fragment is removed before resources are released, so its teardown still finds the
        // shared services.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60231, new Class[0], Void.TYPE).isSupported)
            return;
        //显示界面重置
        uninstallUi();
        releaseResource();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60230, new Class[0], Void.TYPE).isSupported)
            return;
        super.onStop();
        // Records when the screen stopped, for the elapsed-time check in onResume.
        mStopTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60228, new Class[0], Void.TYPE).isSupported)
            return;
        super.onStart();
    }

    @Override
    public void onResume() {
        // Example: stopped at time T and resumed at T + 90000; 90000 exceeds 60000, so a status
        // request is posted 2000 ms later. A resume within a minute, or before any stop, schedules
        // nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60229, new Class[0], Void.TYPE).isSupported)
            return;
        if (mStopTime > 0 && System.currentTimeMillis() - mStopTime > LONG_STOP_TIME) {
            L.e(TAG, "回到后台时间超过60000, 刷新一次");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60254, new Class[0], Void.TYPE).isSupported)
                        return;
                    // Passes the activity to the checker wrapped in a WeakReference.
                    LessonStatusChecker.requestStatus(new WeakReference<>(mActivity));
                }
            }, LONG_STOP_REQUEST_DELAY);
        }
    }

    @Override
    public void releaseResource() {
        // Listeners come off before the user status manager is stored and released, the stream
        // presenter exits before its SDK is released, and ControllerProvider, StatisticsManager
        // and PlayerManager go last.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60233, new Class[0], Void.TYPE).isSupported)
            return;
        Intent intent = mActivity.getContext().getIntent();
        // shouldClear is true only when the launching intent carries live_class_normal_exit set to
        // true.
        boolean shouldClear =
                intent != null && intent.getBooleanExtra("live_class_normal_exit", false);
        L.e(HOST_RULE_CLEAR_LOG_TAG, "[STATE] 释放直播间资源: shouldClear=" + shouldClear + ", courseId=" + (mData != null ? mData.courseId : 0) + ", lessonId=" + (mData != null ? mData.lessonId : 0));

        AISDKStrategeManager.releaseSdk();
        PopupManager.getInstance().clear();
        // Both listeners are removed before the manager is released, each only if it was ever
        // created.
        if (mData.mUserStatusManager != null && audioMuteAboutListener != null) {
            mData.mUserStatusManager.removeChangeListener(audioMuteAboutListener);
        }
        if (mData.mUserStatusManager != null && lessonStatusListener != null) {
            mData.mUserStatusManager.removeChangeListener(lessonStatusListener);
        }
        if (mData.mUserStatusManager != null) {
            // The current user list is stored under the course and lesson ids before the manager
            // releases it.
            LiveStoreUtil.storeUserStatusList(mData.courseId, mData.lessonId, mData.mUserStatusManager.getUserList());
            mData.mUserStatusManager.release();
        }
        // Resets the shared static flag so the next room starts without it.
        publishVoice = false;
        FeVideoPlayer.getInstance().release();
        AudioPlayer.getInstance().closeAll(null);
        H5NativeDispatcher.getInstance().release();
        RecordPlayHelper.getInstance().release();
        if (mData != null) {
            // The lesson id is narrowed to int for the out-of-class path cleanup.
            SpaceCheckStrategy.outClassCleanPath((int) mData.lessonId);
        }

        if (mStatusChecker != null) {
            mStatusChecker.release();
        }
        if (streamController != null) {
            streamController.onExit();
            streamController.releaseSDK();
        }
        // Released after the steps above that still look up services through it.
        ControllerProvider.getInstance().release();

        StatisticsManager.getInstance().release();
        PlayerManager.getInstance().release();

        // The extra is removed before warmUp, so a second release on the same intent skips this
        // step.
        if (shouldClear) {
            intent.removeExtra("live_class_normal_exit");
            L.e(HOST_RULE_CLEAR_LOG_TAG, "[STATE] 资源释放完成，开始清理课中规则: courseId=" + (mData != null ? mData.courseId : 0) + ", lessonId=" + (mData != null ? mData.lessonId : 0));
            HostConfig.warmUp();
        }
    }

    @Override
    public void uninstallUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60232, new Class[0], Void.TYPE).isSupported)
            return;
        // Removes the fragment without waiting for saved state; mCurFragment itself stays
        // assigned.
        if (mCurFragment != null) {
            mActivity.getContext().getSupportFragmentManager().beginTransaction().remove(mCurFragment).commitAllowingStateLoss();
        }

    }

    public void unRegisterReceiver(AbstractSignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 60238, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported)
            return;
        // A null consumer is ignored; otherwise the consumer is removed from the dispatcher under
        // every code it reports.
        if (consumer == null) {
            return;
        }
        int[] codes = consumer.getRegisterCode();
        for (int i : codes) {
            boolean delay = consumer.shouldDelay(i);
            unRegisterReceiver(i, consumer);
        }
    }

    public void registerReceiver(AbstractSignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 60237, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported)
            return;
        // A null consumer is ignored. Each code gets its own delay flag from shouldDelay: a
        // consumer reporting codes a and b is registered twice, once per code with that code's
        // flag.
        if (consumer == null) {
            return;
        }
        int[] codes = consumer.getRegisterCode();
        for (int i : codes) {
            boolean delay = consumer.shouldDelay(i);
            registerReceiver(i, delay, consumer);
        }
    }

    public void unRegisterReceiver(int[] codes, InteractListener listener) {
        if (PatchProxy.proxy(new Object[]{codes, listener}, this, changeQuickRedirect, false, 60241, new Class[]{int[].class, InteractListener.class}, Void.TYPE).isSupported)
            return;
        // Array form for plain listeners: every code in the array is removed for the same
        // listener.
        for (int i : codes) {
            unRegisterReceiver(i, listener);
        }
    }

    public void registerReceiver(int[] codes, boolean delay, InteractListener listener) {
        if (PatchProxy.proxy(new Object[]{codes, delay ? (byte) 1 : (byte) 0, listener}, this, changeQuickRedirect, false, 60239, new Class[]{int[].class, boolean.class, InteractListener.class}, Void.TYPE).isSupported)
            return;
        // Array form: every code is registered with the same delay flag and listener.
        for (int i : codes) {
            registerReceiver(i, delay, listener);
        }
    }

    public void unRegisterReceiver(int code, InteractListener listener) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), listener}, this, changeQuickRedirect, false, 60242, new Class[]{Integer.TYPE, InteractListener.class}, Void.TYPE).isSupported)
            return;
        // Single-code removal on the MvpMessageDispather singleton.
        MvpMessageDispather.getInstance().unRegistReceiver(code, listener);
    }

    public void registerReceiver(int code, boolean delay, InteractListener listener) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), delay ? (byte) 1 : (byte) 0, listener}, this, changeQuickRedirect, false, 60240, new Class[]{Integer.TYPE, Boolean.TYPE, InteractListener.class}, Void.TYPE).isSupported)
            return;
        // Single-code registration on the MvpMessageDispather singleton; the other register
        // overloads all end here.
        MvpMessageDispather.getInstance().registReceiver(code, delay, listener);
    }

    public void registerH5NativeReceiver(AbstractSignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 60243, new Class[]{AbstractSignalConsumer.class}, Void.TYPE).isSupported)
            return;
        // Same fan-out as registerReceiver but into H5NativeDispatcher's static registry, with no
        // delay flag; a null consumer is ignored.
        if (consumer == null) {
            return;
        }
        int[] codes = consumer.getRegisterCode();
        for (int i : codes) {
            registerH5NativeReceiver(i, consumer);
        }
    }

    public void registerH5NativeReceiver(int code, AbstractSignalConsumer consumer) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), consumer}, this, changeQuickRedirect, false, 60244, new Class[]{Integer.TYPE, AbstractSignalConsumer.class}, Void.TYPE).isSupported)
            return;
        H5NativeDispatcher.registReceiver(code, consumer);
    }

    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60245, new Class[0], Void.TYPE).isSupported)
            return;
        // Does nothing without an activity; otherwise the lesson and course ids go back as extras
        // under result code 8713 and the activity finishes.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("live_class_lesson_id", mData.lessonId);
        intent.putExtra("live_class_course_id", mData.courseId);
        activity.setResult(8713, intent);
        activity.finish();
    }

    @Override
    public void onHomeKeyEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60246, new Class[0], Void.TYPE).isSupported)
            return;
        L.e(TAG, "live liveActivity listenHomeKey -- homeKeyCallback ");
        // 将 Home 键事件分发给实现了 ActivityEvent 的 presenter
        for (IPresenter presenter : activity.getPresenters()) {
            if (presenter instanceof ActivityEvent) {
                ((ActivityEvent) presenter).onHomeKeyEnent();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 60236, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // The back key is always consumed and every other key returns false. For back, the
        // fragment and the front-end plugin are told first, then the group PK service may take the
        // event, and only if it does not is the control bar asked to quit the page.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mCurFragment != null) {
                    mCurFragment.onKeyDown();
                }
                IFePluginComponentService manager = ControllerProvider.getInstance().getManager(IFePluginComponentService.class);
                if (manager != null) {
                    manager.onKeyDown(2, event);
                }
                IGroupPkComponentService groupPkComponentService = ControllerProvider.getInstance().getManager(IGroupPkComponentService.class);
                if (groupPkComponentService != null) {
                    // When the PK service handles back, the method returns before the control bar
                    // quit.
                    if (groupPkComponentService.handleBackPressed()) {
                        return true;
                    }
                }
                // getControlBar is looked up through the service on each of these calls.
                if (getControlBar() != null && getControlBar().getRequest() != null) {
                    getControlBar().getRequest().quitPage();
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 主要用于在直播间中的插件消费事件, 或者对事件进行自处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is offered in turn to the courseware service, then the common interaction
        // service and the class note service when they are registered.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 60234, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported)
            return;
        ControllerProvider.getInstance().getManager(ICourseWareComponentService.class).onGetActivityResult(requestCode, resultCode, data);

        ICommonInteractComponentService iCommonInteractPlugin = ControllerProvider.getInstance().getManager(ICommonInteractComponentService.class);
        if (iCommonInteractPlugin != null) {
            iCommonInteractPlugin.onActivityResult(requestCode, resultCode, data);
        }

        IClassNoteComponentService classNoteComponentService = ControllerProvider.getInstance().getManager(IClassNoteComponentService.class);
        if (classNoteComponentService != null) {
            classNoteComponentService.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 网络变化，通知到插件，可能网络变化后，对插件的处理得调整
     */
    @Override
    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60235, new Class[0], Void.TYPE).isSupported)
            return;
        // Only the stream presenter reacts to network changes here; nothing happens when it is
        // absent.
        if (streamController != null) {
            streamController.onNetChange();
        }
    }

    private void addLessonListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60214, new Class[0], Void.TYPE).isSupported)
            return;
        // The listener is stored in lessonStatusListener as it is added, so releaseResource can
        // remove it.
        UserStatusManager manager = getUserStatusManager();
        if (manager != null) {
            manager.addChangeListener(lessonStatusListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
                @Override
                public void onLessonStatusUpdate() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60257, new Class[0], Void.TYPE).isSupported)
                        return;
                    super.onLessonStatusUpdate();

                    UserStatusManager manager = getUserStatusManager();
                    if (manager != null) {
                        // On a liveStatus of 2, the standalone end view is shown only when no
                        // countdown service is registered, and the end-class service shows its
                        // page whenever it is registered.
                        if (manager.liveStatus == 2) {
                            if (ControllerProvider.getInstance().getManager(IPangtingCountDownService.class) == null) {
                                PangtingCountDownServiceImpl.showPTEndView(mData.courseId, mData.lessonId, mActivity.getH5PluginController());
                            }
                            IEndClassComponentService componentService = ControllerProvider.getInstance().getManager(IEndClassComponentService.class);
                            if (componentService != null) {
                                L.d("endPage", "下课触发完课结果页展示");
                                componentService.show();
                            }
                        }
                    }
                }
            });
        }
    }


    private void addScoreChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60217, new Class[0], Void.TYPE).isSupported)
            return;
        // This score listener has no stored reference, so releaseResource does not remove it.
        mData.mUserStatusManager.addUserScoreListener(new UserStatusManager.IUserScroeChangeListener() {
            @Override
            public void onSelfScoreUpdate(int scoreNumber) {
                if (PatchProxy.proxy(new Object[]{scoreNumber}, this, changeQuickRedirect, false, 60261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                // Writes the new score into the cached room data for this course and lesson.
                InitRoomCache.modifyBecauseGetCredit(mData.courseId, mData.lessonId, scoreNumber);

            }
        });
    }

    private void initTeacherChange() {

    }

    @Override
    public MvpData getData() {
        return mData;
    }

    @Override
    public MvpVideoPlayerPresenter getVideoPresenter() {
        return streamController;
    }

    @Override
    public BasePageFragment getCurrentFragment() {
        return mCurFragment;
    }

    @Override
    public UserStatusManager getUserStatusManager() {
        // Same object that other methods reach directly as mData.mUserStatusManager.
        return mData.mUserStatusManager;
    }

    @Override
    public LiveControlBar getControlBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60212, new Class[0], LiveControlBar.class);
        if (result.isSupported)
            return (LiveControlBar) result.result;
        // Returns the control bar plugin from its service, or null when no such service is
        // registered.
        IControlBarComponentService manager = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (manager != null) {
            return manager.providerPlugin();
        } else {
            return null;
        }
    }
}
