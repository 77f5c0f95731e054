/*
 * Pauses network success statistics and the report executor when the last started activity stops,
 * and resumes both when the first one starts again. registerForegroundWatcher hooks a lifecycle
 * callback on the Application, and that callback's private counter is the only state that decides
 * these transitions.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public class AppForegroundWatcher {
    AppForegroundWatcher() {}

    void registerForegroundWatcher(Context context) {
        Application application;
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            // A non-Application context is swapped for its application context, so the callback is
            // registered app-wide rather than tied to one activity.
            application = (Application) context.getApplicationContext();
        }

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            // Counts activities between onStart and onStop: A starts (1, foreground), B starts
            // (2), A stops (1), B stops (0, background).
            private int startedActivities;

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ++this.startedActivities;
                if (this.startedActivities == 1) {
                    AppForegroundWatcher.this.onForeground();
                }

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                --this.startedActivities;
                if (this.startedActivities == 0) {
                    AppForegroundWatcher.this.onBackground();
                }

            }
        });
    }

    private void onBackground() {
        NetSucStats.getInstance().pause();
        ReportHub.executor.pause();
    }

    private void onForeground() {
        NetSucStats.getInstance().resume();
        ReportHub.executor.resume();
    }
}
