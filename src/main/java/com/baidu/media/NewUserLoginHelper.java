package com.baidu.media;

import android.app.Application;
import android.content.Intent;

import com.baidu.homework.activity.index.IndexActivity;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;

/**
 * What follows a new user's login when the ad landing page opens (the new-user login flag of
 * INewUserLoginService is set when a splash or cube ad page is opened): as after a login on the
 * Flutter login pages, the index page is brought up when none exists yet, so it lies below the
 * landing page. Done once per process.
 */
public final class NewUserLoginHelper {
    private static volatile boolean handled = false;

    private NewUserLoginHelper() {
    }

    /** True once handle has run in this process. */
    public static boolean isHandled() {
        return handled;
    }

    public static synchronized void handle(Application application) {
        if (handled || application == null) {
            return;
        }
        handled = true;
        IndexService indexService = ServiceProvider.get(IndexService.class);
        // An index page that already exists is kept; started from the application, so it needs a new task.
        if (indexService != null && !indexService.isIndexCreated()) {
            Intent intent = IndexActivity.createIntent(application);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }
}
