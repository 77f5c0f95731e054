package com.baidu.media;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Tells whether the app is in the background: its process is not the foreground one (no activity
 * of the app is visible to the user). Read when a web plugin is shown, to record that it was shown
 * while the app was in the background.
 */
public final class BackgroundHelper {

    private BackgroundHelper() {
    }

    /**
     * True when the app of activity is not in the foreground; a null activity counts as background,
     * and the foreground is assumed when the system gives no process list.
     */
    public static boolean isOnBackground(Activity activity) {
        if (activity == null) {
            return true;
        }
        ActivityManager manager = (ActivityManager) activity.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
