/*
 * Reporting contract for nlog statistics: events with an action type, or stat events with optional
 * string arguments and an optional integer value.
 */
package com.baidu.media;

import com.dradenor.nlog.core.Constants;

public interface StatisticsService {
/*
* nlog 统计 事件
* */
void onNlogEvent(final String event,final Constants.ActionType actionTye);
void onNlogEvent(final String event,final Constants.ActionType actionTye, final String... args);
/*
* nlog 统计
* */
void onNlogStatEvent(final String event, final String... args);
/*
* nlog 统计，带数值
* */
void onNlogStatEvent(final String event, final int vlaue, final String... args);
}
