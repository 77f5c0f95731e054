/*
 * Builds a HomepageCalendarView as an Activity's content and sets it up with a date seven days
 * before today, passing today as the current date. It then taps the view's today button and checks
 * the selected date and the button's visibility.
 */
package com.baidu.homework.activity.live.usercenter.mycourse.homepageCalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.baidu.homework.R;
import com.baidu.homework.common.net.model.v1.Stuinclassindex;
import com.baidu.homework.testing.ShadowMMKV;
import com.baidu.homework.testing.Touch;
import com.baidu.media.DateUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The home calendar's week strip: its back-to-today button brings a strip showing an earlier week back to today. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HomepageCalendarViewTest {

    @Test
    public void theTodayButtonGoesBackToToday() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        HomepageCalendarView calendar = new HomepageCalendarView(screen);
        screen.setContentView(calendar);
        Calendar day = Calendar.getInstance();
        String today = DateUtils2.formatDate(day.getTime());
        // Going back 7 days puts the selected date in an earlier week while today stays the
        // current date, so the view is not on today when the tap comes.
        day.add(Calendar.DAY_OF_MONTH, -7);
        try {
            // initView takes the selected date first and today second, both formatted by
            // DateUtils2, plus a default theme. The listeners are attached after the view is set
            // up.
            calendar.initView(DateUtils2.formatDate(day.getTime()), today, new Stuinclassindex.Theme());
            calendar.initListener();
            // Runs the layout and scroll work posted by setup before the tap.
            shadowOf(Looper.getMainLooper()).idle();

            Touch.tap(calendar.findViewById(R.id.home_calendar_scroll_today));

            assertEquals(today, calendar.getSelectTime());
            assertEquals(View.GONE, calendar.findViewById(R.id.home_calendar_scroll_today).getVisibility());
        } finally {
            // The DateUtils2 override is cleared in finally, even when an assertion fails, so a
            // date set during the test cannot reach later tests in the same JVM.
            DateUtils2.setOverrideDate(null);
        }
    }
}
