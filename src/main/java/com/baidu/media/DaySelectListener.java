package com.baidu.media;

import java.util.Date;

/**
 * Told when the user picks a day on the week calendar strip: the day as its formatted date text and
 * as a Date.
 */
public interface DaySelectListener {

    void onDaySelect(String date, Date day);
}
