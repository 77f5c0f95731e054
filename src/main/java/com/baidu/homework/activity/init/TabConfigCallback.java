package com.baidu.homework.activity.init;

/**
 * Delivers a SplashProcessor.SplashAction together with a success flag.
 */
public interface TabConfigCallback {
    void onTabConfigResult(SplashProcessor.SplashAction action, boolean success);
}
