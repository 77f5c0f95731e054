/*
 * Holds one schedule entry that Gson parses from a web page's actions array; times and dates left
 * unset stay -1.
 */
package com.dradenor.imp.webaction

import com.baidu.homework.common.utils.INoProguard

data class AddScheduleItem(
    var title: String = "",
    var startTime: Long = -1L,
    var endTime: Long = -1L,
    var startDate: Long = -1L,
    var endDate: Long = -1L,
    var url: String = "",
    var text: String = "",
    var repeatType: String = "",
    var remindTime: Int = 0,
    var isAlarmClock: Int = 0,
) : INoProguard
