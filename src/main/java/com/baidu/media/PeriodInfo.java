/*
 * Exposes a timeline together with an identifier object for one period.
 */
package com.baidu.media;

public interface PeriodInfo {
    com.google.android.exoplayer2.Timeline getTimeline();
    Object getUid();
}
