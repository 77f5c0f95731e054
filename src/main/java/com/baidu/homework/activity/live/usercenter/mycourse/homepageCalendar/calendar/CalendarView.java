package com.baidu.homework.activity.live.usercenter.mycourse.homepageCalendar.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.common.net.model.v1.Stuinclassindex.Theme;
import com.baidu.media.DateUtils2;
import com.baidu.media.DaySelectListener;
import com.baidu.media.TickListener;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Week strip of the homepage calendar: one page per week, each a row of seven DayViews from Monday
 * to Sunday. Pages are addressed by a week index; the week of the current calendar
 * (setCurrentCalendar) sits in the middle of the index range, earlier weeks to the left and later
 * weeks to the right, so the strip can be swiped either way. Days are the "yyyyMMdd" strings
 * DayView.getTime and DateUtils2.formatDate give.
 */
public class CalendarView extends ViewPager {
    private static final int WEEK_COUNT = Integer.MAX_VALUE;
    private static final int CENTER_WEEK = WEEK_COUNT / 2;
    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /** Monday of the week shown at CENTER_WEEK. */
    private final Calendar baseMonday = mondayOf(Calendar.getInstance());
    /** Rows of the pages currently built, by week index. */
    private final SparseArray<LinearLayout> weekRows = new SparseArray<>();
    /** Days marked as having a course by updateDayCourseStatus. */
    private final Set<String> courseDays = new HashSet<>();
    private String selectTime;
    private String todayTime;
    private Theme theme;
    private DaySelectListener daySelectListener;
    private TickListener tickListener;

    public CalendarView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tells the owner which week is on screen now, by its Monday and its index.
                if (tickListener != null) {
                    tickListener.onTick(weekStart(position).getTime(), position);
                }
            }
        });
    }

    /** The week of this calendar becomes the middle page. Call before initCalendarView. */
    public void setCurrentCalendar(Calendar current) {
        DateUtils2.copyDate(mondayOf(current), baseMonday);
    }

    /** Builds the pages and shows the week of pointTime, with pointTime selected. */
    public void initCalendarView(Context context, String pointTime) {
        selectTime = pointTime;
        setAdapter(new WeekAdapter(context));
        setCurrentItem(getWeekIndex(pointTime), false);
    }

    /** Index of the page holding the day time ("yyyyMMdd"); an unreadable day gives the middle page. */
    public int getWeekIndex(String time) {
        Date date = TextUtils.isEmpty(time) ? null : DateUtils2.parseDate(time);
        if (date == null) {
            return CENTER_WEEK;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        long diff = mondayOf(day).getTimeInMillis() - baseMonday.getTimeInMillis();
        // Rounded, so a daylight-saving hour does not shift the week.
        return CENTER_WEEK + (int) Math.round((double) diff / WEEK_MILLIS);
    }

    public void setOnDaySelectListener(DaySelectListener listener) {
        this.daySelectListener = listener;
    }

    public void setOnTimeChangeListener(TickListener listener) {
        this.tickListener = listener;
    }

    /** Applies the theme's colors and selection border to every day, now and on pages built later. */
    public void setThemeBackground(Context context, Theme theme) {
        this.theme = theme;
        for (int i = 0; i < weekRows.size(); i++) {
            bindRow(weekRows.valueAt(i));
        }
    }

    /** Scrolls to the week of time and returns its index. */
    public int scrollToPointWeek(String time) {
        int index = getWeekIndex(time);
        setCurrentItem(index, true);
        return index;
    }

    /** Marks selectTime as the selected day and todayTime as today, on the page at position. */
    public void setPointTimeColor(int position, String selectTime, String todayTime) {
        this.selectTime = selectTime;
        this.todayTime = todayTime;
        // The selection may have moved off other built pages too, so every built page (the one at
        // position among them) is refreshed.
        for (int i = 0; i < weekRows.size(); i++) {
            bindRow(weekRows.valueAt(i));
        }
    }

    /** Marks the day dateStr as having a course, on the page at position and wherever it is built later. */
    public void updateDayCourseStatus(int position, String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return;
        }
        courseDays.add(dateStr);
        LinearLayout row = weekRows.get(position);
        if (row != null) {
            bindRow(row);
        }
    }

    private Calendar weekStart(int position) {
        Calendar monday = (Calendar) baseMonday.clone();
        monday.add(Calendar.WEEK_OF_YEAR, position - CENTER_WEEK);
        return monday;
    }

    private static Calendar mondayOf(Calendar source) {
        Calendar monday = Calendar.getInstance();
        // Monday-first weeks, so a Sunday belongs to the week that ends with it.
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.clear();
        DateUtils2.copyDate(source, monday);
        DateUtils2.setToMonday(monday);
        return monday;
    }

    private void bindRow(LinearLayout row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            DayView day = (DayView) row.getChildAt(i);
            if (theme != null && !TextUtils.isEmpty(theme.dateColor)
                    && !TextUtils.isEmpty(theme.dateSelectedColor) && !TextUtils.isEmpty(theme.courseStatusColor)) {
                day.setTheme(theme.dateColor, theme.dateSelectedColor, theme.dateSelectedUrl, theme.courseStatusColor);
            }
            String time = day.getTime();
            day.setDay(false, true);
            if (time.equals(todayTime)) {
                day.setTodayText();
            }
            day.setDayCourseStatus(courseDays.contains(time));
            day.setSelect(time.equals(selectTime));
        }
    }

    private class WeekAdapter extends PagerAdapter {
        private final Context context;

        WeekAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return WEEK_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            Calendar day = weekStart(position);
            for (int i = 0; i < 7; i++) {
                final DayView dayView = new DayView(context);
                dayView.setTimeRange(day);
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTime = dayView.getTime();
                        for (int r = 0; r < weekRows.size(); r++) {
                            bindRow(weekRows.valueAt(r));
                        }
                        if (daySelectListener != null) {
                            daySelectListener.onDaySelect(dayView.getTime(), dayView.getDate());
                        }
                    }
                });
                row.addView(dayView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            weekRows.put(position, row);
            bindRow(row);
            container.addView(row);
            return row;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            weekRows.remove(position);
            container.removeView((View) object);
        }
    }
}
