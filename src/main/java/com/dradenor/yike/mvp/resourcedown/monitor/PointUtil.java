/*
 * Holds the named statistic points used by PointTask, plus a helper that turns a liveness flag
 * into a status map.
 */
package com.dradenor.yike.mvp.resourcedown.monitor;

import android.annotation.SuppressLint;

import com.baidu.media.NamedValue;

import java.util.HashMap;

public class PointUtil {
    /**
     * Each point pairs a display label with a key string. PointTask logs the connected and
     * disconnected points from its timer, and the other three from its connection callbacks.
     */
    public static NamedValue YK_MAIN_P_CONNECTED = new NamedValue("主进程连接成功（轮询）", "YK_MAIN_P_CONNECTED");
    public static NamedValue YK_MAIN_P_DISCONNECTED = new NamedValue("主进程连接失败（轮询）", "YK_MAIN_P_DISCONNECTED");
    public static NamedValue YK_MAIN_P_CONNECTED_NORMAL = new NamedValue("主进程连接成功（非轮询）", "YK_MAIN_P_CONNECTED_NORMAL");
    public static NamedValue YK_MAIN_P_UNLINK_TO_D = new NamedValue("主进程Death通知（非轮询）", "YK_MAIN_P_UNLINK_TO_D");
    public static NamedValue YK_MAIN_P_DISCONNECTED_NORMAL = new NamedValue("主进程断开链接（非轮询）", "YK_MAIN_P_DISCONNECTED_NORMAL");

    @SuppressLint("WrongConstant")
    public static void sentToAPM(boolean anotherAlive) {
        HashMap<String, String> map = new HashMap<>();
        // Status is "1" when anotherAlive is true and "-1" otherwise.
        map.put("status", anotherAlive ? "1" : "-1");
    }
}
