package com.baidu.media;

/**
 * Source of the sampling percent of the network reports (ReportHub's default is
 * RandomPercentProvider): a report is kept when the percent falls under its sample rate.
 */
public interface PercentSource {
    /** A percent from 0 to 99. */
    int randomPercent();
}
