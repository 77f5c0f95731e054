package com.dradenor.doraemon.tracker.dot;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.android.common.security.RC4;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.doraemon.utils.DoraemonPreference;
import com.dradenor.doraemon.utils.decrypt.RC4Helper;
import com.dradenor.nlog.core.CommonKvKey;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.tp.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Launch statistics shared by the start reports: one background executor for all of them, the
 * common key/value params of the start events, and the launch dot itself. onActivityCreate
 * sends $LAUNCH_FIRST$ delayMs after the activity's creation, once per install (the
 * LAUNCH_FIRST_DOTTED preference then reads 1, which lets AppSecondStat send $SECOND_STARTAPP$ on
 * later starts). An activity destroyed before the delay has passed cancels its pending dot.
 */
public class AppCommonStat {
    private static final String KEY_OAID = "oaid";
    /** The tracker's RC4 key for the OAID; the key is not in the sources, as with the tree's other RC4 keys. */
    private static final String OAID_RC4_KEY = "YOUR_RC4_KEY";

    private static final ExecutorService sTaskExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AppCommonStat");
        thread.setDaemon(true);
        return thread;
    });

    private final Context appContext;
    /** The activity whose launch dot is pending, with the runnable posted for it. */
    private WeakReference<Activity> pendingActivity;
    private Runnable pendingDot;

    public AppCommonStat(Context ctx) {
        Context app = ctx == null ? null : ctx.getApplicationContext();
        this.appContext = app != null ? app : ctx;
    }

    /** The single thread every start event is built and sent on, so they keep their order. */
    public static ExecutorService getTaskExecutor() {
        return sTaskExecutor;
    }

    /** The OAID as the start events carry it: RC4 with the tracker's key, Base64 without wrap; none gives "". */
    public static String getCipherOaid(String plainOaid) {
        return TextUtils.isEmpty(plainOaid) ? "" : RC4Helper.encryptString(plainOaid, new RC4(OAID_RC4_KEY));
    }

    /**
     * The params every start event carries, as a flat key, value list: the (already ciphered)
     * OAID, empty when there is none, and the Android id when a context is given.
     */
    public static ArrayList<String> getAllParams(Context ctx, String cipherOaid) {
        ArrayList<String> params = new ArrayList<>(4);
        params.add(KEY_OAID);
        params.add(cipherOaid == null ? "" : cipherOaid);
        if (ctx != null) {
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
                // No id readable: the key is left out.
            }
            if (!TextUtils.isEmpty(androidId)) {
                params.add(CommonKvKey.KEY_ANDROID_ID);
                params.add(androidId);
            }
        }
        return params;
    }

    /** Schedules the launch dot for this activity, delayMs after now (on the UI thread). */
    public void onActivityCreate(final Activity activity, long delayMs) {
        if (activity == null) {
            return;
        }
        cancelPending();
        final Runnable dot = new Runnable() {
            @Override
            public void run() {
                synchronized (AppCommonStat.this) {
                    if (pendingDot != this) {
                        return;
                    }
                    pendingDot = null;
                    pendingActivity = null;
                }
                sTaskExecutor.execute(AppCommonStat.this::reportLaunchFirst);
            }
        };
        synchronized (this) {
            pendingActivity = new WeakReference<>(activity);
            pendingDot = dot;
        }
        ThreadUtils.postOnUiThreadDelayed(dot, Math.max(0L, delayMs));
    }

    /** Drops the pending launch dot when it was scheduled for this activity. */
    public void onActivityDestroy(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            if (pendingActivity == null || pendingActivity.get() != activity) {
                return;
            }
        }
        cancelPending();
    }

    private void cancelPending() {
        Runnable dot;
        synchronized (this) {
            dot = pendingDot;
            pendingDot = null;
            pendingActivity = null;
        }
        if (dot != null) {
            ThreadUtils.getUiThreadHandler().removeCallbacks(dot);
        }
    }

    /** Runs on the task executor: the first-launch event, sent once per install. */
    private void reportLaunchFirst() {
        if (PreferenceUtils.getInt(DoraemonPreference.LAUNCH_FIRST_DOTTED) == 1) {
            return;
        }
        PreferenceUtils.setInt(DoraemonPreference.LAUNCH_FIRST_DOTTED, 1);
        String[] params = getAllParams(appContext, "").toArray(new String[0]);
        Statistics.INSTANCE.onNlogStatEvent(CommonKvKey.KEY_EVENT_NAME_LAUNCH_FIRST, params);
    }
}
