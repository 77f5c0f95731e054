package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import android.text.TextUtils;

import com.baidu.media.SignalModel;

/**
 * 判定哪些信令不需要处理
 */
public class SignalIgnore {
    /**
     * 检测一条信令是否应被忽略：sigNo 为 34000 且两个页面名相同（非空）时忽略。
     *
     * @param pageName 页面名
     * @param page     信号所属页面
     * @param signal   待检测信号
     * @return true → 忽略不处理
     */
    public static boolean ignore(String pageName, String page, SignalModel signal) {
        if (signal.sigNo == 34000) {
            // The page must be non-empty, so two null or empty names never count as the same page.
            // Only sigNo 34000 can be ignored.
            if (!TextUtils.isEmpty(page) && page.equals(pageName)) {
                return true;
            }
        }
        return false;
    }
}
