/*
 * Checks that the heartbeat's daily cap of 40 reports resets on a new day. The test drives the
 * main looper through 21 minutes in the foreground, which is enough for more than 40 ticks, and
 * expects exactly 40 reports. It then moves the clock one day ahead and expects the next 30-second
 * stretch to add a 41st report.
 */
package com.dradenor.doraemon.tracker.dot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.media.ExecutorPools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The daily foreground-time heartbeat: a report per 30 s in the foreground, at most 40 a day. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dradenor.doraemon.tracker.dot") // its wall clock follows the test's clock
public class HeartBeatDotTest {

    @Test
    public void theDayAfterFortyReportsTheForegroundIsReportedAgain() {
        // Collects the total duration from each report, so the list size counts the reports.
        List<Long> totals = new ArrayList<>();
        HeartBeatDot dot = new HeartBeatDot((foregroundTime, sampleDuration, totalDuration) -> totals.add(totalDuration),
                ExecutorPools.getMain(), new TickerProvider());
        dot.onEnterForeground();
        // 21 minutes is 1260 s, which is 42 periods of 30 s, so a count of exactly 40 shows the
        // cap took effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        dot.onEnterBackground();
        assertEquals(40, totals.size());

        // Moving the system clock a whole day ahead is what lets the daily count start again.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        dot.onEnterForeground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals(41, totals.size());
        // The new report's total is 30, so it covers only the one period since the return to the
        // foreground.
        assertEquals(30L, (long) totals.get(40));
    }
}
