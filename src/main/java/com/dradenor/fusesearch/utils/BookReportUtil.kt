/*
 * Decides whether the exercise book report may be shown, using two stored preferences: a
 * last-shown time in seconds and a "yyyy-MM-dd,count" string. The check passes only after at least
 * seven days since the stored time, and then only if no count string exists, its day is not today,
 * or today's count is below 3. saveBookReportDayTime and saveBookReportShowNum write exactly the
 * values the check reads.
 */
package com.dradenor.fusesearch.utils

import android.text.TextUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.fusesearch.base.CommonPreference

object BookReportUtil {

    fun checkShowExerciseBookReport(): Boolean {


        val sysTime = System.currentTimeMillis()

        //上一次显示的时间
        val lastDayTime =
            PreferenceUtils.getLong(CommonPreference.KEY_EXERCISE_BOOK_REPORT_LAST_DAY_TIME)
        // Seconds, because saveBookReportDayTime stores the time divided by 1000.
        val sysTimeSS = sysTime / 1000

        // 604800 seconds; e.g. stored 1000000 and now 1604800 gives exactly 604800, which passes.
        if (sysTimeSS - lastDayTime >= 7 * 24 * 3600) {
            //距上次显示已满一周

            val bookReportShowNum =
                PreferenceUtils.getString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM)

            // No count recorded yet, so the report is allowed.
            if (TextUtils.isEmpty(bookReportShowNum)) {
                return true
            }

            // The string is written only by saveBookReportShowNum, so index 0 is the day and index
            // 1 the count.
            val split = bookReportShowNum.split(",")

            val lastDay = split[0]

            val count = Integer.parseInt(split[1])

            val thisDay = TimeUtils.getDateToString(sysTime, "yyyy-MM-dd")

            if (lastDay == thisDay) {

                // E.g. "…,2" for today passes, while "…,3" blocks for the rest of the day.
                if (count < 3) {
                    return true
                }

            } else {
                return true
            }

            return false

        } else {
            return false
        }


    }

    fun saveBookReportDayTime() {
        val sysTime = System.currentTimeMillis()
        PreferenceUtils.setLong(CommonPreference.KEY_EXERCISE_BOOK_REPORT_LAST_DAY_TIME, sysTime / 1000)
    }

    fun saveBookReportShowNum() {

        val sysTime = System.currentTimeMillis()
        val thisDay = TimeUtils.getDateToString(sysTime, "yyyy-MM-dd")

        val bookReportShowNum =
            PreferenceUtils.getString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM)

        if (TextUtils.isEmpty(bookReportShowNum)) {

            PreferenceUtils.setString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM, "$thisDay,1")

            return
        }

        val split = bookReportShowNum.split(",")

        val lastDay = split[0]

        val count = Integer.parseInt(split[1])

        if (lastDay == thisDay) {

            // Same day: e.g. "…,2" becomes "…,3", after which the check above returns false until
            // the date changes.
            PreferenceUtils.setString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM, "$thisDay,${count + 1}")

        } else {
            // A new day resets the count to 1.
            PreferenceUtils.setString(CommonPreference.KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM, "$thisDay,1")
        }

    }

}
