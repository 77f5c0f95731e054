/*
 * Coordinates the popups on the live home page of a course fragment. On each state change it
 * builds an ordered list of presenters and asks each one to prepare through one shared completion
 * callback. Once every presenter has reported back, it tries them in order and stops at the first
 * one whose tryShow returns true. Each round replaces the callback and resets the counter, so
 * reports from an earlier round are dropped. onFinished cancels the presenters of the latest
 * round. The fragment is held weakly, and both entry points do nothing once it is gone.
 */
package com.baidu.media;

import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.CommonService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * [直播首页弹窗管理类]
 *
 */
public class LiveDialogManager implements PlaybackCallback3 {
    /**
     * Robust patch hook: in every PatchProxy check below, a supported result means a patch handled
     * the call, so the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger logger = new TaggedLogger("LiveDialog", true);

    /**
     * Weak so this manager does not keep the fragment alive.
     */
    protected WeakReference<LiveCourseFragment> fragmentRef;
    /**
     * Presenters of the current round in priority order, because handleDialogs walks them front to
     * back.
     */
    private List<BaseFragmentPresenter> dialogs = new ArrayList<>();
    /**
     * Identifies the current round, so callbacks handed out in earlier rounds compare unequal and
     * are ignored.
     */
    private volatile Callback4 callback = new CompletionCallback();
    /**
     * Reports received in the current round; onStateChanged resets it to zero.
     */
    private volatile int completedCount = 0;

    public LiveDialogManager(LiveCourseFragment liveFragment) {
        this.fragmentRef = new WeakReference<>(liveFragment);
    }

    public class CompletionCallback implements Callback4 {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void callback(Object result) {
            if (PatchProxy.proxy(new Object[]{result}, this,
                    changeQuickRedirect, false, 1985, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Locks on the manager so the stale check, the increment and the size comparison
            // happen together when reports arrive concurrently.
            synchronized (LiveDialogManager.this) {
                // A late report from a previous round must not count toward the new list.
                if (this != callback) {
                    return;
                }
                completedCount++;
                logger.e("LiveDialog", "count:" + completedCount);
                // Example: with five presenters queued, the fifth report calls handleDialogs. An
                // empty list never gets here because no request was sent.
                if (completedCount == dialogs.size()) {
                    handleDialogs();
                }
            }
        }
    }

    private void handleDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No home popup is shown while an app update is in progress.
        if (ServiceProvider.get(CommonService.class).isApkUpdating()) {
            logger.e("LiveDialog", "handleDialog:正在升级中, 不处理首页弹窗");
            return;
        }

        for (BaseFragmentPresenter dialog : dialogs) {
            logger.e("LiveDialog", "handleDialog:"+dialog.toString());
            // Only the first presenter that shows gets its turn; later ones are not tried.
            if (dialog.tryShow()) {
                break;
            }
        }
    }

    @Override
    public void onStateChanged(int requestId, boolean isFirstLoad, int liveId, boolean isSelectGradeVisible, boolean micIgnore) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestId), Byte.valueOf(isFirstLoad ? (byte) 1 : (byte) 0), Integer.valueOf(liveId), Byte.valueOf(isSelectGradeVisible ? (byte) 1 : (byte) 0), Byte.valueOf(micIgnore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1981, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (fragmentRef.get() == null) {
            return;
        }

        // Clearing the list, zeroing the count and swapping the callback together start a fresh
        // round.
        dialogs.clear();
        completedCount = 0;
        callback = new CompletionCallback();

        // Grade selection takes precedence and is the only presenter in that round.
        if (isSelectGradeVisible) {
            BaseFragmentPresenter dialog = new SelectGradePresenter(fragmentRef.get());
            dialogs.add(dialog);
        } else if (isFirstLoad) { // 首次加载
            logger.e("LiveDialog", "首次加载:");
            // 是否需要显示自动登录弹窗
            LiveCommonPreference preference = LiveCommonPreference.KEY_SHOW_INDEX_AUTO_LOGIN_DIALOG;
            boolean showAutoLoginDialog = LivePreferenceUtils.getBoolean(preference);
            if (showAutoLoginDialog) {
                // The flag is consumed on read, so the auto-login dialog is offered at most once
                // per time the preference is set.
                LivePreferenceUtils.setBoolean(preference, false);
            }

            // 加入自动登录Dialog
            if (AppMatrixFacade.isUseUnionLogin2() && showAutoLoginDialog && AppContext2.getInstance().isLogin() && AppContext2.isYkEnabled()) {
                logger.e("LiveDialog", "增加请求自动登录Dialog");
                dialogs.add(new AutoLoginPresenter(fragmentRef.get()));
            }
            if (IdCollector.getInstance().isVisible() && AppContext2.isYkEnabled()) {
                dialogs.add(new ReminderDialogController(fragmentRef.get()));
            }
            // These five are always queued on first load, and this order is their display
            // priority.
            dialogs.add(new LiveCoursePageAction(fragmentRef.get()));
            dialogs.add(new LiveCartTipsPresenter(fragmentRef.get()));
            dialogs.add(new LiveDialogPresenter(fragmentRef.get(), liveId, micIgnore));
            dialogs.add(new SelectGradePresenter(fragmentRef.get()));
            dialogs.add(new TrailingDialogPresenter(fragmentRef.get()));
        } else { // 回显
            logger.e("LiveDialog", "resume回显:");
            // While IdCollector is tracking, the resume list stays empty, so nothing is requested
            // or shown.
            if (!IdCollector.getInstance().isTracking()) {
                dialogs.add(new LiveCartTipsPresenter(fragmentRef.get()));
                dialogs.add(new TrailingDialogPresenter(fragmentRef.get()));
            }
        }

        for (BaseFragmentPresenter dialog : dialogs) {
            logger.e("LiveDialog", "request:"+dialog.toString());
            // Every presenter reports through the same callback, and those reports drive
            // completedCount.
            dialog.request(callback);
        }
    }

    @Override
    public void onFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fragmentRef.get() == null) {
            return;
        }
        // Cancels each presenter of the latest round, whether or not it has reported yet.
        for (BaseFragmentPresenter dialog : dialogs) {
            logger.e("LiveDialog", "cancelDialog:"+dialog.toString());
            dialog.cancel();
        }
    }
}
