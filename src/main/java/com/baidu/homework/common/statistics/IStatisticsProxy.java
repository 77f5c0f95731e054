package com.baidu.homework.common.statistics;

import androidx.fragment.app.Fragment;

/**
 * The statistics back end that CommonStatistics forwards its calls to, set once by CommonStatistics.init.
 */
public interface IStatisticsProxy {
    void onNlogStatEvent(String event);

    void onNlogStatEvent(String event, String value);

    void onNlogStatEvent(String event, String... params);

    void onPause(Fragment fragment);

    void onResume(Fragment fragment);

    boolean enablePerformanceLog();
}
