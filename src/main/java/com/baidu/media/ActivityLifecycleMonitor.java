/*
 * Tracks activity lifecycle callbacks on top of ActivityStack. Creation and destruction register
 * and unregister the activity with ActivityStack2 and AppManager, while start, stop and destroy
 * pass the foreground state to CrashReporter2. A resume marks the top activity and queues a page
 * memory report for 3 seconds later; a pause cancels it and a destroy forgets it. pendingRunnables
 * is the shared record of queued reports, keyed by activity, and a stored preference can also ask
 * for an emulator check on the main thread.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.yike.mvp.util.AppManager;
import com.dradenor.yike.mvp.util.emulator.EmulatorDetector;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 页面生命周期检查类，目前主要用来做页面内存上报
 */
public class ActivityLifecycleMonitor extends ActivityStack {

    /**
     * 有待上报检测任务没有
     */
    private boolean hasPendingCheck(Activity activity) {
        // Used by scheduleReport to keep at most one queued report per activity; it tests key
        // presence only.
        return activity != null && pendingRunnables.containsKey(activity);
    }

    /**
     * 获取页面名称，使用完整的类名
     */
    private String getActivityName(Activity activity) {
        if (activity != null) {
            return activity.getClass().getName();
        }
        return "";
    }

    /**
     * 根据activity 获取当前页面url（去掉参数部分）
     */
    private String getActivityUrl(Activity activity) {
        // Non-hybrid activities, and hybrid ones whose web view lookup throws, are reported as
        // "NA".
        String url = "NA";
        if (activity != null && activity instanceof BaseCacheHybridActivity) {
            try {
                url = ((BaseCacheHybridActivity) activity).getHybridWebView().getUrl();
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionReporter.report(e);
            }
            // Drops the query from the first '?': "page.html?a=1" becomes "page.html". A URL
            // starting with '?' is kept whole because pos must be positive, and the isEmpty guard
            // also covers a null URL.
            if (!TextUtils.isEmpty(url) && url.contains("?")) {
                int pos = url.indexOf("?");
                if (pos > 0) {
                    url = url.substring(0, pos);
                }
            }
        }
        return url;
    }

    /**
     * 生命周期变动，activity销毁，针对待上报资源情况，进行一些清理操作
     */
    private void removeTracking(Activity activity) {
        if (activity != null) {
            pendingRunnables.remove(activity);
        }
    }

    /**
     * 计划上报任务
     */
    private void scheduleReport(final Activity activity) {
        if (hasPendingCheck(activity)) {
            return;
        }
        // The runnable holds only a weak reference, so a queued report does not keep a finished
        // activity in memory; if the activity has been collected when the delay runs, nothing is
        // reported.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Activity act = activityRef.get();
                if (act != null) {
                    RlogReporter.reportPageMemory(getActivityName(act), getActivityUrl(act));
                }
            }
        };
        // The stored runnable is what cancelScheduled later removes from the main handler if the
        // page pauses within the 3 seconds.
        pendingRunnables.put(activity, r);
        TaskUtils.getMainHandler().postDelayed(r, 3000);
    }

    /**
     * 取消进行的任务
     */
    private void cancelScheduled(Activity activity) {
        if (activity == null || !pendingRunnables.containsKey(activity)) {
            return;
        }
        Runnable r = pendingRunnables.get(activity);
        if (r != null) {
            TaskUtils.getMainHandler().removeCallbacks(r);
            pendingRunnables.put(activity, null);
        }
    }

    private WeakHashMap<Activity, Runnable> pendingRunnables = new WeakHashMap<Activity, Runnable>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks in onActivityResumed can find a check posted
     * earlier.
     */
    private final Runnable emulatorCheckTask = () -> {
        EmulatorDetector.INSTANCE.doCheck("");
    };

    /**
     * Joins both ActivityStack2 and AppManager; onActivityDestroyed removes the activity from
     * both.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        ActivityStack2.instance.addActivity(activity);
        AppManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        CrashReporter2.onAppStarted();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        BaseApplication._setTopActivity(activity);
        //页面显示展示，记录内存占用情况
        scheduleReport(activity);
        if (LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_EMULATOR_NEED_DETECT)) {
            // Removing before posting collapses quick successive resumes into a single check that
            // runs 1.5 seconds after the last one.
            mainHandler.removeCallbacks(emulatorCheckTask);
            mainHandler.postDelayed(emulatorCheckTask, 1500L);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        //页面不显示，去掉
        cancelScheduled(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        // Failures from the crash reporter are printed and swallowed so they cannot interrupt
        // lifecycle dispatch.
        try {
            CrashReporter2.onAppStopped(BaseApplication.isAppInForground());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        try {
            CrashReporter2.onForegroundChanged(BaseApplication.isAppInForground());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Drops the memory-report entry at once rather than waiting for the weak key to be
        // collected.
        removeTracking(activity);
        ActivityStack2.instance.removeActivity(activity);
        AppManager.getInstance().removeActivity(activity);
    }
}
