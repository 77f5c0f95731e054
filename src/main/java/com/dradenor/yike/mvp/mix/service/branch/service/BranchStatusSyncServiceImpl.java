/*
 * Shows and hides the teacher's branch (口播) content overlay for one course and lesson, and keeps
 * the teacher avatar view and a helper plugin in step with it. The constructor builds the plugins
 * and may reopen the overlay from cached signal state. openBranchView opens the overlay only when
 * the room's branch switch is on and the data is still live. It can arm a one-shot Timer whose
 * task posts a close to the main thread. closeBranchView, the timer task and onDestroy share the
 * isOpenBranch flag and the mTickTimer field, and each close runs the same order of steps:
 * processOpType with opType 5, onCloseBranch, then closeBranchContentView.
 */
package com.dradenor.yike.mvp.mix.service.branch.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.PlayerCallback;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.MuteController;
import com.baidu.media.ServiceDesc;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.mix.service.branch.BranchStatusSyncHelperPlugin;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchConcernPlugin;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchContentView;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchStatusManage;
import com.dradenor.yike.mvp.plugin.plugin.branch.model.BranchData;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.plugin.branch.utils.BranchLog;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 口播状态同步的service
 */
@ServiceDesc(name = "口播状态同步")
public class BranchStatusSyncServiceImpl extends AbsComponentService implements IBranchStatusSyncService {

    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the method returns at once, using the proxied result where it has one, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null if init fails or after onDestroy. Every open, close and capture path checks it,
     * so those calls then do nothing.
     */
    private BranchConcernPlugin concernPlugin;
    private BranchStatusSyncHelperPlugin pluginHelper;
    private long mCourseId;
    private long mLessonId;
    /**
     * Set true only after openBranchView runs its full open sequence. It blocks a second open, and
     * closeBranchView skips its work while it is false.
     */
    private boolean isOpenBranch;
    /**
     * Holds at most one pending auto-close: startTimer replaces it and stopTimer cancels it.
     */
    private Timer mTickTimer;

    /**
     * The ids are stored before init because init reaches recoverIfNeed, then openBranchView, then
     * isBranchSwitch, which reads mCourseId and mLessonId.
     */
    public BranchStatusSyncServiceImpl(ComponentHost host,
                                       MvpVideoPlayerPresenter videoPlayerPresenter,
                                       BranchContentView branchContentView,
                                       long courseId, long lessonId) {
        super(host);
        mCourseId = courseId;
        mLessonId = lessonId;
        init(videoPlayerPresenter, branchContentView, courseId, lessonId);
    }

    private void init(MvpVideoPlayerPresenter videoPlayerPresenter, BranchContentView contentView, long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{videoPlayerPresenter, contentView, new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 67085, new Class[]{MvpVideoPlayerPresenter.class, BranchContentView.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // If the context is not a LiveBaseActivity, the cast throws and the catch below
            // swallows it, leaving both plugins null.
            LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
            if (activity != null && videoPlayerPresenter != null) {
                ITeacherAvatarComponentService avatarComponentService = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
                if (avatarComponentService != null) {
                    BaseVideoAvatarView teacherVideoAvatarView = avatarComponentService.queryTeacherVideoAvatarView();
                    // Only a TeacherVideoAvatarView is attached to its parent; other avatar view
                    // types are skipped silently.
                    if (teacherVideoAvatarView instanceof TeacherVideoAvatarView) {
                        ((TeacherVideoAvatarView) teacherVideoAvatarView).attachViewToParent();
                    }
                }
                BranchLog.log.e("BranchStatusSyncServiceImpl", "init");
                float radius = onConfigRadiusDp();
                pluginHelper = new BranchStatusSyncHelperPlugin(activity, videoPlayerPresenter);
                concernPlugin = new BranchConcernPlugin(activity, contentView, courseId, lessonId, radius);
                // Runs last because a restored open goes through openBranchView, which needs
                // concernPlugin to be non-null.
                recoverIfNeed(courseId, lessonId);
            } else {
                BranchLog.log.e("BranchStatusSyncServiceImpl", "init activity is null or videoPlayerPresenter is null ");
            }
        } catch (Exception e) {
            BranchLog.log.e("BranchStatusSyncServiceImpl", "init exception");
        }
    }

    /**
     * Returns true for kouboType 1 whatever the duration. For kouboType 2 it returns true only
     * when endTimeDuration > 0, so type 2 with duration 0 gives false. Any other type gives false.
     */
    private boolean isBranchNotEnd(BranchData branchData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{branchData}, this, changeQuickRedirect, false, 67089, new Class[]{BranchData.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return branchData.getKouboType() == 1 || (branchData.getKouboType() == 2 && branchData.getEndTimeDuration() > 0);
    }

    private boolean isBranchSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67088, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isBranchSwitch = false;
        // A missing init-room entry or a null courseInfo counts as switch off, as does any flag
        // value other than 1.
        TeachingInitroom initRoom = InitRoomCache.getInstance().getValue(mCourseId, mLessonId);
        if (initRoom != null && initRoom.courseInfo != null && initRoom.courseInfo.isBranchSwitch == 1) {
            isBranchSwitch = true;
        }
        return isBranchSwitch;
    }

    /**
     * Reopens the overlay from the cached signal-restore snapshot. It quits early when the
     * snapshot, the switch, featureStatus or branchStatusContinue is missing.
     */
    private void recoverIfNeed(long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 67086, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            BranchLog.log.e("", "recoverIfNeed !");
            Signalrestore signalRestore = SignalCache.getInstance().getValue(courseId, lessonId);
            if (signalRestore == null || !isBranchSwitch()) {
                return;
            }
            Signalrestore.FeatureStatus status = signalRestore.featureStatus;
            if (status == null) {
                return;
            }
            Signalrestore.FeatureStatus.BranchStatusContinue data = status.branchStatusContinue;
            if (data == null) {
                return;
            }
            BranchData branchData = new BranchData(data.picUrl, data.opType, data.bgcolor, data.videoUrl, data.endTimeDuration, data.sourceType, data.startTime, data.kouboType);
            // Only a cached opType of 1 reopens the overlay; any other cached state leaves it
            // closed.
            if (data.opType == 1) {
                openBranchView(branchData, onConfigRadiusDp());
            }
        } catch (Exception e) {
            BranchLog.log.e("recoverIfNeed", "exception !");
        }
    }

    /**
     * 开启倒计时，结束后关闭口播
     */
    private void startTimer(int time) {
        // The time is in seconds and is multiplied by 1000L, so the delay is computed as a long;
        // 30 gives 30000 ms.
        if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 67090, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Cancels any earlier countdown so only the newest one can fire.
        if (mTickTimer != null) {
            mTickTimer.cancel();
            mTickTimer = null;
        }

        mTickTimer = new Timer();
        mTickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own background thread, so the close is
                // posted to the main looper, where view work is done.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67101, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67102, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        BranchLog.log.d("BranchServiceImpl", "倒计时结束，关闭口播");
                        if (concernPlugin != null) {
                            // Builds a close record with empty URLs and colour and zero times.
                            // Source and koubo types come from BranchStatusManage, because the
                            // opening data is not kept here.
                            BranchData branchData = new BranchData("", 5, "", "", 0, BranchStatusManage.getInstance().provideSourceType(), 0, BranchStatusManage.getInstance().provideKouboType());
                            int opType = branchData.getOpType();
                            if (opType != 5) {
                                branchData.setOpType(5);
                            }
                            // Unlike closeBranchView, this path does not check isOpenBranch before
                            // closing.
                            concernPlugin.processOpType(branchData);
                            onCloseBranch();
                            concernPlugin.closeBranchContentView(branchData);
                            isOpenBranch = false;
                        }
                    }
                });
            }
        }, time * 1000L);
    }

    /**
     * Safe to call with no timer pending; the field is cleared so a later startTimer begins fresh.
     */
    private void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTickTimer != null) {
            mTickTimer.cancel();
            mTickTimer = null;
        }
    }

    @Override
    public boolean canCapture() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67096, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both values are read from BranchStatusManage rather than from this instance, so the
        // answer follows the shared state, not isOpenBranch.
        return BranchStatusManage.getInstance().provideSourceType() == 2 && BranchStatusManage.getInstance().provideKouboType() == 2;
    }

    @Override
    public void closeBranchView(BranchData branchData) {
        if (PatchProxy.proxy(new Object[]{branchData}, this, changeQuickRedirect, false, 67092, new Class[]{BranchData.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The timer is stopped even when nothing is open, so a pending auto-close cannot fire
            // after an explicit close.
            stopTimer();
            if (concernPlugin != null && isOpenBranch) {
                int opType = branchData.getOpType();
                // Overwrites the caller's opType with 5, the value the close path and
                // provideBranchClose use, so the passed object itself is changed.
                if (opType != 5) {
                    branchData.setOpType(5);
                }
                concernPlugin.processOpType(branchData);
                onCloseBranch();
                concernPlugin.closeBranchContentView(branchData);
                isOpenBranch = false;
            }
        } catch (Exception e) {
            BranchLog.log.d("BranchServiceImpl", "hideBranchView exception");
        }
    }

    /**
     * 交由concernPlugin截图
     */
    @Override
    public void doCapture(String path, PlayerCallback imageCallback) {
        // If concernPlugin is null, nothing happens and imageCallback is never invoked.
        if (PatchProxy.proxy(new Object[]{path, imageCallback}, this, changeQuickRedirect, false, 67097, new Class[]{String.class, PlayerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (concernPlugin != null) {
            concernPlugin.doCapture(path, imageCallback);
        }
    }

    @Override
    public void onCloseBranch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Undoes the avatar side of onOpenBranch by hiding the branch views, then tells
            // pluginHelper, which may be null after onDestroy.
            ITeacherAvatarComponentService service = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
            if (service != null) {
                BaseVideoAvatarView teacherVideoAvatarView = service.queryTeacherVideoAvatarView();
                if (teacherVideoAvatarView instanceof TeacherVideoAvatarView) {
                    ((TeacherVideoAvatarView) teacherVideoAvatarView).hideBranchViewsFromParent();
                }
            }
            if (pluginHelper != null)
                pluginHelper.onCloseBranch();
        } catch (Exception e) {
            BranchLog.log.e("BranchStatusSyncServiceImpl", "onCloseBranch exception");
        }
    }

    @Override
    public float onConfigRadiusDp() {
        // Returns the corner of the PPT size from RcdInClassSizeUtils. It falls back to 5 when
        // that size is null or the lookup throws.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67099, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        try {
            Size size = RcdInClassSizeUtils.getInstance().getPPtSize();
            if (size != null) {
                return size.corner;
            }
            return 5;
        } catch (Exception e) {
            BranchLog.log.e("BranchStatusSyncServiceImpl", "onConfigRadiusDp exception");
            return 5;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 67100, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels any pending auto-close first. After this, the nulled plugins turn later open,
        // close and capture calls into no-ops.
        stopTimer();
        super.onDestroy(owner);
        if (pluginHelper != null)
            pluginHelper = null;
        if (concernPlugin != null)
            concernPlugin = null;
        try {
            // Detaches the branch views from the avatar's parent; errors are printed and ignored
            // so teardown goes on.
            ITeacherAvatarComponentService avatarComponentService = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
            if (avatarComponentService != null) {
                BaseVideoAvatarView teacherVideoAvatarView = avatarComponentService.queryTeacherVideoAvatarView();
                if (teacherVideoAvatarView instanceof TeacherVideoAvatarView) {
                    ((TeacherVideoAvatarView) teacherVideoAvatarView).detachBranchViewsFromParent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every destroy, even when the detach above threw, so the player is always left
        // unmuted.
        MuteController.Companion.getInstance().setMuted(false);
    }

    @Override
    public void onOpenBranch(String bgColor) {
        // Shows the branch views on the teacher avatar and notifies pluginHelper. Failures are
        // logged, not rethrown.
        if (PatchProxy.proxy(new Object[]{bgColor}, this, changeQuickRedirect, false, 67093, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ITeacherAvatarComponentService avatarComponentService = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
            if (avatarComponentService != null) {
                BaseVideoAvatarView teacherVideoAvatarView = avatarComponentService.queryTeacherVideoAvatarView();
                if (teacherVideoAvatarView instanceof TeacherVideoAvatarView) {
                    ((TeacherVideoAvatarView) teacherVideoAvatarView).showBranchView();
                }
            }
            if (pluginHelper != null)
                pluginHelper.onOpenBranch();
        } catch (Exception e) {
            BranchLog.log.e("BranchStatusSyncServiceImpl", "onOpenBranch exception");
        }
    }

    @Override
    public void openBranchView(BranchData branchData, float uiRadius) {
        // Opens the overlay once per open state. The steps are: force opType 1, processOpType,
        // onOpenBranch, openBranchContentView, set isOpenBranch, then maybe arm the timer.
        if (PatchProxy.proxy(new Object[]{branchData, new Float(uiRadius)}, this, changeQuickRedirect, false, 67087, new Class[]{BranchData.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A second open while one is showing is ignored, not refreshed, even if the new data
            // differs.
            if (isOpenBranch) {
                BranchLog.log.e("openBranchView", "koubo already showing");
                return;
            }

            boolean openKoubo = isBranchSwitch();
            // With the switch off or concernPlugin null, nothing happens and isOpenBranch keeps
            // its value.
            if (concernPlugin != null && openKoubo) {
                if (branchData != null && isBranchNotEnd(branchData)) {
                    int opType = branchData.getOpType();
                    // Changes the caller's object so processOpType always sees the open value 1.
                    if (opType != 1) {
                        branchData.setOpType(1);
                    }
                    concernPlugin.processOpType(branchData);
                    onOpenBranch(branchData.getBgcolor());
                    concernPlugin.openBranchContentView(branchData, uiRadius);
                    isOpenBranch = true;
                    // An auto-close is armed only for sourceType 2 with a non-empty video URL and
                    // a positive duration. For example, endTimeDuration 20 closes the overlay
                    // after 20000 ms.
                    if (branchData.getSourceType() == 2) {
                        if (!TextUtils.isEmpty(branchData.getVideoUrl()) && branchData.getEndTimeDuration() > 0) {
                            startTimer(branchData.getEndTimeDuration());
                        }
                    }
                } else {
                    // Null or ended data resets the stored per-user video position for this lesson
                    // to 0, and the overlay stays closed.
                    LiveKvUtils.putIntForUser("key_koubo_video_position" + mLessonId, 0);
                    isOpenBranch = false;
                }
            }
        } catch (Exception e) {
            BranchLog.log.d("BranchServiceImpl", "showBranchView exception");
        }
    }

    @Override
    public boolean provideBranchClose() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67098, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the shared optype from BranchStatusManage, so it can disagree with isOpenBranch;
        // true only when it equals 5.
        return BranchStatusManage.getInstance().provideOptype() == 5;
    }

    @Override
    public boolean provideBranchOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67095, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The open counterpart of provideBranchClose: true only when the shared optype equals 1.
        return BranchStatusManage.getInstance().provideOptype() == 1;
    }
}
