/*
 * Runs the landscape lesson-playback screen. onCreate reads MvpPlayBackData from the launching
 * Intent, sets up the window, inflates the layout and lets initPage pick one of four fragment
 * kinds in doChangePage by room type; it then requests playback config, whose course score feeds
 * the PlaybackViewModel. Keys, network changes, activity results and answer animations are passed
 * to the presenter, which is taken lazily from the current fragment. Capture and control-bar
 * requests go to plugins looked up in the PluginManager built in onCreate. onDestroy releases that
 * manager, the shared players and the message and index managers, then clears backData.
 */
package com.dradenor.yike.mvp.playback;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.ScreenInsetUtil;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ImmersiveUtils;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.PageAnnotation;
import com.baidu.media.DeviceCheckLogger;
import com.baidu.media.PortDataProvider;
import com.baidu.media.AnswerAnimListener;
import com.baidu.media.RoomCommonInfoProvider;
import com.baidu.media.NetRequestSender;
import com.baidu.media.NetChangeObserver;
import com.baidu.media.LogEvent;
import com.baidu.media.StatLogger;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.KeyValueBuilder;
import com.baidu.media.ResultCallback16;
import com.baidu.media.DebugSwitches;
import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.net.model.v1.Playbackui_api_config;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.PlaybackViewModel;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.apm.IAPMActivityService;
import com.syronix.arc.gate.Arc;
import com.syronix.plugin.H5PluginUtil;
import com.dradenor.yike.mvp.actions.MVPRecordCancelAction;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackPresenter;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.playback.page.HalfPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpHxForeignFragment;
import com.dradenor.yike.mvp.playback.page.MvpHxPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpMathPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpPlayBackBaseFragment;
import com.dradenor.yike.mvp.playback.plugin.PluginManager;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.capture.CaptureController;
import com.dradenor.yike.mvp.plugin.ppt.capture.common.CaptureContext;
import com.dradenor.yike.mvp.plugin.ppt.presenter.PPTBasePresenter;
import com.dradenor.yike.mvp.plugin.ppt.presenter.PPTPlayBackPresenter;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.util.CacheScreenSizePreference;
import com.dradenor.yike.mvp.util.BizHelper;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.LessonUtils;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the port-data, room-info, answer-animation and playback-activity interfaces, so
 * plugins and page code can read course and room data and reach the presenter through this
 * activity.
 */
@PageAnnotation(needVerify = true, pageType = "playBackPage")
public class MvpPlayBackActivity extends LiveBaseActivity implements NetChangeObserver, PortDataProvider, IPlaybackActivity, AnswerAnimListener, RoomCommonInfoProvider {
    private static final String TAG = "MvpPlayBackActivity";
    /**
     * Passed to each PatchProxy.proxy check in this class; when that check reports isSupported,
     * the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached presenter, filled on the first getPresenter call from whatever mCurFragment is then
     * and never reset, so a later doChangePage does not replace it.
     */
    private IPlaybackPresenter control;
    /**
     * Starts true, so the screen counts as paused until the first onResume; onPause and onResume
     * keep it in step with the lifecycle.
     */
    public boolean isPause = true;
    /**
     * Built from the Intent in onCreate and set to null in onDestroy; getPortData and
     * getRoomCommonInfo allow for null, while the other readers expect it to be set.
     */
    private MvpPlayBackData backData;
    private View mRootLayout;
    // 插件管理集合
    private PluginManager pluginManager;
    // 当前的 fragment 页面
    public MvpPlayBackBaseFragment mCurFragment;

    /**
     * Shared logger, static so the anonymous listeners below can log through it as well.
     */
    public static final TaggedLogger L = new TaggedLogger("mvp_play", true);

    /**
     * Requests playback config for this lesson, course and live room; preLoadData must already be
     * filled in by the Intent conversion. Only a nonzero course score in the reply changes any
     * state.
     */
    private void getNetData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackData mvpPlayBackData = this.backData;
        NetRequestSender.request(this, Playbackui_api_config.Input.buildInput(mvpPlayBackData.lessonId, mvpPlayBackData.courseId, mvpPlayBackData.preLoadData.liveRoomId), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 67983, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Generic entry of the success listener: it casts the reply to the config type and
                // hands it to the typed overload below. A reply of any other type would throw
                // ClassCastException here.
                onResponse((Playbackui_api_config) obj);
            }

            public void onResponse(Playbackui_api_config playbackui_api_config) {
                // A null reply or a course score of 0 returns early, so an empty score never
                // overwrites a score that showInteractResult has already posted. studentInfo must
                // be present in a non-null reply.
                if (PatchProxy.proxy(new Object[]{playbackui_api_config}, this, changeQuickRedirect, false, 67982, new Class[]{Playbackui_api_config.class}, Void.TYPE).isSupported || playbackui_api_config == null || playbackui_api_config.studentInfo.courseScore == 0) {
                    return;
                }
                // Uses setValue, which LiveData only allows on the main thread, so this relies on
                // the success listener being called there.
                PlaybackViewModel.getInstance(MvpPlayBackActivity.this).getStateLiveData().setValue(new PlaybackViewModel.PlaybackState(playbackui_api_config.studentInfo.courseScore));
            }
        }, null);
    }

    /**
     * Window setup that onCreate runs before setContentView: keep the screen on, go full screen,
     * and let content lay out over the whole screen with no inset limits.
     */
    private void setPageParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // RGB_565 stores 16 bits per pixel instead of the 32 of ARGB_8888, which halves the window
        // surface memory but drops the alpha channel.
        getWindow().setFormat(PixelFormat.RGB_565);
        ImmersiveUtils.setImmersiveListener(getWindow().getDecorView());
        // 0 is SCREEN_ORIENTATION_LANDSCAPE, so playback always runs in landscape.
        setRequestedOrientation(0);
        setNetChangeListener();
    }

    /**
     * Swaps in the page fragment for the room type. Checks run in a fixed order: half room, then
     * Hx room, then foreign room, with the math fragment as the default. If more than one test is
     * true, the earlier one wins. Before the commit, it sets the shared stat parameters that later
     * events carry.
     */
    public void doChangePage() {
        // Holds the first-entry flag that is reported as isFirst; it stays 0 unless the foreign
        // branch finds cached step info. It is set before the proxy check only because it is
        // declared first.
        int i = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        MvpPlayBackBaseFragment mvpPlayBackBaseFragment = this.mCurFragment;
        if (mvpPlayBackBaseFragment != null) {
            // Gives the outgoing fragment a chance to tear down before replace() removes it; on
            // the first call there is no fragment and this is skipped.
            mvpPlayBackBaseFragment.onReplaced();
        }
        if (this.backData.isHalfLive()) {
            this.mCurFragment = new HalfPlayBackFragment();
        } else if (this.backData.isHxLive()) {
            this.mCurFragment = new MvpHxPlayBackFragment();
        } else if (this.backData.isForeignLive()) {
            this.mCurFragment = new MvpHxForeignFragment();
            StepInfoCache stepInfoCache = StepInfoCache.getInstance();
            MvpPlayBackData mvpPlayBackData = this.backData;
            // For foreign rooms, it reads the cached step info for this course and lesson to
            // report whether this is the first entry and how long entering took. Both values are
            // reset to 0 once read, so a later call reports isFirst 0 and duration 0.
            // storeInfoOnly runs after both resets.
            StepInfo stepInfo = stepInfoCache.getValue_2(mvpPlayBackData.courseId, mvpPlayBackData.lessonId);
            long j = 0;
            if (stepInfo != null) {
                i = stepInfo.getIsFirstEnterRoom();
                if (i != 0) {
                    stepInfo.setIsFirstEnterRoom(0);
                }
                long enterRoomTimestamp = stepInfo.getEnterRoomTimestamp();
                if (enterRoomTimestamp > 0) {
                    // Example: server time 1,000,000 ms and a stored entry time of 994,000 ms give
                    // a reported duration of 6000 ms. If the stored time is 0 or less, duration
                    // stays 0.
                    j = DateUtils.getApproximateServerTimeMillis() - enterRoomTimestamp;
                    stepInfo.setEnterRoomTimestamp(0L);
                }
                stepInfo.storeInfoOnly();
            }
            LogEvent namedValue = LiveStatEvents2.clickNewEvent;
            MvpPlayBackData mvpPlayBackData2 = this.backData;
            // camera_status and mic_status are "0" when the permission is granted and "1" when it
            // is missing. notNormal and isClick are always "0", and duration and isFirst come from
            // the values worked out above.
            LiveStatEvents2.reportEvent(namedValue, mvpPlayBackData2.courseId, mvpPlayBackData2.lessonId, "camera_status", PermissionCheckUtil.hasCameraPermissions(this) ? "0" : "1", "mic_status", PermissionCheckUtil.hasAudioPermissions(this) ? "0" : "1", "notNormal", "0", "isClick", "0", "duration", j + "", "isFirst", i + "");
        } else {
            this.mCurFragment = new MvpMathPlayBackFragment();
        }
        // Each id is stored under two key spellings, capitalised and lower case, so events that
        // read either name find the value.
        MvpStat.setCommonParams("courseID", this.backData.courseId + "");
        MvpStat.setCommonParams("courseid", this.backData.courseId + "");
        MvpStat.setCommonParams("lessonID", this.backData.lessonId + "");
        MvpStat.setCommonParams("lessonid", this.backData.lessonId + "");
        MvpStat.setCommonParams("groupID", this.backData.groupId + "");
        MvpStat.setCommonParams("groupid", this.backData.groupId + "");
        // whether_playback is "2" for foreign rooms and "1" for every other room type.
        if (this.backData.isForeignLive()) {
            MvpStat.setCommonParams("whether_playback", "2");
        } else {
            MvpStat.setCommonParams("whether_playback", "1");
        }
        MvpPlayBackData mvpPlayBackData3 = this.backData;
        // getStaticType takes lessonId before courseId, while getCurrentFileId takes courseId
        // before lessonId. Keep this argument order if you change either call.
        MvpStat.setCommonParams("coursewareType", DownPathConfig.getStaticType(mvpPlayBackData3.lessonId, mvpPlayBackData3.courseId, RoomDownInfoConverter.getCurrentFileId(mvpPlayBackData3.courseId, mvpPlayBackData3.lessonId)) + "");
        MvpStat.setCommonParams("isContainer", "0");
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the change can then be lost when the activity is recreated.
        beginTransaction.replace(R.id.layoutRoot, this.mCurFragment).commitAllowingStateLoss();
    }

    public MvpPlayBackData getBackData() {
        return this.backData;
    }

    @Override
    public int getBottomMarginHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67976, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns half the vertical space left around the PPT, which is the margin under a
        // vertically centred slide. Example: a 1080 px screen with a 900 px PPT gives (1080 - 900)
        // / 2 = 90. In full screen, the full-screen PPT height is used instead.
        if (!getPresenter().isFullScreen()) {
            return (PlayBackSizeUtils.getScreenHeight() - PlayBackSizeUtils.getPPtSize().getHeight()) / 2;
        }
        return (PlayBackSizeUtils.getScreenHeight() - PlayBackSizeUtils.getFullScreenPptSize().getHeight()) / 2;
    }

    @Override
    public CaptureController getCaptureController() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67981, new Class[0], CaptureController.class);
        // Both this and getControlBar return whatever the plugin manager holds for the class, so
        // the result depends on which plugins the current page has registered.
        return proxy.isSupported ? (CaptureController) proxy.result : (CaptureController) getPluginManager().queryPlugin(CaptureController.class);
    }

    @Override
    public BaseControlBar getControlBar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67977, new Class[0], BaseControlBar.class);
        return proxy.isSupported ? (BaseControlBar) proxy.result : (BaseControlBar) getPluginManager().queryPlugin(BaseControlBar.class);
    }

    public MvpPlayBackBaseFragment getCurrentFragment() {
        return this.mCurFragment;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public PortDataProvider.PortData getPortData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67968, new Class[0], PortDataProvider.PortData.class);
        if (proxy.isSupported) {
            return (PortDataProvider.PortData) proxy.result;
        }
        MvpPlayBackData mvpPlayBackData = this.backData;
        // With no backData (before onCreate or after onDestroy), both ids fall back to 0 instead
        // of throwing.
        return new PortDataProvider.PortData(mvpPlayBackData == null ? 0L : mvpPlayBackData.courseId, mvpPlayBackData != null ? mvpPlayBackData.lessonId : 0L);
    }

    @Override
    public IPlaybackPresenter getPresenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67958, new Class[0], IPlaybackPresenter.class);
        if (proxy.isSupported) {
            return (IPlaybackPresenter) proxy.result;
        }
        // The first call needs mCurFragment to be set, which initPage does during onCreate. Calls
        // that come earlier would fail on the null fragment.
        if (this.control == null) {
            this.control = this.mCurFragment.getPresenter();
        }
        return this.control;
    }

    @Override
    public HashMap<String, Object> getRoomCommonInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67967, new Class[0], HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        // Starts as an empty map, which is what callers get when backData is null.
        HashMap<String, Object> hashMap = new HashMap<>();
        MvpPlayBackData mvpPlayBackData = this.backData;
        if (mvpPlayBackData != null) {
            // The room, class and group keys are put straight into the map that RoomData returns,
            // overwriting any entries with the same names. isFromPlayBack marks the data as coming
            // from playback.
            hashMap = RoomData.getRoomInfo(mvpPlayBackData.courseId, mvpPlayBackData.lessonId);
            hashMap.put("roomType", this.backData.preLoadData.roomType);
            hashMap.put("liveRoomId", this.backData.preLoadData.liveRoomId);
            hashMap.put("isFromPlayBack", Boolean.TRUE);
            hashMap.put("classId", this.backData.classId);
            hashMap.put("groupId", this.backData.groupId);
        }
        return hashMap;
    }

    @Override
    public ViewGroup getVideoArea(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 67965, new Class[]{Integer.TYPE}, ViewGroup.class);
        // Returns null when no fragment has been attached; otherwise the current fragment resolves
        // the area for the given index.
        return proxy.isSupported ? (ViewGroup) proxy.result : this.mCurFragment == null ? null : this.mCurFragment.getVideoArea(i);
    }

    @Override
    public void hideLoadingView(PPTPlugin pPTPlugin) {
        // Only acts when the plugin's presenter is a playback PPT presenter; any other presenter,
        // or none, returns early.
        if (PatchProxy.proxy(new Object[]{pPTPlugin}, this, changeQuickRedirect, false, 67980, new Class[]{PPTPlugin.class}, Void.TYPE).isSupported || pPTPlugin.getPresenter() == null || !(pPTPlugin.getPresenter() instanceof PPTPlayBackPresenter)) {
            return;
        }
        PPTBasePresenter pPTBasePresenter = (PPTPlayBackPresenter) pPTPlugin.getPresenter();
        // Non-foreign pages always switch the PPT status view to state 6. Foreign pages do so only
        // while the lesson is neither before class nor out of class.
        if (!(this.mCurFragment instanceof MvpHxForeignFragment)) {
            pPTBasePresenter.showPPTStatusView(6);
            return;
        }
        MvpPlayBackData backData = getBackData();
        if (backData.isOutOfClass() || backData.isBeforeClass()) {
            return;
        }
        pPTBasePresenter.showPPTStatusView(6);
    }

    /**
     * Must run after setContentView, because it looks up layoutRoot. It registers a one-shot notch
     * check and a tap handler, builds the first fragment through doChangePage, and reports device
     * memory.
     */
    public void initPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mRootLayout = findViewById(R.id.layoutRoot);
        this.mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67984, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Removed first thing, so the notch check runs only after the first layout pass.
                // This matters because a ViewStub can be inflated only once.
                MvpPlayBackActivity.this.mRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = MvpPlayBackActivity.this.mRootLayout.getWidth();
                int i = ScreenDensityUtil.getRealScreenSize(MvpPlayBackActivity.this).x;
                // Notch padding is needed when either width is unknown (0 or less) or the root
                // spans the full real screen width. Example: root 2340 and screen 2340 give true;
                // root 2200 and screen 2340 give false, because the layout is already narrower
                // than the screen.
                boolean z = width <= 0 || i <= 0 || width >= i;
                MvpPlayBackActivity.L.e(MvpPlayBackActivity.TAG, "适配刘海屏：rootWidth = " + width + ", screenWidth = " + i + ", isNeedNotch = " + z);
                if (z && ScreenInsetUtil.hasNotch(MvpPlayBackActivity.this)) {
                    // Inflates the notch placeholder and sets its width to the notch width
                    // reported for this device.
                    View inflate = ((ViewStub) MvpPlayBackActivity.this.findViewById(R.id.niv_notch_viewstub)).inflate();
                    ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                    layoutParams.width = ScreenInsetUtil.getNotchWidth(MvpPlayBackActivity.this);
                    inflate.setLayoutParams(layoutParams);
                    MvpPlayBackActivity.L.e(MvpPlayBackActivity.TAG, "适配刘海屏，需要适配，notch width = " + layoutParams.width);
                }
            }
        });
        this.mRootLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67985, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any tap on the root that no child handles toggles the control bar through the
                // presenter.
                MvpPlayBackActivity.this.getPresenter().changeControlBarStatus();
            }
        });
        doChangePage();
        // Reports total physical memory together with the web-view file-protocol setting from
        // H5PluginUtil.
        StatLogger.report(MvpStat.YK_N294_0_1, "physicalMemory", MvpDevPerCheckHelper.getTotalMem(this) + "", "IsCloseWebFileProtocol", H5PluginUtil.getCloseWebViewFileValue());
    }

    @Override
    public boolean isPause() {
        return this.isPause;
    }

    @Override
    public boolean isNeedToReLoginDialog() {
        return false;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 67963, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(i, i2, intent);
        // super dispatches the result to the fragments first, then the presenter handles it; this
        // needs the fragment and presenter to exist.
        getPresenter().onActivityResult(i, i2, intent);
    }

    @Override
    public void onAnswerResultClosed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only leaves full screen when the control bar exists, the player is currently full
        // screen, and full screen was entered automatically. Full screen that the user chose is
        // left alone.
        BaseControlBar baseControlBar = (BaseControlBar) getPluginManager().queryPlugin(BaseControlBar.class);
        if (baseControlBar == null || !getPresenter().isFullScreen() || !baseControlBar.mAutoFullScreen) {
            return;
        }
        // The auto flag is cleared before switchFull runs, so this full-screen state is not undone
        // again the next time a result closes.
        baseControlBar.mAutoFullScreen = false;
        baseControlBar.switchFull();
        L.e("interactFullScreen", "互动题关闭, 执行关闭全屏操作");
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 67953, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the saved support-fragment state so the fragment manager does not restore old
        // fragments on recreation; doChangePage always builds a fresh one.
        if (bundle != null) {
            bundle.remove("android:support:fragments");
        }
        // The APM service is told about onCreate before super.onCreate runs.
        ServiceLocator2.getInstance().getService(IAPMActivityService.class).onCreate(this);
        super.onCreate(bundle);
        L.e(TAG, new KeyValueBuilder().append2("versionName", LiveCommonHelper.getVersionName2()).append2("vc", Integer.valueOf(LiveCommonHelper.getVersionCode2())).append2("cpuArch", LessonUtils.getCpuArch()).append2("device", Build.MODEL).append2("screenWidth", Integer.valueOf(ScreenDensityUtil.getScreenWidth())).append2("screenHeight", Integer.valueOf(ScreenDensityUtil.getScreenHeight())).append2("zbkvc", LiveCommonHelper.zbkVc).build());
        // Sets backData from the Intent and logs its lessonId in the same step. Everything later
        // in onCreate depends on this field.
        Arc.logUpdateLessonID(String.valueOf((this.backData = MvpPlayBackData.convertFromIntent(getIntent())).lessonId));
        int cachedWidth = DebugSwitches.getInt(CacheScreenSizePreference.KEY_SCREEN_SIZE_WIDTH);
        int cachedHeight = DebugSwitches.getInt(CacheScreenSizePreference.KEY_SCREEN_SIZE_HEIGHT);
        // A cached screen size is applied only when both sides are nonzero. Example: width 2400
        // with height 0 is ignored.
        if (!(cachedWidth == 0 || cachedHeight == 0)) {
            InClassSizeUtils.updateMetricsWH(cachedWidth, cachedHeight);
        }
        // Created before initPage runs doChangePage, so plugin lookups from the first page find a
        // manager.
        this.pluginManager = new PluginManager();
        setPageParams();
        // Runs after setPageParams so the window flags and pixel format are in place before any
        // content is attached.
        setContentView(R.layout.mvp_page_play_back, true);
        initPage();
        registerH5Widget();
        // Initialises the sender before getNetData makes its request through it.
        NetRequestSender.init();
        getNetData();
        StatLogger.report(LiveStatEvents.useMediaSdkService, "type", "2");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleanup below runs after super.onDestroy; the singletons released here are shared, so
        // another playback screen would lose their state as well.
        super.onDestroy();
        L.e(TAG, "live MvpPlayBackActivity.onDestroy");
        this.pluginManager.release();
        FeVideoPlayer.getInstance().release();
        AudioPlayer.getInstance().closeAll(null);
        H5MessageManager.getInstance().release();
        IndexFileManager.getInstance().clearData();
        MVPRecordCancelAction.mvpCancelRecord(this);
        // backData is cleared after release, so getPortData and getRoomCommonInfo fall back to
        // their null handling from here on.
        MvpPlayBackData mvpPlayBackData = this.backData;
        if (mvpPlayBackData != null) {
            mvpPlayBackData.release();
            this.backData = null;
        }
        // Exceptions from the Arc calls are caught and printed, so the APM onDestory call below
        // still runs.
        try {
            Arc.logWannaToCloudWithType("hall");
            Arc.logWannaToCloudWithType("rtc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServiceLocator2.getInstance().getService(IAPMActivityService.class).onDestory(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, 67962, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The presenter gets the key first; if it consumes the key, true is returned and the
        // default activity handling is skipped.
        if (getPresenter().onKeyDown(i, keyEvent)) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards network changes to the presenter, which must already exist by the time the
        // first change arrives.
        getPresenter().onNetChange();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Set after super.onPause, so isPause() reads true from then until the next onResume.
        this.isPause = true;
        L.e(TAG, "live MvpPlayBackActivity.onPause");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        this.isPause = false;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        L.e(TAG, "live MvpPlayBackActivity.onStop");
    }

    @Override
    public void setCocosBase64(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 67974, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no capture plugin is registered.
        CaptureController captureController = (CaptureController) getPluginManager().queryPlugin(CaptureController.class);
        if (captureController != null) {
            captureController.captureContext.setCocsBase64(str);
        }
    }

    @Override
    public void setPaintBase64(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 67972, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Picks which drawing to keep by style. isZhibo always stores it. Cocos style stores it
        // only when str2 is non-empty and not "cocosBlackDrawingPad". Otherwise it stores it only
        // when str2 equals "cocosBlackDrawingPad". Unlike setCocosBase64, this expects the capture
        // plugin to be registered.
        CaptureController captureController = (CaptureController) getPluginManager().queryPlugin(CaptureController.class);
        CaptureContext captureContext = captureController.captureContext;
        if (captureContext.isZhibo) {
            captureContext.setPaintBase64(str);
        } else if (captureContext.isCocosStyle) {
            if (!TextUtils.isEmpty(str2) && !"cocosBlackDrawingPad".equals(str2)) {
                captureController.captureContext.setPaintBase64(str);
            }
        } else if (!TextUtils.isEmpty(str2) && "cocosBlackDrawingPad".equals(str2)) {
            captureController.captureContext.setPaintBase64(str);
        }
    }

    @Override
    public void showInteractResult(String str, InteractResultInfo.InteractResultBuilder interactResultBuilder) {
        if (PatchProxy.proxy(new Object[]{str, interactResultBuilder}, this, changeQuickRedirect, false, 67970, new Class[]{String.class, InteractResultInfo.InteractResultBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackData backData = getBackData();
        // Fills course, lesson and live type from backData. isYaya is true only when the room type
        // is 4 and BizHelper accepts the room's switch config list.
        interactResultBuilder.setCourseId(backData.courseId).setLessonId(backData.lessonId).setLiveType((int) backData.preLoadData.roomType).setIsYaya(4L == backData.getRoomType() && BizHelper.isYayady(backData.preLoadData.switchConfigList));
        if (!TextUtils.isEmpty(str)) {
            try {
                // Strips plus signs and parses the score. Example: "+5" becomes "5" and posts
                // PlaybackState(5); "0" or "-3" post nothing. Text that is not a number, such as
                // "abc", throws NumberFormatException, which is logged here, and the result is
                // still shown.
                String trim = str.replace("+", "").trim();
                if (trim.length() > 0 && Integer.parseInt(trim) > 0) {
                    int parseInt = Integer.parseInt(trim);
                    // postValue, unlike setValue in getNetData, can be called from any thread; the
                    // value reaches observers later on the main thread.
                    PlaybackViewModel.getInstance(this).getStateLiveData().postValue(new PlaybackViewModel.PlaybackState(parseInt));
                }
            } catch (Exception e) {
                e.printStackTrace();
                DeviceCheckLogger.log("异常" + e.getMessage());
            }
        }
        // The result is built and shown whether or not the score parsed, through the shared H5
        // message manager.
        InteractResultInfo build = interactResultBuilder.build();
        H5MessageManager h5MessageManager = H5MessageManager.getInstance();
        h5MessageManager.setInteractInfo(build);
        h5MessageManager.startShowAnswerResult(this);
    }

    @Override
    public boolean translucentStatusBar() {
        return false;
    }

    @Override
    public void startAnswerAnim(HybridWebView.ReturnCallback returnCallback, int i) {
        if (PatchProxy.proxy(new Object[]{returnCallback, new Integer(i)}, this, changeQuickRedirect, false, 67966, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the callback is passed to the presenter.
        getPresenter().startAnswerAnim(returnCallback);
    }

    @Override
    public void studentOffStage(final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{returnCallback}, this, changeQuickRedirect, false, 67979, new Class[]{HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps the web callback so that it receives an empty string once the fragment reports
        // that the student is off stage; a null web callback is skipped.
        this.mCurFragment.studentOffStage(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                HybridWebView.ReturnCallback returnCallback2;
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 67987, new Class[]{Object.class}, Void.TYPE).isSupported || (returnCallback2 = returnCallback) == null) {
                    return;
                }
                returnCallback2.call("");
            }
        });
    }

    @Override
    public void studentStageOn(ArrayList<PkStageOnActionBean.PositionBean> arrayList, final HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{arrayList, returnCallback}, this, changeQuickRedirect, false, 67978, new Class[]{ArrayList.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same wrapping as studentOffStage: the stage positions go to the fragment, and the web
        // callback gets an empty string when it finishes.
        this.mCurFragment.studentStageOn(arrayList, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                HybridWebView.ReturnCallback returnCallback2;
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 67986, new Class[]{Object.class}, Void.TYPE).isSupported || (returnCallback2 = returnCallback) == null) {
                    return;
                }
                returnCallback2.call("");
            }
        });
    }

    @Override
    public void switchCaptureStyle(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67973, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Changes the cocos-style flag that setPaintBase64 checks; nothing happens when no capture
        // plugin is registered.
        CaptureController captureController = (CaptureController) getPluginManager().queryPlugin(CaptureController.class);
        if (captureController != null) {
            captureController.captureContext.setCocosStyle(z);
        }
    }

    @Override
    public void toggleToolBar() {
        // Toggles the control bar straight on the plugin rather than through the presenter, as the
        // root tap handler does. It expects a control-bar plugin to be registered.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((BaseControlBar) getPluginManager().queryPlugin(BaseControlBar.class)).changeControlBarStatus();
    }
}
