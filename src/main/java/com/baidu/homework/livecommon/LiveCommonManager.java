package com.baidu.homework.livecommon;

import android.app.Activity;

import com.baidu.homework.common.login.LoginUtils;

import java.lang.ref.WeakReference;

/**
 * Shared state of the live module: whether the user is signed in, and the app's main (home) page
 * once it has been created (held weakly, so a closed home page is not kept).
 */
public class LiveCommonManager {
    private static final LiveCommonManager INSTANCE = new LiveCommonManager();

    private WeakReference<Activity> mainPage;

    private LiveCommonManager() {
    }

    public static LiveCommonManager getInstance() {
        return INSTANCE;
    }

    /** Called by the home page when it has started. */
    public void onMainPageCreated(Activity activity) {
        mainPage = activity == null ? null : new WeakReference<Activity>(activity);
    }

    /** The home page, or null when it is not (or no longer) there. */
    public Activity getMainPage() {
        Activity activity = mainPage == null ? null : mainPage.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    public boolean isLogin() {
        return LoginUtils.getInstance().isLogin();
    }
}
