/*
 * Runs live-class video playback for one lesson screen. It wraps a StreamPlayer and decides when
 * to start or stop pulling the stream, based on lesson status, network changes and activity
 * lifecycle events. It also switches between CDN lines and clarity levels. Lesson status arrives
 * through updateLessonStatus or updateLivePlay and is kept in mLessonStatus, which start,
 * startVideo and both switch methods check before touching the player. The playing URL lives in
 * the static mStreamUrl: initData derives it from the clarity index in LiveRoomCommonData plus
 * cdnCheckedIndex, and changeRTMPAddress and startLive rewrite it. initPlayer must run before
 * start or the surface methods, because it creates streamPlayer and assigns mTeacherIcon.
 */
package com.dradenor.yike.screen.plugin.video;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.BizTypeHelper;
import com.baidu.media.CdnLogHelper;
import com.baidu.media.HostConfig;
import com.baidu.media.KeyValueBuilder;
import com.baidu.media.LivingRecordHelper;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.Logger11;
import com.baidu.media.AppContext2;
import com.baidu.media.SettingsStore;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.Subscribe;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.base.ActivityEvent;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.dradenor.streamplayer.LivePlayer;
import com.dradenor.streamplayer.StreamPlayer;
import com.dradenor.streamplayer.Util;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.data.LiveRoomCommonData;
import com.dradenor.yike.screen.plugin.check.StatusCheckPlugin;
import com.dradenor.yike.screen.plugin.video.input.VideoPlayerRequester;
import com.dradenor.yike.screen.plugin.video.model.LessonStatusModel;
import com.dradenor.yike.screen.plugin.video.util.ScreenWeakNetHelper;
import com.dradenor.yike.screen.plugin.video.util.StreamCdnIPHelper;
import com.dradenor.yike.screen.plugin.video.view.MaterialsFragment;
import com.dradenor.yike.screen.plugin.video.view.TeacherIconFragment;
import com.dradenor.yike.screen.plugin.video.view.config.DeerUIConfig;
import com.dradenor.yike.screen.plugin.video.view.config.LessonUIConfig;
import com.dradenor.yike.screen.plugin.video.view.config.MathUIConfig;
import com.dradenor.yike.screen.plugin.videoui.ScreenLiveUiPlugin;
import com.dradenor.yike.screen.window.LiveRoomWindowManager;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.brivolix.video_render.ZybPlayerView;
import org.webrtc.SurfaceViewRenderer;

public class ScreenVideoPlayerPlugin extends BasePluginPresenter implements ActivityEvent {
    private static final String CLARITY_HD = "hd";
    private static final String TAG = "ScreenVideoPlayerPlugin";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance shares one current URL. It starts null and is set only by
     * initData, changeRTMPAddress and startLive. notifyStudentCDNLog sends nothing while it is
     * null.
     */
    public static String mStreamUrl = null;
    /**
     * Receives every log line the player SDK writes, through the listener registered in
     * initPlayer.
     */
    private static TaggedLogger STREAM_LOG = new TaggedLogger("stream", true);
    /**
     * CLARITY_TYPE and CDNLINE_TYPE are set to 1 and 2 in the static block. They are passed to
     * changeRTMPAddress to mark what kind of switch is running, and only CLARITY_TYPE makes it
     * show the clarity toast.
     */
    private static int CLARITY_TYPE;
    private static int CDNLINE_TYPE;
    /**
     * onStop sets this to true and onStart sets it to false. While it is true, isNeedPlay refuses
     * to play and onHomeKeyEnent skips its stop.
     */
    private boolean isStop;
    /**
     * Teacher renderer handed to the player. In non-split-screen mode initPlayer replaces the
     * fragment's renderer with a new one.
     */
    public SurfaceViewRenderer mTeacherIcon;
    private MaterialsFragment materialsView;
    private TeacherIconFragment teacherIconView;
    public ZybPlayerView mVideoContainer;
    private VideoPlayerRequester videoPlayerRequester;
    /**
     * Posts to the main looper. releaseResources clears every pending runnable and then sets this
     * to null.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public StreamPlayer streamPlayer;
    private boolean isSplitScreen;
    private WeakReference<LiveBaseActivity> mActivityReference;
    private LessonStatusModel statusModel;
    private ScreenLiveUiPlugin mUiPlugin;
    private long mUid;
    /**
     * URL list for the clarity currently selected. cdnCheckedIndex indexes into it.
     */
    private List<Courselessoncontent.ClarityCdnListItem.UrlsItem> mMultiCDN;
    private VideoPluginInfo mainData;
    private int mLessonStatus;
    /**
     * Position of the active line inside mMultiCDN. It wraps to 0 after the last entry, and the
     * failure callbacks restore it when a switch is rejected.
     */
    private int cdnCheckedIndex;
    /**
     * Only read in onLongHomeKeyEvent, which needs more than 250 ms to have passed since this
     * time.
     */
    long openPageTime;
    /**
     * Last non-empty player state. stop and releaseStreamPlayer record it, and stop reports it in
     * LIVE_STOP_PLAYER.
     */
    private String playerLastStatus;
    /**
     * Time of the last accepted switch in changeRTMPAddress. It is 0 until the first switch, which
     * lets the first switch skip the 3-second throttle.
     */
    private long lastChangeCDNTime;
    /**
     * Set by initData. startVideo consumes it once: it shows loading on the first resume even
     * without live status, and it skips one duplicate 10000 CDN log, since initPlayer already sent
     * that log.
     */
    private boolean isFirstFlag;
    public ScreenWeakNetHelper weakNetHelper;
    
    /**
     * Gates whether statRunnable reschedules itself. onResume sets it and onPause clears it.
     */
    private boolean isStatRunning;
    /**
     * Three minutes in milliseconds. This is the same period statRunnable passes as a literal when
     * it reposts itself.
     */
    private static final int STAT_TIME_INTERVAL = 180000;
    private Runnable statRunnable;
    
    SheetDialogFactory mDialogUtil;
    
    /**
     * Time the mobile-data toast was last shown. checkIf4G shows that toast at most once per
     * TOAST_DURATION (five minutes).
     */
    private long lastRecommend;
    private static final long TOAST_DURATION = 300000L;
    
    /**
     * Tracks a run of automatic line switches. It is false while a run is in progress and is set
     * back to true only by a manual switch or by changeClarity.
     */
    private boolean isChangeEnd;
    /**
     * Line index recorded when an automatic run began. Coming back to this index means every line
     * has been tried.
     */
    private int startChangeIndex;
    
    /**
     * Only stores the collaborators and builds helpers; it does not touch the player, which
     * initPlayer creates later. The fragments get this presenter at once, so they may call back
     * before initPlayer has run.
     */
    public ScreenVideoPlayerPlugin(final MaterialsFragment materialsView, final TeacherIconFragment teacherIconView, final LiveBaseActivity liveBaseActivity, final VideoPluginInfo mainData, final VideoPlayerRequester videoPlayerRequester, final ScreenLiveUiPlugin mUiPlugin) {
        super(liveBaseActivity);
        this.cdnCheckedIndex = 0;
        this.openPageTime = 0L;
        this.playerLastStatus = "";
        this.lastChangeCDNTime = 0L;
        this.isFirstFlag = false;
        this.isStop = false;
        this.isStatRunning = false;
        // Periodically reports the delay between server time and the player's media timestamp.
        this.statRunnable = new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79606, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final long currentTimeMillis = DateUtils.getApproximateServerTimeMillis();
                // The value stays 0 when no player exists yet. The check below then skips
                // reporting instead of logging the raw server time as a delay.
                final long n = (ScreenVideoPlayerPlugin.this.streamPlayer != null) ? ScreenVideoPlayerPlugin.this.streamPlayer.getCurrentMediaTimeStamp() : 0L;
                // Delay is server time minus the player's media time. For example, 1,000,000 minus
                // 998,500 gives 1,500 ms.
                final long n2 = currentTimeMillis - n;
                if (n > 0L) {
                    StatisticsBase.onNlogStatEvent("LIVE_VIDEO_TIME_DELAY", "serverTime", "" + currentTimeMillis, "playerTime", "" + n, "delay", "" + n2);
                    Logger11.log("video delay：" + new KeyValueBuilder().append2("serverTime", currentTimeMillis).append2("playerTime", n).append2("delay", n2).build());
                }
                // Reposts only while the flag is set. onPause clears the flag and also removes any
                // copy already queued, so the loop stops either way.
                if (ScreenVideoPlayerPlugin.this.isStatRunning) {
                    ScreenVideoPlayerPlugin.this.mHandler.postDelayed(ScreenVideoPlayerPlugin.this.statRunnable, 180000L);
                }
            }
        };
        this.mDialogUtil = new SheetDialogFactory();
        this.lastRecommend = 0L;
        this.isChangeEnd = true;
        this.startChangeIndex = 0;
        this.materialsView = materialsView;
        this.teacherIconView = teacherIconView;
        this.mainData = mainData;
        this.videoPlayerRequester = videoPlayerRequester;
        // Split-screen mode means mainData.splitScreenSwitch equals exactly 1. It decides the
        // avatar size, the border, and whether teacher default icons are shown.
        this.isSplitScreen = (mainData.splitScreenSwitch == 1);
        // A weak reference, so the plugin never keeps a finished activity alive. Every later use
        // checks get() for null.
        this.mActivityReference = new WeakReference<LiveBaseActivity>(liveBaseActivity);
        this.materialsView.setPresenter(this);
        this.teacherIconView.setPresenter(this);
        this.statusModel = new LessonStatusModel(liveBaseActivity, mainData.courseId, mainData.lessonId, this);
        this.mUiPlugin = mUiPlugin;
        // Listens to the shared status checker. Only resNormal acts, and resReEntry is ignored.
        StatusCheckPlugin.getINSTANCE().registerCall(new StatusCheckPlugin.StatusCheckerCallback() {

            public void resNormal(final int n) {
                if (PatchProxy.proxy(new Object[] { n }, this, changeQuickRedirect, false, 79607, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
                    return;
                }
                // When the checker reports code 2, an error message is shown and playback stops,
                // with "playerror" recorded as the stop reason.
                if (n == 2) {
                    StatusCheckPlugin.L.e("ScreenVideoPlayerPlugin", "显示报错页面");
                    final String resourceString = ScreenVideoPlayerPlugin.this.getResourceString(2131821588);
                    ScreenVideoPlayerPlugin.this.showStatusMessage(resourceString);
                    ScreenVideoPlayerPlugin.this.stop("playerror");
                }
            }

            @Override
            public void resReEntry(final int n) {
            }
        });
        // Built from the activity reachable at construction time. releaseOhter dismisses its
        // dialog.
        this.weakNetHelper = new ScreenWeakNetHelper(this.mActivityReference.get());
    }
    
    private boolean checkIf4G() {
        // Like most methods here, it returns PatchProxy's result when the proxy reports the call
        // as supported, and only otherwise runs its own body.
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79550, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // True only when connected without Wi-Fi. onNetChange uses a true result to skip start(),
        // even when the toast itself is held back.
        if (this.getActivity() != null && NetUtils.isNetworkConnected() && !NetUtils.isWifiConnected()) {
            // Within five minutes of the last toast, it reports mobile data without showing the
            // toast again. For example, a toast 100,000 ms ago is under 300,000, so it stays
            // silent.
            if (System.currentTimeMillis() - this.lastRecommend < 300000L) {
                return true;
            }
            if (this.mHandler != null) {
                this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79613, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Checks the window again after the 200 ms delay, so two calls posted
                        // close together still produce only one toast.
                        if (System.currentTimeMillis() - ScreenVideoPlayerPlugin.this.lastRecommend < 300000L) {
                            return;
                        }
                        ToastUtils.showLongResToast(2131821347);
                        ScreenVideoPlayerPlugin.this.lastRecommend = System.currentTimeMillis();
                    }
                }, 200L);
            }
            else {
                // With no handler, the toast is shown directly and lastRecommend is not updated.
                ToastUtils.showLongResToast(2131821347);
            }
            return true;
        }
        return false;
    }
    
    private String getResourceString(final int n) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { n }, this, changeQuickRedirect, false, 79596, new Class[] { Integer.TYPE }, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Uses the application context, so strings still resolve after the activity is gone.
        return AppContext2.getApplication().getApplicationContext().getString(n);
    }
    
    private void hideStatusMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("live LiveActivity updateLessonStatusText ..hideMessage.. ");
        this.materialsView.hideMessage();
    }
    
    /**
     * Picks the URL list for the shared clarity index, then the URL at cdnCheckedIndex. When
     * either list is null or empty, mStreamUrl keeps its earlier value.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mainData.clarityCdnList != null && this.mainData.clarityCdnList.size() > 0) {
            this.mMultiCDN = this.mainData.clarityCdnList.get(LiveRoomCommonData.clarityCheckedIndex).urls;
        }
        if (this.mMultiCDN != null && this.mMultiCDN.size() > 0) {
            ScreenVideoPlayerPlugin.mStreamUrl = this.mMultiCDN.get(this.cdnCheckedIndex).url;
        }
        this.mUid = AppContext2.getInstance().getUid();
        this.isFirstFlag = true;
    }
    
    /**
     * Playback is needed only when the player is not already playing and the activity has not been
     * stopped.
     */
    private boolean isNeedPlay() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79558, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        Logger11.log("live updateLessonStatus 课程状态 --  直播中：isPlaying() " + this.isPlaying() + "  isStop " + this.isStop);
        return !this.isPlaying() && !this.isStop;
    }
    
    /**
     * Shows loading, then checks the network again after 3 seconds. If it is back, playback
     * restarts and the message is hidden; otherwise a no-network message is shown with the second
     * flag set to true.
     */
    private void showNoNetWorkStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.showLoading();
        this.mHandler.postDelayed((Runnable)new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79609, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (NetUtils.isNetworkConnected()) {
                    ScreenVideoPlayerPlugin.this.start();
                    ScreenVideoPlayerPlugin.this.hideStatusMessage();
                    return;
                }
                Logger11.log("live liveActivity showNoNetWorkStatus hideLoadingView");
                ScreenVideoPlayerPlugin.this.showStatusMessage(AppContext2.getApplication().getApplicationContext().getString(2131821615), true);
            }
        }, 3000L);
    }
    
    private void showStatusMessage(final CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[] { charSequence }, this, changeQuickRedirect, false, 79554, new Class[] { CharSequence.class }, Void.TYPE).isSupported) {
            return;
        }
        this.showStatusMessage(charSequence, false);
    }
    
    public boolean capture() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79579, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Captures only while the player is playing live or on mic; it returns false otherwise, or
        // when there is no player.
        if (this.streamPlayer != null && (this.streamPlayer.isLivePlaying() || this.streamPlayer.isOnMic())) {
            this.streamPlayer.capture();
            return true;
        }
        return false;
    }
    
    /**
     * b marks an automatic switch, which suppresses user toasts. n is passed through as the
     * switchCDNActionType reported in the CDN log. It does nothing while mMultiCDN is null.
     */
    public void changeCDNLine(final boolean b, final int n) {
        if (PatchProxy.proxy(new Object[] { new Byte(b ? (byte) 1 : (byte) 0), n }, this, changeQuickRedirect, false, 79570, new Class[] { Boolean.TYPE, Integer.TYPE }, Void.TYPE).isSupported || this.mMultiCDN == null) {
            return;
        }
        if (!this.isStatusLiveing()) {
            if (!b) {
                ToastUtils.showShortToast("老师授课状态下才能切换线路哦");
            }
            Logger11.log("nmediamanager morebtn  线路无流" + b);
            return;
        }
        if (this.streamPlayer != null && this.streamPlayer.isOnMic()) {
            if (!b) {
                ToastUtils.showShortToast("当前连麦中，不能切换线路");
            }
            Logger11.log("nmediamanager morebtn  线路切换连麦中" + b);
            return;
        }
        StatusCheckPlugin.L.e("ScreenVideoPlayerPlugin", "changeCDNLine, auto = " + b);
        // Detects when an automatic run has gone round every line. With three lines and a start at
        // index 0, the runs go 0→1, 1→2 and 2→0. The next automatic call then finds index 0 equal
        // to startChangeIndex, reports onPlayAllError, and does not switch.
        if(b) {
            if(isChangeEnd) {
                isChangeEnd = false;
                startChangeIndex = cdnCheckedIndex;
                StatusCheckPlugin.L.e("ScreenVideoPlayerPlugin", "切换线路，开始记录index = " + startChangeIndex);
            }else {
                StatusCheckPlugin.L.e("ScreenVideoPlayerPlugin", "切换线路，当前index = " + cdnCheckedIndex);
                if(cdnCheckedIndex == startChangeIndex) {
                    StatusCheckPlugin.getINSTANCE().onPlayAllError();
                    return;
                }
            }
        }else {
            // A manual switch ends any automatic run, so the next automatic switch records a new
            // starting index.
            isChangeEnd = true;
        }
        // Keeps the previous index so the failure callback can restore it.
        final int cdnCheckedIndex = this.cdnCheckedIndex;
        // Wraps around the list. For example, with size 3, index 2 moves to 0.
        final int n2 = this.cdnCheckedIndex + 1;
        int cdnCheckedIndex2;
        if (n2 >= this.mMultiCDN.size()) {
            cdnCheckedIndex2 = 0;
        }
        else {
            cdnCheckedIndex2 = n2;
        }
        // The index is assigned before the call because changeRTMPAddress reads the URL at the
        // index it is given. On failure the callback puts the old index back.
        this.changeRTMPAddress(this.cdnCheckedIndex = cdnCheckedIndex2, new IChangeRtmpCallBack() {
            @Override
            public void changeFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79614, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ScreenVideoPlayerPlugin.this.cdnCheckedIndex = cdnCheckedIndex;
            }
        }, b, ScreenVideoPlayerPlugin.CDNLINE_TYPE, n);
    }
    
    /**
     * Saves the current clarity index and line index before switching, so the failure callback can
     * restore the list, the shared index and the requester's view.
     */
    public void changeClarity(final int clarityCheckedIndex) {
        if (PatchProxy.proxy(new Object[] { new Integer(clarityCheckedIndex) }, this, changeQuickRedirect, false, 79571, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isStatusLiveing()) {
            ToastUtils.showShortToast("老师授课状态下才能切换清晰度哦");
            Logger11.log("nmediamanager morebtn  清晰度无流");
            return;
        }
        if (this.streamPlayer != null && this.streamPlayer.isOnMic()) {
            ToastUtils.showShortToast("连麦过程中无法切换清晰度");
            Logger11.log("nmediamanager morebtn  清晰度切换连麦中");
            return;
        }
        final int clarityCheckedIndex2 = LiveRoomCommonData.clarityCheckedIndex;
        final int cdnCheckedIndex = this.cdnCheckedIndex;
        // No bounds check is made here, so the caller must pass an index that exists in
        // clarityCdnList.
        this.mMultiCDN = this.mainData.clarityCdnList.get(clarityCheckedIndex).urls;
        LiveRoomCommonData.clarityCheckedIndex = clarityCheckedIndex;
        this.videoPlayerRequester.clarityChanged(clarityCheckedIndex);
        // A new clarity always starts from its first line, and any automatic line run counts as
        // finished.
        this.cdnCheckedIndex = 0;
        isChangeEnd = true;
        // Passes b as false, so throttle toasts are shown. The 10005 CDN log in changeRTMPAddress
        // is never sent for a clarity switch, because it requires b to be true. The action type is
        // 1 for clarity index 0 and 2 for any other index.
        this.changeRTMPAddress(this.cdnCheckedIndex, new IChangeRtmpCallBack() {
            @Override
            public void changeFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79615, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ScreenVideoPlayerPlugin.this.mMultiCDN = ScreenVideoPlayerPlugin.this.mainData.clarityCdnList.get(clarityCheckedIndex2).urls;
                LiveRoomCommonData.clarityCheckedIndex = clarityCheckedIndex2;
                ScreenVideoPlayerPlugin.this.cdnCheckedIndex = cdnCheckedIndex;
                ScreenVideoPlayerPlugin.this.videoPlayerRequester.clarityChanged(clarityCheckedIndex2);
            }
        }, false, ScreenVideoPlayerPlugin.CLARITY_TYPE, (clarityCheckedIndex == 0) ? 1 : 2);
    }
    
    /**
     * n is the target line index, b marks an automatic switch, n2 is the switch type, and n3 is
     * the action type logged. It reports changeFailure when there is no list, when the target URL
     * equals the current one, or when a switch comes within 3 seconds of the last accepted one.
     */
    public void changeRTMPAddress(final int n, final IChangeRtmpCallBack changeRtmpCallBack, final boolean b, final int n2, final int n3) {
        if (!PatchProxy.proxy(new Object[] { n, changeRtmpCallBack, new Byte(b ? (byte) 1 : (byte) 0), n2, n3 }, this, changeQuickRedirect, false, 79572, new Class[] { Integer.TYPE, IChangeRtmpCallBack.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
            if (this.mMultiCDN == null) {
                if (changeRtmpCallBack != null) {
                    changeRtmpCallBack.changeFailure();
                }
            }
            else {
                final String url = this.mMultiCDN.get(n).url;
                if (ScreenVideoPlayerPlugin.mStreamUrl.equals(url)) {
                    if (changeRtmpCallBack != null) {
                        changeRtmpCallBack.changeFailure();
                    }
                    Logger11.log("nmediamanager morebtn  同地址切换 " + b + n2);
                }
                else {
                    final long time = new Date().getTime();
                    // Throttles switches. If the last switch happened at 10,000 ms and now is
                    // 12,500 ms, the 2,500 ms gap is under 3,000, so the switch is rejected and
                    // lastChangeCDNTime is left unchanged.
                    if (this.lastChangeCDNTime != 0L && time - this.lastChangeCDNTime < 3000L) {
                        if (!b) {
                            ToastUtils.showShortToast("不要切换的太快哦");
                        }
                        if (changeRtmpCallBack != null) {
                            changeRtmpCallBack.changeFailure();
                        }
                        Logger11.log("nmediamanager morebtn  切换太快 " + b + n2);
                        return;
                    }
                    this.lastChangeCDNTime = time;
                    // stop runs before showLoading because stop hides the loading view for any
                    // reason other than "home". The reverse order would leave no loading view
                    // during the switch.
                    this.stop("changecdn");
                    this.showLoading();
                    // The new URL is stored even when the player cannot start here. A later
                    // start() or onEvent then pulls from it.
                    ScreenVideoPlayerPlugin.mStreamUrl = url;
                    if (this.mActivityReference.get() != null && !this.mActivityReference.get().isFinishing() && this.streamPlayer != null && !this.judgeIsLogout()) {
                        StatisticsBase.onNlogStatEvent("LIVE_CONNECTING", "course", "" + this.mainData.courseId, "lesson", "" + this.mainData.lessonId, "cdn", ScreenVideoPlayerPlugin.mStreamUrl);
                        this.streamPlayer.startLive(ScreenVideoPlayerPlugin.mStreamUrl);
                    }
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("switchCDNActionType", n3);
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    // The switch log is sent only for automatic switches, and only when the
                    // lesson's cdnDotSwitch is 1.
                    this.notifyStudentCDNLog(10005, 0, this.mainData.cdnDotSwitch == 1 && b, jsonObject.toString());
                    Logger11.log("nmediamanager morebtn 线路正在切换 " + n2 + b + this.mMultiCDN.get(n).title);
                    if (n2 == ScreenVideoPlayerPlugin.CLARITY_TYPE) {
                        ToastUtils.showShortToast("正在切换清晰度，请稍后......");
                    }
                }
            }
        }
    }
    
    public void dismissBufferingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79599, new Class[0], Void.TYPE).isSupported && this.materialsView != null) {
            this.materialsView.dismissProcessView();
        }
    }
    
    /**
     * Returns the approximate server clock. It does not read a timestamp from streamPlayer.
     */
    public long getCurrentMediaTimeStamp() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79583, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return DateUtils.getApproximateServerTimeMillis();
    }
    
    public int getLessonStatus() {
        return this.mLessonStatus;
    }
    
    public int getLooperTime() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79595, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Delegates to the status model.
        return this.statusModel.getmLooperTime();
    }
    
    public void hideLoadingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79589, new Class[0], Void.TYPE).isSupported && this.materialsView != null) {
            this.materialsView.hideLoadingView();
        }
    }
    
    public void hideTeacherDefaultIcon() {
        // The teacher default icon exists only in split-screen mode, so the call does nothing
        // otherwise.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79591, new Class[0], Void.TYPE).isSupported && this.isSplitScreen && this.teacherIconView != null) {
            this.teacherIconView.hideTeacherDefaultIcon();
        }
    }
    
    public void hideTeacherSurface() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mTeacherIcon is set by initPlayer, so call this only after it.
        this.mTeacherIcon.setVisibility(View.GONE);
    }
    
    public void initConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The isBizTypeThree check takes priority over mainData.type. Any type not listed in the
        // switch leaves both views without a config.
        if (BizTypeHelper.isBizTypeThree(this.mainData.courseId, this.mainData.lessonId)) {
            this.materialsView.initConfigView(new DeerUIConfig());
            this.teacherIconView.initConfigView(new DeerUIConfig());
            return;
        }
        switch (this.mainData.type) {
            case LIVE_LESSON:
            case PLAY_BACK: {
                this.materialsView.initConfigView(new LessonUIConfig());
                this.teacherIconView.initConfigView(new LessonUIConfig());
                break;
            }
            case MATH_LIVE:
            case MATH_PLAY_BACK: {
                this.materialsView.initConfigView(new MathUIConfig());
                this.teacherIconView.initConfigView(new MathUIConfig());
                break;
            }
        }
    }
    
    /**
     * Must run before start and the surface methods. It resolves the URL, creates the player with
     * both renderers, and wires the event callback and mic plugin. Errors are caught, so
     * streamPlayer can stay null, and most later calls check for that.
     */
    public void initPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("video moduleinitPlayer ");
        this.initData();
        StreamCdnIPHelper.getClarityCDNIP(this.mainData.clarityCdnList);
        this.mVideoContainer = this.materialsView.getSurfaceRender();
        this.mTeacherIcon = this.teacherIconView.getSurfaceRender();
        // Sent once at initialisation; this is why startVideo skips its own 10000 log on the first
        // pass.
        this.notifyStudentCDNLog(10000, 0, this.mainData.cdnDotSwitch == 1);
        final LiveBaseActivity liveBaseActivity = this.mActivityReference.get();
        if (liveBaseActivity != null) {
            try {
                final LivePlayer.Options options = new LivePlayer.Options();
                options.hw = this.mainData.hardDecodeSwitch;
                // In split-screen mode the teacher view gets the configured avatar size and the
                // main view gets a border. Otherwise both sizes are 0, and a renderer built here
                // replaces the one taken from teacherIconView.
                if (this.isSplitScreen) {
                    options.right_width = this.mainData.avatarWidth;
                    options.right_height = this.mainData.avatarHeight;
                    this.mVideoContainer.EnableBorder();
                }
                else {
                    options.right_height = 0;
                    options.right_width = 0;
                    this.mTeacherIcon = new SurfaceViewRenderer(liveBaseActivity);
                }
                options.log_path = DirectoryManager.getDirectory(DirectoryManager.DIR.LOG).getAbsolutePath();
                StreamPlayer.EnableLog();
                Logger11.log("video module streamPlayer init " + this.mVideoContainer + "----" + this.mTeacherIcon);
                (this.streamPlayer = StreamPlayer.GetInstance(liveBaseActivity, this.mVideoContainer, this.mTeacherIcon, options)).setLogWriteListener(new Util.WriteLogListener() {
                    public void writeLog(final int n, final String s, final String s2) {
                        if (PatchProxy.proxy(new Object[] { n, s, s2 }, this, changeQuickRedirect, false, 79608, new Class[] { Integer.TYPE, String.class, String.class }, Void.TYPE).isSupported) {
                            return;
                        }
                        ScreenVideoPlayerPlugin.STREAM_LOG.e(s, s2);
                    }
                });
                // Player events flow into VideoPlayerEvent, which holds this plugin, mainData, the
                // requester and the activity.
                final VideoPlayerEvent eventCallback = new VideoPlayerEvent(this, this.mainData, this.videoPlayerRequester, liveBaseActivity);
                this.streamPlayer.SetLivePlayerCallback(eventCallback);
                // The mic plugin is given the player only after it exists, so mic features share
                // the same StreamPlayer instance.
                this.videoPlayerRequester.initMicPlugin(this.streamPlayer);
                this.streamPlayer.SetHttpHost(HostConfig.getSmtUrl());
            }
            catch (NoClassDefFoundError noClassDefFoundError) {
                ToastUtils.showShortToast("当前设备不支持播放，请更换手机设备");
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
    
    public boolean isClose() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79560, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        try {
            // The state is compared as a string against the Close enum's name. An empty state, a
            // missing player or any exception counts as not closed.
            return this.streamPlayer != null && !TextUtils.isEmpty((CharSequence)this.streamPlayer.getState()) && LivePlayer.LivePlayerState.LivePlayerStateClose.toString().equals(this.streamPlayer.getState());
        }
        catch (Exception ex) {
            ex.toString();
            return false;
        }
    }
    
    public boolean isConnecting() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79559, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        try {
            // Any exception from the player is printed and treated as not connecting.
            return this.streamPlayer != null && this.streamPlayer.isLiveConnecting();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    public boolean isOnLive() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79576, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return this.streamPlayer != null && this.streamPlayer.isOnLive();
    }
    
    public boolean isOnmic() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79557, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return this.streamPlayer != null && this.streamPlayer.isOnMic();
    }
    
    public boolean isPlaying() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79556, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return this.streamPlayer != null && this.streamPlayer.isLivePlaying();
    }
    
    public boolean isStatusLiveing() {
        // Status 1 is the only value counted as live. Both switch methods, start and onNetChange
        // depend on it.
        return this.mLessonStatus == 1;
    }
    
    /**
     * Has side effects: each call made while logged out shows loading and a toast. Callers use it
     * as a guard just before startLive.
     */
    public boolean judgeIsLogout() {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79546, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        final boolean logout = this.videoPlayerRequester.isLogout();
        boolean b2 = false;
        if (logout) {
            this.showLoading();
            ToastUtils.showShortToast("您的账号异地登录，请查看登录状态");
            Logger11.log("user has bean kick out of account,show loading view");
            b2 = true;
        }
        return b2;
    }
    
    public void netRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Retries only with a network; otherwise it shows a toast from a string resource.
        if (NetUtils.isNetworkConnected()) {
            this.start();
            return;
        }
        ToastUtils.showShortToast(AppContext2.getApplication().getApplicationContext().getString(2131821616));
    }
    
    public void notifyPlayLogAction(final String str, final int n) {
        if (PatchProxy.proxy(new Object[] { str, n }, this, changeQuickRedirect, false, 79561, new Class[] { String.class, Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("LiveActivity.notifyPlayLogAction url = [" + str + "]");
        if (!TextUtils.isEmpty((CharSequence)str) && this.mMultiCDN != null) {
            this.mMultiCDN.size();
        }
    }
    
    public void notifyStudentCDNLog(final int n, final int n2, final boolean b) {
        // Reports only when the flag is true, a URL is set and the activity still exists. Callers
        // pass whether the lesson's cdnDotSwitch is 1, and the extra payload is sent as null.
        if (!PatchProxy.proxy(new Object[] { n, n2, new Byte(b ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 79551, new Class[] { Integer.TYPE, Integer.TYPE, Boolean.TYPE }, Void.TYPE).isSupported && b && ScreenVideoPlayerPlugin.mStreamUrl != null && this.mActivityReference.get() != null) {
            CdnLogHelper.reportCdnLog(this.mActivityReference.get().getApplicationContext(), n, n2, this.mainData.lessonId, this.mUid, ScreenVideoPlayerPlugin.mStreamUrl, null);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AnnounceTextEvent announceTextEvent) {
        if (PatchProxy.proxy(new Object[] { announceTextEvent }, this, changeQuickRedirect, false, 79582, new Class[] { AnnounceTextEvent.class }, Void.TYPE).isSupported) {
            return;
        }
        // Type 28 starts the stream at mStreamUrl, but only when the player is idle, not on mic
        // and not logged out. Type 29 stops it unless a mic session is active.
        if (announceTextEvent.getType() == 28) {
            if (this.streamPlayer != null && !this.streamPlayer.isOnLive() && !this.streamPlayer.isOnMic() && !this.judgeIsLogout()) {
                this.streamPlayer.startLive(ScreenVideoPlayerPlugin.mStreamUrl);
            }
        }
        else if (announceTextEvent.getType() == 29) {
            if (this.streamPlayer != null && !this.streamPlayer.isOnMic()) {
                this.streamPlayer.stopLive();
            }
        }
    }
    
    @Override
    public void onHomeKeyEnent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The "home" reason makes stop send CDN log 10015 and call stopLoadingView instead of
        // hideLoadingView.
        if (!this.isStop) {
            this.stop("home");
        }
    }
    
    @Override
    public void onLongHomeKeyEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("live liveActivity listenHomeKey -- longHomeKeyCallback ");
        // Stops only when more than 250 ms have passed since openPageTime and the activity has
        // already been stopped.
        if (System.currentTimeMillis() - this.openPageTime > 250L && this.isStop) {
            Logger11.log("live liveActivity listenHomeKey stop");
            this.stop("home");
        }
    }
    
    @Override
    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("live LiveActivity : mWifiReceiver net change isPlaying()=" + this.isPlaying());
        // The non-short-circuit & means isStopPlay is always called. The first branch runs while
        // the lesson is live, unless both the activity and the requester report stopped.
        if (!(this.isStop & this.videoPlayerRequester.isStopPlay()) && this.isStatusLiveing()) {
            // If the network dropped, playback stops and the 3-second re-check loop begins. If it
            // came back, the message is hidden and playback restarts, except on mobile data.
            if (!NetUtils.isNetworkConnected()) {
                this.stop("network change");
                this.showNoNetWorkStatus();
            }
            else {
                this.hideStatusMessage();
                if (!this.checkIf4G()) {
                    this.start();
                }
            }
            return;
        }
        // Outside the live branch, a network change stops playback that is still running.
        if (this.isPlaying()) {
            this.stop("network change");
        }
    }
    
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.notifyStudentCDNLog(10007, 0, this.mainData.cdnDotSwitch == 1);
        // Stops the delay reports. The flag stops reposting, and removeCallbacks drops the copy
        // already queued.
        this.isStatRunning = false;
        this.mHandler.removeCallbacks(this.statRunnable);
    }
    
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resumes video only when the account is still logged in. The first delay report comes 5
        // seconds later, and then every 3 minutes.
        if (!this.judgeIsLogout()) {
            this.startVideo();
        }
        this.isStatRunning = true;
        this.mHandler.postDelayed(this.statRunnable, 5000L);
        this.notifyStudentCDNLog(10016, 0, this.mainData.cdnDotSwitch == 1);
    }
    
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Clearing isStop here lets isNeedPlay and onNetChange allow playback again.
        this.isStop = false;
    }
    
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // Marks the activity as stopped, which blocks isNeedPlay and changes how home-key events
        // behave.
        this.isStop = true;
    }
    
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The player is released first, then the weak-network dialog, then all handler callbacks,
        // and finally the materials view.
        this.releaseStreamPlayer();
        this.releaseOhter();
        this.releaseResources();
        this.materialsView.release();
    }
    
    public void releaseOhter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.weakNetHelper != null) {
            this.weakNetHelper.dismissWeakNetWarmingDialog();
        }
    }
    
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            // Removes every pending runnable, including statRunnable and any queued network
            // re-check, before dropping the handler.
            this.mHandler.removeCallbacksAndMessages((Object)null);
            this.mHandler = null;
        }
    }
    
    public void releaseStreamPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.streamPlayer != null) {
            // Saves the final non-empty state before release, then sets the field to null whether
            // or not a player existed.
            if (!this.streamPlayer.getState().equals("")) {
                this.playerLastStatus = this.streamPlayer.getState();
            }
            this.streamPlayer.release();
        }
        this.streamPlayer = null;
    }
    
    public void resetWeakData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.weakNetHelper != null) {
            // Forwards to weakNetHelper when it is present.
            this.weakNetHelper.resetWeakData();
        }
    }
    
    public void setLessonStatus(final int mLessonStatus) {
        this.mLessonStatus = mLessonStatus;
    }
    
    public void setMuteState(final boolean mute) {
        if (PatchProxy.proxy(new Object[] { new Byte(mute ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 79578, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Mute changes apply only while playing live; otherwise the call is ignored.
        if (this.streamPlayer != null && this.streamPlayer.isLivePlaying()) {
            this.streamPlayer.setMute(mute);
        }
    }
    
    public void setWatermarkStatus(final int watermarkStatus) {
        if (!PatchProxy.proxy(new Object[] { new Integer(watermarkStatus) }, this, changeQuickRedirect, false, 79601, new Class[] { Integer.TYPE }, Void.TYPE).isSupported && this.teacherIconView != null) {
            this.teacherIconView.setWatermarkStatus(watermarkStatus);
        }
    }
    
    public void showBufferingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79598, new Class[0], Void.TYPE).isSupported && this.materialsView != null) {
            this.materialsView.showProcessView();
        }
    }
    
    public void showLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79590, new Class[0], Void.TYPE).isSupported && this.materialsView != null) {
            // Split-screen mode also shows the teacher default icon while loading.
            this.materialsView.showLoadingView();
            if (this.isSplitScreen) {
                this.teacherIconView.showTeacherDefaultIcon();
            }
        }
    }
    
    public void showNetWeakDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.weakNetHelper != null) {
            this.weakNetHelper.controlShowNetWeak();
        }
    }
    
    public void showNoWifiWarmingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final LiveBaseActivity liveBaseActivity = this.mActivityReference.get();
        if (liveBaseActivity == null) {
            return;
        }
        // Builds a new dialog only when none is already showing, so repeated calls do not stack
        // dialogs.
        if (this.mDialogUtil == null || !this.mDialogUtil.isShowViewDialog()) {
            final BaseDialogModifier baseDialogModifier = new BaseDialogModifier();
            baseDialogModifier.addModify(new BaseDialogModifier.IDialogModify() {
                @Override
                public void modify(final AlertController alertController, final View view) {
                    if (PatchProxy.proxy(new Object[] { alertController, view }, this, changeQuickRedirect, false, 79610, new Class[] { AlertController.class, View.class }, Void.TYPE).isSupported) {
                        return;
                    }
                    ((CustomDialogButton)view.findViewById(2131363946)).setBackgroundResource(2131231796);
                }
            });
            // The left button leaves the room through the requester. The right button records with
            // SettingsStore, for this course and lesson, that mobile playback is allowed, and then
            // closes the dialog.
            this.mDialogUtil.messageDialog(liveBaseActivity).message("非Wi-Fi网络，正在使用流量播放").modifier(baseDialogModifier).title("提示").leftButton("停止播放").rightButton("继续播放").clickListener(new DialogUtil.ButtonClickListener() {
                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79611, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ScreenVideoPlayerPlugin.this.videoPlayerRequester.exitRoom();
                }
                
                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79612, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SettingsStore.markMobilePlayAllowed(ScreenVideoPlayerPlugin.this.mainData.courseId, ScreenVideoPlayerPlugin.this.mainData.lessonId);
                    ScreenVideoPlayerPlugin.this.mDialogUtil.dismissViewDialog();
                }
            }).show();
        }
    }
    
    public void showTeacherSurface() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mTeacherIcon must already be set by initPlayer.
        this.mTeacherIcon.setVisibility(View.VISIBLE);
    }
    
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A mic session owns the player, so start leaves it alone. It also does nothing unless the
        // status is live.
        if (this.streamPlayer != null && this.streamPlayer.isOnMic()) {
            return;
        }
        if (!this.isStatusLiveing()) {
            Logger11.log("live start() -- 当前没有视频流，不进行拉流 ");
            return;
        }
        Logger11.log("live LiveActivity.start ");
        // Loading is shown only when nothing is playing or connecting and a network exists, so an
        // active stream is not covered.
        if (!this.isPlaying() && !this.isConnecting() && NetUtils.isNetworkConnected()) {
            this.showLoading();
        }
        // Starts pulling only when the player is not already on live. It logs LIVE_CONNECTING,
        // sends CDN log 10001, and reports the pull-start event right before startLive.
        if (this.streamPlayer != null && !this.streamPlayer.isOnLive()) {
            StatisticsBase.onNlogStatEvent("LIVE_CONNECTING", "course", "" + this.mainData.courseId, "lesson", "" + this.mainData.lessonId, "cdn", ScreenVideoPlayerPlugin.mStreamUrl);
            this.notifyStudentCDNLog(10001, 0, this.mainData.cdnDotSwitch == 1);
            Logger11.log("live LiveActivity.start 开始拉流");
            if (!this.judgeIsLogout()) {
                LiveStatEvents2.reportEvent(LiveStatEvents2.pullStartEvent, this.mainData.courseId, this.mainData.lessonId);
                this.streamPlayer.startLive(ScreenVideoPlayerPlugin.mStreamUrl);
            }
        }
    }
    
    public void startLive(final String mStreamUrl) {
        if (PatchProxy.proxy(new Object[] { mStreamUrl }, this, changeQuickRedirect, false, 79573, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Records receipt of the server's change-address signal, then stores the new URL before
        // the logout check. This way a blocked start still leaves the newest URL for later calls.
        StatisticsBase.onNlogStatEvent("LIVE_LCS_RECEIVE", "signNo", "31015", "sign", "SIGN_NO_NOTIFY_CHANGE_RTMP", "lesson", "" + this.mainData.lessonId);
        ScreenVideoPlayerPlugin.mStreamUrl = mStreamUrl;
        if (!this.judgeIsLogout()) {
            this.streamPlayer.startLive(ScreenVideoPlayerPlugin.mStreamUrl);
        }
    }
    
    public void startVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading is shown only when the player is idle, not on mic and online, and the lesson is
        // either live or this is the first pass after initData.
        if (!this.isPlaying() && !this.isOnmic() && NetUtils.isNetworkConnected()) {
            if (this.isStatusLiveing() || this.isFirstFlag) {
                Logger11.log("live onResume 有流...显示loading");
                this.showLoading();
            }
        }
        // If offline during a live lesson, the delayed re-check loop starts. If online, checkIf4G
        // may show the mobile-data toast, and playback starts for any status other than 0.
        if (!NetUtils.isNetworkConnected() && this.isStatusLiveing()) {
            this.showNoNetWorkStatus();
        }
        else if (NetUtils.isNetworkConnected()) {
            this.checkIf4G();
            if (this.isStatusLiveing()) {
                this.hideStatusMessage();
            }
            if (!this.isPlaying() && this.mLessonStatus != 0) {
                Logger11.log("live LiveActivity.onResume  -----  start()");
                this.start();
            }
        }
        // The first call only clears the flag and returns. Later calls send CDN log 10000 again.
        if (this.isFirstFlag) {
            this.isFirstFlag = false;
            return;
        }
        this.notifyStudentCDNLog(10000, 0, this.mainData.cdnDotSwitch == 1);
    }
    
    public void stop(final String s) {
        if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false, 79545, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        if (this.streamPlayer != null) {
            // Records the player state before stopping, so LIVE_STOP_PLAYER reports where the
            // player was and why it stopped.
            if (!this.streamPlayer.getState().equals("")) {
                this.playerLastStatus = this.streamPlayer.getState();
            }
            StatisticsBase.onNlogStatEvent("LIVE_STOP_PLAYER", "course", "" + this.mainData.courseId, "lesson", "" + this.mainData.lessonId, "cdn", ScreenVideoPlayerPlugin.mStreamUrl, "player_status", this.playerLastStatus, "from", s);
            if (this.streamPlayer.isOnLive()) {
                this.streamPlayer.stopLive();
            }
        }
        // Always ends any mic session through the requester, even when no player exists.
        if (this.videoPlayerRequester != null) {
            this.videoPlayerRequester.stopMic(false, "结束连麦，停止直播", s, true);
        }
        Logger11.log("live liveActivity stop hideLoadingView from：" + s);
        // A "home" stop keeps the loading view and calls stopLoadingView; every other reason hides
        // the loading view.
        if ("home".equals(s)) {
            this.notifyStudentCDNLog(10015, 0, this.mainData.cdnDotSwitch == 1);
            this.materialsView.stopLoadingView();
        }
        else {
            this.materialsView.hideLoadingView();
        }
    }
    
    public void stopLive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent("LIVE_LCS_RECEIVE", "signNo", "31017", "sign", "SIGN_NO_CLASS_CANCLE", "lesson", "" + this.mainData.lessonId);
        this.streamPlayer.stopLive();
    }
    
    public void stopMic(final String s) {
        if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false, 79597, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        if (this.videoPlayerRequester != null) {
            // The first argument is true here, while stop passes false; the requester decides what
            // that changes.
            this.videoPlayerRequester.stopMic(true, null, s, true);
        }
    }
    
    public void syncLessonStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.statusModel.syncLessonStatus();
    }
    
    public void updateLessonStatus(final int lessonStatus, final String status) {
        if (PatchProxy.proxy(new Object[] { lessonStatus, status }, this, changeQuickRedirect, false, 79592, new Class[] { Integer.TYPE, String.class }, Void.TYPE).isSupported) {
            return;
        }
        LiveRoomPresenter.Status_Log.e("VideoPlayerPlugin", "LiveActivity.updateLessonStatus " + lessonStatus);
        // The status is stored before the activity check, so isStatusLiveing reflects it even when
        // the UI cannot be updated.
        this.setLessonStatus(lessonStatus);
        final LiveBaseActivity liveBaseActivity = this.mActivityReference.get();
        if (liveBaseActivity == null) {
            return;
        }
        final int lessonStatus2 = this.getLessonStatus();
        LivingRecordHelper.getInstance().setCourseStatus(lessonStatus2);
        StatusCheckPlugin.getINSTANCE().onStatusChange(lessonStatus);
        String s;
        // 0: before class, 1: living, 2: class over, 4: class resting, 5: status with extra text
        switch (lessonStatus2) {
            case 0: {
                s = this.getResourceString(2131821592);
                this.showStatusMessage(s);
                this.stop("videobefore");
                break;
            }
            case 1: {
                LiveRoomPresenter.Status_Log.e("VideoPlayerPlugin", "live updateLessonStatus 课程状态 --  直播中");
                s = "";
                this.hideStatusMessage();
                // When playback is not needed because the player is already playing or the
                // activity is stopped, only the teacher default icon is hidden.
                if (this.isNeedPlay()) {
                    LiveRoomPresenter.Status_Log.e("VideoPlayerPlugin", "live updateLessonStatus 课程状态 --  直播中，有流: 开始拉流");
                    this.start();
                    break;
                }
                LiveRoomPresenter.Status_Log.e("VideoPlayerPlugin", "streamer player is playing true");
                this.hideTeacherDefaultIcon();
                break;
            }
            case 4: {
                s = this.getResourceString(2131821590);
                this.showStatusMessage(s);
                this.stop("classsleep");
                break;
            }
            // Status 2 also opens the evaluation dialog and asks the window manager to close its
            // lowest level.
            case 2: {
                s = this.getResourceString(2131821587);
                this.showStatusMessage(s);
                this.stop("classover");
                this.videoPlayerRequester.showEvaluationDialog();
                LiveRoomWindowManager.getInstance().closeLowestLevel(true);
                break;
            }
            case 5: {
                // The passed text is appended to a resource string, and playback is not stopped
                // for this status.
                s = this.getResourceString(2131821583) + status;
                this.showStatusMessage(s);
                break;
            }
            default: {
                this.hideStatusMessage();
                s = "";
                break;
            }
        }
        // The status and the same text shown in the view, or an empty string, are always forwarded
        // to the status web view.
        this.videoPlayerRequester.loadStatusWebView(this.getLessonStatus(), s);
    }
    
    public void updateLivePlay(final int n, final int n2) {
        if (PatchProxy.proxy(new Object[] { n, n2 }, this, changeQuickRedirect, false, 79577, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Forces live status without going through updateLessonStatus, so no status message is set
        // and the status checker is not notified. Unlike hideTeacherDefaultIcon, it hides the
        // teacher icon even outside split-screen mode.
        this.setLessonStatus(1);
        this.hideStatusMessage();
        this.materialsView.hideLoadingView();
        this.teacherIconView.hideTeacherDefaultIcon();
        this.mUiPlugin.UpdateLiveUi(n, n2);
    }
    
    public void updateMultiCdns(String json) {
        if (PatchProxy.proxy(new Object[] { json }, this, changeQuickRedirect, false, 79581, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Gson throws on malformed JSON. A null or empty list changes nothing.
        final List list = new Gson().fromJson(json, new TypeToken<List<Courselessoncontent.MultiCdnItem>>() {}.getType());
        Courselessoncontent.ClarityCdnListItem clarityCdnListItem = null;
        if (this.mainData.clarityCdnList != null && this.mainData.clarityCdnList.size() > 0) {
            for (final Courselessoncontent.ClarityCdnListItem clarityCdnListItem2 : this.mainData.clarityCdnList) {
                // Only the first entry whose clarity is "hd" is updated, and other clarities keep
                // their URLs.
                if (TextUtils.equals((CharSequence)"hd", (CharSequence)clarityCdnListItem2.clarity)) {
                    clarityCdnListItem = clarityCdnListItem2;
                    break;
                }
            }
        }
        if (clarityCdnListItem != null && list != null && list.size() > 0) {
            // The urls list is replaced in place. mMultiCDN holds a reference to one of these
            // lists, so if hd is the selected clarity, the active line list changes too.
            clarityCdnListItem.urls.clear();
            for (final Courselessoncontent.MultiCdnItem multiCdnItem : (List<Courselessoncontent.MultiCdnItem>) list) {
                final Courselessoncontent.ClarityCdnListItem.UrlsItem urlsItem = new Courselessoncontent.ClarityCdnListItem.UrlsItem();
                urlsItem.title = multiCdnItem.title;
                urlsItem.url = multiCdnItem.url;
                clarityCdnListItem.urls.add(urlsItem);
            }
        }
    }
    
    public void updateStatus(final long n, final int n2, final String s) {
        if (PatchProxy.proxy(new Object[] { new Long(n), new Integer(n2), s }, this, changeQuickRedirect, false, 79594, new Class[] { Long.TYPE, Integer.TYPE, String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the status model with the time, status code and text.
        this.statusModel.updateStatus(n, n2, s);
    }
    
    public void updateStreamPlayerMaxBuf(final int n, final String s) {
        if (!PatchProxy.proxy(new Object[] { n, s }, this, changeQuickRedirect, false, 79600, new Class[] { Integer.TYPE, String.class }, Void.TYPE).isSupported) {
            Logger11.log("video delay, 设置sdk延迟时间:" + new KeyValueBuilder().append2("time", n).append2("from", s).build());
            // The buffer limit is applied only when a player exists, but the log line is always
            // written.
            if (this.streamPlayer != null) {
                this.streamPlayer.setMaxBuf(n);
            }
        }
    }
    
    static {
        // These values are passed as n2 to changeRTMPAddress: 1 for clarity and 2 for a line
        // switch.
        CLARITY_TYPE = 1;
        CDNLINE_TYPE = 2;
    }
    
    private void showStatusMessage(final CharSequence charSequence, final boolean b) {
        if (PatchProxy.proxy(new Object[] { charSequence, new Byte(b ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 79555, new Class[] { CharSequence.class, Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("live LiveActivity updateLessonStatusText ..showMessage.. ");
        // Hides loading first so the message is not drawn under the loading view. Split-screen
        // mode shows the teacher default icon with it.
        this.materialsView.hideLoadingView();
        this.materialsView.showMessage(charSequence, b);
        if (this.isSplitScreen) {
            this.teacherIconView.showTeacherDefaultIcon();
        }
    }
    
    public void notifyStudentCDNLog(final int n, final int n2, final boolean b, final String s) {
        // Same gate as the three-argument version. The extra string is logged and sent as the
        // report's payload.
        if (!PatchProxy.proxy(new Object[] { n, n2, new Byte(b ? (byte) 1 : (byte) 0), s }, this, changeQuickRedirect, false, 79552, new Class[] { Integer.TYPE, Integer.TYPE, Boolean.TYPE, String.class }, Void.TYPE).isSupported && b && ScreenVideoPlayerPlugin.mStreamUrl != null && this.mActivityReference.get() != null) {
            Logger11.log("buffer Analysis videoplugin" + s);
            CdnLogHelper.reportCdnLog(this.mActivityReference.get().getApplicationContext(), n, n2, this.mainData.lessonId, this.mUid, ScreenVideoPlayerPlugin.mStreamUrl, s);
        }
    }
    
    @Override
    public void onScreenEvent(final boolean b) {
    }
    
    /**
     * Only failure is signalled. Callers put it to use to restore the indices they changed before
     * calling, and success has no callback.
     */
    public interface IChangeRtmpCallBack
    {
        void changeFailure();
    }
}
