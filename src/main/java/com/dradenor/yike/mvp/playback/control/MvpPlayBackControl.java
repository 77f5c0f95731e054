/*
 * Sets up and runs the screen logic for a lesson playback activity. The constructor first
 * initializes the shared PlayBackMessageDispatcher and then installs plugins in a fixed order. The
 * class test, H5 and zgk steps each register a parser or consumer on that dispatcher, and
 * subclasses supply the control bar and any extra plugins through two abstract hooks. Lifecycle
 * calls are forwarded to H5MessageManager and the H5 plugin helper, and onDestroy releases the
 * dispatcher, sound, storage path and score observer. Leaving the classroom goes through confirm
 * dialogs, a finish-class check, and exit(), which returns the lesson and course ids to the caller
 * and finishes the activity.
 */
package com.dradenor.yike.mvp.playback.control;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.baidu.media.ClassFinishChecker;
import com.baidu.media.ControllerProvider;
import com.baidu.media.HostConfig;
import com.baidu.media.KeyValueBuilder;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.SignalModel;
import com.baidu.media.SoundManager;
import com.baidu.media.StatLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.PlaybackViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.dialog.MvpHelpCenterDialogHelper;
import com.dradenor.yike.mvp.dialog.NoWifiDialogHelper;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.h5.H5PluginUtil;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.h5.Fe36002SignalConsumerDispatcher;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;
import com.dradenor.yike.mvp.playback.page.HalfPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpHxForeignFragment;
import com.dradenor.yike.mvp.playback.page.MvpHxPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpMathPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpPlayBackBaseFragment;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.playback.plugin.zgk.PlayBackZgkInputer;
import com.dradenor.yike.mvp.playback.plugin.zgk.PlayBackZgkPlugin;
import com.dradenor.yike.mvp.playback.plugin.zgk.PlayBackZgkRequester;
import com.dradenor.yike.mvp.playback.plugin.zgk.PlaybackZgkParser;
import com.dradenor.yike.mvp.playback.test.TestPlugin;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.interactresult.InteractResultServiceImpl;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.LayoutLevelGetter;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryParser;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryPlugin;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestRequest;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.CaptureController;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.SpaceCheckStrategy;
import com.dradenor.yike.mvp.test.PlaybackTestPlugin;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.view.MvpStartAnswerView;

public abstract class MvpPlayBackControl extends LiveBasePresenter<MvpPlayBackActivity> implements IPlaybackPresenter {
    /**
     * Each method and callback below first passes its arguments to PatchProxy with this field and
     * a fixed number; when the returned result reports isSupported, that result is used (or the
     * method just returns) and the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    protected static final String TAG = "MvpPlayBackControl ";
    private static final long TOAST_DURATION = 300000;
    protected CaptureController captureController;
    /**
     * Kept so onDestroy can remove the same observer instance that initViewModel registered on the
     * playback state LiveData.
     */
    private Observer<PlaybackViewModel.PlaybackState> creditObserver;
    private NoWifiDialogHelper dialogHelper;
    public H5PluginUtil h5PluginUtil;
    /**
     * Wall-clock millis of the last mobile-network toast; starts at 0, so the first toast is never
     * held back by the five-minute window.
     */
    private long lastRecommend;
    /**
     * Only the latest lecture backup dialog is held, so showLectureBpDialog can dismiss a visible
     * one before making a new one.
     */
    private MvpExitDialogHelper lectureBpDialog;
    private LiveTestEntryPlugin mClassTestPlugin;
    protected BaseControlBar mControlBar;
    protected LayoutLevelGetter mLayoutGetter;
    protected MvpPlayBackData mData;
    public Handler mHandler;
    public TestPlugin mTestPlugin;
    protected PPTPlugin pptPlugin;
    protected MvpPlayBackBaseFragment baseFragment;
    /**
     * Starts true; check4g sets it false when it sees a connected, non-Wi-Fi network and back to
     * true on the following call or on Wi-Fi.
     */
    private boolean isWifi;
    /**
     * Parent of the H5 webview hidden in onShowing, waiting to be shown again at the end of the
     * answer animation; null when nothing is hidden.
     */
    private ViewGroup webViewP;

    public MvpPlayBackControl(MvpPlayBackActivity mvpPlayBackActivity, MvpPlayBackData mvpPlayBackData) {
        super(mvpPlayBackActivity);
        // The handler is bound to the main looper, so the delayed toast in check4g runs on the UI
        // thread whatever thread check4g was called on.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.lastRecommend = 0;
        this.isWifi = true;
        this.mData = mvpPlayBackData;
        // The fragment is read once here; later calls that use baseFragment keep this instance
        // even if the activity's mCurFragment changes, while the layout getter reads mCurFragment
        // afresh.
        this.baseFragment = mvpPlayBackActivity.mCurFragment;

        // Clears any listener left on the shared SoundManager singleton before this screen starts
        // using it.
        SoundManager.getInstance().setListener(null);

        // initMsg must run before initPlugins, because several plugin steps register receivers on
        // the dispatcher that initMsg initializes.
        initMsg();
        // initPlugins calls the abstract initControlBar and initOtherPlugins from inside this
        // constructor, so subclass field initializers have not run yet when those overrides
        // execute and must not be relied on there.
        initPlugins();
    }

    /**
     * Returns true when the device is on a connected non-Wi-Fi network and the isWifi flag was
     * still true; returns false when offline, on Wi-Fi, when there is no activity, or when the
     * flag was already false (the flag is then reset to true).
     */
    private boolean check4g() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68092, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // When offline, false is returned and isWifi is left unchanged, so the next connected
        // check still compares against the old state.
        if (!NetUtils.isNetworkConnected()) {
            return false;
        }
        if (getActivity() == null || NetUtils.isWifiConnected() || !this.isWifi) {
            this.isWifi = true;
            return false;
        }
        this.isWifi = false;
        // 300000 ms is five minutes. Example: a toast at time T sets lastRecommend to T; a check
        // at T + 120000 returns true with no toast, and one at T + 300000 or later schedules a new
        // one.
        if (System.currentTimeMillis() - this.lastRecommend < 300000) {
            return true;
        }
        Handler handler = this.mHandler;
        if (handler != null) {
            // The toast is posted 200 ms later, and the five-minute window is checked again inside
            // the runnable, so two checks close together still produce at most one toast in the
            // window.
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, redirect, false, 68109, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (System.currentTimeMillis() - MvpPlayBackControl.this.lastRecommend < 300000) {
                        return;
                    }
                    ToastUtils.showLongResToast(R.string.ykopen_4g_recommended);
                    // lastRecommend is only updated when the delayed toast is actually shown.
                    MvpPlayBackControl.this.lastRecommend = System.currentTimeMillis();
                }
            }, 200L);
        } else {
            ToastUtils.showLongResToast(R.string.ykopen_4g_recommended);
        }
        return true;
    }

    /**
     * Shows a toast naming the playback fragment type and courseware kind; it does nothing unless
     * BaseAppManager reports a QA or debug build.
     */
    private void debugToast() {
        String str;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68081, new Class[0], Void.TYPE).isSupported || !BaseAppManager.isQaOrDebug()) {
            return;
        }
        try {
            long lessonId = this.mData.lessonId;
            long courseId = this.mData.courseId;
            // A static type of 0 for this lesson's current file picks the first label; any other
            // value gives "cocos". Any exception from the lookup leaves the label empty, and the
            // toast still shows.
            str = 0 == DownPathConfig.getStaticType(lessonId, courseId, RoomDownInfoConverter.getCurrentFileId(courseId, lessonId)) ? "易课堂" : "cocos";
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        // The fragment checks run in this order and stop at the first match; a fragment of any
        // other type shows no toast.
        if (this.baseFragment instanceof MvpMathPlayBackFragment) {
            ToastUtils.showLongToast("小数回放-" + str);
        } else if (this.baseFragment instanceof MvpHxPlayBackFragment) {
            ToastUtils.showLongToast("浣熊回放-" + str);
        } else if (this.baseFragment instanceof MvpHxForeignFragment) {
            ToastUtils.showLongToast("小英外教-" + str);
        } else if (this.baseFragment instanceof HalfPlayBackFragment) {
            ToastUtils.showLongToast((this.mData.isHalfMathLive() ? "半身小数" : "半身小英") + "-" + str);
        }
    }

    /**
     * CaptureController is installed first in initPlugins, before any other plugin is created.
     */
    private void initCapture() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.captureController = new CaptureController();
        this.activity.getPluginManager().install(this.captureController);
    }

    /**
     * Builds the in-class test entry plugin for playback and registers its parser on the
     * dispatcher, so test messages reach the plugin.
     */
    private void initClassTest() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e("MvpPlayBackControl ", "initClassTest");
        MvpPlayBackData mvpPlayBackData = this.mData;
        // classId is narrowed to int with a cast, so a value outside the int range would wrap.
        LiveTestInfo liveTestInfo = new LiveTestInfo(this.activity, mvpPlayBackData.lessonId, mvpPlayBackData.courseId, (int) mvpPlayBackData.classId, mvpPlayBackData.liveRoomId, PluginType.MATH_PLAY_BACK);
        // The submitted state is taken from the preload data, so an exercise already done before
        // entering is reported as submitted.
        liveTestInfo.setSubmit(this.mData.preLoadData.exerciseDone);
        liveTestInfo.setPlayBack(true);
        this.mClassTestPlugin = LiveTestEntryPlugin.newLiveTestEntryPlugin(liveTestInfo, new LiveTestRequest() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public ViewGroup getParentView() {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 68120, new Class[0], ViewGroup.class);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                }
                // Both the parent view and the courseware root resolve to the same root of the
                // fragment captured in the constructor.
                return MvpPlayBackControl.this.baseFragment.getFlRoot();
            }

            public ViewGroup getCourseWareRoot() {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 68121, new Class[0], ViewGroup.class);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                }
                return MvpPlayBackControl.this.baseFragment.getFlRoot();
            }

            // The submit, service state, background and testing callbacks do nothing during
            // playback.
            public void onSubmit() {
            }

            public void setServiceActive() {
            }

            public void setServiceUnActive() {
            }

            public void onTestAppBackGround() {
            }

            public void notiTesting(boolean isTesting) {
            }
        }, getActivity().getH5PluginController());
        // The parser wraps the plugin and is registered with the singleton dispatcher; no
        // unregister call appears here, and onDestroy releases the whole dispatcher.
        LiveTestEntryParser liveTestEntryParser = new LiveTestEntryParser(this.mClassTestPlugin);
        PlayBackMessageDispatcher.getInstance().registerReceiver(liveTestEntryParser);
    }

    /**
     * Creates the H5 plugin helper, wires its lecture-area and show listeners, starts
     * H5MessageManager for this lesson, and registers the Fe36002 signal consumer on the
     * dispatcher.
     */
    private void initH5Plugin() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        H5PluginUtil h5PluginUtil = new H5PluginUtil(this.activity.getH5PluginController(), this.mHandler, new BaseInfo(this.activity, this.mData.lessonId, this.mData.courseId, PluginType.MATH_LIVE));
        this.h5PluginUtil = h5PluginUtil;
        // listenH5Plugin is called before the listeners are set.
        h5PluginUtil.listenH5Plugin(this.activity);
        this.h5PluginUtil.setLectureAreaListener(new IGetLectureAreaListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ViewGroup getLectureArea() {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 68116, new Class[0], ViewGroup.class);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                }
                // The lecture area is read lazily through mLayoutGetter, which initPlugins builds
                // before this method runs.
                return MvpPlayBackControl.this.mLayoutGetter.getLeftView();
            }

            @Override
            public ViewGroup getCustomParent(int i) {
                return null;
            }
        });
        this.h5PluginUtil.setListenPluginListener(new H5PluginUtil.IOnListenPluginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onShowing(H5PluginConfig h5PluginConfig) {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                // Only configs whose lcsModel pid equals 1000 hide their webview parent; all
                // others return here with no change.
                if (PatchProxy.proxy(new Object[]{h5PluginConfig}, this, redirect, false, 68117, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported || h5PluginConfig.lcsModel.pid != 1000) {
                    return;
                }
                // The webview's parent is hidden as INVISIBLE, which keeps its layout space.
                // It is remembered so the end of startAnswerAnim can show it again. Only the most
                // recent parent is kept, so a second show before the animation ends replaces the
                // first.
                MvpPlayBackControl.this.webViewP = (ViewGroup) h5PluginConfig.webView.getParent();
                MvpPlayBackControl.this.webViewP.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onHided(H5PluginConfig h5PluginConfig) {
            }

            @Override
            public void onErrorWhenShow(String errorCode, String errorMessage) {
            }

            @Override
            public void notifyNothing() {
            }
        });
        // Passes the course, lesson, class and group ids and the room type from mData together
        // with fixed literal arguments; the listener only supplies views, and its ranking and
        // close callbacks do nothing.
        H5MessageManager.getInstance().initData(this.activity, this.mData.courseId, this.mData.lessonId, this.mData.classId, this.mData.groupId, 1L, 1, "", true, this.mData.getRoomType(), new H5MessageManager.IShowMsgResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void showRankingResult() {
            }

            public void showRankingProgress() {
            }

            public void closeRank() {
            }

            public void resetUserResultView() {
            }

            public void recvCloseMsg(SignalModel signalModel, long timestamp) {
            }

            public boolean isShowRankingPlugin() {
                return false;
            }

            public ViewGroup getPPTView() {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 68118, new Class[0], ViewGroup.class);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                }
                // A view with id r_view in the activity is preferred; only when it is absent does
                // the PPT plugin's view get used, and null is returned when there is no PPT plugin
                // either.
                ViewGroup viewGroup = (ViewGroup) MvpPlayBackControl.this.activity.findViewWithId(R.id.r_view);
                if (viewGroup != null) {
                    return viewGroup;
                }
                if (MvpPlayBackControl.this.getPptPlugin() != null) {
                    return MvpPlayBackControl.this.getPptPlugin().getPPTView();
                }
                return null;
            }

            public ViewGroup getInteractShowArea() {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 68119, new Class[0], ViewGroup.class);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                }
                // Interaction results are shown in the same left view used as the lecture area.
                return MvpPlayBackControl.this.mLayoutGetter.getLeftView();
            }

            public ViewGroup getLecture() {
                return null;
            }
        });
        PlayBackMessageDispatcher.getInstance().registerReceiver(new Fe36002SignalConsumerDispatcher());
    }

    private void initInteractResultService() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built with the shared ControllerProvider and installed at once; no reference is kept.
        new InteractResultServiceImpl(ControllerProvider.getInstance(), this.mData.courseId, this.mData.lessonId).install();
    }

    /**
     * Each getter looks its view up at call time, so results follow the activity's current layout
     * and fragment rather than anything cached here.
     */
    private void initLayoutGetter() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLayoutGetter = new LayoutLevelGetter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public ViewGroup getRoot() {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 68113, new Class[0], ViewGroup.class);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                }
                return (ViewGroup) MvpPlayBackControl.this.activity.findViewById(R.id.fl_root);
            }

            public ViewGroup getControlBar() {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 68114, new Class[0], ViewGroup.class);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                }
                return (ViewGroup) MvpPlayBackControl.this.activity.findViewById(R.id.fl_controller_bar_play);
            }

            public ViewGroup getLeftView() {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 68115, new Class[0], ViewGroup.class);
                if (proxyResult.isSupported) {
                    return (ViewGroup) proxyResult.result;
                }
                // Uses the activity's current fragment on every call, unlike baseFragment, which
                // was fixed in the constructor.
                return MvpPlayBackControl.this.activity.mCurFragment.getLeftView();
            }

            public ViewGroup getLecture() {
                return null;
            }
        };
    }

    /**
     * Hooks the slice loader's listener and initializes the playback message dispatcher with this
     * lesson's course, lesson and live-room ids and the activity's H5 plugin controller.
     */
    private void initMsg() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveSliceLoadManger.getInstance().addLiveSliceListener();
        PlayBackMessageDispatcher.getInstance().init(this.mData.courseId, this.mData.lessonId, this.activity.getH5PluginController(), this.mData.preLoadData.liveRoomId);
    }

    /**
     * Order matters: the layout getter must exist before initTestPlugin uses it directly, and the
     * control bar should exist before initViewModel starts pushing score updates, though the
     * observer also tolerates a null bar.
     */
    private void initPlugins() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initCapture();
        initLayoutGetter();
        initH5Plugin();
        initClassTest();
        initTestPlugin();
        initZgk();
        initControlBar();
        initOtherPlugins();
        initViewModel();
        initInteractResultService();
    }

    private void initTestPlugin() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // The test plugin is only created in QA or debug builds; otherwise mTestPlugin stays null.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68080, new Class[0], Void.TYPE).isSupported || !BaseAppManager.isQaOrDebug()) {
            return;
        }
        this.mTestPlugin = new PlaybackTestPlugin(this.activity);
        this.mTestPlugin.addTestView(this.mLayoutGetter, this.activity);
    }

    /**
     * Registers an observer that copies the score from each playback state into the control bar.
     */
    private void initViewModel() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PlaybackViewModel playbackViewModel = PlaybackViewModel.getInstance(this.activity);
        MvpPlayBackActivity mvpPlayBackActivity = this.activity;
        Observer<PlaybackViewModel.PlaybackState> playbackStateObserver = new Observer<PlaybackViewModel.PlaybackState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(PlaybackViewModel.PlaybackState playbackState) {

                ChangeQuickRedirect redirect = changeQuickRedirect;
                // A null control bar makes the update a no-op, so state changes before
                // initControlBar sets mControlBar are dropped.
                if (PatchProxy.proxy(new Object[]{playbackState}, this, redirect, false, 68107, new Class[]{PlaybackViewModel.PlaybackState.class}, Void.TYPE).isSupported || MvpPlayBackControl.this.getControlBar() == null) {
                    return;
                }
                MvpPlayBackControl.this.getControlBar().updateScroeView(playbackState.getScore());
            }
        };
        this.creditObserver = playbackStateObserver;
        // The observer is bound to the activity's lifecycle; onDestroy also removes it explicitly
        // using the stored creditObserver.
        playbackViewModel.getStateLiveData().observe(mvpPlayBackActivity, playbackStateObserver);
    }

    /**
     * Creates the zgk plugin and registers its parser on the dispatcher, so zgk messages reach the
     * plugin.
     */
    private void initZgk() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackData mvpPlayBackData = this.mData;
        PlayBackZgkPlugin playBackZgkPlugin = new PlayBackZgkPlugin(new PlayBackZgkInputer(getActivity(), mvpPlayBackData.lessonId, mvpPlayBackData.courseId, PluginType.MATH_PLAY_BACK), new PlayBackZgkRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public FrameLayout getParentView() {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 68122, new Class[0], FrameLayout.class);
                if (proxyResult.isSupported) {
                    return (FrameLayout) proxyResult.result;
                }
                // pptPlugin is read when the parent view is requested, not now, so setPPtPlugin
                // must have supplied a plugin before the zgk plugin asks for its parent.
                return MvpPlayBackControl.this.pptPlugin.getStageOnContainner();
            }
        });
        PlaybackZgkParser playbackZgkParser = new PlaybackZgkParser(playBackZgkPlugin);
        PlayBackMessageDispatcher playBackMessageDispatcher = PlayBackMessageDispatcher.getInstance();
        playBackMessageDispatcher.registerReceiver(playbackZgkParser);
    }

    /**
     * Shows a dialog that outside touches cannot close; its close button records the lesson as
     * finished with kind 2 and then leaves through exit().
     */
    private void showFundSupervisionDialog() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // Skipped when there is no activity or it is already finishing, which avoids showing a
        // dialog on a dying window.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68090, new Class[0], Void.TYPE).isSupported || this.activity == null || this.activity.isFinishing()) {
            return;
        }
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.mvp_playback_fund_supervision_layout, null);
        inflate.findViewById(R.id.btn_fund_supervision_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[]{view}, this, redirect, false, 68124, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ClassFinishChecker.recordFinish(MvpPlayBackControl.this.mData.lessonId, 2);
                MvpPlayBackControl.this.exit();
            }
        });
        Dialog dialog = new Dialog(this.activity, R.style.dradenor_live_dialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void changeControlBarStatus() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // Does nothing until initControlBar has set mControlBar.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68089, new Class[0], Void.TYPE).isSupported || this.mControlBar == null) {
            return;
        }
        this.mControlBar.changeControlBarStatus();
    }

    /**
     * Logs whether the logout came from the long-connection path, then disables and releases the
     * shared message dispatcher so no more playback messages are handled.
     */
    void doLogout(boolean isFromLcs) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Byte(isFromLcs ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 68097, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "显示重新登录插件，" + new KeyValueBuilder().append2("isFromLcs", Boolean.valueOf(isFromLcs)).build());
        PlayBackMessageDispatcher.getInstance().disableMsg();
        PlayBackMessageDispatcher.getInstance().release();
    }

    /**
     * Stops the shared video and audio players, returns the lesson and course ids in the result
     * intent with result code 8713, and finishes the activity; HostConfig.warmUp runs even when
     * the activity is null.
     */
    public void exit() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HostConfig.warmUp();
        if (this.activity != null) {
            FeVideoPlayer.getInstance().release();
            AudioPlayer.getInstance().closeAll(null);
            Intent intent = new Intent();
            intent.putExtra("live_class_lesson_id", this.mData.lessonId);
            intent.putExtra("live_class_course_id", this.mData.courseId);
            this.activity.setResult(8713, intent);
            this.activity.finish();
        }
    }

    /**
     * Leaving always goes through the confirm dialog rather than closing directly.
     */
    public void exitClassRoom() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showExitDialog();
    }

    public abstract void initControlBar();

    public abstract void initOtherPlugins();

    /**
     * May be null until the subclass's initControlBar assigns mControlBar.
     */
    @Override
    public BaseControlBar getControlBar() {
        return this.mControlBar;
    }

    @Override
    public MvpPlayBackData getData() {
        return this.mData;
    }

    @Override
    public PPTPlugin getPptPlugin() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68088, new Class[0], PPTPlugin.class);
        if (proxyResult.isSupported) {
            return (PPTPlugin) proxyResult.result;
        }
        // Every call logs the current plugin, including when it is still null.
        L.e("ppt", " ----------PPTPlugin 插件开始获取 ------ name [ + " + this.pptPlugin + " ] ");
        return this.pptPlugin;
    }

    @Override
    public boolean isFullScreen() {
        MvpPlayBackBaseFragment mvpPlayBackBaseFragment = this.baseFragment;
        // False when no fragment was available at construction.
        return mvpPlayBackBaseFragment != null && mvpPlayBackBaseFragment.isFullScreen;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, patchRedirect, false, 68103, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * super.onDestroy runs first; then the H5 helper, the dispatcher, the lesson's download path
     * and the sound manager are released, and the score observer is removed.
     */
    public void onDestroy() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        H5PluginUtil h5PluginUtil = this.h5PluginUtil;
        if (h5PluginUtil != null) {
            h5PluginUtil.release();
            // Nulling the field lets onResume's null check skip the H5 view check after
            // destruction.
            this.h5PluginUtil = null;
        }
        this.pptPlugin = null;
        MvpStat.resetParams();
        PlayBackMessageDispatcher.getInstance().release();
        MvpPlayBackData mvpPlayBackData = this.mData;
        if (mvpPlayBackData != null) {
            // lessonId is narrowed to int before the path cleanup.
            SpaceCheckStrategy.outClassCleanPath((int) mvpPlayBackData.lessonId);
        }
        SoundManager.getInstance().release();
        PlaybackViewModel playbackViewModel = PlaybackViewModel.getInstance(this.activity);
        // The same observer instance stored by initViewModel is removed; removing it from the
        // lifecycle-bound LiveData is harmless if it is already gone.
        playbackViewModel.getStateLiveData().removeObserver(this.creditObserver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), keyEvent}, this, patchRedirect, false, 68091, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Back is consumed to show the exit dialog, and other keys
        // return false so default handling continues.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        exitClassRoom();
        return true;
    }

    @Override
    public void onNetChange() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The boolean result is ignored here; only the flag and toast side effects are used.
        check4g();
    }

    public void onPause() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        H5MessageManager.getInstance().onPause();
    }

    public void onResume() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After the base resume, the H5 plugin view is checked, the debug toast and network check
        // run, and H5MessageManager is resumed last.
        super.onResume();
        H5PluginUtil h5PluginUtil = this.h5PluginUtil;
        if (h5PluginUtil != null) {
            h5PluginUtil.checkH5PluginView();
        }
        debugToast();
        check4g();
        H5MessageManager.getInstance().onResume();
    }

    public void onStart() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        H5MessageManager.getInstance().onStart();
    }

    public void onStop() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        H5MessageManager.getInstance().onStop();
    }

    @Override
    public void setPPtPlugin(PPTPlugin pPTPlugin) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{pPTPlugin}, this, patchRedirect, false, 68087, new Class[]{PPTPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // The plugin is stored before it is installed, so getPptPlugin and the zgk parent lookup
        // see it as soon as this call returns.
        this.pptPlugin = pPTPlugin;
        L.e("ppt", " ----------PPTPlugin 插件开始更新 ------ name [ + " + pPTPlugin + " ] ");
        this.activity.getPluginManager().install(pPTPlugin);
    }

    @Override
    public void setSpeedUpdateListener(SpeedUpdateListener speedUpdateListener) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // Returns without effect when the control bar is null, so a listener set before
        // initControlBar is not kept.
        if (PatchProxy.proxy(new Object[]{speedUpdateListener}, this, patchRedirect, false, 68105, new Class[]{SpeedUpdateListener.class}, Void.TYPE).isSupported || this.mControlBar == null) {
            return;
        }
        this.mControlBar.setSpeedUpdateListener(speedUpdateListener);
    }

    @Override
    public void showExitDialog() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // No dialog is shown when there is no activity or it is finishing.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 68095, new Class[0], Void.TYPE).isSupported || this.activity == null || this.activity.isFinishing()) {
            return;
        }
        // A new helper is made on every call and not stored, so repeated back presses can stack
        // dialogs, unlike the lecture backup dialog, which dismisses its predecessor.
        MvpExitDialogHelper mvpExitDialogHelper = new MvpExitDialogHelper();
        mvpExitDialogHelper.init(this.activity);
        mvpExitDialogHelper.updateAttrs("确认要离开教室吗？", (String) null, "离开", "留下");
        mvpExitDialogHelper.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The cancel callback runs the leave flow, while onConfirmClick below does nothing.
            public void onCancelClick() {

                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[0], this, redirect, false, 68111, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.e("MvpPlayBackControl ", "确认退出教室");
                StatLogger.logEvent(MvpStat.YK_N294_1_2, "whether_playback", String.valueOf(1));
                // The finish check uses kind 2, the same value recorded by the fund supervision
                // close button; a finished class shows that dialog first, and an unfinished one
                // exits at once.
                ClassFinishChecker.checkFinishClass(MvpPlayBackControl.this.activity, MvpPlayBackControl.this.mData.lessonId, MvpPlayBackControl.this.mData.courseId, MvpPlayBackControl.this.mData.preLoadData.liveRoomId, 2, new ClassFinishChecker.FinishClassCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void finishClassResult(boolean isFinished) {
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        if (PatchProxy.proxy(new Object[]{new Byte(isFinished ? (byte) 1 : (byte) 0)}, this, redirect, false, 68112, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isFinished) {
                            MvpPlayBackControl.this.showFundSupervisionDialog();
                        } else {
                            MvpPlayBackControl.this.exit();
                        }
                    }
                });
            }

            public void onConfirmClick() {
            }
        });
        mvpExitDialogHelper.show();
        // The show event is logged after the dialog is shown; the leave event, logged in
        // onCancelClick, has its own key.
        StatLogger.logEvent(MvpStat.YK_N294_1_1, "whether_playback", String.valueOf(1));
    }

    @Override
    public void showLectureBpDialog(final boolean useBp) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Byte(useBp ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 68093, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The default message is for stopping the backup courseware; useBp true swaps in the
        // message for switching to it.
        String str = "停止使用备用课件，请小朋友退退出教室重新进入哦～";
        if (useBp) {
            str = "使用备用课件听课，需要小朋友退出教室后重新进入哦!";
        }
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        MvpExitDialogHelper mvpExitDialogHelper = this.lectureBpDialog;
        // Any visible dialog from an earlier call is dismissed before it is replaced, so at most
        // one is tracked at a time.
        if (mvpExitDialogHelper != null && mvpExitDialogHelper.isShowing()) {
            this.lectureBpDialog.dismiss();
        }
        this.lectureBpDialog = new MvpExitDialogHelper();
        this.lectureBpDialog.init(this.activity);
        this.lectureBpDialog.updateAttrs(str, (String) null, "确定", "取消");
        this.lectureBpDialog.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onConfirmClick() {
            }

            public void onCancelClick() {

                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[0], this, redirect, false, 68110, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                L.e("MvpPlayBackControl ", "确认退出教室切换课件");
                // The choice is stored per user under a key built from the lesson id: 1 when
                // switching to backup courseware, 0 when stopping it, and then the activity exits.
                String spKey = MvpHelpCenterDialogHelper.getSpKey(MvpPlayBackControl.this.mData.lessonId);
                if (useBp) {
                    LiveKvUtils.putIntForUser(spKey, 1);
                } else {
                    LiveKvUtils.putIntForUser(spKey, 0);
                }
                MvpPlayBackControl.this.exit();
            }
        });
        this.lectureBpDialog.show();
    }

    /**
     * Plays the start-answer animation in a new view on each call, and when it ends notifies the
     * web side and shows again the webview parent hidden by onShowing.
     */
    @Override
    public void startAnswerAnim(final HybridWebView.ReturnCallback returnCallback) {

        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, patchRedirect, false, 68086, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpStartAnswerView mvpStartAnswerView = new MvpStartAnswerView(this.activity);
        mvpStartAnswerView.setOnEnd(new MvpStartAnswerView.OnEnd() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onEnd() {

                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[0], this, redirect, false, 68123, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HybridWebView.ReturnCallback callback = returnCallback;
                if (callback != null) {
                    // The callback receives an empty string and is skipped when null.
                    callback.call("");
                }
                if (MvpPlayBackControl.this.webViewP != null) {
                    MvpPlayBackControl.this.webViewP.setVisibility(View.VISIBLE);
                }
                // Cleared even when it was already null, so a later animation end does not show
                // the same parent again.
                MvpPlayBackControl.this.webViewP = null;
            }
        });
        mvpStartAnswerView.start();
    }
}
