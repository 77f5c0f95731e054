package com.baidu.media;

import android.content.Context;

import com.baidu.homework.router.service.IFlutterBizService;

/**
 * init does nothing and getFlutterRoute always returns null, so callers must handle a null route.
 */
public final class FlutterBizServiceUtil {
    public static void init(IFlutterBizService srv, Context context) {
    }

    public static String getFlutterRoute(IFlutterBizService srv) {
        return null;
    }
}
