package com.baidu.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

/**
 * Reopens an intercepted web page launch in a task of its own. The relaunch carries
 * "launchTransfer" = true so the web activity does not intercept it again; onRedirected then runs
 * (the caller finishes the intercepted activity), also when the relaunch could not be started.
 */
public final class ActivityRedirector {

    private static final String TAG = "ActivityRedirector";

    private ActivityRedirector() {
    }

    public static void redirect(Activity activity, Intent intent, Runnable onRedirected) {
        try {
            Intent relaunch = new Intent(intent);
            relaunch.putExtra("launchTransfer", true);
            relaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(relaunch);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "redirect failed", e);
        } finally {
            if (onRedirected != null) {
                onRedirected.run();
            }
        }
    }
}
