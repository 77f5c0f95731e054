/*
 * Opens the school chooser and replies to the callback once the chooser is destroyed, detected by
 * an application-wide lifecycle listener that is registered before the chooser starts and removes
 * itself on the first chooser destroy.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.homework.activity.UserSchoolChooseActivity;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.json.JSONObject;

/**
 * Handles the settings page's "falcon_open_select_school_page": opens the school chooser and,
 * once it is closed (school bound or cancelled), answers the page with the user's school name as
 * now stored ({"schoolName": ...}; empty when none).
 */
public class SchoolSelectAction {

    public void execute(final Activity activity, JSONObject params, final ActionCallback4 callback) {
        // A gone or closing page gets no chooser and no reply.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity closed) {
                // Destroys of other activities, including the calling page, leave the listener
                // registered.
                if (!(closed instanceof UserSchoolChooseActivity)) {
                    return;
                }
                // Unregistering first keeps the application from holding this listener, and
                // through it the callback, after the one chooser it waits for.
                application.unregisterActivityLifecycleCallbacks(this);
                if (callback == null) {
                    return;
                }
                try {
                    LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
                    JSONObject result = new JSONObject();
                    // A missing user or school name is sent as an empty string.
                    result.put("schoolName", user != null && user.schoolName != null ? user.schoolName : "");
                    callback.respond(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        activity.startActivity(UserSchoolChooseActivity.createIntent(activity));
    }
}
