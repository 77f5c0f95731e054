package com.baidu.media;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens and closes the pages of a flow: opening starts the next page from the current one,
 * closing finishes the current one. Pages already finishing are left alone.
 */
public final class ActivityRouter {
    public static final ActivityRouter instance = new ActivityRouter();

    private ActivityRouter() {
    }

    /**
     * @return whether the page was started
     */
    public boolean startActivity(Activity activity, Intent intent) {
        return ActivityStarter.startActivity(activity, intent);
    }

    public static boolean open(Activity activity, Intent intent) {
        return instance.startActivity(activity, intent);
    }

    public static void close(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
