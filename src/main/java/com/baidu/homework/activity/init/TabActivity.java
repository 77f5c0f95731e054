package com.baidu.homework.activity.init;

/**
 * A launcher page that waits for the home tab configuration: SplashProcessor reports to it,
 * through TabConfigCallback, when the splash is gone and whether a tab snapshot was provided.
 */
public interface TabActivity extends TabConfigCallback {
}
