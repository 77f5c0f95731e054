/*
 * Sends the "$SECOND_STARTAPP$" statistics event when a qualifying first activity starts, but only
 * if the LAUNCH_FIRST_DOTTED preference reads 1. Installer.init registers a listener for all
 * activities. On state 1, an activity qualifies if it matches the resolved launcher activity, or
 * if it carries AppSplashPage when auto collection is off. A qualifying activity calls
 * onFirstActivityStarted, which saves the application context and checks the preference on the
 * task executor before calling dotImpl. dotImpl races an OAID request against a three-second
 * UI-thread timeout, using mAwaitingUpload so that only the first of the two calls uploadDot,
 * which builds the parameters and sends the event.
 */
package com.dradenor.doraemon.tracker.dot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ApplicationStatus;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.utils.DoraemonPreference;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidHelper;
import com.dradenor.oaid.OaidResult;
import com.dradenor.tp.ThreadUtils;

/**
 * 埋点：$SECOND_STARTAPP$
 */
public class AppSecondStat {
    /**
     * Hook passed to PatchProxy.proxy by every method here; when the proxy result reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context appContext;
    private String mOaid = "";
    /**
     * True only while a timeout-versus-callback race is open; compareAndSet(true, false) lets
     * exactly one side win and upload.
     */
    private final AtomicBoolean mAwaitingUpload = new AtomicBoolean(false);
    private final Runnable mTimeoutRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47926, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Loses if the OAID callback already claimed the upload, so the event is not sent
            // twice.
            if (!mAwaitingUpload.compareAndSet(true, false)) {
                return;
            }
            AppSecondStat appSecondStat = AppSecondStat.this;
            appSecondStat.uploadDot(appSecondStat.mOaid);
        }
    };

    private void dotImpl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.appContext != null) {
            if (ZybTracker.INSTANCE.getTrackerConfiguration().isDisableOaid()) {
                // With OAID disabled, the event goes out at once with an empty id and no timeout
                // is posted.
                uploadDot("");
            } else {
                // Upload with the current OAID if the provider does not answer in time
                this.mAwaitingUpload.set(true);
                // The flag is set before posting, so the timeout finds it true if the provider has
                // not answered. Example: an answer after 1s uploads the fresh id. An answer after
                // 4s finds the flag already cleared, and the upload has gone out with the earlier
                // mOaid.
                ThreadUtils.postOnUiThreadDelayed(this.mTimeoutRunnable, 3000L);
                OaidHelper.getOaidProvider().request(this.appContext, new OaidCallack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.dradenor.oaid.OaidCallack
                    public void onComplete(@NonNull OaidResult oaidResult) {
                        if (PatchProxy.proxy(new Object[]{oaidResult}, this, changeQuickRedirect, false, 47928, new Class[]{OaidResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Cancels the pending timeout so it cannot run later; even if it had
                        // started, its compareAndSet would fail after this callback wins.
                        ThreadUtils.getUiThreadHandler().removeCallbacks(AppSecondStat.this.mTimeoutRunnable);
                        // An unsupported result leaves mOaid at its previous value, so later
                        // uploads reuse the last id obtained.
                        if (oaidResult.isSupported()) {
                            AppSecondStat.this.mOaid = oaidResult.getOAID();
                        }
                        // Runs after mOaid is updated, so a late answer still stores the id for
                        // later calls even when the timeout already uploaded.
                        if (!AppSecondStat.this.mAwaitingUpload.compareAndSet(true, false)) {
                            return;
                        }
                        AppSecondStat appSecondStat = AppSecondStat.this;
                        appSecondStat.uploadDot(appSecondStat.mOaid);
                    }
                });
            }
        } else {
            // Without a context, nothing is requested and the currently held mOaid is sent
            // directly.
            uploadDot(this.mOaid);
        }
    }

    private void uploadDot(final String oaid) {
        if (PatchProxy.proxy(new Object[]{oaid}, this, changeQuickRedirect, false, 47923, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Building parameters and sending happen on AppCommonStat's executor, off the caller's
        // thread, which may be the UI thread from the timeout.
        AppCommonStat.getTaskExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47929, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The oaid goes through AppCommonStat.getCipherOaid first; the returned collection
                // is turned into a String array for the event call.
                String[] allParams = AppCommonStat.getAllParams(AppSecondStat.this.appContext, AppCommonStat.getCipherOaid(oaid))
                        .toArray(new String[0]);
                Statistics.INSTANCE.onNlogStatEvent("$SECOND_STARTAPP$", allParams);
            }
        });
    }

    public void onFirstActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 47921, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first activity's application context is kept; later calls do not replace it.
        if (this.appContext == null) {
            this.appContext = activity.getApplicationContext();
        }
        AppCommonStat.getTaskExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                // Returns either when the patch took over or when the LAUNCH_FIRST_DOTTED
                // preference is anything other than 1.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47927, new Class[0], Void.TYPE).isSupported || PreferenceUtils.getInt(DoraemonPreference.LAUNCH_FIRST_DOTTED) != 1) {
                    return;
                }
                AppSecondStat.this.dotImpl();
            }
        });
    }

    private AppSecondStat() {
    }

    public static class Installer {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final AppSecondStat sInstance;
        private static String sLaunchActivityName;
        private static boolean sAutoCollectSplashActivity = true;
        private static String getLaunchActivityName(Activity activity) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 47931, new Class[]{Activity.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The resolved name is cached in a static field, so package lookups run only until a
            // non-null name is stored.
            if (sLaunchActivityName == null) {
                sLaunchActivityName = getRealLaunchActivityName(activity);
            }
            return sLaunchActivityName;
        }

        private static String getRealLaunchActivityName(Activity activity) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 47930, new Class[]{Activity.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Asks the package manager for this package's launcher intent; without one, or without
            // a component, it falls through to the activity's own class.
            Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (launchIntentForPackage != null && launchIntentForPackage.getComponent() != null) {
                try {
                    ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(launchIntentForPackage.getComponent(), 0);
                    // When the launcher entry points elsewhere via targetActivity, that target is
                    // returned, since that is the class actually started.
                    if (!TextUtils.isEmpty(activityInfo.targetActivity)) {
                        return activityInfo.targetActivity;
                    }
                    return launchIntentForPackage.getComponent().getClassName();
                } catch (PackageManager.NameNotFoundException unused) {
                }
            }
            // Fallback also used on NameNotFoundException. Example: with no launcher intent, the
            // first activity to call this gets its own class name cached, so it matches at the
            // comparison below.
            return activity.getClass().getName();
        }

        public static void init(Application application) {
            if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 47932, new Class[]{Application.class}, Void.TYPE).isSupported) {
                return;
            }
            ApplicationStatus.registerStateListenerForAllActivities(new ApplicationStatus.ActivityStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dradenor.base.ApplicationStatus.ActivityStateListener
                public void onActivityStateChange(Activity activity, int newState) {
                    if (PatchProxy.proxy(new Object[]{activity, new Integer(newState)}, this, changeQuickRedirect, false, 47934, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only state value 1 is handled; every other state returns without checking
                    // the activity.
                    if (newState != 1) {
                        return;
                    }

                    // With auto collection turned off, only classes annotated with AppSplashPage
                    // trigger the event, and the launcher-name lookup is skipped entirely.
                    if (!sAutoCollectSplashActivity) {
                        if (activity.getClass().getAnnotation(AppSplashPage.class) != null) {
                            sInstance.onFirstActivityStarted(activity);
                            return;
                        }
                        return;
                    }

                    // Compares the full class name of this activity with the cached launcher name.
                    if (activity.getClass().getName().equals(getLaunchActivityName(activity))) {
                        sInstance.onFirstActivityStarted(activity);
                    }
                }
            });
        }

        /**
         * Read on every state change, so a new value applies from the next activity state event
         * onward.
         */
        public static void setAutoCollectSplashActivity(boolean enable) {
            sAutoCollectSplashActivity = enable;
        }

        static {
            // The single AppSecondStat instance that every listener callback reports to.
            sInstance = new AppSecondStat();
            sLaunchActivityName = null;
        }
    }
}
