package com.baidu.homework.activity.init;

/**
 * Delivers a Splash.SplashAction together with a success flag.
 */
public interface TabConfigCallback {
    void onTabConfigResult(Splash.SplashAction action, boolean success);
}
