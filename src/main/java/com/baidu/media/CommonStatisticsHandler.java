package com.baidu.media;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.statistics.IStatisticsProxy;
import com.baidu.homework.common.statistics.StatisticsBase;

/**
 * The statistics back end that StatisticsBase.init installs into CommonStatistics: each call of the
 * common modules goes on to StatisticsBase, which adds the stat type pair and hands it to nlog.
 */
public class CommonStatisticsHandler implements IStatisticsProxy {

    @Override
    public void onNlogStatEvent(String event) {
        StatisticsBase.onNlogStatEvent(event);
    }

    /** The value is sent as the event's tag. */
    @Override
    public void onNlogStatEvent(String event, String value) {
        StatisticsBase.onNlogStatEvent(event, value);
    }

    @Override
    public void onNlogStatEvent(String event, String... params) {
        StatisticsBase.onNlogStatEvent(event, params);
    }

    @Override
    public void onPause(Fragment fragment) {
        StatisticsBase.onPause(fragment);
    }

    @Override
    public void onResume(Fragment fragment) {
        StatisticsBase.onResume(fragment);
    }

    @Override
    public boolean enablePerformanceLog() {
        return StatisticsBase.enablePerformanceLog();
    }
}
