package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * The birthday picker of the profile page: a platform DatePicker that is set from and read back
 * as a Calendar (the chosen day at midnight).
 */
public class DatePickerView extends android.widget.DatePicker {

    /** The chosen day. */
    public static class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    public DatePickerView(Context context) {
        super(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the day of the given calendar. */
    public void init(Calendar calendar) {
        init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
    }

    public CalendarData getCalendarData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth(), getDayOfMonth());
        return new CalendarData(calendar);
    }
}
