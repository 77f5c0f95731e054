/*
 * Holds one Application and one HasUid for the whole process, both set together by init; before
 * init runs, getApplication returns null and getUid throws NullPointerException.
 */
package com.baidu.media;

import android.app.Application;

public class AppContextHolder2{
    private static Application application;
    private static HasUid userInfo;

    public static Application getApplication() {
        return application;
    }

    public static void init(Application app, HasUid userInfo) {
        AppContextHolder2.application = app;
        AppContextHolder2.userInfo=userInfo;
    }

    public static long getUid() {
        return userInfo.getUid();
    }
}
