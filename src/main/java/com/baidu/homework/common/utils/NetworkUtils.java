package com.baidu.homework.common.utils;

/**
 * Connectivity check used by the home page and its tabs; answers as NetUtils does.
 */
public class NetworkUtils {
    public static boolean isNetworkConnected() {
        return NetUtils.isNetworkConnected();
    }
}
