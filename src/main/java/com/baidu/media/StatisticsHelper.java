package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * Seeds the shared parameters of the study tab's stat points before its pages report anything:
 * StatsReporter reads the grade ("graID") from StringCache, which the course pages fill only once
 * their grade is resolved; init puts the logged-in user's grade there when none is set yet.
 */
public final class StatisticsHelper {
    private static final String KEY_GRADE_ID = "graID";

    private StatisticsHelper() {
    }

    public static void init() {
        if (!TextUtils.isEmpty(StringCache.getCache().get(KEY_GRADE_ID))) {
            return;
        }
        LiveUserInfo userInfo = AppContext2.getInstance().getUserInfo();
        if (userInfo != null && userInfo.gradeId > 0) {
            StringCache.getCache().put(KEY_GRADE_ID, String.valueOf(userInfo.gradeId));
        }
    }
}
