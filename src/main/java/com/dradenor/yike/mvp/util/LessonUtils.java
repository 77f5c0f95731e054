/*
 * Static helpers that format durations as minutes and seconds and read the device's preferred CPU
 * ABI.
 */
package com.dradenor.yike.mvp.util;

import android.os.Build;

import com.baidu.homework.common.utils.DateUtils;

/**
 * 课程工具
 */

public class LessonUtils {
    public static void endLogRecord(String string) {
    }

    /**
     * 把毫秒转换成 mm:ss 格式
     */
    public static String MillionSecondToTime(long seconds) {
        return SecondToTime(seconds / 1000);
    }

    /**
     * 把秒转换成 mm:ss 格式
     */
    public static String SecondToTime(long time) {
        if (time <= 0) {
            return "00:00";
        } else {
            // Minutes are not capped at 60: 3725 seconds gives 62 minutes and 5 seconds.
            long minute = time / 60;
            int second = (int) (time % 60);
            return DateUtils.unitFormat((int) minute) + ":" + DateUtils.unitFormat(second);
        }
    }

    public static String getCpuArch() {
        // SUPPORTED_ABIS lists ABIs in the device's order of preference.
        return Build.SUPPORTED_ABIS[0];
    }
}
