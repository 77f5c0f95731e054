package com.baidu.media;

/** Told when the app as a whole comes to the foreground or goes to the background. */
public interface AppForegroundListener {
    /** The first activity of the app became visible. */
    void onAppForeground();

    /** The last visible activity of the app was stopped. */
    void onAppBackground();
}
