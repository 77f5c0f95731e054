/*
 * Runs the lesson countdown for a room and ends the session when time runs out or the class
 * finishes. The constructor stores the lesson data, builds a CountDownLonelyPlugin whose callback
 * creates the SellCountDown timer lazily on its first initTimer call, and then registers a status
 * listener. When the countdown ends, the end view is shown and session data is cleared through
 * PangtingCountDownServiceImpl. When the manager reports liveStatus 2, the plugin's timer is
 * cancelled and the end view is shown.
 */
package com.dradenor.yike.mvp.plugin.adcountdown;

import com.baidu.homework.livecommon.sellcountdown.SellCountDown;
import com.baidu.media.ComponentHost;
import com.baidu.media.CountDownCallback;
import com.baidu.media.LiveSession;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.unviewcountdown.CountDownLonelyPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginController;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.ptcountdown.PangtingCountDownServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class AdCountdownServiceImpl extends AbsComponentServiceV2 implements IAdCountDownService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used time so far, compared directly with SellCountDown.elapsedSeconds and raised to that
     * value when it is larger.
     */
    private long usedTime;
    private long duration;
    private long lessonId;
    private long courseId;
    private long liveRoomId;
    private int liveStage;
    private int roomMode;
    private H5PluginController mH5PluginController;
    private SellCountDown mAdTimer;
    private CountDownLonelyPlugin mPlugin;
    private UserStatusManager.UserStatusChangeListener mStatusChangeListener;
    private UserStatusManager userStatusManager;
    private MvpVideoPlayerPresenter videoPlugin;

    public AdCountdownServiceImpl(ComponentHost componentHost, long lessonId, long courseId, long liveRoomId, int liveStage, int roomMode, long duration, long usedTime, UserStatusManager userStatusManager, MvpVideoPlayerPresenter videoPlugin, H5PluginController mH5PluginController) {
        super(componentHost);
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.liveRoomId = liveRoomId;
        this.liveStage = liveStage;
        this.duration = duration;
        this.usedTime = usedTime;
        this.roomMode = roomMode;
        this.mH5PluginController = mH5PluginController;
        this.userStatusManager = userStatusManager;
        this.videoPlugin = videoPlugin;
        // Runs before the listener is registered; it casts the host context to LiveBaseActivity,
        // so any other context type fails here with ClassCastException.
        initPlugin();
        this.mStatusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLessonStatusUpdate() {
                // Fires on every lesson status update but acts only when the manager exists and
                // its liveStatus is 2.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69251, new Class[0], Void.TYPE).isSupported && userStatusManager != null && userStatusManager.liveStatus == 2) {
                    onClassOver();
                }
            }
        };
        // The manager must be non-null at this point, since addChangeListener is called on it
        // directly.
        this.userStatusManager.addChangeListener(this.mStatusChangeListener);
    }

    private void initAdCountDowner() {
        int extraTime = 0;
        // Does nothing if the timer already exists, so repeated initTimer calls reuse one
        // SellCountDown.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69246, new Class[0], Void.TYPE).isSupported && this.mAdTimer == null) {
            long elapsedSeconds = SellCountDown.elapsedSeconds(this.courseId, this.lessonId);
            long currentUsedTime = this.usedTime;
            // Catches up with time recorded elsewhere: with usedTime 100 and elapsedSeconds 130,
            // extraTime becomes 30 and usedTime 130. If elapsedSeconds is not larger, extraTime
            // stays 0 and usedTime is kept.
            if (elapsedSeconds > currentUsedTime) {
                extraTime = (int) (elapsedSeconds - currentUsedTime);
                this.usedTime = elapsedSeconds;
            }
            // The LiveSession built in initPlugin already received the earlier usedTime value, so
            // only this timer sees the adjusted figure.
            this.mAdTimer = new SellCountDown(this.lessonId, this.courseId, this.liveRoomId, this.liveStage, this.duration, this.usedTime, extraTime, new SellCountDown.UploadTimeChecker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean needUploadTime() {
                    boolean z = false;
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69254, new Class[0], Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    // Uploads are requested unless the manager is missing or its liveStatus is 2.
                    if (AdCountdownServiceImpl.this.userStatusManager == null) {
                        return false;
                    }
                    if (AdCountdownServiceImpl.this.userStatusManager.liveStatus != 2) {
                        z = true;
                    }
                    return z;
                }
            });
        }
    }

    private void initPlugin() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69244, new Class[0], Void.TYPE).isSupported) {
            this.mPlugin = new CountDownLonelyPlugin(new LiveSession((LiveBaseActivity) getControllerProvider().getContext(), this.lessonId, this.courseId, this.liveRoomId, this.liveStage, this.roomMode, this.duration, this.usedTime), new CountDownCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCountEnd() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69252, new Class[0], Void.TYPE).isSupported) {
                        // When the countdown runs out, the full end path runs, clearing data as
                        // well as showing the end view.
                        AdCountdownServiceImpl.this.pangTingEnd();
                    }
                }

                @Override
                public SellCountDown initTimer() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69253, new Class[0], SellCountDown.class);
                    if (proxy.isSupported) {
                        return (SellCountDown) proxy.result;
                    }
                    // The timer is built the first time the plugin asks for it, not in the
                    // constructor.
                    if (AdCountdownServiceImpl.this.mAdTimer == null) {
                        AdCountdownServiceImpl.this.initAdCountDowner();
                    }
                    return AdCountdownServiceImpl.this.mAdTimer;
                }
            });
        }
    }

    /**
     * Unlike pangTingEnd, this path cancels the timer and shows the end view but does not clear
     * user, video or controller data.
     */
    private void onClassOver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69245, new Class[0], Void.TYPE).isSupported) {
            if (this.mPlugin != null) {
                this.mPlugin.cancelTimer();
            }
            PangtingCountDownServiceImpl.showPTEndView(this.courseId, this.lessonId, this.mH5PluginController);
        }
    }

    private void pangTingEnd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69247, new Class[0], Void.TYPE).isSupported) {
            PangtingCountDownServiceImpl.showPTEndView(this.courseId, this.lessonId, this.mH5PluginController);
            // Clears state through the user status manager, the video presenter and the inherited
            // controllerProvider after the end view is requested.
            PangtingCountDownServiceImpl.ptEndClearData(this.userStatusManager, this.videoPlugin, this.controllerProvider);
        }
    }
}
